// Stand-in for Architectury's client player events.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import java.util.function.Consumer;
import net.minecraft.class_746;

public interface ClientPlayerEvent {
    /**
     * Architectury types these listeners with its own join and quit interfaces, not Consumer.
     */
    Event<Consumer<class_746>> CLIENT_PLAYER_JOIN = new Event<>(), CLIENT_PLAYER_QUIT = new Event<>();
}
