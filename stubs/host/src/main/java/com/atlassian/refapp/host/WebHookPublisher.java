// Stand-in for the platform's webhook publisher: POSTs each event as JSON to the URL of every webhook that a
// registered WebHookProvider asks for on the event's type.
package com.atlassian.refapp.host;

import com.atlassian.webhooks.spi.WebHookProvider;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.Consumer;

import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class WebHookPublisher implements Consumer<Object> {
    private static final Logger log = LoggerFactory.getLogger(WebHookPublisher.class);
    private final BundleContext bundleContext;
    private final HttpClient httpClient = HttpClient.newHttpClient();
    private final ObjectMapper objectMapper = new ObjectMapper();

    WebHookPublisher(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }

    @Override
    public void accept(Object event) {
        try {
            for (ServiceReference<WebHookProvider> reference : bundleContext.getServiceReferences(WebHookProvider.class, null)) {
                bundleContext.getService(reference).provide((eventType, url) -> {
                    if (eventType.isInstance(event)) {
                        post(url, event);
                    }
                });
                bundleContext.ungetService(reference);
            }
        } catch (InvalidSyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private void post(String url, Object event) {
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(objectMapper.writeValueAsString(event))).build();
            // The POST blocks the thread that published the event, unlike the platform's plugin,
            // which dispatches webhooks asynchronously; the response status is never checked here,
            // and only an exception is logged.
            httpClient.send(request, HttpResponse.BodyHandlers.discarding());
        } catch (IOException | InterruptedException e) {
            log.warn("The webhook to {} failed", url, e);
        }
    }
}
