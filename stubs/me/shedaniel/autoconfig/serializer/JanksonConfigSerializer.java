// Stand-in for Cloth Config's Jankson serializer: config/<name>.json5.
package me.shedaniel.autoconfig.serializer;

import blue.endless.jankson.Jankson;
import java.nio.file.Files;
import java.nio.file.Path;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

public class JanksonConfigSerializer<T extends ConfigData> {
    private final Class<T> type;

    public JanksonConfigSerializer(Class<T> type) {
        this.type = type;
    }

    public T deserialize() {
        Jankson jankson = Jankson.builder().build();
        Path file = Path.of("config", type.getAnnotation(Config.class).name() + ".json5");
        try {
            if (Files.exists(file)) return jankson.fromJson(jankson.load(file.toFile()), type);
            T config = type.getDeclaredConstructor().newInstance();
            Files.createDirectories(file.getParent());
            Files.writeString(file, jankson.toJson(config).toJson(true, true));
            return config;
        } catch (Exception e) {
            // Wraps failures in IllegalStateException, unlike Cloth Config's
            // SerializationException.
            throw new IllegalStateException(e);
        }
    }
}
