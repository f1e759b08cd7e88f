// Stand-in for Minecraft's Util: one daemon worker thread.
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class class_156 {
    /**
     * One thread; Minecraft's worker pool runs several.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Worker-Main");
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorService method_27958() {
        return WORKER;
    }
}
