/*
 * Orders primitive ints with comparators that never box their arguments. Factories produce base
 * orders. Default methods derive new lambdas from an existing comparator without modifying it, so
 * the receiver can be shared. Null inputs are logged and answered with a fallback comparator.
 */
package net.velviren.MerkyLib.core.native_extensions.comparators;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.interfaces.IComparator;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.operators.IntUnaryOperator;

@FunctionalInterface
public interface IntComparator extends IComparator<IntComparator>, IChainedOps<IntComparator> {

	public static IntComparator naturalOrder()
	{
		// Integer.compare avoids the overflow of subtraction. Integer.MIN_VALUE - 1 wraps to a
		// positive number, which would wrongly rank MIN_VALUE above 1.
		return Integer::compare;
	}

	public static IntComparator reverseOrder()
	{
		return (v1, v2) -> Integer.compare(v2, v1);
	}

	public static IntComparator compareMapped(IntUnaryOperator keyMapper)
	{
		if (keyMapper == null)
		{
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [keyMapper] UnaryOperator.");
			return naturalOrder();
		}
		// Example with the mapper v -> v % 10: compare(13, 21) compares 3 with 1 and returns a
		// positive value, so the mapped keys decide rather than the raw ints.
		return (v1, v2) -> Integer.compare(keyMapper.applyAsInt(v1), keyMapper.applyAsInt(v2));

	}

	public int compare(int v1, int v2);

	@Override
	public default IntComparator reversed()
	{
		return (v1, v2) -> this.compare(v2, v1);
	}

	@Override
	public default IntComparator chainBefore(IntComparator that)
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
	public default IntComparator chainAfter(IntComparator that)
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
