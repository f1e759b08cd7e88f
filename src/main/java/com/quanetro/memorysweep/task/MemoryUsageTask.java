/*
 * Samples used heap as a fraction of maximum heap on each timer run, then after five samples
 * cancels itself and counts down the latch so a waiter can read the average.
 */
package com.quanetro.memorysweep.task;

import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

public class MemoryUsageTask extends TimerTask {

    private static final int SAMPLES = 5;
    private final CountDownLatch latch;
    private double totalUsage;
    private int count;

    public MemoryUsageTask(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public synchronized void run() {
        Runtime runtime = Runtime.getRuntime();
        // For example, 600 MiB used of 2048 MiB adds about 0.29.
        totalUsage += (runtime.totalMemory() - runtime.freeMemory()) / (double) runtime.maxMemory();
        if (++count >= SAMPLES) {
            cancel();
            latch.countDown();
        }
    }

    public synchronized double getAverageUsage() {
        return count == 0 ? 0 : totalUsage / count;
    }

}
