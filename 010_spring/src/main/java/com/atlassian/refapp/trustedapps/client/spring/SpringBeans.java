/*
 * Makes the RequestFactory service imported from OSGi available as a Spring bean, so other beans
 * in this context can have it injected.
 */
package com.atlassian.refapp.trustedapps.client.spring;

import com.atlassian.plugins.osgi.javaconfig.OsgiServices;
import com.atlassian.sal.api.net.RequestFactory;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Spring bean configuration
 */
@Configuration
public class SpringBeans
{
    @Bean
    public RequestFactory requestFactory()
    {
        return OsgiServices.importOsgiService(RequestFactory.class);
    }
}
