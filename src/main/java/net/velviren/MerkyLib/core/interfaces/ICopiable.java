/*
 * Contract for types that produce a copy of themselves typed as T_SELF.
 */
package net.velviren.MerkyLib.core.interfaces;

public interface ICopiable<T_SELF> {
	T_SELF copy();
}
