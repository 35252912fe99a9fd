// Stand-in for Minecraft's class_2168 (ServerCommandSource): who runs a command, with a permission level; only the members the mod calls.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final String name;
    private final int permissionLevel;

    public class_2168(MinecraftServer server, class_3222 playerOrNull, String name, int permissionLevel) {
        this.server = server;
        this.player = playerOrNull;
        this.name = name;
        this.permissionLevel = permissionLevel;
    }

    /** The player, or null for the console. */
    public class_3222 method_44023() { return player; }

    /** The entity, or null for the console. */
    public class_1297 method_9228() { return player; }

    public boolean method_9259(int level) { return permissionLevel >= level; }

    public String method_9214() { return name; }

    public MinecraftServer method_9211() { return server; }

    public void method_45068(class_2561 message) {
        if (player != null) {
            player.method_64398(message);
            return;
        }
        for (String line : class_5250.shown(message).split("\n", -1)) server.out().println("[" + name + "] " + line);
    }

    public void method_9213(class_2561 message) { method_45068(message); }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { method_45068(feedback.get()); }
}
