/*
 * Binds the settings under the datasource prefix onto the Tomcat JDBC pool properties it inherits,
 * and adds auto-create and meta options. Spring registers it only when PoolProperties is on the
 * classpath.
 */
package io.github.draravik.yggdrasil.starter.datasource.config;

import io.github.draravik.yggdrasil.orm.meta.MetaManagerConfig;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.tomcat.jdbc.pool.PoolProperties;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@ConditionalOnClass(PoolProperties.class)
@Configuration("datasourceConfiguration")
@ConfigurationProperties(prefix = "datasource")
@Data
@EqualsAndHashCode(callSuper = true)
public class DatasourceConfiguration extends PoolProperties {
    private static final long          serialVersionUID = 6502361085513435695L;

    /**
     * Starts as an empty instance, so reading it works even when no auto-create settings are
     * given.
     */
    private AutoCreateConfig           autoCreate       = new AutoCreateConfig();

    /**
     * Has no default and stays null unless meta settings are bound.
     */
    private MetaManagerConfig          meta;
}
