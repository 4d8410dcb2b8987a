/*
 * Registers a webhook for WebHookTestEvent that targets this server's own WebHookServlet. A test
 * that publishes the event can then read the delivered body back from the servlet's queue.
 */
package com.atlassian.refapp.ctk;

import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.sal.api.UrlMode;
import com.atlassian.webhooks.spi.WebHookProvider;
import com.atlassian.webhooks.spi.WebHookRegistrar;

/**
 * Registers the webhook that calls {@link WebHookServlet} on this server for each {@link WebHookTestEvent}.
 */
public class WebHookTestProvider implements WebHookProvider
{
    private final ApplicationProperties applicationProperties;

    public WebHookTestProvider(ApplicationProperties applicationProperties)
    {
        this.applicationProperties = applicationProperties;
    }

    @Override
    public void provide(WebHookRegistrar registrar)
    {
        // The absolute base URL is read on each provide call and PATH, which starts with a slash,
        // is appended as is.
        registrar.webhook(WebHookTestEvent.class, applicationProperties.getBaseUrl(UrlMode.ABSOLUTE) + WebHookServlet.PATH);
    }
}
