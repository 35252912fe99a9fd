// Stand-in for Minecraft's class_5000 (Orientation, the crafter's facing): one value per facing.
package net.minecraft;

public enum class_5000 {
    DOWN_NORTH(class_2350.DOWN), UP_NORTH(class_2350.UP), NORTH_UP(class_2350.NORTH),
    SOUTH_UP(class_2350.SOUTH), WEST_UP(class_2350.WEST), EAST_UP(class_2350.EAST);

    private final class_2350 facing;

    class_5000(class_2350 facing) { this.facing = facing; }

    public class_2350 method_26426() { return facing; }

    /** Host-only: the orientation facing the named direction ("north", "up", ...). */
    public static class_5000 facing(String direction) {
        return values()[class_2350.valueOf(direction.toUpperCase(java.util.Locale.ROOT)).ordinal()];
    }
}
