/*
 * Contract for predicate types offering negation, either unconditionally or gated by a flag.
 */
package net.velviren.MerkyLib.core.interfaces;

public interface IPredicate<T_PREDICATE> {
	T_PREDICATE negate();

	T_PREDICATE negateIf(boolean negate);
}
