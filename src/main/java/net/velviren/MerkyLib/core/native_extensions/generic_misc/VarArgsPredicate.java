package net.velviren.MerkyLib.core.native_extensions.generic_misc;

import net.velviren.MerkyLib.core.interfaces.IComposableLogicalOps;
import net.velviren.MerkyLib.core.interfaces.IPredicate;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

import org.jetbrains.annotations.ApiStatus;

/**
 * Predicate that acts upon an array of objects.
 * @param <T> the type of the input to the predicate.
 */
@FunctionalInterface
@ApiStatus.Experimental
public interface VarArgsPredicate<T>
        extends IPredicate<VarArgsPredicate<T>>, IComposableLogicalOps<VarArgsPredicate<T>>
{
	/**
	 * test()
	 * <p>
	 * Tests the method.
	 * </p><br>
	 * @param vals the array of predicate parameters
	 *
	 * @return a boolean indicating if the Predicate was a success or failure.
	 */
	boolean test(T... vals);

	// ---------------------------------

	/* Negate */
	@Override
	default VarArgsPredicate<T> negate()
	{
		return ((vals) -> !test(vals));
	}
	@Override
	default VarArgsPredicate<T> negateIf(boolean condition)
	{
		return(condition ? negate() : this);
	}

	// ---------------------------------

	/* And */
	@Override
	default VarArgsPredicate<T> and(final VarArgsPredicate<T> that) {
		// A null operand is logged and ignored, and this predicate is returned as is.
		if (that == null)
		{
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform AND with a null [that] Predicate.");
			return(this);
		}

		// Both predicates receive the same array object, so changes made to it by test are seen by
		// that.test. && skips that.test when test is false.
		return(vals -> test(vals) && that.test(vals));
	}

	/* Or */
	@Override
	default VarArgsPredicate<T> or(final VarArgsPredicate<T> that) {
		if (that == null)
		{
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform OR with a null [that] Predicate.");
			return(this);
		}

		// || skips that.test when test is true.
		return(vals -> test(vals) || that.test(vals));
	}

	/* Xor */
	@Override
	default VarArgsPredicate<T> xor(VarArgsPredicate<T> that)
	{
		if (that == null)
		{
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform XOR with a null [that] Predicate.");
			return(this);
		}

		// ^ always evaluates both predicates on the same array.
		return(vals -> test(vals) ^ that.test(vals));
	}
}
