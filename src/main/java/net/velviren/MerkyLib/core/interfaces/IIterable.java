/*
 * Contract for types that hand out an iterator extending AbstractIterator.
 */
package net.velviren.MerkyLib.core.interfaces;

import net.velviren.MerkyLib.core.native_extensions.iterators.AbstractIterator;

public interface IIterable<T_ITERATOR extends AbstractIterator<T_ITERATOR, ?, ?>> {
	T_ITERATOR toIterator();
}
