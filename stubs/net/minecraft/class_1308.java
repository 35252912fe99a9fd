// Stand-in for Minecraft's class_1308 (MobEntity): a mob of some entity type (the console `kill ... by` line makes one).
package net.minecraft;

import java.util.UUID;

public class class_1308 extends class_1309 {
    public class_1308(class_1299<?> type, class_3218 world, String name) { super(type, world, UUID.randomUUID(), name); }
}
