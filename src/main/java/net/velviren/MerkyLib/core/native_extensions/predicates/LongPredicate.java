/*
 * Tests a single long and composes tests lazily: each combinator returns a lambda that delegates
 * to this predicate and the other operand at test time.
 */
package net.velviren.MerkyLib.core.native_extensions.predicates;

import net.velviren.MerkyLib.core.interfaces.IComposableLogicalOps;
import net.velviren.MerkyLib.core.interfaces.IPredicate;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface LongPredicate extends IPredicate<LongPredicate>, IComposableLogicalOps<LongPredicate>
{
    boolean test(long val);

    @Override
    default LongPredicate negate() {
        return (val) -> !test(val);
    }

    @Override
    default LongPredicate negateIf(boolean condition) {
        return condition ? negate() : this;
    }

    @Override
    default LongPredicate and(LongPredicate that)
    {
        // Null is not rejected with an exception; it is logged and the call returns this, leaving
        // the chain unchanged.
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform AND with a null [that] Predicate.");
            return this;
        }

        // If this test is false, that is never called, so side effects in it may not happen.
        return (val) -> test(val) && that.test(val);
    }

    @Override
    default LongPredicate or(LongPredicate that)
    {
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform OR with a null [that] Predicate.");
            return this;
        }

        return (val) -> test(val) || that.test(val);
    }

    @Override
    default LongPredicate xor(LongPredicate that)
    {
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform XOR with a null [that] Predicate.");
            return this;
        }

        // Both run; for example true ^ true gives false.
        return (val) -> test(val) ^ that.test(val);
    }
}
