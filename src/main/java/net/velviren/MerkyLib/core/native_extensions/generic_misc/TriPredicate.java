package net.velviren.MerkyLib.core.native_extensions.generic_misc;

import net.velviren.MerkyLib.core.interfaces.IComposableLogicalOps;
import net.velviren.MerkyLib.core.interfaces.IPredicate;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

/**
 * Triplet function that returns a boolean.
 * @param <T> the first type
 * @param <U> the second type
 * @param <V> the third type
 */
@FunctionalInterface
public interface TriPredicate<T,U,V>
        extends IPredicate<TriPredicate<T, U, V>>, IComposableLogicalOps<TriPredicate<T, U, V>>
{
    /**
     * test()
     * <p>Test method signature.</p>
     * <br>
     * @param x the first object
     * @param y the second object
     * @param z the third object
     * @return a boolean
     */
    boolean test(T x, U y, V z);

    // ---------------------------------

    /* Negate */
    @Override
    default TriPredicate<T, U, V> negate()
    {
        // The returned predicate calls test on every evaluation; it holds this instance, not a
        // stored result.
        return (x, y, z) -> !test(x, y, z);
    }
    @Override
    default TriPredicate<T, U, V> negateIf(boolean condition)
    {
        return condition ? negate() : this;
    }

    // ---------------------------------

    /* And */
    @Override
    default TriPredicate<T,U,V> and(final TriPredicate<T,U,V> that)
    {
        // A null operand is logged and ignored, and this predicate is returned unchanged instead
        // of throwing.
        if (that == null)
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform AND with a null [that] Predicate.");
            return this;
        }

        // && short-circuits, so that.test is never called when this test is false.
        return (x, y, z) -> test(x, y, z) && that.test(x, y, z);
    }

    /* Or */
    @Override
    default TriPredicate<T,U,V> or(final TriPredicate<T,U,V> that)
    {
        if (that == null)
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform OR with a null [that] Predicate.");
            return this;
        }

        // || short-circuits, so that.test is skipped whenever this test is true.
        return (x, y, z) -> test(x, y, z) || that.test(x, y, z);
    }

    /* Xor */
    @Override
    default TriPredicate<T,U,V> xor(TriPredicate<T,U,V> that)
    {
        if (that == null)
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform XOR with a null [that] Predicate.");
            return this;
        }

        // ^ does not short-circuit, so both predicates are always evaluated.
        return (x, y, z) -> test(x, y, z) ^ that.test(x, y, z);
    }
}
