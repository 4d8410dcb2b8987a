/*
 * Wires the AUI integration for the refapp plugin. Two host services are imported from OSGi as
 * beans, and Spring passes them by parameter into auiIntegration. exportAuiIntegration then
 * publishes that same bean to OSGi.
 */
package com.atlassian.refapp.aui.spring;

import com.atlassian.aui.spi.AuiIntegration;
import com.atlassian.plugin.servlet.ServletContextFactory;
import com.atlassian.refapp.aui.RefappAuiIntegrationProvider;
import com.atlassian.sal.api.message.I18nResolver;

import org.osgi.framework.ServiceRegistration;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import static com.atlassian.plugins.osgi.javaconfig.ExportOptions.as;
import static com.atlassian.plugins.osgi.javaconfig.OsgiServices.exportOsgiService;
import static com.atlassian.plugins.osgi.javaconfig.OsgiServices.importOsgiService;

/**
 * Builds the refapp's AUI integration from host services and exports it to OSGi.
 */
@Configuration
public class SpringBeans
{
    @Bean
    public ServletContextFactory servletContextFactory()
    {
        return importOsgiService(ServletContextFactory.class);
    }

    @Bean
    public I18nResolver i18nResolver()
    {
        return importOsgiService(I18nResolver.class);
    }

    @Bean
    public RefappAuiIntegrationProvider auiIntegration(ServletContextFactory servletContextFactory, I18nResolver i18nResolver)
    {
        // Taking the imported services as parameters lets Spring create both import beans before
        // this one.
        return new RefappAuiIntegrationProvider(servletContextFactory, i18nResolver);
    }

    @Bean
    public FactoryBean<ServiceRegistration> exportAuiIntegration(RefappAuiIntegrationProvider auiIntegration)
    {
        // as(AuiIntegration.class) exposes the bean to OSGi consumers only under that interface,
        // not as RefappAuiIntegrationProvider.
        return exportOsgiService(auiIntegration, as(AuiIntegration.class));
    }
}
