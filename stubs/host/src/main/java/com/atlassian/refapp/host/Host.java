// Stand-in for the platform that loads the plug-ins: an embedded Felix as the OSGi service registry, the platform
// services, Jetty, a Spring context per part, and the runner of the in-product tests.
package com.atlassian.refapp.host;

import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.applinks.api.ApplicationLinkService;
import com.atlassian.applinks.spi.link.MutatingApplicationLinkService;
import com.atlassian.applinks.spi.util.TypeAccessor;
import com.atlassian.audit.api.AuditSearchService;
import com.atlassian.event.api.EventPublisher;
import com.atlassian.plugin.servlet.ServletContextFactory;
import com.atlassian.plugins.osgi.javaconfig.moduletypes.PluginContextModuleDescriptorFactory;
import com.atlassian.refapp.api.ConnectionProvider;
import com.atlassian.refapp.api.JdbcConnectionProvider;
import com.atlassian.refapp.ctk.WebHookServlet;
import com.atlassian.refapp.ctk.scheduler.SchedulerServiceTest;
import com.atlassian.refapp.ctk.webhooks.WebHookOnEventsTest;
import com.atlassian.refapp.test.plugin.ao.ActiveObjectsSmokeTest;
import com.atlassian.refapp.test.plugin.api.ConnectionProviderTest;
import com.atlassian.refapp.test.plugin.applinks.ApplicationLinksSmokeTest;
import com.atlassian.refapp.test.plugin.audit.AuditServiceSmokeTest;
import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.sal.api.message.I18nResolver;
import com.atlassian.sal.api.user.UserManager;
import com.atlassian.sal.api.usersettings.UserSettingsService;
import com.atlassian.sal.api.web.context.HttpContext;
import com.atlassian.scheduler.SchedulerService;
import com.atlassian.templaterenderer.TemplateRenderer;
import com.atlassian.templaterenderer.velocity.one.six.VelocityTemplateRenderer;

import java.io.IOException;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.felix.framework.Felix;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.runner.Computer;
import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.Runner;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.RunnerBuilder;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Plug-in parts here are Spring contexts started in the key order of PARTS inside one class
 * loader, not OSGi bundles. The host's own services are registered on Felix before the first part
 * starts, so imports in any part find them at call time. close shuts the parts in reverse start
 * order, then the scheduler, Jetty and Felix.
 */
public final class Host implements AutoCloseable {
    static final String CONTEXT_PATH = "/refapp";
    static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<>();

    /**
     * Each plug-in part with its Spring configurations; the numbered names give the order the parts start in.
     */
    private static final Map<String, List<Class<?>>> PARTS = new TreeMap<>(Map.of(
            "001_spring", List.of(com.atlassian.refapp.activeobjects.spring.SpringBeans.class),
            "003_spring", List.of(com.atlassian.refapp.applinks.spring.SpringBeans.class),
            "004_audit", List.of(com.atlassian.refapp.audit.SpringConfig.class),
            "005_aui", List.of(com.atlassian.refapp.aui.spring.SpringBeans.class),
            "006_ctk", List.of(com.atlassian.refapp.ctk.spring.SpringBeans.class),
            "007_decorator", List.of(com.atlassian.refapp.decorator.spring.OsgiServiceImports.class,
                    com.atlassian.refapp.decorator.spring.SpringBeans.class,
                    com.atlassian.refapp.decorator.spring.OsgiServiceExports.class),
            "009_plugin", List.of(com.atlassian.refapp.test.plugin.beans.SpringBeans.class),
            "010_spring", List.of(com.atlassian.refapp.trustedapps.client.spring.SpringBeans.class),
            "011_refapp", List.of(com.atlassian.refapp.webitem.spring.SpringBeans.class)));

    final BundleContext bundleContext;
    final Map<String, AnnotationConfigApplicationContext> parts = new LinkedHashMap<>();
    final Map<String, List<String>> exports = new LinkedHashMap<>();
    private final Framework framework;
    private final Server server;
    private final HostSchedulerService schedulerService = new HostSchedulerService();

    public Host() throws Exception {
        framework = new Felix(Map.of(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("refapp-felix").toString(),
                Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
        framework.start();
        bundleContext = framework.getBundleContext();

        server = new Server(new InetSocketAddress("localhost", Integer.getInteger("refapp.port", 0)));
        ServletContextHandler servletContext = new ServletContextHandler();
        servletContext.setContextPath(CONTEXT_PATH);
        servletContext.addFilter(new FilterHolder(new RequestTracker()), "/*", EnumSet.of(DispatcherType.REQUEST));
        servletContext.addServlet(WebHookServlet.class, WebHookServlet.PATH);
        server.setHandler(servletContext);
        server.start();
        String baseUrl = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + CONTEXT_PATH;

        VelocityEngine velocity = new VelocityEngine();
        velocity.init();
        HostEventPublisher eventPublisher = new HostEventPublisher();
        eventPublisher.register(Object.class, new WebHookPublisher(bundleContext));
        register(new JdbcConnectionProvider(), ConnectionProvider.class);
        register(eventPublisher, EventPublisher.class);
        register(schedulerService, SchedulerService.class);
        register(new HostActiveObjects(bundleContext), ActiveObjects.class);
        register(new HostAuditSearchService(eventPublisher), AuditSearchService.class);
        register(new HostApplicationLinks(), MutatingApplicationLinkService.class, ApplicationLinkService.class, TypeAccessor.class);
        // The UrlMode argument is ignored and the absolute base URL always comes back, whereas
        // SAL's ApplicationProperties returns a relative or an absolute URL as the mode asks.
        register((ApplicationProperties) urlMode -> baseUrl, ApplicationProperties.class);
        register((HttpContext) REQUEST::get, HttpContext.class);
        register(new HostUserManager(), UserManager.class);
        register(new HostI18nResolver(), I18nResolver.class);
        register(new HostUserSettingsService(), UserSettingsService.class);
        register((ServletContextFactory) servletContext::getServletContext, ServletContextFactory.class);
        register((VelocityTemplateRenderer) (fragment, context) -> {
            StringWriter out = new StringWriter();
            velocity.evaluate(new VelocityContext(new HashMap<>(context)), out, "fragment", fragment);
            return out.toString();
        }, TemplateRenderer.class, VelocityTemplateRenderer.class);

        for (Map.Entry<String, List<Class<?>>> part : PARTS.entrySet()) {
            Set<ServiceReference<?>> before = Set.of(bundleContext.getAllServiceReferences(null, null));
            AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
            // Every part gets the framework's own BundleContext, so the system bundle registers
            // every export of every part; in the platform each plug-in is an OSGi bundle with a
            // context of its own.
            context.getBeanFactory().registerSingleton("bundleContext", bundleContext);
            context.register(part.getValue().toArray(Class<?>[]::new));
            context.refresh();
            parts.put(part.getKey(), context);
            List<String> exported = new ArrayList<>();
            for (ServiceReference<?> reference : bundleContext.getAllServiceReferences(null, null)) {
                if (!before.contains(reference)) {
                    Object service = bundleContext.getService(reference);
                    exported.add(String.join(", ", (String[]) reference.getProperty(Constants.OBJECTCLASS))
                            + (service instanceof PluginContextModuleDescriptorFactory<?> factory ? " \"" + factory.getType() + "\"" : ""));
                    bundleContext.ungetService(reference);
                }
            }
            exports.put(part.getKey(), exported);
        }
    }

    private void register(Object service, Class<?>... interfaces) {
        bundleContext.registerService(Arrays.stream(interfaces).map(Class::getName).toArray(String[]::new), service, null);
    }

    /**
     * Runs in-product test classes with JUnit 4, each instance made from the part's context (constructor and setter
     * injection by type), and prints a line per test.
     */
    public Result runTests(String part, Class<?>... testClasses) {
        AutowireCapableBeanFactory beans = parts.get(part).getAutowireCapableBeanFactory();
        JUnitCore junit = new JUnitCore();
        junit.addListener(new RunListener() {
            private final Set<Description> failed = ConcurrentHashMap.newKeySet();

            @Override
            public void testFailure(Failure failure) {
                failed.add(failure.getDescription());
                System.out.println("FAILED " + failure.getDescription().getDisplayName() + ": " + failure.getMessage());
            }

            @Override
            public void testFinished(Description description) {
                if (!failed.contains(description)) {
                    System.out.println("passed " + description.getDisplayName());
                }
            }
        });
        return junit.run(new Computer() {
            @Override
            protected Runner getRunner(RunnerBuilder builder, Class<?> testClass) throws InitializationError {
                return new BlockJUnit4ClassRunner(testClass) {
                    @Override
                    protected void validateConstructor(List<Throwable> errors) {
                        validateOnlyOneConstructor(errors);
                    }

                    @Override
                    protected Object createTest() {
                        Object test = beans.autowire(testClass, AutowireCapableBeanFactory.AUTOWIRE_CONSTRUCTOR, false);
                        beans.autowireBeanProperties(test, AutowireCapableBeanFactory.AUTOWIRE_BY_TYPE, false);
                        return test;
                    }
                };
            }
        }, testClasses);
    }

    @Override
    public void close() throws Exception {
        List<String> names = new ArrayList<>(parts.keySet());
        for (int i = names.size() - 1; i >= 0; i--) {
            parts.get(names.get(i)).close();
        }
        schedulerService.shutdown();
        server.stop();
        framework.stop();
        framework.waitForStop(10_000);
    }

    /**
     * Starts everything, prints each part with what it exported, runs the 006 and 009 in-product tests, stops, and
     * exits non-zero when a test failed.
     */
    public static void main(String[] args) throws Exception {
        int run = 0;
        int failed = 0;
        try (Host host = new Host()) {
            host.exports.forEach((part, services) -> {
                System.out.println(part + " started, exporting:");
                services.forEach(service -> System.out.println("    " + service));
            });
            for (Result result : List.of(
                    host.runTests("006_ctk", SchedulerServiceTest.class, WebHookOnEventsTest.class),
                    host.runTests("009_plugin", ActiveObjectsSmokeTest.class, ConnectionProviderTest.class,
                            ApplicationLinksSmokeTest.class, AuditServiceSmokeTest.class))) {
                run += result.getRunCount();
                failed += result.getFailureCount();
            }
        }
        System.out.println((run - failed) + " passed, " + failed + " failed");
        System.exit(failed == 0 ? 0 : 1);
    }

    /**
     * Keeps the request being served, for HttpContext and UserManager.
     */
    private static final class RequestTracker implements Filter {
        @Override
        public void init(FilterConfig filterConfig) {
        }

        @Override
        public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
            REQUEST.set((HttpServletRequest) request);
            try {
                chain.doFilter(request, response);
            } finally {
                REQUEST.remove();
            }
        }

        @Override
        public void destroy() {
        }
    }
}
