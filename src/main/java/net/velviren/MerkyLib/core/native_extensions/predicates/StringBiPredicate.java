/*
 * Tests a pair of strings, passed in order as x and y, and builds combined pair tests; every
 * combinator forwards both strings unchanged, in the same order, to each part when tested.
 */
package net.velviren.MerkyLib.core.native_extensions.predicates;

import net.velviren.MerkyLib.core.interfaces.IComposableLogicalOps;
import net.velviren.MerkyLib.core.interfaces.IPredicate;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface StringBiPredicate extends IPredicate<StringBiPredicate>, IComposableLogicalOps<StringBiPredicate>
{
    boolean test(String x, String y);

    @Override
    default StringBiPredicate negate() {
        return (x, y) -> !test(x, y);
    }

    @Override
    default StringBiPredicate negateIf(boolean condition) {
        // Returns the same instance when the condition is false.
        return condition ? negate() : this;
    }

    @Override
    default StringBiPredicate and(StringBiPredicate that)
    {
        // A null operand only logs an error; the result is this predicate alone.
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform AND with a null [that] Predicate.");
            return this;
        }

        return (x, y) -> test(x, y) && that.test(x, y);
    }

    @Override
    default StringBiPredicate or(StringBiPredicate that)
    {
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform OR with a null [that] Predicate.");
            return this;
        }

        // If this test is true, that is skipped and the result is true.
        return (x, y) -> test(x, y) || that.test(x, y);
    }

    @Override
    default StringBiPredicate xor(StringBiPredicate that)
    {
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform XOR with a null [that] Predicate.");
            return this;
        }

        // Both parts always run.
        return (x, y) -> test(x, y) ^ that.test(x, y);
    }
}
