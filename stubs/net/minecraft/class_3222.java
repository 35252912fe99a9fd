// Stand-in for Minecraft's class_3222 (ServerPlayerEntity): an online player of the console host.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private final class_3442 stats;
    public final class_1703 field_7512 = new class_1703();
    /** Host-only: the block the player looks at, set by the console `use` line. */
    public class_2338 lookingAt;

    public class_3222(MinecraftServer server, class_3218 world, String name) { this(server, world, name, new class_3442()); }

    private class_3222(MinecraftServer server, class_3218 world, String name, class_3442 stats) {
        super(class_7923.field_41177.method_63535(class_2960.method_60656("player")), world, uuidFor(name), name);
        this.server = server;
        this.stats = stats;
    }

    /** Host-only: the offline-mode UUID of a player name. */
    public static UUID uuidFor(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Host-only: the fresh player entity after death, sharing only the statistics (as a server's stat file would). */
    public class_3222 respawn() { return new class_3222(server, world, name, stats); }

    public MinecraftServer server() { return server; }

    /** Host-only: the operator level the server gives this player (0 = none). */
    public int permissionLevel() { return server.ops.getOrDefault(uuid, 0); }

    /** Host-only: prints each line of text as "[NAME] line" to the server output. */
    public void sendTo(String text) {
        for (String line : text.split("\n", -1)) server.out().println("[" + name + "] " + line);
    }

    /** Host-only: every text the player was told, newest last (the console's `click` line looks in it). */
    public final List<class_2561> told = new ArrayList<>();

    private void tell(class_2561 text) {
        told.add(text);
        sendTo(class_5250.shown(text));
    }

    @Override
    public void method_7353(class_2561 text, boolean overlay) { tell(text); }

    public void method_64398(class_2561 text) { tell(text); }

    public void method_43502(class_2561 text, boolean overlay) { tell(text); }

    public class_3218 method_51469() { return world; }

    public boolean method_64475(int level) { return permissionLevel() >= level; }

    public class_3442 method_14248() { return stats; }

    /**
     * Ray cast: the block set by the last `use` line if something is placed there, else the nearest
     * block entity (a placed crafter); a hit only within maxDistance of the player's position to the
     * block centre, otherwise a miss.
     */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_2338 target = lookingAt != null && world.method_8320(lookingAt) != class_2680.AIR ? lookingAt : null;
        if (target == null) {
            double best = Double.MAX_VALUE;
            for (class_2338 pos : world.blockEntities.keySet()) {
                if (distance(pos) < best) { best = distance(pos); target = pos; }
            }
        }
        return target != null && distance(target) <= maxDistance ? new class_3965(target, false) : new class_3965(method_24515(), true);
    }

    private double distance(class_2338 pos) {
        class_243 c = class_243.method_24953(pos);
        return new class_243(c.field_1352 - x, c.field_1351 - y, c.field_1350 - z).method_1033();
    }

    /** Adds the play-time statistic to the saved data. */
    @Override
    public void method_5652(class_11372 view) {
        super.method_5652(view);
        view.method_71466("PlayTime", stats.method_15024(class_3468.field_15419, class_3468.field_33558));
    }

    @Override
    public void method_5749(class_11368 view) {
        super.method_5749(view);
        stats.add(class_3468.field_15419, class_3468.field_33558, (int) view.method_71425("PlayTime", 0));
    }
}
