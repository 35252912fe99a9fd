/*
 * Variant of Deferred whose get() returns a sentinel in place of null, and which answers a
 * re-entrant evaluation with that sentinel instead of throwing. get(boolean) mirrors the parent's
 * get but ends with the sentinel substitution; get, getOrElse and clearCache all route through
 * get(true). It keeps its own in-progress set, separate from the one in Deferred.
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
public class DeferredSafe<T> extends Deferred<T> {

    /**
     * Separate from Deferred's set of the same name, since _get is overridden and only this one is
     * consulted for DeferredSafe instances.
     */
    private static final Set<DeferredSafe<?>> DETECTOR_IN_PROGRESS = new HashSet<>();

    protected @NotNull T sentinel;


    public DeferredSafe(@NotNull T sentinel, @NotNull Supplier<T> getter) {
        this(true, true, sentinel, getter);
    }

    public DeferredSafe(boolean doCacheResult, boolean doClearGetterAfterEval, @NotNull T sentinel, @NotNull Supplier<T> getter) {
        // This constructor leaves data null, so the first get runs the getter.
        super(doCacheResult, doClearGetterAfterEval, getter);

        this.sentinel = sentinel;

        // A null sentinel is only logged; construction still completes.
        if (this.sentinel == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Null Sentinel value detected. Sentinel should NEVER be null.");
        }
    }

    public DeferredSafe(boolean doCacheResult, boolean doClearGetterAfterEval, @NotNull T sentinel, @NotNull Supplier<T> getter, @Nullable T initialValue) {
        super(doCacheResult, doClearGetterAfterEval, getter, initialValue);

        this.sentinel = sentinel;

        if (this.sentinel == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Null Sentinel value detected. Sentinel should NEVER be null.");
        }
    }


    @Override
    public DeferredSafe<T> copy() {
        return new DeferredSafe<>(
            this.doCacheResult, this.doClearGetterAfterEval,
            this.sentinel, this.getter, this.data
        );
    }

    @Override
    public @Nullable T clearCache() {
        T cachedResult = this.get(true);

        this.data = null;

        return cachedResult;
    }

    @Override
    public T getOrElse(T fallback) {
        T val = this.get(true);

        // Because get(true) substitutes the sentinel, the fallback is used only when the sentinel
        // itself is null.
        return (val != null) ? (val) : (fallback);
    }
    @Override
    public T getOrElse(@NotNull Supplier<T> fallback) {
        T val = this.get(true);

        return (val != null) ? (val) : (fallback.get());
    }

    /// If value is already cached, it will return the cached value.
    /// If cached value is null and we have a getter, generate value using getter.
    ///
    /// @return If getter is null and we have no cached value, return this.sentinel.
    @Override
    public T get() {
        return this.get(true);
    }

    /// Generate value using getter.
    ///
    /// @return On a circular dependency, cache and return this.sentinel.
    @Override
    protected @Nullable T _get(T result) {
        try {
            if (!DETECTOR_IN_PROGRESS.add(this)) {
                MerkyLoggers.MerkyLOGGER_CORE.error(true, "Circular dependency detected. Cannot complete getter. Returning and caching sentinel value.");

                // Example: the getter calls this.get(); the inner call lands here, stores and
                // returns the sentinel, and the outer call then caches the getter's real result
                // over it if doCacheResult is set; with caching off the sentinel stays in data.
                this.data = this.sentinel;

                return this.sentinel;
            }

            assert this.getter != null; // We already know this. There's a null check before calling this method.
            result = this.getter.get();

            if (this.doCacheResult) {
                this.data = result;

                if (this.doClearGetterAfterEval) {
                    this.getter = null;
                }
            }
        }
        finally {
            DETECTOR_IN_PROGRESS.remove(this);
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

        // With useSentinelOnNull false this may return null, when there is no getter or the getter
        // returned null.
        return (useSentinelOnNull) && (result == null) ? this.sentinel : result;
    }

}
