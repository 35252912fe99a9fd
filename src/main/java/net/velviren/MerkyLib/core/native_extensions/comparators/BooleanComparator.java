/*
 * Builds primitive boolean comparators as lambdas. Static factories give natural, reversed and
 * key-mapped orders. Default methods wrap an existing comparator into a reversed one, or into a
 * two-stage one where a second comparator breaks ties. A null argument is reported through the
 * core logger and a fallback comparator is returned instead.
 */
package net.velviren.MerkyLib.core.native_extensions.comparators;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.interfaces.IComparator;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.operators.BooleanUnaryOperator;

@FunctionalInterface
public interface BooleanComparator extends IComparator<BooleanComparator>, IChainedOps<BooleanComparator> {

	public static BooleanComparator naturalOrder()
	{
		// Boolean.compare sorts false before true, so compare(false, true) is negative and equal
		// values give 0.
		return Boolean::compare;
	}

	public static BooleanComparator reverseOrder()
	{
		return (v1, v2) -> Boolean.compare(v2, v1);
	}

	public static BooleanComparator compareMapped(BooleanUnaryOperator keyMapper)
	{
		if (keyMapper == null)
		{
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [keyMapper] UnaryOperator.");
			return naturalOrder();
		}
		// The mapper runs on both values in every call. With a negating mapper, compare(false,
		// true) compares true with false and comes out positive.
		return (v1, v2) -> Boolean.compare(keyMapper.applyAsBoolean(v1), keyMapper.applyAsBoolean(v2));
	}

	public int compare(boolean v1, boolean v2);

	@Override
	public default BooleanComparator reversed()
	{
		return (v1, v2) -> this.compare(v2, v1);
	}

	@Override
	public default BooleanComparator chainBefore(BooleanComparator that)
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
	public default BooleanComparator chainAfter(BooleanComparator that)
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
