/*
 * Publishes three theme services from this plugin's Spring context into the OSGi service registry,
 * where other bundles can look them up. Each bean method receives a service already in the
 * context, injected by type. It returns a factory bean whose product is the service registration.
 */
package com.atlassian.refapp.decorator.spring;

import com.atlassian.plugins.osgi.javaconfig.ExportOptions;
import com.atlassian.plugins.osgi.javaconfig.OsgiServices;
import com.atlassian.theme.api.request.RequestScopeThemeService;
import com.atlassian.theme.internal.api.ThemeService;
import com.atlassian.theme.internal.api.request.RequestScopeThemeOverrideService;
import com.atlassian.theme.internal.api.user.UserThemeService;

import org.osgi.framework.ServiceRegistration;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class OsgiServiceExports {
    @Bean
    public FactoryBean<ServiceRegistration> exportRequestScopeThemeService(
            final RequestScopeThemeService requestScopeThemeService
    ) {
        // Both interfaces go into one ExportOptions, so this yields a single registration. Lookups
        // by either RequestScopeThemeService or RequestScopeThemeOverrideService reach the same
        // instance.
        return OsgiServices.exportOsgiService(
                requestScopeThemeService,
                ExportOptions.as(
                        RequestScopeThemeService.class,
                        RequestScopeThemeOverrideService.class
                )
        );
    }

    @Bean
    public FactoryBean<ServiceRegistration> exportThemeService(final ThemeService themeService) {
        return OsgiServices.exportOsgiService(themeService, ExportOptions.as(ThemeService.class));
    }

    @Bean
    public FactoryBean<ServiceRegistration> exportUserThemeService(final UserThemeService userThemeService) {
        return OsgiServices.exportOsgiService(userThemeService, ExportOptions.as(UserThemeService.class));
    }
}
