package net.velviren.MerkyLib.core.native_extensions.predicates;

import net.velviren.MerkyLib.core.interfaces.IComposableLogicalOps;
import net.velviren.MerkyLib.core.interfaces.IPredicate;

import static net.velviren.MerkyLib.core.logger.MerkyLoggers.MerkyLOGGER_CORE;

/**
 * Represents a predicate (boolean-valued function) of an arbitrarily long list of {@code double} arguments.
 *
 * <p>This is a functional interface whose functional method is
 * {@link #test(double[])}.
 *
 * @see Predicate
 */
@FunctionalInterface
public interface DoubleVarArgsPredicate extends IPredicate<DoubleVarArgsPredicate>, IComposableLogicalOps<DoubleVarArgsPredicate>
{
    /**
     * Callers may pass no arguments, which gives an empty array, or pass an array directly,
     * including null.
     */
    boolean test(double... vals);

    @Override
    default DoubleVarArgsPredicate negate()
    {
        // The same array reaches the inner test on each call.
        return (vals) -> !test(vals);
    }

    @Override
    default DoubleVarArgsPredicate negateIf(boolean condition)
    {
        // When condition is false, this same instance is returned.
        return condition ? negate() : this;
    }

    @Override
    default DoubleVarArgsPredicate and(DoubleVarArgsPredicate that)
    {
        // A null operand is logged and this is returned, so composing with null never throws.
        if(that == null) {
            MerkyLOGGER_CORE.error(true, "Cannot perform AND with a null [that] Predicate.");
            return this;
        }
        // Both predicates receive the same array instance, so a change one makes is seen by the
        // other. that is skipped when this yields false.
        return (vals) -> test(vals) && that.test(vals);
    }

    @Override
    default DoubleVarArgsPredicate or(DoubleVarArgsPredicate that)
    {
        if(that == null) {
            MerkyLOGGER_CORE.error(true, "Cannot perform OR with a null [that] Predicate.");
            return this;
        }
        // that is skipped when this yields true. Otherwise it receives the same array instance.
        return (vals) -> test(vals) || that.test(vals);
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
    default DoubleVarArgsPredicate xor(DoubleVarArgsPredicate that)
    {
        if(that == null) {
            MerkyLOGGER_CORE.error(true, "Cannot perform XOR with a null [that] Predicate.");
            return this;
        }
        // Both predicates always run on the same array, since ^ does not short-circuit.
        return (vals) -> test(vals) ^ that.test(vals);
    }
}
