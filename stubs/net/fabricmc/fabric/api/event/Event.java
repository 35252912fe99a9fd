// Stand-in for Fabric API's Event: keeps registered callbacks; the invoker calls them in registration order.
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> callbacks = new CopyOnWriteArrayList<>();
    private final T invoker;

    /** {@code invokerFactory} makes the invoker from the live list of callbacks. */
    public Event(Function<List<T>, T> invokerFactory) { this.invoker = invokerFactory.apply(callbacks); }

    public void register(T callback) { callbacks.add(callback); }

    public T invoker() { return invoker; }
}
