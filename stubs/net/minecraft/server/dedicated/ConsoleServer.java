// Stand-in for the dedicated server's console: starts the mod's entrypoints and the server, then runs console lines.
package net.minecraft.server.dedicated;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2535;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3965;
import net.minecraft.class_5000;
import net.minecraft.class_5250;
import net.minecraft.class_7157;
import net.minecraft.class_7923;
import net.minecraft.class_8792;
import net.minecraft.class_8886;
import net.minecraft.class_8887;
import net.minecraft.class_9288;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public final class ConsoleServer {
    private static final String USAGE = "Lines: /COMMAND | econ ... | join NAME | leave NAME | NAME: /COMMAND | op NAME LEVEL"
            + " | give NAME ITEM COUNT [damage D/MAX] [enchant ID LEVEL ...] [ITEM COUNT ...] | kill NAME [by PLAYER|ENTITY_ID|DAMAGE_ID] | crafter X Y Z [FACING] | put X Y Z ITEM COUNT | put X Y Z from NAME SLOT"
            + " | use NAME X Y Z | click NAME LABEL | suggest NAME /COMMAND | craft X Y Z | tick N | light LEVEL | particles | stop";
    /** Saved data lives in the working folder: world/level.json and world/playerdata/UUID.json. */
    private static final Path WORLD = Path.of("world"), LEVEL = WORLD.resolve("level.json");

    private final MinecraftServer server;
    private final class_3218 world;

    private ConsoleServer(PrintStream out) {
        server = new MinecraftServer(out);
        world = server.method_3847(class_1937.field_25179);
    }

    /** Runs the entrypoints (or, with datagen, only the datagen ones) and then the server until `stop` or the end of input. */
    public static void run(InputStream in, PrintStream out, List<String> mainEntrypoints, List<String> datagenEntrypoints, boolean datagen)
            throws Exception {
        Thread caller = Thread.currentThread();
        ClassLoader previous = caller.getContextClassLoader();
        caller.setContextClassLoader(ConsoleServer.class.getClassLoader());
        try {
            if (datagen) {
                FabricDataGenerator generator = new FabricDataGenerator();
                for (String name : datagenEntrypoints) ((DataGeneratorEntrypoint) create(name)).onInitializeDataGenerator(generator);
                out.println("[Datagen] " + generator.packs + " pack(s) created");
                return;
            }
            for (String name : mainEntrypoints) ((ModInitializer) create(name)).onInitialize();
            new ConsoleServer(out).serve(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        } finally {
            caller.setContextClassLoader(previous);
        }
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className, true, ConsoleServer.class.getClassLoader()).getDeclaredConstructor().newInstance();
    }

    /** Starts the server thread, then hands it each console line and waits until that line (and what it queued) has run. */
    private void serve(BufferedReader in) throws IOException, InterruptedException {
        loadWorld();
        Thread thread = new Thread(server::runLoop, "Server thread");
        server.thread = thread;
        thread.start();
        // Only SERVER_STARTED fires here; on a Fabric server SERVER_STARTING also fires, and it
        // does so before the worlds load.
        onServerThread(() -> {
            CommandRegistrationCallback.EVENT.invoker().register(server.method_3734().getDispatcher(), new class_7157(), class_2170.class_5364.DEDICATED);
            ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        });
        try {
            String line;
            while (!server.stopped && (line = in.readLine()) != null) {
                String text = line.strip();
                onServerThread(() -> handle(text));
            }
        } finally {
            if (!server.stopped) onServerThread(this::stop);
            thread.join();
        }
    }

    private void onServerThread(Runnable task) {
        CompletableFuture.runAsync(() -> {
            try {
                task.run();
            } catch (Throwable e) {
                server.out().println("[Server] Error: " + e);
                e.printStackTrace();
            }
            server.runTasks();
        }, server::execute).join();
    }

    private void handle(String line) {
        if (line.isEmpty() || line.startsWith("#")) return;
        String[] a = line.split("\\s+");
        try {
            if (line.startsWith("/") || a[0].equals("econ")) {
                server.method_3734().execute(new class_2168(server, null, "Server", 4), line);
            } else if (a[0].endsWith(":") && a.length > 1) {
                class_3222 p = player(a[0].substring(0, a[0].length() - 1));
                server.method_3734().execute(new class_2168(server, p, p.method_5477().getString(), p.permissionLevel()), line.substring(a[0].length()).strip());
            } else switch (a[0]) {
                case "join" -> join(a[1]);
                case "leave" -> leave(player(a[1]));
                case "op" -> server.ops.put(class_3222.uuidFor(a[1]), Integer.parseInt(a[2]));
                case "give" -> player(a[1]).method_31548().method_5447(class_1661.OFFHAND, given(a));
                case "kill" -> kill(player(a[1]), a.length > 3 && a[2].equals("by") ? a[3] : null);
                case "crafter" -> placeCrafter(pos(a, 1), a.length > 4 ? class_5000.facing(a[4]) : class_5000.NORTH_UP);
                case "put" -> {
                    class_8887 crafter = crafter(pos(a, 1));
                    crafter.method_5447(emptySlot(crafter), a[4].equals("from") ? take(player(a[5]), Integer.parseInt(a[6])) : stack(a[4], a[5]));
                }
                case "use" -> use(player(a[1]), pos(a, 2));
                case "click" -> click(player(a[1]), line.split("\\s+", 3)[2]);
                case "suggest" -> {
                    class_3222 p = player(a[1]);
                    List<String> found = server.method_3734().suggest(new class_2168(server, p, a[1], p.permissionLevel()), line.split("\\s+", 3)[2]);
                    server.out().println("[" + a[1] + "] suggestions: " + String.join(" ", found));
                }
                case "craft" -> craft(pos(a, 1));
                case "tick" -> { for (int i = Integer.parseInt(a[1]); i > 0; i--) server.tick(); }
                case "light" -> world.lightLevel = Integer.parseInt(a[1]);
                case "particles" -> server.out().println("[World] particles " + world.particles);
                case "stop" -> stop();
                default -> server.out().println("[Server] " + USAGE);
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            server.out().println("[Server] " + USAGE);
        } catch (IllegalArgumentException e) {
            server.out().println("[Server] " + e.getMessage());
        }
    }

    private class_3222 player(String name) {
        class_3222 p = server.method_3760().method_14566(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    private static class_2338 pos(String[] a, int from) {
        return new class_2338(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static class_1799 stack(String id, String count) {
        class_1799 stack = new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654(id)), Integer.parseInt(count));
        if (stack.method_7960()) throw new IllegalArgumentException("Unknown item " + id);
        return stack;
    }

    /**
     * The stack "ITEM COUNT" of a give line (from index 2); "damage D/MAX" and "enchant ID LEVEL" set the damage components and add an
     * enchantment on the stack named last; further "ITEM COUNT" stacks are its container contents, as a filled shulker box has.
     */
    private static class_1799 given(String[] a) {
        class_1799 stack = stack(a[2], a[3]), last = stack;
        List<class_1799> contents = new ArrayList<>();
        for (int i = 4; i < a.length; i += 2) {
            switch (a[i]) {
                case "damage" -> {
                    String[] damage = a[i + 1].split("/");
                    last.method_57379(class_9334.field_50072, Integer.parseInt(damage[1]));
                    last.method_57379(class_9334.field_49629, Integer.parseInt(damage[0]));
                }
                case "enchant" -> {
                    last.addEnchantment(class_1887.entry(class_2960.method_60654(a[i + 1])), Integer.parseInt(a[i + 2]));
                    i++;
                }
                default -> contents.add(last = stack(a[i], a[i + 1]));
            }
        }
        if (!contents.isEmpty()) stack.method_57379(class_9334.field_49622, class_9288.method_57493(contents));
        return stack;
    }

    private class_8887 crafter(class_2338 pos) {
        if (world.method_8321(pos) instanceof class_8887 crafter) return crafter;
        throw new IllegalArgumentException("No crafter at " + pos.x() + " " + pos.y() + " " + pos.z());
    }

    /** Loads the player's saved data (if any), connects it through the player list, then fires JOIN. */
    private void join(String name) {
        if (server.method_3760().method_14566(name) != null) throw new IllegalArgumentException(name + " is already online");
        class_3222 p = new class_3222(server, world, name);
        server.names.put(p.method_5667(), name);
        try {
            JsonObject data = JsonView.read(playerFile(p.method_5667()));
            if (data.size() > 0) p.method_5749(new JsonView(data));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the data of " + name, e);
        }
        server.method_3760().method_14570(new class_2535(), p, new class_8792());
        // The packet sender argument is null here, whereas Fabric passes a real sender to JOIN
        // listeners.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(p), null, server);
    }

    /** Fires DISCONNECT and runs what it queued while the player is still listed (as the mod expects), then saves and removes it. */
    private void leave(class_3222 p) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(p), server);
        server.runTasks();
        save(p);
        server.method_3760().method_14571().remove(p);
    }

    /** AFTER_DEATH with the attacker named (an online player, else an entity type id) or a damage type id; then respawn. */
    private void kill(class_3222 p, String by) {
        class_1297 attacker = by == null ? null : server.method_3760().method_14566(by);
        String damage = attacker != null ? "player" : by == null ? "generic" : by;
        class_2960 id = by == null ? null : class_2960.method_12829(by);
        if (attacker == null && id != null && class_7923.field_41177.method_10250(id)) {
            attacker = new class_1308(class_7923.field_41177.method_63535(id), world, id.toString());
            damage = "mob";
        }
        p.alive = false;
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(p, new class_1282(attacker, damage));
        // The respawn happens at once here; in the game a dead player stays dead until the client
        // asks to respawn, and only then does COPY_FROM fire.
        class_3222 respawned = p.respawn();
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(p, respawned, false);
        List<class_3222> players = server.method_3760().method_14571();
        players.set(players.indexOf(p), respawned);
    }

    private class_8887 placeCrafter(class_2338 pos, class_5000 orientation) {
        class_2680 state = new class_2680(class_8886.CRAFTER, Map.of(class_2741.field_23333, orientation));
        class_8887 crafter = new class_8887(pos, state);
        world.setBlock(pos, state, crafter);
        return crafter;
    }

    /** Takes the whole stack out of a player's inventory slot (0-35 main, 40 offhand). */
    private static class_1799 take(class_3222 p, int slot) {
        class_1799 stack = p.method_31548().method_5438(slot);
        if (stack.method_7960()) throw new IllegalArgumentException("Slot " + slot + " of " + p.method_5477().getString() + " is empty");
        p.method_31548().method_5447(slot, class_1799.field_8037);
        return stack;
    }

    /** The crafter's first empty slot. */
    private static int emptySlot(class_8887 crafter) {
        for (int i = 0; i < crafter.method_5439(); i++) if (crafter.method_5438(i).method_7960()) return i;
        throw new IllegalArgumentException("The crafter is full");
    }

    /** Calls the crafter block's craft method (CrafterBlockMixin runs at its HEAD). */
    private void craft(class_2338 pos) {
        crafter(pos);
        class_2680 state = world.method_8320(pos);
        ((class_8886) state.method_26204()).method_54478(state, world, pos);
    }

    /** Clicks the first button reading LABEL in the newest text told to the player that has one: its command runs as the player. */
    private void click(class_3222 p, String label) {
        for (int i = p.told.size() - 1; i >= 0; i--) {
            String command = class_5250.clickCommand(p.told.get(i), label);
            if (command != null) {
                server.method_3734().execute(new class_2168(server, p, p.method_5477().getString(), p.permissionLevel()), command);
                return;
            }
        }
        throw new IllegalArgumentException("No button " + label + " in what " + p.method_5477().getString() + " was told");
    }

    /** A right-click: the player now looks at the block, and UseBlockCallback fires with a hit on it. */
    private void use(class_3222 p, class_2338 pos) {
        p.lookingAt = pos;
        // Only MAIN_HAND is tried and the callback's result is dropped; in the game a result other
        // than PASS takes the place of the block's own use handling.
        UseBlockCallback.EVENT.invoker().interact(p, world, class_1268.MAIN_HAND, new class_3965(pos, false));
    }

    /** SERVER_STOPPING, then every online player and the world are saved and the server thread ends. */
    private void stop() {
        try {
            ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        } finally {
            server.stopped = true; // the server thread ends after this task even if something here fails
            server.method_3760().method_14571().forEach(this::save);
            // SERVER_STOPPED never fires after this, unlike a Fabric server, which fires it once
            // shutdown ends.
            saveWorld();
        }
    }

    private static Path playerFile(UUID uuid) { return WORLD.resolve("playerdata").resolve(uuid + ".json"); }

    /** Writes the player's data through its save method (so PlayerDataMixin's data rides along). */
    private void save(class_3222 p) {
        JsonView view = new JsonView(new JsonObject());
        p.method_5652(view);
        try {
            JsonView.write(playerFile(p.method_5667()), view.json);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save the data of " + p.method_5477().getString(), e);
        }
    }

    /** level.json: time, operators, known player names, and each crafter with its orientation and saved data. */
    private void saveWorld() {
        JsonObject level = new JsonObject(), ops = new JsonObject(), names = new JsonObject();
        JsonArray crafters = new JsonArray();
        level.addProperty("time", world.method_8401().method_188());
        server.ops.forEach((uuid, op) -> ops.addProperty(uuid.toString(), op));
        server.names.forEach((uuid, name) -> names.addProperty(uuid.toString(), name));
        for (class_2586 be : world.blockEntities.values()) {
            if (!(be instanceof class_8887 crafter)) continue;
            JsonView data = new JsonView(new JsonObject());
            crafter.method_11007(data);
            JsonObject entry = new JsonObject();
            entry.addProperty("x", crafter.pos().x());
            entry.addProperty("y", crafter.pos().y());
            entry.addProperty("z", crafter.pos().z());
            entry.addProperty("orientation", crafter.method_11010().method_11654(class_2741.field_23333).name());
            entry.add("data", data.json);
            crafters.add(entry);
        }
        level.add("ops", ops);
        level.add("players", names);
        level.add("crafters", crafters);
        try {
            JsonView.write(LEVEL, level);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save the world", e);
        }
    }

    private void loadWorld() throws IOException {
        JsonObject level = JsonView.read(LEVEL);
        if (level.has("time")) world.method_8401().time = level.get("time").getAsLong();
        if (level.has("ops")) level.getAsJsonObject("ops").entrySet().forEach(e -> server.ops.put(UUID.fromString(e.getKey()), e.getValue().getAsInt()));
        if (level.has("players")) level.getAsJsonObject("players").entrySet().forEach(e -> server.names.put(UUID.fromString(e.getKey()), e.getValue().getAsString()));
        if (level.has("crafters")) {
            for (JsonElement e : level.getAsJsonArray("crafters")) {
                JsonObject entry = e.getAsJsonObject();
                class_2338 pos = new class_2338(entry.get("x").getAsInt(), entry.get("y").getAsInt(), entry.get("z").getAsInt());
                placeCrafter(pos, class_5000.valueOf(entry.get("orientation").getAsString())).method_11014(new JsonView(entry.getAsJsonObject("data")));
            }
        }
    }
}
