// Stand-in for Minecraft's class_2586 (BlockEntity): data attached to a placed block.
package net.minecraft;

public class class_2586 {
    protected final class_2338 pos;
    protected final class_2680 state;

    public class_2586(class_2338 pos, class_2680 state) { this.pos = pos; this.state = state; }

    /** Marks the data changed; the host saves every block entity at stop anyway. */
    public void method_5431() { }

    /** Host-only: where the block entity is. */
    public class_2338 pos() { return pos; }

    public class_2680 method_11010() { return state; }

    /** The components the block's item would carry (none here). */
    public class_9323 method_57590() { return new class_9323(); }

    /** Writes the block entity's data. */
    public void method_11007(class_11372 view) { }

    /** Reads what method_11007 wrote. */
    public void method_11014(class_11368 view) { }
}
