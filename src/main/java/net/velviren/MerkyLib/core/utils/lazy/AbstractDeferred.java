package net.velviren.MerkyLib.core.utils.lazy;

import java.util.function.Supplier;

import net.velviren.MerkyLib.core.interfaces.ICopiable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * T_SELF is the concrete subclass, so copy() from ICopiable returns that subclass rather than the
 * base type.
 */
public abstract class AbstractDeferred<T_SELF extends AbstractDeferred<T_SELF, T_VAL>, T_VAL> implements ICopiable<T_SELF> {

    /// Only applies when this.doCacheResult = true
    /// @see AbstractDeferred::doCacheResult
    protected final boolean doClearGetterAfterEval;

    /// Dictates whether the result should be cached or not.
    protected final boolean doCacheResult;

    /**
     * Both flags are fixed for the object's lifetime, and copies keep the same pair.
     */
    protected AbstractDeferred(boolean doCacheResult, boolean doClearGetterAfterEval) {
        this.doClearGetterAfterEval = doClearGetterAfterEval;
        this.doCacheResult = doCacheResult;
    }

    /// Returns true if data is not null AND doCacheResult is true.
    /// @see AbstractDeferred::doCacheResult
    protected abstract boolean isCached();

    /// Returns data that was cached.
    protected abstract @Nullable T_VAL clearCache();

    /// This will overwrite the getter at this current point in time.
    protected abstract void setGetter(Supplier<T_VAL> newGetter);

    /// Will clear cache before setting getter.
    protected abstract @Nullable T_VAL clearCache_SetNewGetter(Supplier<T_VAL> newGetter);

    /**
     * Returns fallback whenever get() yields null, including a null produced by the getter itself.
     */
    protected abstract T_VAL getOrElse(T_VAL fallback) throws IllegalStateException;

    /**
     * The fallback supplier is invoked only when get() yields null and is not evaluated otherwise.
     */
    protected abstract T_VAL getOrElse(@NotNull Supplier<T_VAL> fallback) throws IllegalStateException;

    /// If value is already cached, it will return the cached value.
    /// If cached value is null and we have a getter, generate value using getter.
    ///
    /// @return If getter is null and we have no cached value, return null.
    protected abstract @Nullable T_VAL get() throws IllegalStateException;

    /// Generate value using getter.
    /// @return If getter is null, return result.
    protected abstract @Nullable T_VAL _get(T_VAL result) throws IllegalStateException;

}
