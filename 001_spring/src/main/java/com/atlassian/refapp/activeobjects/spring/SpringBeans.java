/*
 * Wires this bundle into OSGi with Spring Java config. It imports a ConnectionProvider and
 * TenantContext from the service registry and wraps the connection provider in a
 * RefappTenantAwareDataSourceProvider. That one object is then published back as a service under
 * two interfaces, together with a transaction synchronisation manager. Spring resolves the order
 * of creation from the bean method parameters.
 */
package com.atlassian.refapp.activeobjects.spring;

import com.atlassian.activeobjects.spi.DataSourceProvider;
import com.atlassian.activeobjects.spi.NoOpTransactionSynchronisationManager;
import com.atlassian.activeobjects.spi.TenantAwareDataSourceProvider;
import com.atlassian.activeobjects.spi.TransactionSynchronisationManager;
import com.atlassian.refapp.activeobjects.RefappTenantAwareDataSourceProvider;
import com.atlassian.refapp.api.ConnectionProvider;
import com.atlassian.tenancy.api.TenantContext;

import org.osgi.framework.ServiceRegistration;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import static com.atlassian.plugins.osgi.javaconfig.ExportOptions.as;
import static com.atlassian.plugins.osgi.javaconfig.OsgiServices.exportOsgiService;
import static com.atlassian.plugins.osgi.javaconfig.OsgiServices.importOsgiService;

@Configuration
public class SpringBeans
{
    @Bean
    public ConnectionProvider connectionProvider()
    {
        return importOsgiService(ConnectionProvider.class);
    }

    @Bean 
    public TenantContext tenantContext()
    {
        return importOsgiService(TenantContext.class);
    }

    @Bean
    public TenantAwareDataSourceProvider tenantAwareDataSourceProvider(ConnectionProvider connectionProvider)
    {
        // Spring fills the parameter with the bean from connectionProvider(), so the provider sits
        // on the imported OSGi service.
        return new RefappTenantAwareDataSourceProvider(connectionProvider);
    }

    @Bean
    public FactoryBean<ServiceRegistration> exportTenantAwareDataSourceProvider(TenantAwareDataSourceProvider tenantAwareDataSourceProvider)
    {
        // Each export bean is a FactoryBean whose product is the ServiceRegistration of the
        // published object.
        return exportOsgiService(tenantAwareDataSourceProvider, as(TenantAwareDataSourceProvider.class));
    }

    @Bean
    public FactoryBean<ServiceRegistration> exportDataSourceProvider(TenantAwareDataSourceProvider tenantAwareDataSourceProvider)
    {
        // The same instance is registered a second time, so lookups by DataSourceProvider and by
        // TenantAwareDataSourceProvider reach the same object.
        return exportOsgiService(tenantAwareDataSourceProvider, as(DataSourceProvider.class));
    }

    @Bean
    public TransactionSynchronisationManager transactionSynchronisationManager()
    {
        return new NoOpTransactionSynchronisationManager();
    }

    @Bean
    public FactoryBean<ServiceRegistration> exportTransactionSynchronisationManager(TransactionSynchronisationManager transactionSynchronisationManager)
    {
        // Other bundles find this manager by the TransactionSynchronisationManager interface.
        return exportOsgiService(transactionSynchronisationManager, as(TransactionSynchronisationManager.class));
    }
}
