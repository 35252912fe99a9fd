/*
 * Four overloads of mutate, each returning T_NUMBER and taking an Operator followed by two floats;
 * three of them also put a FloatPredicate, a FloatUnaryOperator, or both ahead of it.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.mutable;

import net.velviren.MerkyLib.core.native_extensions.numbers.operators.Operator;
import net.velviren.MerkyLib.core.native_extensions.operators.FloatUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.predicates.FloatPredicate;

/**
 * The fourth overload names its Operator parameter condition, even though no predicate appears in
 * it.
 */
public interface IMutatableF32<T_NUMBER> {

    T_NUMBER mutate(FloatPredicate condition, FloatUnaryOperator mutate, Operator operation, float first, float second);

    T_NUMBER mutate(FloatPredicate condition, Operator operation, float first, float second);

    T_NUMBER mutate(FloatUnaryOperator mutate, Operator operation, float first, float second);

    T_NUMBER mutate(Operator condition, float first, float second);

}
