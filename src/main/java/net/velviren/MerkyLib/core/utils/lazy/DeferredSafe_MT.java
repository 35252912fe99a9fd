package net.velviren.MerkyLib.core.utils.lazy;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Experimental
public class DeferredSafe_MT<T> extends Deferred_MT<T> {

    /**
     * The set is per thread, so a thread waiting on another thread's evaluation is not mistaken
     * for a cycle. Only re-entry on the same thread is detected.
     */
    private static final ThreadLocal<Set<DeferredSafe_MT<?>>> DETECTOR_IN_PROGRESS = ThreadLocal.withInitial(HashSet::new);

    protected @NotNull T sentinel;


    public DeferredSafe_MT(@NotNull T sentinel, Supplier<T> getter) {
        this(true, true, sentinel, getter);
    }

    public DeferredSafe_MT(boolean doCacheResult, boolean doClearGetterAfterEval, @NotNull T sentinel, Supplier<T> getter) {
        super(doCacheResult, doClearGetterAfterEval, getter);

        this.sentinel = sentinel;

        if (this.sentinel == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Null Sentinel value detected. Sentinel should NEVER be null.");
        }
    }

    public DeferredSafe_MT(boolean doCacheResult, boolean doClearGetterAfterEval, @NotNull T sentinel, @NotNull Supplier<T> getter, @Nullable T initialValue) {
        super(doCacheResult, doClearGetterAfterEval, getter, initialValue);

        this.sentinel = sentinel;

        if (this.sentinel == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Null Sentinel value detected. Sentinel should NEVER be null.");
        }
    }


    @Override
    public DeferredSafe_MT<T> copy() {
        return new DeferredSafe_MT<>(
            this.doCacheResult, this.doClearGetterAfterEval,
            this.sentinel, this.getter, this.data
        );
    }

    @Override
    public synchronized @Nullable T clearCache() {
        // The lock is held across get and the reset. The monitor is reentrant, so the nested
        // synchronized block in _get does not deadlock.
        T cachedResult = this.get(true);

        this.data = null;

        return cachedResult;
    }

    @Override
    public T getOrElse(T fallback) {
        T val = this.get(true);

        return (val != null) ? (val) : (fallback);
    }
    @Override
    public T getOrElse(@NotNull Supplier<T> fallback) {
        // The fallback is reached only if the sentinel is null, because otherwise get(true) never
        // returns null.
        T val = this.get(true);

        return (val != null) ? (val) : (fallback.get());
    }

    /// If value is already cached, it will return the cached value.
    /// If cached value is null and we have a getter, generate value using getter.
    ///
    /// @return If getter is null and we have no cached value, return this.sentinel.
    @Override
    public @Nullable T get() {
        return this.get(true);
    }

    /// Generate value using getter.
    ///
    /// @return On a circular dependency, cache and return this.sentinel. If getter is null, return the cached data.
    @Override
    protected @Nullable T _get(T result) {
        try {
            // This check comes before taking the lock. A same-thread re-entry would otherwise
            // re-acquire the reentrant monitor and recurse instead of stopping.
            if (!DETECTOR_IN_PROGRESS.get().add(this)) {
                MerkyLoggers.MerkyLOGGER_CORE.error(true, "Circular dependency detected. Cannot complete getter. Returning and caching sentinel value.");

                // The sentinel is written even when doCacheResult is false, so it stays until
                // clearCache runs.
                this.data = this.sentinel;

                return this.sentinel;
            }

            synchronized (this) {
                // Another thread may have run and cleared the getter while this one waited for the
                // lock, so return what it cached.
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
            DETECTOR_IN_PROGRESS.get().remove(this);
        }

        return result;
    }

    public T get(boolean useSentinelOnNull) {
        T result = this.data;

        if (result != null) {
            return result;
        }

        if (this.getter != null) {
            result = this._get(result);
        }

        return (useSentinelOnNull) && (result == null) ? this.sentinel : result;
    }

}
