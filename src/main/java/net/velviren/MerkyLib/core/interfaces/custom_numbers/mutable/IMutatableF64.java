/*
 * Four overloads of mutate, each returning T_NUMBER and taking an Operator followed by two
 * doubles; three of them also put a DoublePredicate, a DoubleUnaryOperator, or both ahead of it.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.mutable;

import net.velviren.MerkyLib.core.native_extensions.numbers.operators.Operator;
import net.velviren.MerkyLib.core.native_extensions.operators.DoubleUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.predicates.DoublePredicate;

/**
 * The fourth overload names its Operator parameter condition, even though no predicate appears in
 * it.
 */
public interface IMutatableF64<T_NUMBER> {

    T_NUMBER mutate(DoublePredicate condition, DoubleUnaryOperator mutate, Operator operation, double first, double second);

    T_NUMBER mutate(DoublePredicate condition, Operator operation, double first, double second);

    T_NUMBER mutate(DoubleUnaryOperator mutate, Operator operation, double first, double second);

    T_NUMBER mutate(Operator condition, double first, double second);

}
