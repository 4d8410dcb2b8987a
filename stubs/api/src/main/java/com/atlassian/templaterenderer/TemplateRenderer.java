// Stand-in for the platform's TemplateRenderer.
package com.atlassian.templaterenderer;

import java.util.Map;

public interface TemplateRenderer {
    String renderFragment(String fragment, Map<String, Object> context);
}
