/*
 * Tests any number of strings and composes such tests lazily; each combinator wraps this predicate
 * and the other in a lambda run only when tested.
 */
package net.velviren.MerkyLib.core.native_extensions.predicates;

import net.velviren.MerkyLib.core.interfaces.IComposableLogicalOps;
import net.velviren.MerkyLib.core.interfaces.IPredicate;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface StringVarArgsPredicate extends IPredicate<StringVarArgsPredicate>, IComposableLogicalOps<StringVarArgsPredicate>
{
    boolean test(String... vals);

    @Override
    default StringVarArgsPredicate negate() {
        // A call with no arguments passes a zero-length array, and the wrapper hands that same
        // array on.
        return (vals) -> !test(vals);
    }

    @Override
    default StringVarArgsPredicate negateIf(boolean condition) {
        return condition ? negate() : this;
    }

    @Override
    default StringVarArgsPredicate and(StringVarArgsPredicate that)
    {
        // On null, logs an error and returns this instead of combining.
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform AND with a null [that] Predicate.");
            return this;
        }

        // Both predicates see the same array reference; that is skipped when this test is false.
        return (vals) -> test(vals) && that.test(vals);
    }

    @Override
    default StringVarArgsPredicate or(StringVarArgsPredicate that)
    {
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform OR with a null [that] Predicate.");
            return this;
        }

        // That runs only when this test is false.
        return (vals) -> test(vals) || that.test(vals);
    }

    @Override
    default StringVarArgsPredicate xor(StringVarArgsPredicate that)
    {
        if (that == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform XOR with a null [that] Predicate.");
            return this;
        }

        return (vals) -> test(vals) ^ that.test(vals);
    }
}
