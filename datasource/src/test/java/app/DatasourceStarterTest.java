/*
 * Starts a Spring Boot context with datasource.* command-line arguments and checks that they reach
 * the DatasourceConfiguration bean. It then checks SpringConnManager against a
 * DataSourceTransactionManager. Inside a transaction, getConn must hand out the thread-bound
 * connection and leave it open on release. After commit, a released connection must come back
 * closed.
 */
package app;

import static org.junit.Assert.*;

import io.github.draravik.yggdrasil.starter.datasource.config.DatasourceConfiguration;
import io.github.draravik.yggdrasil.starter.datasource.feature.SpringConnManager;

import org.apache.tomcat.jdbc.pool.DataSource;
import org.junit.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.transaction.support.DefaultTransactionDefinition;

@EnableAutoConfiguration
public class DatasourceStarterTest {

    @Test
    public void bindsDatasourcePropertiesAndJoinsTransactions() throws Exception {
        // Command-line arguments act as property values, and try-with-resources closes the context
        // when the test ends.
        try (var context = SpringApplication.run(DatasourceStarterTest.class, "--datasource.url=jdbc:h2:mem:db",
                "--datasource.username=sa", "--datasource.maxActive=7")) {
            var config = context.getBean("datasourceConfiguration", DatasourceConfiguration.class);
            // The expected string encodes the url, the username, maxActive 7, a non-null
            // autoCreate and a null meta.
            assertEquals("jdbc:h2:mem:db sa 7 true null", config.getUrl() + " " + config.getUsername() + " "
                    + config.getMaxActive() + " " + (config.getAutoCreate() != null) + " " + config.getMeta());

            var dataSource = new DataSource(config);
            var manager = new SpringConnManager();
            var transactions = new DataSourceTransactionManager(dataSource);
            // Opening the transaction binds a connection to the current thread, so DataSourceUtils
            // and getConn must both return that connection.
            var status = transactions.getTransaction(new DefaultTransactionDefinition());
            var conn = manager.getConn(dataSource);
            assertSame(DataSourceUtils.getConnection(dataSource), conn);
            manager.relaseConn(conn, dataSource);
            assertFalse(conn.isClosed());
            transactions.commit(status);

            // After commit no transaction is active, so the connection taken here is not bound to
            // one.
            conn = manager.getConn(dataSource);
            manager.relaseConn(conn, dataSource);
            assertTrue(conn.isClosed());
        }
    }
}
