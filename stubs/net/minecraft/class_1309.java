// Stand-in for Minecraft's class_1309 (LivingEntity): the base of players and mobs.
package net.minecraft;

import java.util.UUID;

public class class_1309 extends class_1297 {
    public class_1309(class_1299<?> type, class_3218 world, UUID uuid, String name) { super(type, world, uuid, name); }
}
