/*
 * Base for this package's optional wrappers: it holds a presence flag fixed at construction and
 * declares presence checks, callbacks and conversions, each subclass choosing its boxed type and
 * consumer type.
 */
package net.velviren.MerkyLib.core.native_extensions.optionals;

import java.util.stream.Stream;

public abstract class AbstractMerkyOptional<T_BOXED, T_CONSUMER> {

    protected final boolean isPresent;

    protected AbstractMerkyOptional(boolean isPresent) {
        this.isPresent = isPresent;
    }

    public abstract boolean isPresent();

    public abstract boolean isEmpty();

    public abstract void ifPresent(T_CONSUMER action);

    public abstract void ifPresentOrElse(T_CONSUMER action, Runnable emptyAction);

    protected abstract MerkyOptional<T_BOXED> toOptional();

    public abstract Stream<T_BOXED> toStream();
}
