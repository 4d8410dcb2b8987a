// Stand-in for the platform's OsgiServices: imports find their service in the OSGi registry (the Spring context's
// "bundleContext" bean) at each call; exports register a bean while its Spring context runs.
package com.atlassian.plugins.osgi.javaconfig;

import com.atlassian.plugins.osgi.javaconfig.moduletypes.PluginContextModuleDescriptorFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

public final class OsgiServices {
    private OsgiServices() {
    }

    public static <T> T importOsgiService(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type, BeanFactoryAware.class}, new Import(type)));
    }

    public static FactoryBean<ServiceRegistration> exportOsgiService(Object bean, ExportOptions options) {
        return new Export(bean, options.interfaceNames);
    }

    public static FactoryBean<ServiceRegistration> exportAsModuleType(PluginContextModuleDescriptorFactory<?> factory) {
        return exportOsgiService(factory, ExportOptions.as(PluginContextModuleDescriptorFactory.class));
    }

    private static BundleContext bundleContext(BeanFactory beanFactory) {
        return beanFactory.getBean("bundleContext", BundleContext.class);
    }

    private static final class Import implements InvocationHandler {
        private final Class<?> type;
        private BeanFactory beanFactory;

        Import(Class<?> type) {
            this.type = type;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == BeanFactoryAware.class) {
                beanFactory = (BeanFactory) args[0];
                return null;
            }
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
            }
            BundleContext bundleContext = bundleContext(beanFactory);
            ServiceReference<?> reference = bundleContext.getServiceReference(type.getName());
            if (reference == null) {
                throw new IllegalStateException("No OSGi service is registered under " + type.getName());
            }
            try {
                return method.invoke(bundleContext.getService(reference), args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } finally {
                bundleContext.ungetService(reference);
            }
        }

        @Override
        public String toString() {
            return "import of " + type.getName();
        }
    }

    private static final class Export implements FactoryBean<ServiceRegistration>, BeanFactoryAware, InitializingBean, DisposableBean {
        private final Object bean;
        private final String[] interfaceNames;
        private BeanFactory beanFactory;
        private ServiceRegistration<?> registration;

        Export(Object bean, String[] interfaceNames) {
            this.bean = bean;
            this.interfaceNames = interfaceNames;
        }

        @Override
        public void setBeanFactory(BeanFactory beanFactory) {
            this.beanFactory = beanFactory;
        }

        @Override
        public void afterPropertiesSet() {
            registration = bundleContext(beanFactory).registerService(interfaceNames, bean, null);
        }

        @Override
        public void destroy() {
            registration.unregister();
        }

        @Override
        public ServiceRegistration getObject() {
            return registration;
        }

        @Override
        public Class<?> getObjectType() {
            return ServiceRegistration.class;
        }
    }
}
