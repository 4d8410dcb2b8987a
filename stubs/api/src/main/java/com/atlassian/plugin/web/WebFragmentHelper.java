// Stand-in for the platform's WebFragmentHelper.
package com.atlassian.plugin.web;

import java.util.List;
import java.util.Map;

/**
 * This stub has only the i18n and Velocity methods; the library's WebFragmentHelper also loads
 * conditions and context providers.
 */
public interface WebFragmentHelper {
    String getI18nValue(String key, List<?> arguments, Map<String, Object> context);

    String renderVelocityFragment(String fragment, Map<String, Object> context);
}
