// Stand-in for Minecraft's class_2378 (Registry): id <-> entry maps in registration order, with an optional default id.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;

public final class class_2378<T> implements Iterable<T> {
    private final class_2960 defaultId;   // null: not a defaulted registry
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    class_2378(String defaultId) { this.defaultId = defaultId == null ? null : class_2960.method_60654(defaultId); }

    /** Registers the entry under the id and returns it; an id or entry can be registered once. */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        synchronized (registry) {
            if (registry.byId.containsKey(id) || registry.ids.containsKey(entry))
                throw new IllegalStateException("Already registered: " + id);
            registry.byId.put(id, entry);
            registry.ids.put(entry, id);
        }
        return entry;
    }

    /** The entry's id; for an unknown entry the default id (null if the registry has none). */
    public class_2960 method_10221(T entry) {
        class_2960 id = ids.get(entry);
        return id != null ? id : defaultId;
    }

    /** The entry for the id; for an unknown id the default entry (null if the registry has none). */
    public T method_63535(class_2960 id) {
        T entry = id == null ? null : byId.get(id);
        return entry != null || defaultId == null ? entry : byId.get(defaultId);
    }

    public class_2960 method_10137() { return defaultId; }

    public boolean method_10250(class_2960 id) { return byId.containsKey(id); }

    public Stream<T> method_10220() { return byId.values().stream(); }

    @Override
    public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }

    /** Entries as their id strings. */
    public Codec<T> method_39673() {
        return Codec.STRING.xmap(id -> method_63535(class_2960.method_60654(id)), entry -> method_10221(entry).toString());
    }
}
