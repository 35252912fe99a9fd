// Stand-in for Minecraft's class_3324 (PlayerManager): the online players (mixin target of the connect method).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    /** Connects a player: adds it to the list (PlayerManagerJoinMixin injects at TAIL). */
    public void method_14570(class_2535 connection, class_3222 player, class_8792 clientData) {
        players.add(player);
    }

    /** The live list of online players. */
    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public int method_14574() { return players.size(); }

    /** The online player with this name (ignoring case), or null. */
    public class_3222 method_14566(String name) {
        for (class_3222 p : players) if (p.method_5477().getString().equalsIgnoreCase(name)) return p;
        return null;
    }
}
