/*
 * Tests a single int and composes such tests lazily; negate, and, or and xor wrap this predicate
 * in a new lambda that evaluates both parts only when its test is called.
 */
package net.velviren.MerkyLib.core.native_extensions.predicates;

import net.velviren.MerkyLib.core.interfaces.IComposableLogicalOps;
import net.velviren.MerkyLib.core.interfaces.IPredicate;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface IntPredicate extends IPredicate<IntPredicate>, IComposableLogicalOps<IntPredicate>
{
    boolean test(int val);

    @Override
    default IntPredicate negate() {
        return (val) -> !test(val);
    }

    @Override
    default IntPredicate negateIf(boolean condition) {
        // A false condition returns this very instance rather than a copy; a true one wraps it, so
        // two negations nest two wrappers.
        return condition ? negate() : this;
    }

    @Override
    default IntPredicate and(IntPredicate that)
    {
        // On null, an error is logged and this predicate is returned unchanged.
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform AND with a null [that] Predicate.");
            return this;
        }

        return (val) -> test(val) && that.test(val);
    }

    @Override
    default IntPredicate or(IntPredicate that)
    {
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform OR with a null [that] Predicate.");
            return this;
        }

        return (val) -> test(val) || that.test(val);
    }

    @Override
    default IntPredicate xor(IntPredicate that)
    {
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform XOR with a null [that] Predicate.");
            return this;
        }

        // Unlike and/or, both sides always run.
        return (val) -> test(val) ^ that.test(val);
    }
}
