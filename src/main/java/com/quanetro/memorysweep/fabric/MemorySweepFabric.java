/*
 * Fabric main entry point that hands startup straight to MemorySweep.init.
 */
package com.quanetro.memorysweep.fabric;

import com.quanetro.memorysweep.MemorySweep;

import net.fabricmc.api.ModInitializer;

public class MemorySweepFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        MemorySweep.init();
    }

}
