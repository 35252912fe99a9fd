/*
 * Compares primitive doubles without boxing. Factories and default methods return lambdas that
 * capture their inputs, so orders compose by chaining, as in naturalOrder().reversed(). Null
 * arguments are logged and replaced by a fallback: naturalOrder() for a missing mapper, or the
 * receiver itself for a missing tie-breaker.
 */
package net.velviren.MerkyLib.core.native_extensions.comparators;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.interfaces.IComparator;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.operators.DoubleUnaryOperator;

@FunctionalInterface
public interface DoubleComparator extends IComparator<DoubleComparator>, IChainedOps<DoubleComparator> {

	public static DoubleComparator naturalOrder()
	{
		// Double.compare gives a total order, unlike the < and == operators: NaN ranks above every
		// number including positive infinity, and -0.0 ranks below 0.0.
		return Double::compare;
	}

	public static DoubleComparator reverseOrder()
	{
		return (v1, v2) -> Double.compare(v2, v1);
	}

	public static DoubleComparator compareMapped(DoubleUnaryOperator keyMapper)
	{
		if (keyMapper == null)
		{
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [keyMapper] UnaryOperator.");
			return naturalOrder();
		}
		return (v1, v2) -> Double.compare(keyMapper.applyAsDouble(v1), keyMapper.applyAsDouble(v2));
	}

	public int compare(double v1, double v2);

	@Override
	public default DoubleComparator reversed()
	{
		return (v1, v2) -> this.compare(v2, v1);
	}

	@Override
	public default DoubleComparator chainBefore(DoubleComparator that)
	{
		if (that == null)
		{
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] Comparator.");
			return this;
		}
		// that is the primary key and this only breaks its ties. So
		// naturalOrder().chainBefore(reverseOrder()) behaves like reverseOrder(), because
		// reverseOrder() returns 0 only for equal values.
		return (v1, v2) ->
		{
			int firstResult = that.compare(v1, v2);
			return firstResult != 0 ? firstResult : this.compare(v1, v2);
		};
	}

	@Override
	public default DoubleComparator chainAfter(DoubleComparator that)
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
