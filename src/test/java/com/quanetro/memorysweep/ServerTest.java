/*
 * Boots a server and checks that the default config file is written, the command rejects level 0
 * but accepts level 2, a console run sweeps without chat output, and a server start sweeps when
 * the threshold is 0.
 */
package com.quanetro.memorysweep;

import static dev.architectury.event.events.common.LifecycleEvent.SERVER_STARTED;
import static dev.architectury.event.events.common.LifecycleEvent.SERVER_STOPPED;
import static example.ExampleHost.fire;
import static org.junit.jupiter.api.Assertions.*;

import architectury_inject_memorysweep_common_b589d19fcaf04b6ab073af66f6353ba2_2aa7ae4646f2643bcc7d89c10911c55e7ebc8c6a7d2576908806dd63dd19a333memorysweepcommon112devjar.PlatformMethods;
import com.mojang.brigadier.CommandDispatcher;
import com.quanetro.memorysweep.config.ModConfig;
import java.nio.file.Files;
import net.minecraft.class_2168;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

class ServerTest {

    @Test
    void serverCommandNeedsOperatorAndSweepOnlyLogs() throws Exception {
        CommandDispatcher<class_2168> dispatcher = Host.boot("server", null);
        assertTrue(Files.readString(Host.CONFIG).contains("\"sweepInterval\": 300"));
        assertEquals("fabric", PlatformMethods.getCurrentTarget());

        // Level 0 fails the requirement, which the dispatcher stub reports as
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> dispatcher.execute("memorysweep", new class_2168(new class_746(), 0)));
        dispatcher.execute("memorysweep", new class_2168(new class_746(), 2));
        Host.await(Host.log, Host.EXECUTED);
        // The player stub prints chat to stdout, so a player source yields both lines.
        assertEquals(Host.START + Host.END, Host.takeMessages());
        dispatcher.execute("memorysweep", new class_2168(null, 4));
        Host.await(Host.log, Host.EXECUTED);
        // The console source has no player, so nothing reaches stdout.
        assertEquals("", Host.takeMessages());

        ModConfig.get().baseCfg.minMemoryUsage = 0;
        fire(SERVER_STARTED);
        Host.await(Host.log, Host.EXECUTED);
        fire(SERVER_STOPPED);
    }

}
