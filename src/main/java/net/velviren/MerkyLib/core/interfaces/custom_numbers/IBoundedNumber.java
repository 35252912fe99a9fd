package net.velviren.MerkyLib.core.interfaces.custom_numbers;

/**
 * Contains bounded functionality for number-like types
 * @param <T_NUMBER> Self reference
 * @param <T_BOUNDS> Underlying bounds type for specific N-type numbers
 */
public interface IBoundedNumber<T_NUMBER extends Number, T_BOUNDS> extends
        IMerkyNumber<T_NUMBER>,
        IIncrementable<T_NUMBER>,
        IMinMax {

    T_BOUNDS getBounds();

    /**
     * Same signature as ISignedNumber.negate, so one method satisfies both when a class implements
     * both interfaces.
     */
    T_NUMBER negate();
}
