package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.github.draravik.yggdrasil.starter.datasource.config.DatasourceConfiguration;
import io.github.draravik.yggdrasil.starter.datasource.feature.SpringConnManager;

import java.sql.Connection;

import org.apache.tomcat.jdbc.pool.DataSource;
import org.junit.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.datasource.ConnectionHolder;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.transaction.support.TransactionTemplate;

@EnableAutoConfiguration
public class DatasourceStarterTest {

    @Test
    public void bindsDatasourcePropertiesAndJoinsTransactions() throws Exception {
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(DatasourceStarterTest.class)
                .web(WebApplicationType.NONE)
                .properties("datasource.url=jdbc:h2:mem:starter", "datasource.username=sa", "datasource.maxActive=7")
                .run()) {
            final DatasourceConfiguration config = context.getBean("datasourceConfiguration",
                    DatasourceConfiguration.class);
            assertEquals("jdbc:h2:mem:starter", config.getUrl());
            assertEquals("sa", config.getUsername());
            assertEquals(7, config.getMaxActive());
            assertNotNull(config.getAutoCreate());
            assertNull(config.getMeta());

            final DataSource dataSource = new DataSource(config);
            final SpringConnManager manager = new SpringConnManager();
            new TransactionTemplate(new DataSourceTransactionManager(dataSource)).executeWithoutResult(status -> {
                try {
                    final Connection conn = manager.getConn(dataSource);
                    assertSame(((ConnectionHolder) TransactionSynchronizationManager.getResource(dataSource))
                            .getConnection(), conn);
                    manager.relaseConn(conn, dataSource);
                    assertFalse(conn.isClosed());
                } catch (final Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            final Connection conn = manager.getConn(dataSource);
            manager.relaseConn(conn, dataSource);
            assertTrue(conn.isClosed());
            dataSource.close();
        }
    }
}
