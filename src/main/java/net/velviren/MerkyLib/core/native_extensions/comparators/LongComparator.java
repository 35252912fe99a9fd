/*
 * Orders primitive longs through composable lambdas. The factories give natural, reversed or
 * key-mapped orders. Default methods return a reversed view or a two-level order in which the
 * secondary comparator runs only on ties. A null argument is logged, and then naturalOrder() or
 * the unchanged receiver is returned.
 */
package net.velviren.MerkyLib.core.native_extensions.comparators;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.interfaces.IComparator;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.operators.LongUnaryOperator;

@FunctionalInterface
public interface LongComparator extends IComparator<LongComparator>, IChainedOps<LongComparator> {

	public static LongComparator naturalOrder()
	{
		// Long.compare orders by value. Casting the difference to int would drop high bits, so
		// 4294967296L compared with 0 would wrongly look equal.
		return Long::compare;
	}

	public static LongComparator reverseOrder()
	{
		return (v1, v2) -> Long.compare(v2, v1);
	}

	public static LongComparator compareMapped(LongUnaryOperator keyMapper)
	{
		if (keyMapper == null)
		{
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [keyMapper] UnaryOperator.");
			return naturalOrder();
		}
		return (v1, v2) -> Long.compare(keyMapper.applyAsLong(v1), keyMapper.applyAsLong(v2));
	}

	public int compare(long v1, long v2);

	@Override
	public default LongComparator reversed()
	{
		return (v1, v2) -> this.compare(v2, v1);
	}

	@Override
	public default LongComparator chainBefore(LongComparator that)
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
	public default LongComparator chainAfter(LongComparator that)
	{
		if (that == null)
		{
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] Comparator.");
			return this;
		}
		// this is the primary key, and that runs only when this returns 0. For example,
		// compareMapped(v -> v / 10).chainAfter(naturalOrder()) puts 15 before 17, because both
		// map to 1.
		return (v1, v2) ->
		{
			int firstResult = this.compare(v1, v2);
			return firstResult != 0 ? firstResult : that.compare(v1, v2);
		};
	}
}
