/*
 * Tests three strings as x, y and z and builds combined three-string tests; each combinator
 * returns a lambda that forwards all three arguments to this predicate and the other one at test
 * time.
 */
package net.velviren.MerkyLib.core.native_extensions.predicates;

import net.velviren.MerkyLib.core.interfaces.IComposableLogicalOps;
import net.velviren.MerkyLib.core.interfaces.IPredicate;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface StringTriPredicate extends IPredicate<StringTriPredicate>, IComposableLogicalOps<StringTriPredicate>
{
    boolean test(String x, String y, String z);

    @Override
    default StringTriPredicate negate() {
        return (x, y, z) -> !test(x, y, z);
    }

    @Override
    default StringTriPredicate negateIf(boolean condition) {
        // False returns this unchanged; true returns a new negating wrapper.
        return condition ? negate() : this;
    }

    @Override
    default StringTriPredicate and(StringTriPredicate that)
    {
        // Instead of throwing, a null operand is logged and the call returns this, so the
        // combination becomes this test alone.
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform AND with a null [that] Predicate.");
            return this;
        }

        return (x, y, z) -> test(x, y, z) && that.test(x, y, z);
    }

    @Override
    default StringTriPredicate or(StringTriPredicate that)
    {
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform OR with a null [that] Predicate.");
            return this;
        }

        return (x, y, z) -> test(x, y, z) || that.test(x, y, z);
    }

    @Override
    default StringTriPredicate xor(StringTriPredicate that)
    {
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform XOR with a null [that] Predicate.");
            return this;
        }

        // Unlike and/or, xor evaluates both sides every time; true ^ false gives true.
        return (x, y, z) -> test(x, y, z) ^ that.test(x, y, z);
    }
}
