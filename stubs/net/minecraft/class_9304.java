// Stand-in for Minecraft's class_9304 (ItemEnchantmentsComponent): enchantments with their levels.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntMaps;
import it.unimi.dsi.fastutil.objects.ObjectSet;

public final class class_9304 {
    private final Object2IntMap<class_6880<class_1887>> levels;

    class_9304(Object2IntMap<class_6880<class_1887>> levels) { this.levels = Object2IntMaps.unmodifiable(levels); }

    public boolean method_57543() { return levels.isEmpty(); }

    public ObjectSet<Object2IntMap.Entry<class_6880<class_1887>>> method_57539() { return levels.object2IntEntrySet(); }
}
