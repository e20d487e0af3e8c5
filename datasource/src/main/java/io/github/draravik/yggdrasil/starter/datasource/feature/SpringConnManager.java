/*
 * Gets and returns JDBC connections through Spring's DataSourceUtils, so ORM code using
 * ConnManager shares a connection already bound to a Spring-managed transaction.
 */
package io.github.draravik.yggdrasil.starter.datasource.feature;

import io.github.draravik.yggdrasil.orm.pool.ConnManager;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.DataSourceUtils;

public class SpringConnManager implements ConnManager {

    @Override
    public Connection getConn(final DataSource dataSource) throws SQLException {
        return DataSourceUtils.getConnection(dataSource);
    }

    @Override
    public void relaseConn(final Connection conn, final DataSource dataSource) throws SQLException {
        // Closes the connection only if it is not bound to the current transaction. A bound
        // connection stays open until that transaction ends.
        DataSourceUtils.releaseConnection(conn, dataSource);
    }

}
