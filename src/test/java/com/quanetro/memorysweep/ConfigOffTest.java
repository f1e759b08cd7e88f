/*
 * Boots a client with memorySweep off and checks that the command still sweeps, joining leaves
 * MemorySweep.player null, and the config screen provider keeps the parent.
 */
package com.quanetro.memorysweep;

import static org.junit.jupiter.api.Assertions.*;

import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.platform.Platform;
import net.minecraft.class_2168;
import net.minecraft.class_437;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

class ConfigOffTest {

    @Test
    void sweepOffLeavesCommandAndScreen() throws Exception {
        class_746 player = new class_746();
        // Level 0 is accepted on the client, unlike in the server test.
        Host.boot("client", "{ memorySweep: false }").execute("memorysweep", new class_2168(player, 0));
        ClientPlayerEvent.CLIENT_PLAYER_JOIN.fire(listener -> listener.accept(player));
        assertNull(MemorySweep.player);
        Host.await(Host.log, Host.EXECUTED);
        assertEquals(Host.START + Host.END, Host.takeMessages());

        class_437 parent = new class_437(null);
        assertSame(parent, Platform.getMod(MemorySweep.MOD_ID).configurationScreenProvider.apply(parent).parent);
    }

}
