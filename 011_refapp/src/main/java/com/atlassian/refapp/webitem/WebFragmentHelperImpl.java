/*
 * Implements WebFragmentHelper by passing each call to one of the two services given at
 * construction, I18nResolver or TemplateRenderer, and holds no other state.
 */
package com.atlassian.refapp.webitem;

import com.atlassian.plugin.web.WebFragmentHelper;
import com.atlassian.sal.api.message.I18nResolver;
import com.atlassian.templaterenderer.TemplateRenderer;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Resolves web-fragment i18n values through SAL's I18nResolver and renders velocity fragments through the
 * TemplateRenderer.
 */
public class WebFragmentHelperImpl implements WebFragmentHelper {
    private final I18nResolver i18nResolver;
    private final TemplateRenderer templateRenderer;

    public WebFragmentHelperImpl(final I18nResolver i18nResolver, final TemplateRenderer templateRenderer) {
        this.i18nResolver = i18nResolver;
        this.templateRenderer = templateRenderer;
    }

    @Override
    public String getI18nValue(final String key, final List<?> arguments, final Map<String, Object> context) {
        // The context map is ignored. The arguments are copied into a Serializable[] for getText,
        // so a null list throws NullPointerException and any element that is not Serializable
        // throws ArrayStoreException.
        return i18nResolver.getText(key, arguments.toArray(Serializable[]::new));
    }

    @Override
    public String renderVelocityFragment(final String fragment, final Map<String, Object> context) {
        // The fragment and context go to renderFragment unchanged.
        return templateRenderer.renderFragment(fragment, context);
    }
}
