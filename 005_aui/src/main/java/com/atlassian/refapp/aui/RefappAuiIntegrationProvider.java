/*
 * Adapts the servlet context and a SAL I18nResolver to AUI's integration interface, so AUI can get
 * the web application's context path and localized text. Each method delegates directly to one of
 * these two.
 */
package com.atlassian.refapp.aui;

import com.atlassian.aui.spi.AuiIntegration;
import com.atlassian.plugin.servlet.ServletContextFactory;
import com.atlassian.sal.api.message.I18nResolver;

import java.io.Serializable;

import javax.servlet.ServletContext;

public class RefappAuiIntegrationProvider implements AuiIntegration
{
    private final ServletContext servletContext;
    private final I18nResolver i18nResolver;
    
    public RefappAuiIntegrationProvider(ServletContextFactory servletContextFactory, I18nResolver i18nResolver)
    {
        // The context is fetched once here and reused, so the factory must already supply it when
        // this object is built.
        this.servletContext = servletContextFactory.getServletContext();
        this.i18nResolver = i18nResolver;
    }
    
    public String getContextPath()
    {
        return servletContext.getContextPath();
    }
    
    public String getRawText(String key)
    {
        return i18nResolver.getRawText(key);
    }

    public String getText(String key, Serializable...arguments)
    {
        // The varargs array is forwarded as-is, for the resolver to fill into the message.
        return i18nResolver.getText(key, arguments);
    }

}
