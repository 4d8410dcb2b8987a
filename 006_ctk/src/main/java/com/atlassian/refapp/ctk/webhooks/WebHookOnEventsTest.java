/*
 * Publishes a WebHookTestEvent and checks that WebHookServlet received one callback carrying the
 * event's value. The servlet's hooks are static state shared across tests, so the queue must start
 * empty and end empty.
 */
package com.atlassian.refapp.ctk.webhooks;

import com.atlassian.event.api.EventPublisher;
import com.atlassian.functest.junit.SpringAwareTestCase;
import com.atlassian.refapp.ctk.WebHookServlet;
import com.atlassian.refapp.ctk.WebHookTestEvent;

import org.junit.Assert;
import org.junit.Test;

/**
 * Tests that the {@link EventPublisher} can be used to perform webhook callbacks.
 */
public final class WebHookOnEventsTest extends SpringAwareTestCase
{
    private EventPublisher eventPublisher;

    @Test
    public void testWebHookConfiguredFromProvider() throws Exception
    {
        Assert.assertFalse(WebHookServlet.hasHooks());

        final String eventValue = "This is my value!";
        eventPublisher.publish(new WebHookTestEvent(eventValue));

        final WebHookServlet.Hook hook = WebHookServlet.waitAndPop();
        Assert.assertNotNull(hook);
        // Matching on the body ties the callback to this event's value.
        Assert.assertTrue(hook.body.contains(eventValue));

        // A second hook here would mean the one event caused more than one callback.
        Assert.assertFalse(WebHookServlet.hasHooks());
    }

    public void setEventPublisher(final EventPublisher eventPublisher)
    {
        this.eventPublisher = eventPublisher;
    }
}
