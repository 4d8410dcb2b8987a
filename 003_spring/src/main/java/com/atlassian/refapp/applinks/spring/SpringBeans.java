/*
 * Spring Java configuration that publishes three beans, one per service interface, so other
 * components in this context can inject them. Each bean method passes its interface class to
 * OsgiServices.importOsgiService and returns what that call gives back.
 */
package com.atlassian.refapp.applinks.spring;

import com.atlassian.applinks.api.ApplicationLinkService;
import com.atlassian.plugins.osgi.javaconfig.OsgiServices;
import com.atlassian.templaterenderer.TemplateRenderer;
import com.atlassian.webresource.api.assembler.PageBuilderService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SpringBeans {

    @Bean
    public ApplicationLinkService applicationLinkService() {
        // The interface class is the only argument to the import, so the bean's type and the
        // requested service type must stay the same.
        return OsgiServices.importOsgiService(ApplicationLinkService.class);
    }
    @Bean
    public PageBuilderService pageBuilderService() {
        return OsgiServices.importOsgiService(PageBuilderService.class);
    }

    @Bean
    public TemplateRenderer templateRenderer() {
        return OsgiServices.importOsgiService(TemplateRenderer.class);
    }
}
