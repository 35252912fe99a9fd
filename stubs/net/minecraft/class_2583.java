// Stand-in for Minecraft's class_2583 (Style): an immutable text style (colour, modifiers, click and hover events).
package net.minecraft;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

import com.google.gson.JsonObject;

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

    /** Host-only: adds the style's keys to a saved text, as the game's JSON text has them ("color", "bold", "click_event", "hover_event"). */
    void write(JsonObject json) {
        if (color != null) json.addProperty("color", color.jsonName);
        for (class_124 m : modifiers) json.addProperty(m.jsonName, true);
        if (click != null) {
            JsonObject event = new JsonObject();
            event.addProperty("action", click instanceof class_2558.class_10609 ? "run_command" : "suggest_command");
            event.addProperty("command", click instanceof class_2558.class_10609 run ? run.command() : ((class_2558.class_10610) click).command());
            json.add("click_event", event);
        }
        if (hover instanceof class_2568.class_10613 show) {
            JsonObject event = new JsonObject();
            event.addProperty("action", "show_text");
            event.add("value", class_5250.toJson(show.value()));
            json.add("hover_event", event);
        }
    }

    /** Host-only: the style of a saved text (what write adds). */
    static class_2583 read(JsonObject json) {
        class_2583 style = field_24360;
        for (class_124 f : class_124.values()) {
            if (f.isColor() ? json.has("color") && json.get("color").getAsString().equals(f.jsonName) : json.has(f.jsonName)) style = style.withFormatting(f);
        }
        if (json.has("click_event")) {
            JsonObject event = json.getAsJsonObject("click_event");
            String command = event.get("command").getAsString();
            style = style.method_10958(event.get("action").getAsString().equals("run_command") ? new class_2558.class_10609(command) : new class_2558.class_10610(command));
        }
        if (json.has("hover_event")) style = style.method_10949(new class_2568.class_10613(class_5250.fromJson(json.getAsJsonObject("hover_event").get("value"))));
        return style;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 s && color == s.color && modifiers.equals(s.modifiers)
                && Objects.equals(click, s.click) && Objects.equals(hover, s.hover);
    }

    @Override
    public int hashCode() { return Objects.hash(color, modifiers, click, hover); }
}
