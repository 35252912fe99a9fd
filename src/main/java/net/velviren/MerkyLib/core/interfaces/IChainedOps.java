package net.velviren.MerkyLib.core.interfaces;

/**
 * Both methods change the receiver in place; which one is called decides the execution order.
 */
public interface IChainedOps<T_OP> {
	/**
	 * Chain a new operation to be executed before this operation. Modifies instance in place.<br>
	 * <b>Example:</b> <code>curr.chainBefore(next)</code> results in <code>next</code> being executed before <code>curr</code>.
	 * @param nextOp The operation to be executed before this operation
	 */
	T_OP chainBefore(T_OP nextOp);

	/**
	 * Chain a new operation to be executed after this operation. Modifies instance in place.<br>
	 * <b>Example:</b> <code>curr.chainAfter(next)</code> results in <code>curr</code> being executed before <code>next</code>.
	 * @param nextOp The operation to be executed after this operation
	 */
	T_OP chainAfter(T_OP nextOp);
}
