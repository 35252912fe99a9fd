package net.velviren.MerkyLib.core.utils.lazy;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Experimental
public class Deferred_MT<T> extends AbstractDeferred<Deferred_MT<T>, T> {

    /**
     * The set is per thread, so only re-entry on the same thread counts as a cycle. Concurrent
     * callers just wait on the lock.
     */
    private static final ThreadLocal<Set<Deferred_MT<?>>> DETECTOR_IN_PROGRESS = ThreadLocal.withInitial(HashSet::new);

    protected @Nullable Supplier<T> getter;
    /**
     * volatile lets get() see a value cached by another thread without taking the lock.
     */
    protected volatile @Nullable T data;


    public Deferred_MT(@NotNull Supplier<T> getter) {
        this(true, true, getter, null);
    }

    public Deferred_MT(boolean doCacheResult, boolean doClearGetterAfterEval, @NotNull Supplier<T> getter) {
        this(doCacheResult, doClearGetterAfterEval, getter, null);
    }

    public Deferred_MT(boolean doCacheResult, boolean doClearGetterAfterEval, @NotNull Supplier<T> getter, @Nullable T initialValue) {
        super(doCacheResult, doClearGetterAfterEval);

        this.getter = getter;
        this.data = initialValue;
    }


    @Override
    public Deferred_MT<T> copy() {
        // The new instance shares this getter and cached value by reference.
        return new Deferred_MT<>(this.doCacheResult, this.doClearGetterAfterEval, this.getter, this.data);
    }

    public boolean isCached() {
        return this.doCacheResult && (this.data != null);
    }

    @Override
    public synchronized @Nullable T clearCache() {
        // Holding the lock makes evaluate-then-clear a single step for other synchronized callers.
        // The getter may run first.
        T cachedResult = this.get();

        this.data = null;

        return cachedResult;
    }

    @Override
    public synchronized void setGetter(@NotNull Supplier<T> newGetter) {
        this.getter = newGetter;
    }

    @Override
    public synchronized @Nullable T clearCache_SetNewGetter(@NotNull Supplier<T> newGetter) throws IllegalStateException {
        // Clear and replace happen under one lock hold, so no other synchronized method runs
        // between them.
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

    /// If value is already cached, it will return the cached value.
    /// If cached value is null and we have a getter, generate value using getter.
    ///
    /// @return If getter is null and we have no cached value, return null.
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

    /// Generate value using getter.
    ///
    /// @return If getter is null, return the cached data.
    @Override
    protected @Nullable T _get(T result) throws IllegalStateException {
        try {
            if (!DETECTOR_IN_PROGRESS.get().add(this)) {
                MerkyLoggers.MerkyLOGGER_CORE.error(true, "Circular dependency detected. Throwing to prevent potential hang...");

                throw new IllegalStateException("Unresolved circular dependency detected.");
            }

            synchronized (this) {
                // The caller's null check was made outside the lock. Another thread may have
                // evaluated and cleared the getter meanwhile, so return what it cached.
                if (this.getter == null) {
                    return this.data;
                }

                result = this.getter.get();

                if (this.doCacheResult) {
                    this.data = result;

                    if (this.doClearGetterAfterEval) {
                        this.getter = null;
                    }
                }
            }
        }
        finally {
            // This also runs when the getter throws, so a failing getter does not leave the
            // instance marked in progress for this thread.
            DETECTOR_IN_PROGRESS.get().remove(this);
        }

        return result;
    }

}
