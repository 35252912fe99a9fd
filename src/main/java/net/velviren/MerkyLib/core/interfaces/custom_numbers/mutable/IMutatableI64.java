/*
 * Four overloads of mutate, each returning T_NUMBER and taking an Operator followed by two longs;
 * three of them also put a LongPredicate, a LongUnaryOperator, or both ahead of it.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.mutable;

import net.velviren.MerkyLib.core.native_extensions.numbers.operators.Operator;
import net.velviren.MerkyLib.core.native_extensions.operators.LongUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.predicates.LongPredicate;

/**
 * The fourth overload names its Operator parameter condition, even though no predicate appears in
 * it.
 */
public interface IMutatableI64<T_NUMBER> {

    T_NUMBER mutate(LongPredicate condition, LongUnaryOperator mutate, Operator operation, long first, long second);

    T_NUMBER mutate(LongPredicate condition, Operator operation, long first, long second);

    T_NUMBER mutate(LongUnaryOperator mutate, Operator operation, long first, long second);

    T_NUMBER mutate(Operator condition, long first, long second);

}
