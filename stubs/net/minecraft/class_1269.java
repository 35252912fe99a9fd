// Stand-in for Minecraft's class_1269 (ActionResult): only PASS, the value the mod returns.
package net.minecraft;

public final class class_1269 {
    public static final class_1269 field_5811 = new class_1269(); // PASS

    private class_1269() { }
}
