// Stand-in for Minecraft's MinecraftServer: players, the overworld, commands, a task queue and the 20-per-second tick loop.
package net.minecraft.server;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_11560;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_3468;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final PrintStream out;
    private final class_2170 commands = new class_2170();
    private final class_3324 players = new class_3324();
    private final class_3218 overworld = new class_3218(this, class_1937.field_25179);
    private final LinkedBlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    /** Host-only: operator levels and the names of every player seen, by UUID. */
    public final Map<UUID, Integer> ops = new HashMap<>();
    public final Map<UUID, String> names = new LinkedHashMap<>();
    /** Host-only: the server thread (set before it starts) and the stop flag. */
    public volatile Thread thread;
    public volatile boolean stopped;

    public MinecraftServer(PrintStream out) { this.out = out; }

    /** Host-only: the console output. */
    public PrintStream out() { return out; }

    public class_2170 method_3734() { return commands; }

    public class_3324 method_3760() { return players; }

    /** Queues a task for the server thread. */
    public void execute(Runnable task) { tasks.add(task); }

    public boolean method_18854() { return Thread.currentThread() == thread; }

    public class_3218 method_3847(class_5321<class_1937> key) { return key == overworld.method_27983() ? overworld : null; }

    public Iterable<class_3218> method_3738() { return List.of(overworld); }

    public Services method_73550() { return new Services(new NameCache()); }

    /** Stand-in for the server's services: only the cache of known player names. */
    public record Services(NameCache comp_4407) { }

    public final class NameCache {
        public Optional<class_11560> method_14512(UUID uuid) {
            String name = names.get(uuid);
            return name == null ? Optional.empty() : Optional.of(new class_11560(uuid, name));
        }
    }

    /** Host-only: one tick: world time and play time advance, END_SERVER_TICK fires, queued tasks run. */
    public void tick() {
        overworld.method_8401().time++;
        for (class_3222 p : players.method_14571()) p.method_14248().add(class_3468.field_15419, class_3468.field_33558, 1);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        runTasks();
    }

    /** Host-only: runs queued tasks, including ones they queue, until none is left (at most 10000). */
    public void runTasks() {
        Runnable task;
        for (int i = 0; i < 10000 && (task = tasks.poll()) != null; i++) guarded(task);
    }

    /** Host-only: the server thread's loop: a tick every 50 ms, queued tasks in between, until stopped. */
    public void runLoop() {
        long next = System.nanoTime();
        while (!stopped) {
            long wait = next - System.nanoTime();
            if (wait <= 0) {
                guarded(this::tick);
                next = Math.max(next + 50_000_000L, System.nanoTime() - 1_000_000_000L); // skip ticks lagging over a second
                continue;
            }
            try {
                Runnable task = tasks.poll(wait, TimeUnit.NANOSECONDS);
                if (task != null) guarded(task);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void guarded(Runnable task) {
        try {
            task.run();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
