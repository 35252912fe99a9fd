// Stand-in for Minecraft's class_2350 (Direction): the six block faces with their offsets.
package net.minecraft;

public enum class_2350 {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    public final int dx, dy, dz;

    class_2350(int dx, int dy, int dz) { this.dx = dx; this.dy = dy; this.dz = dz; }

    /** Opposite face: the constants come in opposite pairs (0/1, 2/3, 4/5). */
    public class_2350 method_10153() { return values()[ordinal() ^ 1]; }

    /** Numeric id: down 0, up 1, north 2, south 3, west 4, east 5. */
    public int method_10146() { return ordinal(); }
}
