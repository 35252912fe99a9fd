/*
 * Tests any number of float values and builds combined tests from it; each combinator returns a
 * new lambda that calls this predicate and the other only when tested, never while composing.
 */
package net.velviren.MerkyLib.core.native_extensions.predicates;

import net.velviren.MerkyLib.core.interfaces.IComposableLogicalOps;
import net.velviren.MerkyLib.core.interfaces.IPredicate;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface FloatVarArgsPredicate extends IPredicate<FloatVarArgsPredicate>, IComposableLogicalOps<FloatVarArgsPredicate>
{
    boolean test(float... vals);

    @Override
    default FloatVarArgsPredicate negate() {
        return (vals) -> !test(vals);
    }

    @Override
    default FloatVarArgsPredicate negateIf(boolean condition) {
        return condition ? negate() : this;
    }

    @Override
    default FloatVarArgsPredicate and(FloatVarArgsPredicate that)
    {
        // A null operand is logged and this predicate is returned as is, so the chain silently
        // keeps only this test.
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform AND with a null [that] Predicate.");
            return this;
        }

        // Both sides receive the same array, so a change made by one is seen by the other; that is
        // skipped when this test fails.
        return (vals) -> test(vals) && that.test(vals);
    }

    @Override
    default FloatVarArgsPredicate or(FloatVarArgsPredicate that)
    {
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform OR with a null [that] Predicate.");
            return this;
        }

        return (vals) -> test(vals) || that.test(vals);
    }

    @Override
    default FloatVarArgsPredicate xor(FloatVarArgsPredicate that)
    {
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform XOR with a null [that] Predicate.");
            return this;
        }

        return (vals) -> test(vals) ^ that.test(vals);
    }
}
