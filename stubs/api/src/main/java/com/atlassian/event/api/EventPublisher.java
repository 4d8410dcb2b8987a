// Stand-in for the platform's EventPublisher.
package com.atlassian.event.api;

public interface EventPublisher {
    void publish(Object event);
}
