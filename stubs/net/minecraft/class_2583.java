// Stand-in for Minecraft's class_2583 (Style): an immutable text style (colour, modifiers, click and hover events).
package net.minecraft;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

public final class class_2583 {
    /** The empty style, the start of every chain. */
    public static final class_2583 field_24360 = new class_2583(null, EnumSet.noneOf(class_124.class), null, null);

    private final class_124 color;
    private final Set<class_124> modifiers;
    private final class_2558 click;
    private final class_2568 hover;

    private class_2583(class_124 color, Set<class_124> modifiers, class_2558 click, class_2568 hover) {
        this.color = color;
        this.modifiers = modifiers;
        this.click = click;
        this.hover = hover;
    }

    public class_2583 method_10958(class_2558 click) { return new class_2583(color, modifiers, click, hover); }

    public class_2583 method_10949(class_2568 hover) { return new class_2583(color, modifiers, click, hover); }

    /** Host-only: the click and hover events, or null. */
    class_2558 click() { return click; }

    class_2568 hover() { return hover; }

    /** A colour replaces the colour, a modifier adds to the modifiers, reset clears both. */
    class_2583 withFormatting(class_124 f) {
        if (f == class_124.field_1070) return new class_2583(null, EnumSet.noneOf(class_124.class), click, hover);
        if (f.isColor()) return new class_2583(f, modifiers, click, hover);
        EnumSet<class_124> mods = modifiers.isEmpty() ? EnumSet.noneOf(class_124.class) : EnumSet.copyOf(modifiers);
        mods.add(f);
        return new class_2583(color, mods, click, hover);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 s && color == s.color && modifiers.equals(s.modifiers)
                && Objects.equals(click, s.click) && Objects.equals(hover, s.hover);
    }

    @Override
    public int hashCode() { return Objects.hash(color, modifiers, click, hover); }
}
