/*
 * Orders primitive floats through lambdas. naturalOrder, reverseOrder and compareMapped build base
 * orders, and reversed swaps the arguments. chainBefore and chainAfter pair two comparators so
 * that the second decides only when the first returns 0. A null mapper or tie-breaker is logged,
 * and then naturalOrder() or the receiver is returned.
 */
package net.velviren.MerkyLib.core.native_extensions.comparators;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.interfaces.IComparator;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.operators.FloatUnaryOperator;

@FunctionalInterface
public interface FloatComparator extends IComparator<FloatComparator>, IChainedOps<FloatComparator> {
	
	public static FloatComparator naturalOrder()
	{
		return Float::compare;
	}

    public static FloatComparator reverseOrder()
    {
        // Swapping the arguments reverses the order without negating a result, so NaN comes first
        // and 0.0 comes before -0.0.
        return (v1, v2) -> Float.compare(v2, v1);
    }

    public static FloatComparator compareMapped(FloatUnaryOperator keyMapper)
	{
		if (keyMapper == null)
		{
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [keyMapper] UnaryOperator.");
			return naturalOrder();
		}
		return (v1, v2) -> Float.compare(keyMapper.applyAsFloat(v1), keyMapper.applyAsFloat(v2));
	}

	public int compare(float v1, float v2);

	@Override
	public default FloatComparator reversed()
	{
		// Swapping rather than negating also stays correct for a comparator that returns
		// Integer.MIN_VALUE, whose negation overflows back to itself.
		return (v1, v2) -> this.compare(v2, v1);
	}

	@Override
	public default FloatComparator chainBefore(FloatComparator that)
	{
		if (that == null)
		{
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] Comparator.");
			return this;
		}
		return (v1, v2) ->
		{
			int firstResult = that.compare(v1, v2);
			return firstResult != 0 ? firstResult : this.compare(v1, v2);
		};
	}

	@Override
	public default FloatComparator chainAfter(FloatComparator that)
	{
		if (that == null)
		{
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] Comparator.");
			return this;
		}
		return (v1, v2) ->
		{
			int firstResult = this.compare(v1, v2);
			return firstResult != 0 ? firstResult : that.compare(v1, v2);
		};
	}
}
