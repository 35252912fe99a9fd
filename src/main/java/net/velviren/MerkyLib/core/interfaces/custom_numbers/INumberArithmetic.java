package net.velviren.MerkyLib.core.interfaces.custom_numbers;

/**
 * Any allowed custom number type must be able to do basic number operations.
 * @param <T_NUMBER> Defined class type
 */
public interface INumberArithmetic<T_NUMBER> {
    T_NUMBER add(T_NUMBER other);
    T_NUMBER sub(T_NUMBER other);
    T_NUMBER mul(T_NUMBER other);

    /**
     * Only division and modulo take a scale, given in the number's own type.
     */
    T_NUMBER div(T_NUMBER other, T_NUMBER scale);
    T_NUMBER mod(T_NUMBER other, T_NUMBER scale);
}
