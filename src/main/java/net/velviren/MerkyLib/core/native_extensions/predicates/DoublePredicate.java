package net.velviren.MerkyLib.core.native_extensions.predicates;

import net.velviren.MerkyLib.core.interfaces.IComposableLogicalOps;
import net.velviren.MerkyLib.core.interfaces.IPredicate;

import static net.velviren.MerkyLib.core.logger.MerkyLoggers.MerkyLOGGER_CORE;

/**
 * Represents a predicate (boolean-valued function) of one {@code double}-valued argument.
 * This is the {@code double}-consuming specialisation of {@link Predicate}.
 *
 * <p>This is a functional interface whose functional method is
 * {@link #test(double)}.
 *
 * @see Predicate
 * @see BooleanPredicate
 * @see FloatPredicate
 * @see IntPredicate
 * @see LongPredicate
 */
@FunctionalInterface
public interface DoublePredicate extends IPredicate<DoublePredicate>, IComposableLogicalOps<DoublePredicate>
{
    /**
     * This is the single abstract method. The compositions below call it lazily at test time.
     */
    boolean test(double val);

    @Override
    default DoublePredicate negate()
    {
        // The inner test runs again on every call.
        return (val) -> !test(val);
    }

    @Override
    default DoublePredicate negateIf(boolean condition)
    {
        // When condition is false, this same instance is returned, not a wrapper.
        return condition ? negate() : this;
    }

    @Override
    default DoublePredicate and(DoublePredicate that)
    {
        // A null operand is logged and this is returned, so composing with null never throws.
        if(that == null) {
            MerkyLOGGER_CORE.error(true, "Cannot perform AND with a null [that] Predicate.");
            return this;
        }
        // Short-circuits, so that is not evaluated when this yields false.
        return (val) -> test(val) && that.test(val);
    }

    @Override
    default DoublePredicate or(DoublePredicate that)
    {
        if(that == null) {
            MerkyLOGGER_CORE.error(true, "Cannot perform OR with a null [that] Predicate.");
            return this;
        }
        // Short-circuits, so that is not evaluated when this yields true.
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
    default DoublePredicate xor(DoublePredicate that)
    {
        if(that == null) {
            MerkyLOGGER_CORE.error(true, "Cannot perform XOR with a null [that] Predicate.");
            return this;
        }
        // Both sides are always evaluated, since ^ does not short-circuit.
        return (val) -> test(val) ^ that.test(val);
    }
}
