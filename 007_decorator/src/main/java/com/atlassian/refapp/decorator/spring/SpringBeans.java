/*
 * Spring Java configuration that supplies the decorator's beans. Most are imported OSGi services,
 * plus a pretty-printing JSON writer and a chain of theme services built here. Spring resolves
 * each bean-method parameter by type, so the theme chain is built in dependency order: the theme
 * service, then the user theme and user-manager adapters, then the request-scope service that
 * combines them.
 */
package com.atlassian.refapp.decorator.spring;

import com.atlassian.plugin.web.api.DynamicWebInterfaceManager;
import com.atlassian.plugin.webresource.WebResourceUrlProvider;
import com.atlassian.refapp.auth.external.WebSudoSessionManager;
import com.atlassian.refapp.decorator.theme.RefAppLightWeightUserManager;
import com.atlassian.refapp.decorator.theme.RefAppUserThemeService;
import com.atlassian.sal.api.user.UserManager;
import com.atlassian.sal.api.usersettings.UserSettingsService;
import com.atlassian.soy.renderer.SoyTemplateRenderer;
import com.atlassian.templaterenderer.velocity.one.six.VelocityTemplateRenderer;
import com.atlassian.theme.internal.DefaultThemeService;
import com.atlassian.theme.internal.api.ThemeService;
import com.atlassian.theme.internal.api.user.UserThemeService;
import com.atlassian.theme.internal.request.DefaultRequestScopeThemeService;
import com.atlassian.theme.internal.spi.LightWeightUserManager;
import com.atlassian.webresource.api.assembler.PageBuilderService;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ObjectWriter;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import static com.atlassian.plugins.osgi.javaconfig.OsgiServices.importOsgiService;

/**
 * Spring bean definitions for the refapp decorator.
 */
@Configuration
public class SpringBeans {
    @Bean
    public DynamicWebInterfaceManager webInterfaceManager() {
        // Looks up the service registered under this interface instead of constructing one; the
        // other importOsgiService beans follow the same pattern.
        return importOsgiService(DynamicWebInterfaceManager.class);
    }

    @Bean
    public ObjectWriter objectWriter() {
        // Jackson's default pretty printer makes the output indented and multi-line rather than
        // compact.
        return new ObjectMapper().writer().withDefaultPrettyPrinter();
    }

    @Bean
    public PageBuilderService pageBuilderService() {
        return importOsgiService(PageBuilderService.class);
    }

    @Bean
    public SoyTemplateRenderer soyTemplateRenderer() {
        return importOsgiService(SoyTemplateRenderer.class);
    }

    @Bean
    public UserManager userManager() {
        return importOsgiService(UserManager.class);
    }

    @Bean
    public VelocityTemplateRenderer templateRenderer() {
        return importOsgiService(VelocityTemplateRenderer.class);
    }

    @Bean
    public WebResourceUrlProvider webResourceUrlProvider() {
        return importOsgiService(WebResourceUrlProvider.class);
    }

    @Bean
    public WebSudoSessionManager webSudoSessionManager() {
        return importOsgiService(WebSudoSessionManager.class);
    }

    /**
     * The theme services that OsgiServiceExports publishes; user preferences are kept in SAL user settings.
     */
    @Bean
    public ThemeService themeService() {
        // Built locally rather than imported, so this configuration owns the instance that the
        // user and request-scope theme services receive.
        return new DefaultThemeService();
    }

    @Bean
    public UserThemeService userThemeService(ThemeService themeService, UserSettingsService userSettingsService) {
        // Spring passes in the ThemeService bean above and a UserSettingsService matched by type,
        // which holds each user's theme preference.
        return new RefAppUserThemeService(themeService, userSettingsService);
    }

    @Bean
    public LightWeightUserManager lightWeightUserManager(UserManager userManager) {
        // Adapts the imported SAL UserManager from userManager() to the LightWeightUserManager
        // interface that the theme code expects.
        return new RefAppLightWeightUserManager(userManager);
    }

    @Bean
    public DefaultRequestScopeThemeService requestScopeThemeService(UserThemeService userThemeService, LightWeightUserManager lightWeightUserManager) {
        // Needs both the user theme service and the user-manager adapter, so Spring creates it
        // only after those two beans exist.
        return new DefaultRequestScopeThemeService(userThemeService, lightWeightUserManager);
    }
}
