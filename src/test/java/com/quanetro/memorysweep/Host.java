/*
 * Sets up each test: writes or clears the config file, captures stdout in messages and stderr in
 * log, then boots the stub host.
 */
package com.quanetro.memorysweep;

import static org.junit.jupiter.api.Assertions.fail;

import com.mojang.brigadier.CommandDispatcher;
import example.ExampleHost;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.class_2168;

final class Host {

    static final String START = "Sweeping memory... Heap: #, system: #\n", END = "Memory swept. Heap: #, system: #\n";
    static final String EXECUTED = "MemorySweep: Garbage Collection executed.";
    static final Path CONFIG = Path.of("config", "memorysweep.json5");
    static final ByteArrayOutputStream messages = new ByteArrayOutputStream(), log = new ByteArrayOutputStream();

    static CommandDispatcher<class_2168> boot(String env, String config) throws Exception {
        // With no config given, the serializer stub then writes the defaults.
        Files.deleteIfExists(CONFIG);
        Files.createDirectories(CONFIG.getParent());
        if (config != null) Files.writeString(CONFIG, config);
        System.setOut(new PrintStream(messages, true));
        System.setErr(new PrintStream(log, true));
        return ExampleHost.boot(env);
    }

    static String takeMessages() {
        // Masks sizes like 3.42 GiB or 3,42 GiB as #, independent of machine and locale.
        String text = messages.toString().replaceAll("\\d+[.,]\\d\\d GiB", "#");
        messages.reset();
        // Clearing log too stops a later await on log from matching an earlier run's line.
        log.reset();
        return text;
    }

    static void await(ByteArrayOutputStream stream, String text) throws InterruptedException {
        for (int tries = 0; !stream.toString().contains(text); tries++) {
            // 150 tries of 100 ms give up after about 15 s.
            if (tries == 150) fail(text);
            Thread.sleep(100);
        }
    }

}
