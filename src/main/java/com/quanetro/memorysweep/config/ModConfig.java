/*
 * Settings for the mod, held by AutoConfig under the mod id; get returns the held instance, whose
 * BaseCfg holds the silent flag, threshold and interval.
 */
package com.quanetro.memorysweep.config;

import com.quanetro.memorysweep.MemorySweep;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

@Config(name = MemorySweep.MOD_ID)
public class ModConfig implements ConfigData {

    public boolean memorySweep = true;
    public BaseCfg baseCfg = new BaseCfg();

    public static class BaseCfg {
        public boolean silent = false;
        /**
         * Tests set 0 to force a sweep and 100 to skip it.
         */
        public int minMemoryUsage = 75;
        public int sweepInterval = 300;
    }

    public static ModConfig get() {
        return AutoConfig.getConfigHolder(ModConfig.class).getConfig();
    }

}
