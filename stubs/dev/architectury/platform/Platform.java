// Stand-in for Architectury's platform; the "env" property sets the environment.
package dev.architectury.platform;

import dev.architectury.utils.Env;
import java.util.HashMap;
import java.util.Map;

public class Platform {
    private static final Map<String, Mod> MODS = new HashMap<>();

    public static Mod getMod(String id) {
        return MODS.computeIfAbsent(id, key -> new Mod());
    }

    public static Env getEnvironment() {
        return Env.valueOf(System.getProperty("env", "server").toUpperCase());
    }
}
