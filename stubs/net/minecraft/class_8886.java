// Stand-in for Minecraft's class_8886 (CrafterBlock): the crafter block and its craft step (mixin target).
package net.minecraft;

public class class_8886 extends class_2248 {
    /** Host-only: the crafter block. */
    public static final class_8886 CRAFTER = new class_8886();

    public class_8886() { super("minecraft:crafter"); }

    /** The plain craft; the stand-in has no recipes, so it finds none and does nothing (CrafterBlockMixin runs first). */
    public void method_54478(class_2680 state, class_3218 world, class_2338 pos) {
    }
}
