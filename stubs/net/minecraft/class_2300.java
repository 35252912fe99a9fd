// Stand-in for Minecraft's class_2300 (EntitySelector): a typed player name or selector, resolved against a command source.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Objects;

public final class class_2300 {
    private final String text;

    public class_2300(String text) { this.text = text; }

    /** @s is the source's player; the other selectors take the first online player; anything else is a player name. */
    public class_3222 resolvePlayer(class_2168 source) throws CommandSyntaxException {
        class_3222 player;
        if (text.equals("@s")) player = source.method_44023();
        else if (text.startsWith("@")) player = source.method_9211().method_3760().method_14571().stream().filter(Objects::nonNull).findFirst().orElse(null);
        else player = source.method_9211().method_3760().method_14566(text);
        if (player == null) throw new CommandSyntaxException("Player not found");
        return player;
    }
}
