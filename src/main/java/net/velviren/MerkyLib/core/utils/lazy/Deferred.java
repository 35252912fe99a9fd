/*
 * Wraps a Supplier so its value is computed on first request and, optionally, kept in data with
 * the getter dropped afterwards. get returns non-null data directly and otherwise calls _get,
 * where a static in-progress set turns re-entrant evaluation of one instance into an
 * IllegalStateException.
 */
package net.velviren.MerkyLib.core.utils.lazy;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Experimental
public class Deferred<T> extends AbstractDeferred<Deferred<T>, T> {

    /**
     * Shared by every Deferred instance; an instance is in it only while its getter is running.
     */
    private static final Set<Deferred<?>> DETECTOR_IN_PROGRESS = new HashSet<>();

    protected @Nullable Supplier<T> getter;
    /**
     * Null means nothing is held, so a getter that returns null is run again on every get.
     */
    protected @Nullable T data;


    public Deferred(@NotNull Supplier<T> getter) {
        this(true, true, getter, null);
    }

    public Deferred(boolean doCacheResult, boolean doClearGetterAfterEval, @NotNull Supplier<T> getter) {
        this(doCacheResult, doClearGetterAfterEval, getter, null);
    }

    public Deferred(boolean doCacheResult, boolean doClearGetterAfterEval, @NotNull Supplier<T> getter, @Nullable T initialValue) {
        super(doCacheResult, doClearGetterAfterEval);

        this.getter = getter;
        this.data = initialValue;
    }


    @Override
    public Deferred<T> copy() {
        return new Deferred<>(doCacheResult, doClearGetterAfterEval, getter, data);
    }

    public boolean isCached() {
        return this.doCacheResult && (this.data != null);
    }

    @Override
    public @Nullable T clearCache() {
        // With nothing cached this runs the getter, so the returned value may be freshly computed
        // rather than previously held.
        T cachedResult = this.get();

        this.data = null;

        return cachedResult;
    }

    @Override
    public void setGetter(@NotNull Supplier<T> newGetter) {
        this.getter = newGetter;
    }

    @Override
    public T clearCache_SetNewGetter(Supplier<T> newGetter) {
        T cachedResult = this.clearCache();

        this.setGetter(newGetter);

        return cachedResult;
    }

    public T getOrElse(T fallback) throws IllegalStateException {
        T val = this.get();

        return (val != null) ? (val) : (fallback);
    }
    public T getOrElse(@NotNull Supplier<T> fallback) throws IllegalStateException {
        T val = this.get();

        return (val != null) ? (val) : (fallback.get());
    }

    @Override
    public @Nullable T get() throws IllegalStateException {
        T result = this.data;

        if (result != null) {
            return result;
        }

        if (this.getter != null) {
            result = this._get(result);
        }

        return result;
    }

    @Override
    protected @Nullable T _get(T result) throws IllegalStateException {
        try {
            // add fails when this instance is already evaluating, so a getter that calls
            // this.get() throws on the inner call instead of recursing.
            if (!DETECTOR_IN_PROGRESS.add(this)) {
                MerkyLoggers.MerkyLOGGER_CORE.error(true, "Circular dependency detected. Throwing to prevent potential hang...");

                throw new IllegalStateException("Unresolved circular dependency detected.");
            }

            assert this.getter != null; // We already know this. There's a null check before calling this method.
            result = this.getter.get();

            // With caching off, data stays untouched and the getter is kept, so
            // doClearGetterAfterEval has no effect.
            if (this.doCacheResult) {
                this.data = result;

                if (this.doClearGetterAfterEval) {
                    this.getter = null;
                }
            }
        }
        finally {
            // Runs even when the getter throws, so a failed evaluation does not leave this
            // instance marked as in progress.
            DETECTOR_IN_PROGRESS.remove(this);
        }

        return result;
    }

}
