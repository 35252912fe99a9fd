package net.velviren.MerkyLib.core.native_extensions.predicates;

import net.velviren.MerkyLib.core.interfaces.IComposableLogicalOps;
import net.velviren.MerkyLib.core.interfaces.IPredicate;

import static net.velviren.MerkyLib.core.logger.MerkyLoggers.MerkyLOGGER_CORE;

/**
 * Represents a predicate (boolean-valued function) of two {@code boolean} arguments.
 * This is the two-arity specialization of {@link BooleanPredicate}.
 *
 * <p>This is a functional interface whose functional method is {@link #test(boolean, boolean)}.
 *
 * @see Predicate
 */
@FunctionalInterface
public interface BooleanBiPredicate extends IPredicate<BooleanBiPredicate>, IComposableLogicalOps<BooleanBiPredicate>
{
    /**
     * This is the single abstract method. Every composed predicate below calls back into it at
     * test time, not at composition time.
     */
    boolean test(boolean x, boolean y);

    @Override
    default BooleanBiPredicate negate()
    {
        // The wrapped test runs again on every call; no result is cached.
        return (x, y) -> !test(x, y);
    }

    @Override
    default BooleanBiPredicate negateIf(boolean condition)
    {
        // When condition is false, this same instance is returned, not a wrapper.
        return condition ? negate() : this;
    }

    @Override
    default BooleanBiPredicate and(BooleanBiPredicate that)
    {
        // A null operand is logged and ignored. The result is this predicate unchanged, so the
        // call never throws.
        if(that == null) {
            MerkyLOGGER_CORE.error(true, "Cannot perform AND with a null [that] Predicate.");
            return this;
        }
        // Short-circuits, so that is not evaluated when this yields false.
        return (x, y) -> test(x, y) && that.test(x, y);
    }

    @Override
    default BooleanBiPredicate or(BooleanBiPredicate that)
    {
        if(that == null) {
            MerkyLOGGER_CORE.error(true, "Cannot perform OR with a null [that] Predicate.");
            return this;
        }
        // Short-circuits, so that is not evaluated when this yields true.
        return (x, y) -> test(x, y) || that.test(x, y);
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
    default BooleanBiPredicate xor(BooleanBiPredicate that)
    {
        if(that == null) {
            MerkyLOGGER_CORE.error(true, "Cannot perform XOR with a null [that] Predicate.");
            return this;
        }
        // Unlike and/or, both predicates always run, because ^ needs both results.
        return (x, y) -> test(x, y) ^ that.test(x, y);
    }
}
