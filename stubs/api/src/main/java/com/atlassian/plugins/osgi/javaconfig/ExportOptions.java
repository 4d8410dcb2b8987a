// Stand-in for the platform's ExportOptions: the interfaces a bean is exported under.
package com.atlassian.plugins.osgi.javaconfig;

import java.util.Arrays;

public final class ExportOptions {
    final String[] interfaceNames;

    private ExportOptions(String[] interfaceNames) {
        this.interfaceNames = interfaceNames;
    }

    public static ExportOptions as(Class<?>... interfaces) {
        return new ExportOptions(Arrays.stream(interfaces).map(Class::getName).toArray(String[]::new));
    }
}
