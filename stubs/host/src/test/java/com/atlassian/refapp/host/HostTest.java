package com.atlassian.refapp.host;

import com.atlassian.activeobjects.spi.DataSourceProvider;
import com.atlassian.activeobjects.spi.TenantAwareDataSourceProvider;
import com.atlassian.activeobjects.spi.TransactionSynchronisationManager;
import com.atlassian.audit.api.AuditQuery;
import com.atlassian.audit.api.AuditSearchService;
import com.atlassian.audit.api.AuditService;
import com.atlassian.audit.api.util.pagination.PageRequest;
import com.atlassian.audit.core.spi.service.AuditMethodProvider;
import com.atlassian.audit.core.spi.service.BaseUrlProvider;
import com.atlassian.audit.core.spi.service.ClusterNodeProvider;
import com.atlassian.audit.core.spi.service.CurrentUserProvider;
import com.atlassian.audit.core.spi.service.IpAddressProvider;
import com.atlassian.audit.entity.AuditAuthor;
import com.atlassian.audit.entity.AuditEntity;
import com.atlassian.audit.entity.AuditEvent;
import com.atlassian.audit.entity.CoverageLevel;
import com.atlassian.aui.spi.AuiIntegration;
import com.atlassian.plugin.web.WebFragmentHelper;
import com.atlassian.plugin.web.api.DynamicWebInterfaceManager;
import com.atlassian.plugins.osgi.javaconfig.moduletypes.PluginContextModuleDescriptorFactory;
import com.atlassian.refapp.api.ConnectionProvider;
import com.atlassian.refapp.api.JdbcConnectionProvider;
import com.atlassian.refapp.ctk.scheduler.SchedulerServiceTest;
import com.atlassian.refapp.ctk.webhooks.WebHookOnEventsTest;
import com.atlassian.refapp.test.plugin.ao.ActiveObjectsSmokeTest;
import com.atlassian.refapp.test.plugin.api.ConnectionProviderTest;
import com.atlassian.refapp.test.plugin.applinks.ApplicationLinksSmokeTest;
import com.atlassian.refapp.test.plugin.audit.AuditServiceSmokeTest;
import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.sal.api.UrlMode;
import com.atlassian.sal.api.user.UserKey;
import com.atlassian.theme.api.ThemeColorMode;
import com.atlassian.theme.api.request.RequestScopeThemeService;
import com.atlassian.theme.internal.api.ThemeService;
import com.atlassian.theme.internal.api.request.RequestScopeThemeOverrideService;
import com.atlassian.theme.internal.api.user.PreferredColorMode;
import com.atlassian.theme.internal.api.user.UserThemeService;
import com.atlassian.webhooks.spi.WebHookProvider;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.Result;
import org.osgi.framework.ServiceReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class HostTest {
    private static Host host;

    @BeforeClass
    public static void start() throws Exception {
        host = new Host();
    }

    @AfterClass
    public static void stop() throws Exception {
        host.close();
    }

    private static <T> T service(Class<T> type) {
        return host.bundleContext.getService(host.bundleContext.getServiceReference(type));
    }

    private static void assertPasses(String part, Class<?>... testClasses) {
        Result result = host.runTests(part, testClasses);
        assertTrue(result.getFailures().toString(), result.wasSuccessful());
        assertEquals(testClasses.length, result.getRunCount());
    }

    @Test
    public void everyPartExportsItsServices() throws Exception {
        for (Class<?> type : List.of(TenantAwareDataSourceProvider.class, DataSourceProvider.class, TransactionSynchronisationManager.class,
                AuditService.class, CurrentUserProvider.class, IpAddressProvider.class, AuditMethodProvider.class, BaseUrlProvider.class,
                ClusterNodeProvider.class, AuiIntegration.class, WebHookProvider.class, UserThemeService.class, ThemeService.class,
                RequestScopeThemeService.class, RequestScopeThemeOverrideService.class, DynamicWebInterfaceManager.class, WebFragmentHelper.class)) {
            assertNotNull(type.getName(), host.bundleContext.getServiceReference(type));
        }
        TreeSet<String> moduleTypes = new TreeSet<>();
        for (ServiceReference<PluginContextModuleDescriptorFactory> reference
                : host.bundleContext.getServiceReferences(PluginContextModuleDescriptorFactory.class, null)) {
            moduleTypes.add(host.bundleContext.getService(reference).getType());
        }
        assertEquals("[web-item, web-item-provider, web-panel, web-panel-renderer, web-section, web-section-provider]", moduleTypes.toString());
    }

    @Test
    public void dataTestsPassAndTheRowsLandInTheConnectionProvidersDatabase() throws Exception {
        assertPasses("009_plugin", ActiveObjectsSmokeTest.class, ConnectionProviderTest.class);
        try (Connection connection = service(ConnectionProvider.class).connection();
             ResultSet rows = connection.createStatement().executeQuery("select NAME, QUANTITY from AO_WIDGET")) {
            assertTrue(rows.next());
            assertEquals("MyWidget", rows.getString(1));
            assertEquals(42, rows.getInt(2));
        }
    }

    @Test
    public void aConfiguredSchemaQualifiesTheTableNames() throws Exception {
        System.setProperty("refapp.jdbc.url", "jdbc:h2:mem:schematest;DB_CLOSE_DELAY=-1;INIT=CREATE SCHEMA IF NOT EXISTS RS");
        System.setProperty("refapp.jdbc.schema", "RS");
        try {
            JdbcConnectionProvider connectionProvider = new JdbcConnectionProvider();
            ConnectionProviderTest test = new ConnectionProviderTest();
            test.setConnectionProvider(connectionProvider);
            test.pokeDatabase();
            try (Connection connection = connectionProvider.connection();
                 ResultSet tables = connection.getMetaData().getTables(null, "RS", "REFAPPTEST", null)) {
                assertTrue(tables.next());
            }
        } finally {
            System.clearProperty("refapp.jdbc.url");
            System.clearProperty("refapp.jdbc.schema");
        }
    }

    @Test
    public void auditedEntriesCarryTheProvidersDataAndAreFoundByActionAndCategory() {
        assertPasses("009_plugin", AuditServiceSmokeTest.class);
        service(AuditService.class).audit(AuditEvent.builder("outside", "request", CoverageLevel.BASE).build());
        AuditSearchService search = service(AuditSearchService.class);
        PageRequest firstPage = new PageRequest.Builder().offset(0).limit(10).build();
        List<AuditEntity> found = search.findBy(AuditQuery.builder().actions("outside").categories("request").build(), firstPage).getValues();
        assertEquals(1, found.size());
        assertSame(AuditAuthor.SYSTEM_AUTHOR, found.get(0).author());
        assertEquals(service(ApplicationProperties.class).getBaseUrl(UrlMode.ABSOLUTE), found.get(0).system());
        assertEquals("System", found.get(0).method());

        assertEquals(0, search.findBy(AuditQuery.builder().actions("outside").categories("other").build(), firstPage).getValues().size());
        assertEquals(0, search.findBy(AuditQuery.builder().actions("outside").build(), new PageRequest.Builder().offset(1).limit(10).build()).getValues().size());
    }

    @Test
    public void compatibilityKitTestsPass() {
        assertPasses("006_ctk", SchedulerServiceTest.class, WebHookOnEventsTest.class);
    }

    @Test
    public void applicationLinksSmokeTestPasses() {
        assertPasses("009_plugin", ApplicationLinksSmokeTest.class);
    }

    @Test
    public void exportedServicesAnswerThroughTheHost() {
        AuiIntegration aui = service(AuiIntegration.class);
        assertEquals(Host.CONTEXT_PATH, aui.getContextPath());
        assertEquals("Hello, Fred", aui.getText("refapp.test.greeting", "Fred"));
        assertEquals("no.such.key", aui.getRawText("no.such.key"));

        UserThemeService userThemeService = service(UserThemeService.class);
        UserKey user = new UserKey("fred");
        userThemeService.setPreferredColorMode(user, PreferredColorMode.DARK);
        userThemeService.setPreferredDarkTheme(user, service(ThemeService.class).findMatchingTheme(ThemeColorMode.DARK, "dark").orElseThrow());
        assertEquals(Optional.of(PreferredColorMode.DARK), userThemeService.getPreferredColorMode(user));
        assertEquals("dark", userThemeService.getPreferredDarkTheme(user).orElseThrow().getThemeKey());

        WebFragmentHelper webFragmentHelper = service(WebFragmentHelper.class);
        assertEquals("Hello, Fred", webFragmentHelper.getI18nValue("refapp.test.greeting", List.of("Fred"), Map.of()));
        assertEquals("Hi Fred", webFragmentHelper.renderVelocityFragment("Hi $name", Map.of("name", "Fred")));
    }
}
