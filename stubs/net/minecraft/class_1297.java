// Stand-in for Minecraft's class_1297 (Entity): type, world, identity, position and velocity.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    protected final class_1299<?> type;
    protected final class_3218 world;
    protected final UUID uuid;
    protected final String name;
    /** Host-only: position (entities stand still at it) and life. */
    public double x = 0.5, y = 64, z = 0.5;
    public boolean alive = true;

    public class_1297(class_1299<?> type, class_3218 world, UUID uuid, String name) {
        this.type = type; this.world = world; this.uuid = uuid; this.name = name;
    }

    public UUID method_5667() { return uuid; }

    public class_2561 method_5477() { return class_2561.method_43470(name); }

    public class_1299<?> method_5864() { return type; }

    public boolean method_5805() { return alive; }

    /** On the ground: nothing falls here. */
    public boolean method_24828() { return true; }

    /** Velocity and movement: entities here do not move. */
    public class_243 method_18798() { return new class_243(0, 0, 0); }

    public class_243 method_60478() { return new class_243(0, 0, 0); }

    public class_243 method_43390() { return new class_243(x, y, z); }

    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
}
