/*
 * Tests one string and combines such tests; negate, and, or and xor return new lambdas that look
 * at the string only when their test method is called.
 */
package net.velviren.MerkyLib.core.native_extensions.predicates;

import net.velviren.MerkyLib.core.interfaces.IComposableLogicalOps;
import net.velviren.MerkyLib.core.interfaces.IPredicate;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface StringPredicate extends IPredicate<StringPredicate>, IComposableLogicalOps<StringPredicate>
{
    boolean test(String val);

    @Override
    default StringPredicate negate() {
        // Wraps rather than unwraps: negating a negated predicate nests two wrappers that together
        // give the original result.
        return (val) -> !test(val);
    }

    @Override
    default StringPredicate negateIf(boolean condition) {
        return condition ? negate() : this;
    }

    @Override
    default StringPredicate and(StringPredicate that)
    {
        // Null is logged and ignored, returning this.
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform AND with a null [that] Predicate.");
            return this;
        }

        // Short-circuits: that runs only when this test is true.
        return (val) -> test(val) && that.test(val);
    }

    @Override
    default StringPredicate or(StringPredicate that)
    {
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform OR with a null [that] Predicate.");
            return this;
        }

        return (val) -> test(val) || that.test(val);
    }

    @Override
    default StringPredicate xor(StringPredicate that)
    {
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform XOR with a null [that] Predicate.");
            return this;
        }

        // Both sides run; true ^ true gives false.
        return (val) -> test(val) ^ that.test(val);
    }
}
