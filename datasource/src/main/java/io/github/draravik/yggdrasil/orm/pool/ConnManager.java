/*
 * Contract for taking a JDBC connection from a given DataSource and later handing it back along
 * with that same DataSource; either step may throw SQLException.
 */
package io.github.draravik.yggdrasil.orm.pool;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public interface ConnManager {
    Connection getConn(DataSource dataSource) throws SQLException;

    void relaseConn(Connection conn, DataSource dataSource) throws SQLException;
}
