package net.velviren.MerkyLib.core.native_extensions.predicates;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.interfaces.IComposableLogicalOps;
import net.velviren.MerkyLib.core.interfaces.IPredicate;

import static net.velviren.MerkyLib.core.logger.MerkyLoggers.MerkyLOGGER_CORE;

/**
 * Represents a predicate (boolean-valued function) of one {@code boolean}-valued argument.
 * This is the {@code boolean}-consuming specialisation of {@link Predicate}.
 *
 * <p>This is a functional interface whose functional method is
 * {@link #test(boolean)}.
 *
 * @see Predicate
 * @see DoublePredicate
 * @see IntPredicate
 * @see LongPredicate
 */
@FunctionalInterface
public interface BooleanPredicate extends IPredicate<BooleanPredicate>, IChainedOps<BooleanPredicate>, IComposableLogicalOps<BooleanPredicate>
{
    /**
     * This is the single abstract method. Composed predicates below defer to it each time they are
     * tested.
     */
    boolean test(boolean val);

    @Override
    default BooleanPredicate negate()
    {
        // Evaluated lazily; the inner test runs on every call.
        return (val) -> !test(val);
    }

    @Override
    default BooleanPredicate negateIf(boolean condition)
    {
        // When condition is false, this same instance is returned unchanged.
        return condition ? negate() : this;
    }

    @Override
    default BooleanPredicate chainBefore(BooleanPredicate before)
    {
        // A null argument is logged and this is returned, so the chaining step is skipped rather
        // than throwing.
        if(before == null) {
            MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] Predicate.");
            return this;
        }
        // before runs first and its result becomes this predicate's input. Example: with this = v
        // -> v and before = v -> !v, test(true) gives false.
        return (x) -> this.test(before.test(x));
    }

    @Override
    default BooleanPredicate chainAfter(BooleanPredicate after)
    {
        if(after == null) {
            MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] Predicate.");
            return this;
        }
        // this runs first and its result feeds after, the reverse order of chainBefore.
        return (x) -> after.test(this.test(x));
    }

    @Override
    default BooleanPredicate and(BooleanPredicate that)
    {
        // A null operand is logged and the predicate is returned unchanged instead of failing.
        if(that == null) {
            MerkyLOGGER_CORE.error(true, "Cannot perform AND with a null [that] Predicate.");
            return this;
        }
        // Short-circuits, so that is skipped whenever this yields false.
        return (val) -> test(val) && that.test(val);
    }

    @Override
    default BooleanPredicate or(BooleanPredicate that)
    {
        if(that == null) {
            MerkyLOGGER_CORE.error(true, "Cannot perform OR with a null [that] Predicate.");
            return this;
        }
        // Short-circuits, so that is skipped whenever this yields true.
        return (val) -> test(val) || that.test(val);
    }

    /**
     * Performs a logical XOR operation to make a truth table to evaluate a result of the
     passed in {@code that} Predicate with this Predicate and the passed in arguments.
     <table class="striped" style="width:auto">
         <tr><td align="center"><b>{@code this}</b></td><td><b>{@code that}</b></td><td><b>{@code result}</b></td></tr>
         <tr><td align="center">F</td><td>F</td><td>F</td></tr>
         <tr><td align="center">F</td><td>T</td><td>T</td></tr>
         <tr><td align="center">T</td><td>F</td><td>T</td></tr>
         <tr><td align="center">T</td><td>T</td><td>F</td></tr>
         <tr style="border:0px; padding:15px;">&nbsp;</tr>
         <tr><td align="center"><b>{@code X}</b></td><td><b>{@code Y}</b></td><td><b>{@code X ^ Y}</b></td></tr>
         <tr><td align="center">F</td><td>F</td><td>F</td></tr>
         <tr><td align="center">F</td><td>T</td><td>T</td></tr>
         <tr><td align="center">T</td><td>F</td><td>T</td></tr>
         <tr><td align="center">T</td><td>T</td><td>F</td></tr>
     </table>

     @param that The predicate chained to this predicate
     @return A predicate yielding {@code this.test(...) XOR that.test(...)}.
     */
    @Override
    default BooleanPredicate xor(BooleanPredicate that)
    {
        if(that == null) {
            MerkyLOGGER_CORE.error(true, "Cannot perform XOR with a null [that] Predicate.");
            return this;
        }
        // Both sides are always evaluated, since ^ does not short-circuit.
        return (val) -> test(val) ^ that.test(val);
    }
}
