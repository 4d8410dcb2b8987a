// Stand-in for the platform's EventPublisher: hands each published event to the listeners registered for its type.
package com.atlassian.refapp.host;

import com.atlassian.event.api.EventPublisher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

class HostEventPublisher implements EventPublisher {
    private final List<Consumer<Object>> listeners = new CopyOnWriteArrayList<>();

    <E> void register(Class<E> eventType, Consumer<? super E> listener) {
        listeners.add(event -> {
            if (eventType.isInstance(event)) {
                listener.accept(eventType.cast(event));
            }
        });
    }

    @Override
    public void publish(Object event) {
        listeners.forEach(listener -> listener.accept(event));
    }
}
