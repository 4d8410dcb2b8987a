/*
 * Declares the compatibility kit's Spring beans. Three host services are imported from OSGi.
 * applicationProperties is passed by parameter into webHookTestProvider, and exportWebHookProvider
 * registers that provider in OSGi. No bean in this class takes SchedulerService or EventPublisher;
 * they are only made available as beans.
 */
package com.atlassian.refapp.ctk.spring;

import com.atlassian.event.api.EventPublisher;
import com.atlassian.refapp.ctk.WebHookTestProvider;
import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.scheduler.SchedulerService;
import com.atlassian.webhooks.spi.WebHookProvider;

import org.osgi.framework.ServiceRegistration;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import static com.atlassian.plugins.osgi.javaconfig.ExportOptions.as;
import static com.atlassian.plugins.osgi.javaconfig.OsgiServices.exportOsgiService;
import static com.atlassian.plugins.osgi.javaconfig.OsgiServices.importOsgiService;

/**
 * Imports the host services that the compatibility tests are given, and exports the kit's webhook provider.
 */
@Configuration
public class SpringBeans
{
    @Bean
    public SchedulerService schedulerService()
    {
        return importOsgiService(SchedulerService.class);
    }

    @Bean
    public EventPublisher eventPublisher()
    {
        return importOsgiService(EventPublisher.class);
    }

    @Bean
    public ApplicationProperties applicationProperties()
    {
        return importOsgiService(ApplicationProperties.class);
    }

    @Bean
    public WebHookTestProvider webHookTestProvider(ApplicationProperties applicationProperties)
    {
        // Receives the imported ApplicationProperties bean, so Spring builds the import first.
        return new WebHookTestProvider(applicationProperties);
    }

    @Bean
    public FactoryBean<ServiceRegistration> exportWebHookProvider(WebHookTestProvider webHookTestProvider)
    {
        // The provider is visible to OSGi consumers only under the WebHookProvider interface.
        return exportOsgiService(webHookTestProvider, as(WebHookProvider.class));
    }
}
