package net.velviren.MerkyLib.core.native_extensions.iterators;

import net.velviren.MerkyLib.core.native_extensions.suppliers.BooleanSupplier;
import net.velviren.MerkyLib.core.utils.MerkyClamps;

/**
 * Base for the library's iterators, tracking an index over a buffer of a given size.
 */
@SuppressWarnings("NonAtomicOperationOnVolatileField")
public abstract class AbstractIterator<T_ITERATOR, T_OPTIONAL, T_CONSUMER>
{
	/* =====================================================================================

		Fields,

	===================================================================================== */

	protected static final String ERR_ITERATOR_OUT_OF_BOUNDS    = "Index[%d] is out of bounds[0, %d].";
	/**
	 * Logged when forEachRemaining or forEachRemaining_While receives a null argument; those
	 * methods then return without iterating.
	 */
	protected static final String ERR_NULL_CONSUMER             = "NULL Consumer detected.";
	protected static final String ERR_NULL_CONDITIONAL_SUPPLIER = "NULL conditional-Supplier detected.";

	/**
	 * -1 marks no buffer: hasNext is false for any index of 0 or more, and sizeRemaining reports
	 * 0.
	 */
	protected int totalSize      = -1;
	/**
	 * Position of the next element to read; MerkyIterator advances it in next_Unsafe.
	 */
	protected int iteratorIndex = 0;

	/* =====================================================================================

		Constructors,

	===================================================================================== */

	protected
	AbstractIterator() {}

	/* =====================================================================================

		Methods,

	===================================================================================== */

	/**
	 * Returns this instance, typed as the derived Iterator, so that `skip()` can return it.
	 *
	 * @return
	 * 		the type of the derived Iterator object.
	 */
	protected abstract T_ITERATOR _self();

	/**
	 * Evaluates `hasNext()` to determine if there are any further iterations left to run the Iterator through.
	 *
	 * @return
	 * 		whether or not the Iterator can perform another iteration.
	 */
	public boolean hasNext()
	{
		// Strict less-than, because an index equal to totalSize is one past the last element.
		return(iteratorIndex < totalSize);
	}

	/**
	 * `T_ITERATOR->sizeRemaining()` is meant to be evaluated before `T_ITERATOR->hasNext()`! <br>
	 * Determines how many iterations are left for the Iterator. Calculation is `size - index`.
	 * <p>
	 * </p>
	 * @return
	 * 		a buffer remaining size.
	 */
	public int sizeRemaining()
	{
		// Clamped at 0 because skip can carry the index past the end and finish sets totalSize to
		// -1. For example, size 3 and index 5 give 0, not -2.
		return(Math.max(0, totalSize - iteratorIndex));
	}

	/**
	 * `T_ITERATOR->skip()` is meant to be evaluated before `T_ITERATOR->hasNext()`! <br>
	 * Behaves like `next()`, but lets you specify a value to skip ahead.
	 * <p>
	 * </p>
	 *
	 * @return
	 * 		a `this` reference.
	 * <p>
	 */
	@SuppressWarnings("UnusedReturnValue")
	public T_ITERATOR skip(final int amount)
	{
		// A negative amount moves the index back, and the clamp stops it below 0. For example,
		// index 2 with skip(-5) lands on 0, not -3.
		iteratorIndex = MerkyClamps.clamp(0, Integer.MAX_VALUE, (iteratorIndex + amount));
		return(_self());
	}

	/**
	 * `T_ITERATOR->finish()` is meant to be evaluated after `T_ITERATOR->forEachRemaining()` or at the end of the
	 * Iterator's life. <br>
	 * Finishes the Iterator.
	 * <p>
	 * </p>
	 * <p>
	 */
	public abstract void finish();

	/**
	 * `T_ITERATOR->nextOptional()` is meant to be evaluated after `T_ITERATOR->skip()` or `T_ITERATOR->next()`. <br>
	 * Returns the next optional-wrapped value. Wrapper is based on the Iterator-type.
	 * </p>
	 * <p/>
	 *
	 * @return the wrapped value.
	 * </p> <p/>
	 */
	public abstract T_OPTIONAL nextOptional();

	/**
	 * `T_ITERATOR->forEachRemaining()` is meant to be evaluated after `T_ITERATOR->skip()` or `T_ITERATOR->next()`. <br>
	 * Iterates through the Iterator while `...hasNext()` evaluates to true. <br>
	 * Only iterates over the remaining indices left in the internal buffer.
	 * </p> <p/>
	 *
	 * @param action the callback function.
	 * </p><p/>
	 */
	public abstract void forEachRemaining(T_CONSUMER action);

	/**
	 * `T_ITERATOR->forEachRemaining_While()` is meant to be an extended version of `forEachRemaining()`, <br>
	 * where a hasNext-style loop happens, but another loop-compliance check is inserted. Determines when to end.
	 * </p>
	 * <p/>
	 *
	 * @param cond   the loop-compliance conditional.
	 * @param action the callback function.
	 * </p><p/>
	 */
	public abstract void forEachRemaining_While(BooleanSupplier cond, T_CONSUMER action);

}
