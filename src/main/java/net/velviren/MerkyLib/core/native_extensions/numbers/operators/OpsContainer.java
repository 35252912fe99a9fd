/*
 * Groups six boxed binary operators, one per arithmetic operation, for a single numeric type such
 * as OperatorUtils.OPS_I32.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.operators;

import java.util.function.BinaryOperator;

public record OpsContainer<T_NUMBER extends Number & Comparable<T_NUMBER>>(
	BinaryOperator<T_NUMBER> SET,
	BinaryOperator<T_NUMBER> ADD,
	BinaryOperator<T_NUMBER> SUB,
	BinaryOperator<T_NUMBER> MUL,
	BinaryOperator<T_NUMBER> DIV,
	BinaryOperator<T_NUMBER> MOD
) {}
