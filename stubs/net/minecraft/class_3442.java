// Stand-in for Minecraft's class_3442 (StatHandler): a player's statistics as counts.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3442 {
    private final Map<String, Integer> values = new HashMap<>();

    public <T> int method_15024(class_3448<T> type, T key) { return values.getOrDefault(type.id() + " " + key, 0); }

    /** Host-only: adds to a statistic (the server adds 1 play-time tick per online player per tick). */
    public <T> void add(class_3448<T> type, T key, int amount) { values.merge(type.id() + " " + key, amount, Integer::sum); }
}
