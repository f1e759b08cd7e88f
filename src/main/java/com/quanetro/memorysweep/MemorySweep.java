/*
 * Adds a garbage-collection command and, when the memorySweep setting is on, a timer that runs
 * garbage collection on a schedule. The command reports JVM heap use and whole-machine memory use
 * before and after collecting. The periodic run first waits for MemoryUsageTask to count down a
 * latch. It then collects only if the task's average exceeds the configured threshold. The static
 * player field is written by client join and quit listeners and read on timer threads.
 * ModConfig.get() is read only after AutoConfig.register has run in init.
 */
package com.quanetro.memorysweep;

import com.mojang.logging.LogUtils;
import com.sun.management.OperatingSystemMXBean;
import com.quanetro.memorysweep.config.ModConfig;
import com.quanetro.memorysweep.task.MemoryUsageTask;

import dev.architectury.event.events.client.ClientLifecycleEvent;
import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import java.lang.management.ManagementFactory;
import java.text.DecimalFormat;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.JanksonConfigSerializer;

import net.minecraft.class_156;
import net.minecraft.class_2170;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_746;

public final class MemorySweep {

    /**
     * MOD_ID is both the key passed to Platform.getMod and the literal of the registered command.
     */
    public static final String MOD_ID = "memorysweep";
    /**
     * The pattern always keeps two decimals, so 1.5 becomes "1.50" and 0.126 becomes "0.13". This
     * one instance is shared by the command worker and the timer threads.
     */
    public static final DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Each timer run copies this into a local before using it, because the join and quit listeners
     * can change it at any time.
     */
    public static class_746 player = null;

    public static void init() {
        // 注册配置
        AutoConfig.register(ModConfig.class, JanksonConfigSerializer::new);
        // The screen factory calls get() on AutoConfig's builder each time the config screen is
        // opened.
        Platform.getMod(MOD_ID).registerConfigurationScreen(parent -> AutoConfig.getConfigScreen(ModConfig.class, parent).get());

        // 指令
        CommandRegistrationEvent.EVENT.register((dispatcher, registry, selection) -> {
            dispatcher.register(
                    class_2170.method_9247(MOD_ID).requires(source -> {
                        // The command needs permission level 0 on the client and level 2 in any
                        // other environment.
                        int requiredPermission = Platform.getEnvironment() == Env.CLIENT ? 0 : 2;
                        return source.method_9259(requiredPermission);
                    })
                            .executes(context -> {
                                // 在后台线程执行，避免阻塞
                                class_156.method_27958().submit(() -> {
                                    try {
                                        class_2477 language = class_2477.method_10517();
                                        double usageBefore = getMemoryUsage();
                                        double systemUsageBefore = getSystemMemoryUsage();
                                        String startText = language.method_48307("memorysweep.gc.start").formatted(df.format(usageBefore), df.format(systemUsageBefore));
                                        // When method_44023 returns null, no message is sent, but
                                        // the collection and the log line still happen.
                                        Optional.ofNullable(context.getSource().method_44023()).ifPresent(player -> {
                                            player.method_7353(class_2561.method_43470(startText), true);
                                        });

                                        // 手动GC
                                        System.gc();
                                        // Collection runs twice with a one-second pause between
                                        // the calls. The "after" figures are read only after the
                                        // second call.
                                        Thread.sleep(1000L);
                                        System.gc();

                                        double usageAfter = getMemoryUsage();
                                        double systemUsageAfter = getSystemMemoryUsage();

                                        // 返回信息
                                        String endText = language.method_48307("memorysweep.gc.end").formatted(df.format(usageAfter), df.format(systemUsageAfter));
                                        Optional.ofNullable(context.getSource().method_44023()).ifPresent(player -> {
                                            player.method_7353(class_2561.method_43470(endText), true);
                                        });

                                        // 也返回日志
                                        LogUtils.getLogger().info("MemorySweep: Garbage Collection executed.");
                                    } catch (InterruptedException e) {
                                        // The interrupt flag is restored, and the second
                                        // collection, end message and log line are skipped.
                                        Thread.currentThread().interrupt();
                                    }
                                });

                                // The command returns 0 right after submitting the work, before
                                // any collection has happened.
                                return 0;
                            })
            );
        });

        // With memorySweep off, the command stays registered, but no player tracking or timer is
        // set up.
        if (!ModConfig.get().memorySweep) return;

        // 客户端：生命周期
        if (Platform.getEnvironment() == Env.CLIENT) {
            ClientPlayerEvent.CLIENT_PLAYER_JOIN.register(joined -> player = joined);
            ClientPlayerEvent.CLIENT_PLAYER_QUIT.register(quitting -> player = null);

            // The reference carries the timer created at start to the stopping listener, so that
            // listener cancels the same timer.
            AtomicReference<Timer> timer = new AtomicReference<>();
            ClientLifecycleEvent.CLIENT_STARTED.register(client -> timer.set(task()));
            ClientLifecycleEvent.CLIENT_STOPPING.register(client -> timer.get().cancel());
        }

        // 服务端：生命周期
        if (Platform.getEnvironment() == Env.SERVER) {
            AtomicReference<Timer> timer = new AtomicReference<>();
            LifecycleEvent.SERVER_STARTED.register(server -> timer.set(task()));
            LifecycleEvent.SERVER_STOPPED.register(server -> timer.get().cancel());
        }

    }

    /**
     * Each call creates a new Timer that runs the task at once and then every sweepInterval
     * seconds, so 30 gives 30000 ms. The caller must cancel the returned timer. One Timer thread
     * runs all of its tasks, so a run that blocks longer than the period delays the next one.
     */
    public static Timer task() {
        // 创建一个定时器
        Timer timer = new Timer();

        // 创建一个 TimerTask 任务
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                try {
                    // The setting is read once per run and controls both the start message and the
                    // end message.
                    boolean silent = ModConfig.get().baseCfg.silent;

                    class_2477 language = class_2477.method_10517();
                    class_746 player = MemorySweep.player;
                    if (player != null) {
                        if (!silent) {
                            String startText = language.method_48307("memorysweep.gc.start").formatted(df.format(getMemoryUsage()), df.format(getSystemMemoryUsage()));
                            player.method_7353(class_2561.method_43470(startText), true);
                        }
                    }

                    // 创建一个新的 CountDownLatch，用于等待内存采样完成
                    CountDownLatch latch = new CountDownLatch(1);
                    Timer memoryTimer = new Timer();
                    MemoryUsageTask memoryTask = new MemoryUsageTask(latch);
                    memoryTimer.scheduleAtFixedRate(memoryTask, 0L, 1000L); // 每秒执行一次

                    try {
                        latch.await();
                        // The sampling timer is cancelled on both paths so that its thread does
                        // not keep running.
                        memoryTimer.cancel();
                    } catch (InterruptedException e) {
                        memoryTimer.cancel(); // 中断定时器
                    }

                    double averageUsage = memoryTask.getAverageUsage();
                    // The player value is read again because a join or quit may have happened
                    // during the wait.
                    player = MemorySweep.player;
                    // minMemoryUsage is treated as a percentage, so a setting of 80 compares the
                    // average against 0.8.
                    if (averageUsage > ModConfig.get().baseCfg.minMemoryUsage / 100.0) {
                        System.gc();
                        if (player != null) {
                            if (!silent) {
                                String endText = language.method_48307("memorysweep.gc.end").formatted(df.format(getMemoryUsage()), df.format(getSystemMemoryUsage()));
                                player.method_7353(class_2561.method_43470(endText), true);
                            }
                        }
                        LogUtils.getLogger().info("MemorySweep: Garbage Collection executed.");
                    } else {
                        if (player != null) {
                            if (!silent) {

                                String notgcText = language.method_48307("memorysweep.gc.failed").formatted(language.method_48307("memorysweep.gc.failed.cause.not-gc"));
                                player.method_7353(class_2561.method_43470(notgcText), true);
                            }
                        }
                        // The logged figure is the machine's used memory in GB, followed by the
                        // suffix "G".
                        LogUtils.getLogger().info("MemorySweep: No Garbage Collection needed. Average memory usage: {}{}", df.format(getSystemMemoryUsage()), "G");
                    }
                } catch (Exception e) {
                    // Catching every exception keeps this run from ending the Timer thread, which
                    // would cancel the later scheduled runs.
                    LogUtils.getLogger().error("MemorySweep encountered an unexpected error: ", e);
                }
            }
        };

        // 每隔n秒执行一次任务
        timer.schedule(task, 0L, ModConfig.get().baseCfg.sweepInterval * 1000L);

        return timer;
    }

    private static double getMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        // Used heap is the allocated heap minus its free part. Dividing by 1024³ gives GB, so
        // 2147483648 bytes becomes 2.00.
        long usedMemory = runtime.totalMemory() - runtime.freeMemory();
        return (usedMemory / (double) (1024 * 1024 * 1024)); // 转换为 GB
    }

    private static double getSystemMemoryUsage() {
        // The cast to the com.sun.management interface is needed to reach getTotalMemorySize and
        // getFreeMemorySize.
        OperatingSystemMXBean osBean = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        long totalMemory = osBean.getTotalMemorySize(); // 系统总内存（字节）
        long freeMemory = osBean.getFreeMemorySize(); // 系统空闲内存（字节）
        long usedMemory = totalMemory - freeMemory; // 系统已用内存（字节）
        // The result covers the whole machine rather than this JVM, and is scaled to GB the same
        // way as the heap figure.
        return usedMemory / (double) (1024 * 1024 * 1024); // 转换为 GB
    }

}
