/*
 * Boots a client through the stub host, then checks that join and quit set and clear
 * MemorySweep.player and that each client start runs a sweep whose chat output follows the
 * threshold and silent settings.
 */
package com.quanetro.memorysweep;

import static dev.architectury.event.events.client.ClientLifecycleEvent.CLIENT_STARTED;
import static dev.architectury.event.events.client.ClientLifecycleEvent.CLIENT_STOPPING;
import static example.ExampleHost.fire;
import static org.junit.jupiter.api.Assertions.*;

import com.quanetro.memorysweep.config.ModConfig;
import dev.architectury.event.events.client.ClientPlayerEvent;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

class ClientTest {

    @Test
    void sweepsWhileClientRuns() throws Exception {
        Host.boot("client", null);
        // The stub AutoConfig hands out this same object on every get, so edits below need no
        // reload.
        ModConfig.BaseCfg config = ModConfig.get().baseCfg;
        class_746 player = new class_746();
        ClientPlayerEvent.CLIENT_PLAYER_JOIN.fire(listener -> listener.accept(player));
        assertSame(player, MemorySweep.player);

        // Sweeps every second: stopping must keep a second one from starting.
        config.minMemoryUsage = 0;
        config.sweepInterval = 1;
        fire(CLIENT_STARTED);
        Host.await(Host.messages, "Sweeping memory");
        fire(CLIENT_STOPPING);
        Host.await(Host.log, Host.EXECUTED);
        // Waiting 1.5 s, past the 1 s interval, lets a second sweep show up in the messages if
        // stopping did not prevent it.
        Thread.sleep(1500);
        assertEquals(Host.START + Host.END, Host.takeMessages());
        // Thread names appear in the map's text, so a surviving thread named like Timer-0 fails
        // this.
        assertFalse(Thread.getAllStackTraces().toString().contains("Timer"));

        config.minMemoryUsage = 100;
        config.sweepInterval = 300;
        fire(CLIENT_STARTED);
        Host.await(Host.log, "MemorySweep: No Garbage Collection needed.");
        fire(CLIENT_STOPPING);
        assertEquals(Host.START + "No sweep: memory use is under the threshold\n", Host.takeMessages());

        config.silent = true;
        fire(CLIENT_STARTED);
        Host.await(Host.log, "MemorySweep: No Garbage Collection needed.");
        fire(CLIENT_STOPPING);
        assertEquals("", Host.takeMessages());

        ClientPlayerEvent.CLIENT_PLAYER_QUIT.fire(listener -> listener.accept(player));
        assertNull(MemorySweep.player);
    }

}
