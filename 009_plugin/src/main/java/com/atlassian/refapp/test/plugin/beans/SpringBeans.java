/*
 * Makes seven host services available to this plugin as Spring beans, so its other components can
 * receive them by injection instead of looking them up. Each bean method makes one
 * importOsgiService call for its own interface type and keeps no state of its own.
 */
package com.atlassian.refapp.test.plugin.beans;

import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.applinks.spi.link.MutatingApplicationLinkService;
import com.atlassian.applinks.spi.util.TypeAccessor;
import com.atlassian.audit.api.AuditSearchService;
import com.atlassian.audit.api.AuditService;
import com.atlassian.refapp.api.ConnectionProvider;
import com.atlassian.sal.api.ApplicationProperties;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import static com.atlassian.plugins.osgi.javaconfig.OsgiServices.importOsgiService;

/**
 * Each bean gets its method's name, so adding a second method that returns one of these types
 * would make injection by type ambiguous.
 */
@Configuration
public class SpringBeans {
	@Bean
    public ActiveObjects activeObjects()
    {
        // The class argument picks which OSGi service interface is imported, and the result is
        // typed to it.
        return importOsgiService(ActiveObjects.class);
    }
	
	@Bean
    public AuditService auditService()
    {
        return importOsgiService(AuditService.class);
    }
	
	@Bean
    public AuditSearchService auditSearchService()
    {
        return importOsgiService(AuditSearchService.class);
    }

    @Bean
    public ConnectionProvider connectionProvider()
    {
        return importOsgiService(ConnectionProvider.class);
    }

    @Bean
    public MutatingApplicationLinkService mutatingApplicationLinkService()
    {
        return importOsgiService(MutatingApplicationLinkService.class);
    }

    @Bean
    public TypeAccessor typeAccessor()
    {
        return importOsgiService(TypeAccessor.class);
    }

    @Bean
    public ApplicationProperties applicationProperties()
    {
        return importOsgiService(ApplicationProperties.class);
    }
}
