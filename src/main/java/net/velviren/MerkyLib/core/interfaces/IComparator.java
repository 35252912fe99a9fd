package net.velviren.MerkyLib.core.interfaces;

/**
 * <b>IComparator</b>
 * <p>
 * This is an <code>interface</code> used for chaining comparators.
 * <p>
 * 
 * @param <T_COMPARATOR> The type of item that is contained within the class
 */
public interface IComparator<T_COMPARATOR> extends IChainedOps<T_COMPARATOR> {
	/**
	 * Creates a <b>new</b> (does not modify current instance) reversed variant of this instance
	 */
	T_COMPARATOR reversed();
}
