/*
 * Wires the reference application's web-fragment support as Spring beans. It imports I18nResolver,
 * ModuleFactory, PluginAccessor and TemplateRenderer from OSGi, builds a WebFragmentHelperImpl and
 * a DefaultWebInterfaceManager on top of them, and creates six module descriptor factories. Each
 * factory is exported as a plugin module type, and the helper and manager are published back to
 * OSGi as services. Spring works out the creation order from the method parameters: the imports
 * feed the helper, the helper feeds the manager, and the export beans consume the beans built
 * here.
 */
package com.atlassian.refapp.webitem.spring;

import com.atlassian.plugin.PluginAccessor;
import com.atlassian.plugin.hostcontainer.HostContainer;
import com.atlassian.plugin.module.ModuleFactory;
import com.atlassian.plugin.osgi.bridge.external.SpringHostContainer;
import com.atlassian.plugin.web.WebFragmentHelper;
import com.atlassian.plugin.web.WebInterfaceManager;
import com.atlassian.plugin.web.api.DynamicWebInterfaceManager;
import com.atlassian.plugin.web.impl.DefaultWebInterfaceManager;
import com.atlassian.plugins.osgi.javaconfig.ExportOptions;
import com.atlassian.plugins.osgi.javaconfig.OsgiServices;
import com.atlassian.refapp.webitem.RefAppWebItemModuleDescriptorFactory;
import com.atlassian.refapp.webitem.RefAppWebItemProviderModuleDescriptorFactory;
import com.atlassian.refapp.webitem.RefAppWebSectionModuleDescriptorFactory;
import com.atlassian.refapp.webitem.RefAppWebSectionProviderModuleDescriptorFactory;
import com.atlassian.refapp.webitem.WebFragmentHelperImpl;
import com.atlassian.refapp.webpanel.RefAppWebPanelModuleDescriptorFactory;
import com.atlassian.refapp.webpanel.RefAppWebPanelRendererModuleDescriptorFactory;
import com.atlassian.sal.api.message.I18nResolver;
import com.atlassian.templaterenderer.TemplateRenderer;

import org.osgi.framework.ServiceRegistration;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SpringBeans {
    /**
     * Built from the imported PluginAccessor and the local WebFragmentHelper bean;
     * exportDynamicWebInterfaceManager publishes this instance under two interfaces.
     */
    @Bean
    public DynamicWebInterfaceManager dynamicWebInterfaceManager(final PluginAccessor pluginAccessor, final WebFragmentHelper webFragmentHelper) {
        return new DefaultWebInterfaceManager(pluginAccessor, webFragmentHelper);
    }

    /**
     * Each exportAsModuleType bean is a FactoryBean whose product is the OSGi ServiceRegistration,
     * so the factory becomes a registered module type; removing one of these beans leaves its
     * module key without a descriptor factory from this context.
     */
    @Bean
    public FactoryBean<ServiceRegistration> exportRefAppWebPanelModuleDescriptor(final RefAppWebPanelModuleDescriptorFactory refAppWebPanelModuleDescriptorFactory) {
        return OsgiServices.exportAsModuleType(refAppWebPanelModuleDescriptorFactory);
    }

    @Bean
    public FactoryBean<ServiceRegistration> exportRefAppWebItemModuleDescriptor(final RefAppWebItemModuleDescriptorFactory refAppWebItemModuleDescriptorFactory) {
        return OsgiServices.exportAsModuleType(refAppWebItemModuleDescriptorFactory);
    }

    @Bean
    public FactoryBean<ServiceRegistration> exportRefAppWebItemProviderModuleDescriptor(final RefAppWebItemProviderModuleDescriptorFactory refAppWebItemProviderModuleDescriptorFactory) {
        return OsgiServices.exportAsModuleType(refAppWebItemProviderModuleDescriptorFactory);
    }

    @Bean
    public FactoryBean<ServiceRegistration> exportRefAppWebPanelRendererModuleDescriptor(final RefAppWebPanelRendererModuleDescriptorFactory refAppWebPanelRendererModuleDescriptorFactory) {
        return OsgiServices.exportAsModuleType(refAppWebPanelRendererModuleDescriptorFactory);
    }

    @Bean
    public FactoryBean<ServiceRegistration> exportRefAppWebSectionModuleDescriptor(final RefAppWebSectionModuleDescriptorFactory refAppWebSectionModuleDescriptorFactory) {
        return OsgiServices.exportAsModuleType(refAppWebSectionModuleDescriptorFactory);
    }

    @Bean
    public FactoryBean<ServiceRegistration> exportRefAppWebSectionProviderModuleDescriptor(final RefAppWebSectionProviderModuleDescriptorFactory refAppWebSectionProviderModuleDescriptorFactory) {
        return OsgiServices.exportAsModuleType(refAppWebSectionProviderModuleDescriptorFactory);
    }

    /**
     * Publishes the same singleton WebFragmentHelperImpl that dynamicWebInterfaceManager receives,
     * so other bundles and the manager share one helper.
     */
    @Bean
    public FactoryBean<ServiceRegistration> exportWebFragmentHelper(final WebFragmentHelper webFragmentHelper) {
        return OsgiServices.exportOsgiService(webFragmentHelper, ExportOptions.as(WebFragmentHelper.class));
    }

    /**
     * Listed under both WebInterfaceManager and DynamicWebInterfaceManager so a lookup by either
     * interface finds this one manager; dropping a class from ExportOptions hides the manager from
     * lookups by that interface.
     */
    @Bean
    public FactoryBean<ServiceRegistration> exportDynamicWebInterfaceManager(final DynamicWebInterfaceManager dynamicWebInterfaceManager) {
        return OsgiServices.exportOsgiService(dynamicWebInterfaceManager, ExportOptions.as(WebInterfaceManager.class, DynamicWebInterfaceManager.class));
    }

    @Bean
    public HostContainer hostContainer() {
        return new SpringHostContainer();
    }

    /**
     * Each factory bean below is injected into its matching export bean above by parameter type.
     */
    @Bean
    public RefAppWebItemModuleDescriptorFactory refAppWebItemModuleDescriptorFactory() {
        return new RefAppWebItemModuleDescriptorFactory();
    }

    @Bean
    public RefAppWebItemProviderModuleDescriptorFactory refAppWebItemProviderModuleDescriptorFactory() {
        return new RefAppWebItemProviderModuleDescriptorFactory();
    }

    /**
     * The bean name lacks the RefApp prefix of its type; exportRefAppWebPanelModuleDescriptor
     * receives it by type, so the name does not affect wiring while only one bean of this type
     * exists.
     */
    @Bean
    public RefAppWebPanelModuleDescriptorFactory defaultWebPanelModuleDescriptorFactory() {
        return new RefAppWebPanelModuleDescriptorFactory();
    }

    @Bean
    public RefAppWebPanelRendererModuleDescriptorFactory refAppWebPanelRendererModuleDescriptorFactory() {
        return new RefAppWebPanelRendererModuleDescriptorFactory();
    }

    @Bean
    public RefAppWebSectionModuleDescriptorFactory refAppWebSectionModuleDescriptorFactory() {
        return new RefAppWebSectionModuleDescriptorFactory();
    }

    @Bean
    public RefAppWebSectionProviderModuleDescriptorFactory refAppWebSectionProviderModuleDescriptorFactory() {
        return new RefAppWebSectionProviderModuleDescriptorFactory();
    }

    // OSGi imports

    @Bean
    public I18nResolver i18nResolver() {
        // These beans stand for services published elsewhere in OSGi rather than objects built
        // here; I18nResolver and TemplateRenderer go to webFragmentHelper and PluginAccessor goes
        // to dynamicWebInterfaceManager.
        return OsgiServices.importOsgiService(I18nResolver.class);
    }

    @Bean
    public ModuleFactory moduleFactory() {
        return OsgiServices.importOsgiService(ModuleFactory.class);
    }

    @Bean
    public PluginAccessor pluginAccessor() {
        return OsgiServices.importOsgiService(PluginAccessor.class);
    }

    @Bean
    public TemplateRenderer templateRenderer() {
        return OsgiServices.importOsgiService(TemplateRenderer.class);
    }

    @Bean
    public WebFragmentHelper webFragmentHelper(I18nResolver i18nResolver, TemplateRenderer templateRenderer) {
        // Localisation comes through I18nResolver and template rendering through TemplateRenderer,
        // both taken from the OSGi imports above.
        return new WebFragmentHelperImpl(i18nResolver, templateRenderer);
    }
}
