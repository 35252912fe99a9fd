// Stand-in for Minecraft's class_3218 (ServerWorld): placed blocks and block entities, time, light, particles, events.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final class_5217 properties = new class_5217();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    /** Host-only: block entities by position, in placing order. */
    public final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    /** Host-only: the light level everywhere (console `light N`), and the count of spawned particles. */
    public int lightLevel = 15, particles;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) { this.server = server; this.key = key; }

    public class_5217 method_8401() { return properties; }

    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2680.AIR); }

    public class_5321<class_1937> method_27983() { return key; }

    public int method_22339(class_2338 pos) { return lightLevel; }

    /** A world event (sound or effect): nothing to play it to. */
    public void method_20290(int event, class_2338 pos, int data) { }

    /** Spawns particles: only counted; returns the count. */
    public int method_65096(class_2394 effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles += count;
        return count;
    }

    public MinecraftServer method_8503() { return server; }

    /** Host-only: places a block with its block entity (or none). */
    public void setBlock(class_2338 pos, class_2680 state, class_2586 blockEntity) {
        blocks.put(pos, state);
        if (blockEntity != null) blockEntities.put(pos, blockEntity); else blockEntities.remove(pos);
    }

    /** Host-only: a stack dropped into the world; prints "[World] dropped COUNT ID at X Y Z". */
    public void drop(class_1799 stack, class_243 at) {
        if (stack.method_7960()) return;
        server.out().printf(java.util.Locale.ROOT, "[World] dropped %d %s at %.1f %.1f %.1f%n", stack.method_7947(), stack.method_7909(), at.field_1352, at.field_1351, at.field_1350);
    }
}
