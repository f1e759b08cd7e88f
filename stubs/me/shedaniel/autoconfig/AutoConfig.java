// Stand-in for Cloth Config's AutoConfig.
package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import me.shedaniel.autoconfig.serializer.JanksonConfigSerializer;
import net.minecraft.class_437;

public class AutoConfig {
    private static final Map<Class<?>, Object> CONFIGS = new HashMap<>();

    public static <T extends ConfigData> void register(Class<T> type, Function<Class<T>, JanksonConfigSerializer<T>> serializer) {
        CONFIGS.put(type, serializer.apply(type).deserialize());
    }

    public static <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> type) {
        return () -> type.cast(CONFIGS.get(type));
    }

    public static Supplier<class_437> getConfigScreen(Class<?> type, class_437 parent) {
        // Returns a bare screen holding the parent, not a Cloth Config editing screen.
        return () -> new class_437(parent);
    }
}
