/*
 * Orders Strings with comparators that share the shape of the primitive ones. There are factories
 * for natural, reversed and mapped orders, and default methods for reversing and for chaining a
 * tie-breaker before or after the receiver. Null mappers and null tie-breakers are logged, and a
 * fallback is returned.
 */
package net.velviren.MerkyLib.core.native_extensions.comparators;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.interfaces.IComparator;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.operators.StringUnaryOperator;

@FunctionalInterface
public interface StringComparator extends IComparator<StringComparator>, IChainedOps<StringComparator> {

	public static StringComparator naturalOrder()
	{
		// String.compareTo is lexicographic by UTF-16 char value, so "Z" sorts before "a". A null
		// argument throws NullPointerException.
		return String::compareTo;
	}

	public static StringComparator reverseOrder()
	{
		return (v1, v2) -> v2.compareTo(v1);
	}

	public static StringComparator compareMapped(StringUnaryOperator keyMapper)
	{
		if (keyMapper == null)
		{
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [keyMapper] UnaryOperator.");
			return naturalOrder();
		}
		// The mapper must not return null, because compareTo is called on the first mapped result
		// and receives the second. A lowercasing mapper makes "Apple" and "apple" compare equal.
		return (v1, v2) -> keyMapper.applyAsString(v1).compareTo(keyMapper.applyAsString(v2));
	}

	public int compare(String v1, String v2);

	@Override
	public default StringComparator reversed()
	{
		return (v1, v2) -> this.compare(v2, v1);
	}

	@Override
	public default StringComparator chainBefore(StringComparator that)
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
	public default StringComparator chainAfter(StringComparator that)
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
