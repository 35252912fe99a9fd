/*
 * Four overloads of mutate, each returning T_NUMBER and taking an Operator followed by two ints;
 * three of them also put an IntPredicate, an IntUnaryOperator, or both ahead of it.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.mutable;

import net.velviren.MerkyLib.core.native_extensions.numbers.operators.Operator;
import net.velviren.MerkyLib.core.native_extensions.operators.IntUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.predicates.IntPredicate;

/**
 * The fourth overload names its Operator parameter condition, even though no predicate appears in
 * it.
 */
public interface IMutatableI32<T_NUMBER> {

    T_NUMBER mutate(IntPredicate condition, IntUnaryOperator mutate, Operator operation, int first, int second);

    T_NUMBER mutate(IntPredicate condition, Operator operation, int first, int second);

    T_NUMBER mutate(IntUnaryOperator mutate, Operator operation, int first, int second);

    T_NUMBER mutate(Operator condition, int first, int second);

}
