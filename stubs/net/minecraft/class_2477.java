// Stand-in for Minecraft's language: each mod's en_us.json.
package net.minecraft;

import blue.endless.jankson.Jankson;
import blue.endless.jankson.JsonObject;
import java.net.URL;
import java.util.Collections;

public class class_2477 {
    private static final class_2477 INSTANCE = new class_2477();
    private final JsonObject translations = new JsonObject();

    private class_2477() {
        Jankson jankson = Jankson.builder().build();
        ClassLoader loader = getClass().getClassLoader();
        try {
            // Only each mod's en_us.json is read; the game's own translations are absent.
            for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
                String id = jankson.load(mod.openStream()).get(String.class, "id");
                URL lang = loader.getResource("assets/" + id + "/lang/en_us.json");
                if (lang != null) translations.putAll(jankson.load(lang.openStream()));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static class_2477 method_10517() {
        return INSTANCE;
    }

    public String method_48307(String key) {
        String translation = translations.get(String.class, key);
        return translation != null ? translation : key;
    }
}
