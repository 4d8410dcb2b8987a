// Stand-in for the platform's webhook registrar: events of a type are POSTed as JSON to a URL.
package com.atlassian.webhooks.spi;

public interface WebHookRegistrar {
    void webhook(Class<?> eventType, String url);
}
