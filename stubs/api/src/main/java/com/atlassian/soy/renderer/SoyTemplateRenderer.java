// Stand-in for the platform's SoyTemplateRenderer.
package com.atlassian.soy.renderer;

public interface SoyTemplateRenderer {
}
