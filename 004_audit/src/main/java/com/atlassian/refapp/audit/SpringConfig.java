/*
 * Wires the refapp audit plugin as a Spring context running inside OSGi. Host services are
 * imported as beans: the event publisher, plugin accessor, plugin metadata manager, HTTP context,
 * application properties and two distinct user managers. Each refapp provider class is built from
 * those beans and then published back to OSGi under its audit SPI interface. The same singleton
 * provider instances are also passed to AuditServiceFactory, and the resulting AuditService is
 * exported too. Spring orders creation from method parameters, so imports resolve first, providers
 * next and the service last, with no call order arranged by hand.
 */
package com.atlassian.refapp.audit;

import com.atlassian.audit.api.AuditService;
import com.atlassian.audit.core.AuditServiceFactory;
import com.atlassian.audit.core.spi.service.AuditMethodProvider;
import com.atlassian.audit.core.spi.service.BaseUrlProvider;
import com.atlassian.audit.core.spi.service.ClusterNodeProvider;
import com.atlassian.audit.core.spi.service.CurrentUserProvider;
import com.atlassian.audit.core.spi.service.IpAddressProvider;
import com.atlassian.audit.spi.entity.AuditEntityTransformationService;
import com.atlassian.audit.spi.feature.DatabaseAuditingFeature;
import com.atlassian.audit.spi.feature.DelegatedViewFeature;
import com.atlassian.audit.spi.feature.FileAuditingFeature;
import com.atlassian.audit.spi.lookup.AuditingResourcesLookupService;
import com.atlassian.audit.spi.migration.LegacyAuditEntityMigrator;
import com.atlassian.audit.spi.migration.LegacyRetentionConfigProvider;
import com.atlassian.audit.spi.permission.ResourceContextPermissionChecker;
import com.atlassian.diagnostics.util.CallingBundleResolver;
import com.atlassian.event.api.EventPublisher;
import com.atlassian.plugin.PluginAccessor;
import com.atlassian.plugin.metadata.PluginMetadataManager;
import com.atlassian.plugins.osgi.javaconfig.OsgiServices;
import com.atlassian.refapp.audit.core.spi.RefimplAuditMethodProvider;
import com.atlassian.refapp.audit.core.spi.RefimplBaseUrlProvider;
import com.atlassian.refapp.audit.core.spi.RefimplClusterNodeProvider;
import com.atlassian.refapp.audit.core.spi.RefimplCurrentUserProvider;
import com.atlassian.refapp.audit.core.spi.RefimplIpAddressProvider;
import com.atlassian.refapp.audit.spi.RefimplAuditEntityTransformationService;
import com.atlassian.refapp.audit.spi.RefimplAuditResourceLookupProvider;
import com.atlassian.refapp.audit.spi.RefimplAuditingFeature;
import com.atlassian.refapp.audit.spi.RefimplLegacyAuditEntityMigrator;
import com.atlassian.refapp.audit.spi.RefimplLegacyRetentionConfigProvider;
import com.atlassian.refapp.audit.spi.RefimplResourceContextPermissionChecker;
import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.sal.api.user.UserManager;
import com.atlassian.sal.api.web.context.HttpContext;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import static com.atlassian.plugins.osgi.javaconfig.ExportOptions.as;
import static com.atlassian.plugins.osgi.javaconfig.OsgiServices.exportOsgiService;
import static com.atlassian.plugins.osgi.javaconfig.OsgiServices.importOsgiService;

/**
 * Bean names default to the method names, which the qualifier on the exported audit service
 * depends on. Each provider appears twice: once as its concrete class, so it can be injected by
 * type, and once as a FactoryBean whose product is the OSGi ServiceRegistration.
 */
@Configuration
public class SpringConfig {
    /**
     * Imports are OSGi service references obtained through the javaconfig helper; the qualified
     * OsgiServices call and the static import used elsewhere are the same method.
     */
    @Bean
    public EventPublisher eventPublisher() {
        return OsgiServices.importOsgiService(EventPublisher.class);
    }

    @Bean
    public PluginAccessor pluginAccessor() {
        return importOsgiService(PluginAccessor.class);
    }

    @Bean
    public PluginMetadataManager pluginMetadataManager() {
        return OsgiServices.importOsgiService(PluginMetadataManager.class);
    }

    @Bean
    public HttpContext httpContext() {
        return importOsgiService(HttpContext.class);
    }

    @Bean
    public ApplicationProperties applicationProperties() {
        return importOsgiService(ApplicationProperties.class);
    }

    @Bean
    public UserManager userManager() {
        return importOsgiService(UserManager.class);
    }

    /**
     * A second user manager from the com.atlassian.user API, separate from the SAL UserManager
     * above. Only the resource lookup provider takes this one, while the current-user provider
     * takes the SAL one.
     */
    @Bean
    public com.atlassian.user.UserManager atlassianUserManager() {
        return importOsgiService(com.atlassian.user.UserManager.class);
    }

    @Bean
    public RefimplAuditMethodProvider refImplAuditMethodProvider(HttpContext httpContext) {
        return new RefimplAuditMethodProvider(httpContext);
    }

    /**
     * Publishes the provider instance under the AuditMethodProvider interface alone, so OSGi
     * consumers look it up by SPI type rather than by refapp class. The other export beans below
     * follow the same pattern.
     */
    @Bean
    public FactoryBean<ServiceRegistration> auditMethodProvider(RefimplAuditMethodProvider refImplAuditMethodProvider) {
        return exportOsgiService(refImplAuditMethodProvider, as(AuditMethodProvider.class));
    }

    @Bean
    public RefimplBaseUrlProvider refImplBaseUrlProvider(ApplicationProperties applicationProperties) {
        return new RefimplBaseUrlProvider(applicationProperties);
    }

    @Bean
    public FactoryBean<ServiceRegistration> baseUrlProvider(RefimplBaseUrlProvider refImplBaseUrlProvider) {
        return exportOsgiService(refImplBaseUrlProvider, as(BaseUrlProvider.class));
    }

    @Bean
    public RefimplClusterNodeProvider refImplClusterNodeProvider() {
        return new RefimplClusterNodeProvider();
    }

    @Bean
    public FactoryBean<ServiceRegistration> clusterNodeProvider(RefimplClusterNodeProvider refImplClusterNodeProvider) {
        return exportOsgiService(refImplClusterNodeProvider, as(ClusterNodeProvider.class));
    }

    @Bean
    public RefimplCurrentUserProvider refImplCurrentUserProvider(HttpContext httpContext, UserManager userManager) {
        return new RefimplCurrentUserProvider(httpContext, userManager);
    }

    @Bean
    public FactoryBean<ServiceRegistration> currentUserProvider(RefimplCurrentUserProvider refImplCurrentUserProvider) {
        return exportOsgiService(refImplCurrentUserProvider, as(CurrentUserProvider.class));
    }

    @Bean
    public RefimplIpAddressProvider refImplIpAddressProvider(HttpContext httpContext) {
        return new RefimplIpAddressProvider(httpContext);
    }

    @Bean
    public FactoryBean<ServiceRegistration> ipAddressProvider(RefimplIpAddressProvider refImplIpAddressProvider) {
        return exportOsgiService(refImplIpAddressProvider, as(IpAddressProvider.class));
    }

    @Bean
    public RefimplAuditEntityTransformationService refImplAuditEntityTransformationService(
            ApplicationProperties applicationProperties
    ) {
        return new RefimplAuditEntityTransformationService(applicationProperties);
    }

    @Bean
    public FactoryBean<ServiceRegistration> auditEntityTransformationService(
            RefimplAuditEntityTransformationService refImplAuditEntityTransformationService
    ) {
        return exportOsgiService(refImplAuditEntityTransformationService, as(AuditEntityTransformationService.class));
    }

    @Bean
    public RefimplAuditingFeature refImplAuditingFeature() {
        return new RefimplAuditingFeature();
    }

    /**
     * One object is registered under three feature interfaces at once. Consumers of database
     * auditing, delegated view and file auditing therefore all receive the same
     * RefimplAuditingFeature instance.
     */
    @Bean
    public FactoryBean<ServiceRegistration> auditingFeature(RefimplAuditingFeature refImplAuditingFeature) {
        return exportOsgiService(
                refImplAuditingFeature, as(DatabaseAuditingFeature.class, DelegatedViewFeature.class, FileAuditingFeature.class)
        );
    }

    /**
     * The parameter is the com.atlassian.user type, so Spring matches it by type to
     * atlassianUserManager. This works even though its name equals the SAL userManager bean, which
     * has a different type.
     */
    @Bean
    public RefimplAuditResourceLookupProvider refimplAuditResourceLookupProvider(com.atlassian.user.UserManager userManager) {
        return new RefimplAuditResourceLookupProvider(userManager);
    }

    @Bean
    public FactoryBean<ServiceRegistration> auditingResourcesLookupService(
            RefimplAuditResourceLookupProvider refimplAuditResourceLookupProvider
    ) {
        return exportOsgiService(refimplAuditResourceLookupProvider, as(AuditingResourcesLookupService.class));
    }

    @Bean
    public RefimplLegacyAuditEntityMigrator refImplLegacyAuditEntityMigrator() {
        return new RefimplLegacyAuditEntityMigrator();
    }

    @Bean
    public FactoryBean<ServiceRegistration> legacyAuditEntityMigrator(
            RefimplLegacyAuditEntityMigrator refImplLegacyAuditEntityMigrator
    ) {
        return exportOsgiService(refImplLegacyAuditEntityMigrator, as(LegacyAuditEntityMigrator.class));
    }

    @Bean
    public RefimplLegacyRetentionConfigProvider refImplLegacyRetentionConfigProvider() {
        return new RefimplLegacyRetentionConfigProvider();
    }

    @Bean
    public FactoryBean<ServiceRegistration> legacyRetentionConfigProvider(
            RefimplLegacyRetentionConfigProvider refImplLegacyRetentionConfigProvider
    ) {
        return exportOsgiService(refImplLegacyRetentionConfigProvider, as(LegacyRetentionConfigProvider.class));
    }

    @Bean
    public RefimplResourceContextPermissionChecker refImplResourceContextPermissionChecker() {
        return new RefimplResourceContextPermissionChecker();
    }

    @Bean
    public FactoryBean<ServiceRegistration> resourceContextPermissionChecker(
            RefimplResourceContextPermissionChecker refImplResourceContextPermissionChecker
    ) {
        return exportOsgiService(refImplResourceContextPermissionChecker, as(ResourceContextPermissionChecker.class));
    }

    /**
     * Builds the service from the provider beans directly rather than from their OSGi exports, so
     * the service and outside consumers share the same instances. The lower-case refimpl parameter
     * names differ from the bean method names; they resolve by type, because each provider class
     * has exactly one bean in this class.
     */
    @Bean
    public AuditService refImplAuditService(
            BundleContext bundleContext, EventPublisher eventPublisher,
            PluginAccessor pluginAccessor, PluginMetadataManager pluginMetadataManager,
            RefimplCurrentUserProvider refimplCurrentUserProvider,
            RefimplIpAddressProvider refimplIpAddressProvider,
            RefimplAuditMethodProvider refimplAuditMethodProvider,
            RefimplBaseUrlProvider refimplBaseUrlProvider,
            RefimplClusterNodeProvider refimplClusterNodeProvider
    ) {
        // The bundle context is passed as a lambda that returns the injected value, and a fresh
        // CallingBundleResolver is created just for this factory. create() runs once, at bean
        // creation, and its AuditService becomes the bean.
        return new AuditServiceFactory(
                () -> bundleContext, eventPublisher, new CallingBundleResolver(),
                pluginAccessor, pluginMetadataManager,
                refimplCurrentUserProvider, refimplIpAddressProvider,
                refimplAuditMethodProvider, refimplBaseUrlProvider, refimplClusterNodeProvider
        ).create();

    }

    @Bean
    public FactoryBean<ServiceRegistration> auditService(
            @Qualifier("refImplAuditService") AuditService refImplAuditService
    ) {
        // Exports under AuditService so other bundles can obtain the service built above.
        return exportOsgiService(refImplAuditService, as(AuditService.class));
    }
}
