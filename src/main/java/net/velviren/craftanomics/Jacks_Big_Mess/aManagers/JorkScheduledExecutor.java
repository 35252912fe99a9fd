/*
 * Wraps a ScheduledExecutorService so that delayed tasks are handed to the Minecraft server's
 * thread once setServer has supplied a server. Each schedule overload funnels into the
 * three-argument form, which wraps the task before passing it to the scheduler. Delays default to
 * milliseconds.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.aManagers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JorkScheduledExecutor {

    public static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.MILLISECONDS;

    private final ScheduledExecutorService scheduler;

    @Nullable private MinecraftServer server;

    public JorkScheduledExecutor(ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
        this.server = null;
    }

    public static JorkScheduledExecutor createPooled() {
        // A pool of one thread, so every delay is timed on the same worker.
        ScheduledExecutorService schedulerService = Executors.newScheduledThreadPool(1, r -> {
            Thread thread = new Thread(r);
            thread.setDaemon(true); // Daemon so thread doesnt prevent server shutdown
            return thread;
        });
        return new JorkScheduledExecutor(schedulerService);
    }

    protected Runnable _executeOnMainThread (Runnable task) {
        if (server == null) {
            EconUtils.ECON_LOGGER.error(true,"Cannot execute on main Server thread: Server missing.");
            // Without a server, the task is returned unwrapped and will run on the scheduler
            // thread instead.
            return task;
        }
        return () -> {
            // If method_18854 reports true, the task runs inline; otherwise server.execute queues
            // it.
            if (server.method_18854()) {
                task.run();
            } else {
                server.execute(task);
            }
        };
    }

    public JorkScheduledExecutor setServer(@NotNull MinecraftServer server) {
        this.server = server;
        return this;
    }

    public ScheduledExecutorService getScheduler() {
        return scheduler;
    }

    public ScheduledFuture<?> schedule (Runnable task, long delayMs) {
        return schedule(task, delayMs, DEFAULT_TIME_UNIT);
    }

    public ScheduledFuture<?> schedule (Runnable task) {
        return schedule(task, 0, DEFAULT_TIME_UNIT);
    }

    public ScheduledFuture<?> schedule (Runnable task, long delay, TimeUnit unit) {
        // Wrapping happens here at scheduling time, not at run time. A task scheduled before
        // setServer keeps running off the main thread even after a server is set.
        task = _executeOnMainThread(task);
        return scheduler.schedule(task, delay, unit);
    }

}
