// Stand-in for Minecraft's class_2371 (DefaultedList): a fixed-size list filled with a default element.
package net.minecraft;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Here clear() throws UnsupportedOperationException, because the fixed-size list cannot remove,
 * unlike Minecraft, where it refills every slot with the default.
 */
public final class class_2371<E> extends AbstractList<E> {
    private final List<E> items;

    private class_2371(List<E> items) { this.items = items; }

    @SuppressWarnings("unchecked")
    public static <E> class_2371<E> method_10213(int size, E fill) {
        Object[] items = new Object[size];
        Arrays.fill(items, Objects.requireNonNull(fill));
        return new class_2371<>((List<E>) Arrays.asList(items));
    }

    @Override
    public E get(int index) { return items.get(index); }

    @Override
    public E set(int index, E element) { return items.set(index, Objects.requireNonNull(element)); }

    @Override
    public int size() { return items.size(); }
}
