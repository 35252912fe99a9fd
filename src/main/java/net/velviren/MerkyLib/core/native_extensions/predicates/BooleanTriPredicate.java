package net.velviren.MerkyLib.core.native_extensions.predicates;

import net.velviren.MerkyLib.core.interfaces.IComposableLogicalOps;
import net.velviren.MerkyLib.core.interfaces.IPredicate;

import static net.velviren.MerkyLib.core.logger.MerkyLoggers.MerkyLOGGER_CORE;

/**
 * Represents a predicate (boolean-valued function) of three {@code boolean} arguments.
 * This is the three-arity specialization of {@link BooleanPredicate}.
 *
 * <p>This is a functional interface whose functional method is
 * {@link #test(boolean, boolean, boolean)}.
 *
 * @see BooleanPredicate
 */
@FunctionalInterface
public interface BooleanTriPredicate extends IPredicate<BooleanTriPredicate>, IComposableLogicalOps<BooleanTriPredicate>
{
    /**
     * This is the single abstract method. All three arguments are forwarded unchanged by the
     * compositions below.
     */
    boolean test(boolean x, boolean y, boolean z);

    @Override
    default BooleanTriPredicate negate()
    {
        // The wrapped test runs again on every call.
        return (x, y, z) -> !test(x, y, z);
    }

    @Override
    default BooleanTriPredicate negateIf(boolean condition)
    {
        // When condition is false, this same instance is returned, not a copy.
        return condition ? negate() : this;
    }

    @Override
    default BooleanTriPredicate and(BooleanTriPredicate that)
    {
        // A null operand is logged and ignored, so the result is this predicate unchanged and
        // nothing is thrown.
        if(that == null) {
            MerkyLOGGER_CORE.error(true, "Cannot perform AND with a null [that] Predicate.");
            return this;
        }
        // Short-circuits, so that is not evaluated when this yields false.
        return (x, y, z) -> test(x, y, z) && that.test(x, y, z);
    }

    @Override
    default BooleanTriPredicate or(BooleanTriPredicate that)
    {
        if(that == null) {
            MerkyLOGGER_CORE.error(true, "Cannot perform OR with a null [that] Predicate.");
            return this;
        }
        // Short-circuits, so that is not evaluated when this yields true.
        return (x, y, z) -> test(x, y, z) || that.test(x, y, z);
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
    default BooleanTriPredicate xor(BooleanTriPredicate that)
    {
        if(that == null) {
            MerkyLOGGER_CORE.error(true, "Cannot perform XOR with a null [that] Predicate.");
            return this;
        }
        // Both predicates always run, because ^ needs both results.
        return (x, y, z) -> test(x, y, z) ^ that.test(x, y, z);
    }
}
