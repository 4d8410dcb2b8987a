// Stand-in for the platform's VelocityTemplateRenderer.
package com.atlassian.templaterenderer.velocity.one.six;

public interface VelocityTemplateRenderer extends com.atlassian.templaterenderer.TemplateRenderer {
}
