// Stand-in for Architectury's client lifecycle events.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import java.util.function.Consumer;

public interface ClientLifecycleEvent {
    Event<Consumer<Object>> CLIENT_STARTED = new Event<>(), CLIENT_STOPPING = new Event<>();
}
