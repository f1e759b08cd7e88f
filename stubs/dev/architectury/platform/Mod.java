// Stand-in for Architectury's mod.
package dev.architectury.platform;

import java.util.function.UnaryOperator;
import net.minecraft.class_437;

public class Mod {
    public UnaryOperator<class_437> configurationScreenProvider;

    /**
     * Architectury takes a ConfigurationScreenProvider here, not a UnaryOperator.
     */
    public void registerConfigurationScreen(UnaryOperator<class_437> provider) {
        configurationScreenProvider = provider;
    }
}
