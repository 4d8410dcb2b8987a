/*
 * Pulls seven services published by other bundles in the OSGi registry into this plugin's Spring
 * context as beans, so the decorator's own classes can have them injected by type. Each method
 * asks OsgiServices to import the service under its interface, and nothing is constructed here.
 * The bean name follows the method name, so the Velocity renderer is wired as templateRenderer.
 */
package com.atlassian.refapp.decorator.spring;

import com.atlassian.plugins.osgi.javaconfig.OsgiServices;
import com.atlassian.refapp.auth.external.WebSudoSessionManager;
import com.atlassian.sal.api.user.UserManager;
import com.atlassian.sal.api.usersettings.UserSettingsService;
import com.atlassian.soy.renderer.SoyTemplateRenderer;
import com.atlassian.templaterenderer.velocity.one.six.VelocityTemplateRenderer;
import com.atlassian.webresource.api.WebResourceUrlProvider;
import com.atlassian.webresource.api.assembler.PageBuilderService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class OsgiServiceImports {
    @Bean
    public PageBuilderService pageBuilderService() {
        return OsgiServices.importOsgiService(PageBuilderService.class);
    }

    @Bean
    public SoyTemplateRenderer soyTemplateRenderer() {
        return OsgiServices.importOsgiService(SoyTemplateRenderer.class);
    }

    @Bean
    public UserManager userManager() {
        return OsgiServices.importOsgiService(UserManager.class);
    }

    /**
     * RefAppUserThemeService's constructor requires a UserSettingsService, and this imported bean
     * is one that can satisfy it.
     */
    @Bean
    public UserSettingsService userSettingsService() {
        return OsgiServices.importOsgiService(UserSettingsService.class);
    }

    @Bean
    public VelocityTemplateRenderer templateRenderer() {
        return OsgiServices.importOsgiService(VelocityTemplateRenderer.class);
    }

    @Bean
    public WebResourceUrlProvider webResourceUrlProvider() {
        return OsgiServices.importOsgiService(WebResourceUrlProvider.class);
    }

    @Bean
    public WebSudoSessionManager webSudoSessionManager() {
        return OsgiServices.importOsgiService(WebSudoSessionManager.class);
    }
}
