// Stand-in for Minecraft's class_243 (Vec3d): a 3D vector with public x/y/z fields.
package net.minecraft;

public class class_243 {
    public final double field_1352, field_1351, field_1350; // x, y, z

    public class_243(double x, double y, double z) { field_1352 = x; field_1351 = y; field_1350 = z; }

    public double method_1033() { return Math.sqrt(field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350); }

    /** Centre of a block. */
    public static class_243 method_24953(class_2338 p) { return new class_243(p.x() + 0.5, p.y() + 0.5, p.z() + 0.5); }

    /** This point moved a distance along a direction. */
    public class_243 method_43206(class_2350 d, double len) {
        return new class_243(field_1352 + d.dx * len, field_1351 + d.dy * len, field_1350 + d.dz * len);
    }
}
