package net.velviren.MerkyLib.core.interfaces;

/**
 * Each combinator builds a new unit rather than changing this one.
 */
public interface IComposableLogicalOps<T_OP> {
	/**
	 * Creates a new unit <b>and</b> this unit.
	 */
	T_OP and(T_OP other);

	/**
	 * Creates a new unit <b>or</b> this unit.
	 */
	T_OP or(T_OP other);

	/**
	 * Creates a new unit <b>exclusively or</b> this unit.
	 */
	T_OP xor(T_OP other);
}
