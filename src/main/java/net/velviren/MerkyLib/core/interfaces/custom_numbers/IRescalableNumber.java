package net.velviren.MerkyLib.core.interfaces.custom_numbers;

import java.math.BigDecimal;

import org.jetbrains.annotations.ApiStatus;

/**
 * Contains functionality for number types that support scale operations
 * @param <T> Self Reference
 * @param <U> Scale-specifying type (e.g. Integer, Enum, BigInt)
 */
public interface IRescalableNumber<T, U> {
    /**
     * Returns the current scale (e.g. how many decimal points does it represent)
     * @return The current scale
     */
    U getScale();

    /**
     * Get the current {@link IRescalableNumber#getScale() scale} vanilla BigDecimal value.
     * @return The current {@link IRescalableNumber#getScale() scale} vanilla BigDecimal value.
     */
    BigDecimal getValue();

    /**
     * Multiplies the {@link IRescalableNumber#getScale() modifiedValue} by the provided scaleFactor, and returns the result as a string.
     * @param scaleFactor The factor to scale the {@link IRescalableNumber#getValue() modifiedValue} by
     * @return The scaled {@link IRescalableNumber#getValue() modifiedValue}, represented as a string.
     */
    String  getValueWithScale(int scaleFactor);

    /**
     * Multiplies the {@link IRescalableNumber#getScale() modifiedValue} by the provided scaleFactor, and returns the result as a double.
     * <br><br>
     * The <i>raw value</i> is the value of the {@link IRescalableNumber#getScale() modifiedValue} without any scaling factor applied.
     * This is useful for rendering purposes (e.g. killing the automatic decimal point addition for e.g. 16.0 -> 16).
     * @param scaleFactor The factor to scale the {@link IRescalableNumber#getValue() modifiedValue} by
     * @return The scaled {@link IRescalableNumber#getValue() modifiedValue}, represented as a double.
     */
    double  getRawValue(int scaleFactor);

    /**
     * Multiplies the current {@link IRescalableNumber#getValue() modifiedValue} and {@link IRescalableNumber#getScale() scale} by
     * the scale constant.
     */
    void toScale();

    /**
     * Divides the current {@link IRescalableNumber#getValue() modifiedValue} and {@link IRescalableNumber#getScale() scale} by
     * the scale constant.
     */
    void deScale();

    /**
     * Returns a rescaled copy of the current instance.
     * This is not be in-place!
     * @return New rescaled copy
     */
    T rescaleAndCopy(T inNumber);

    /**
     * An int or long argument widens to double, so add(5) resolves to this internal overload;
     * outside callers should use the U-typed variants.
     */
    @ApiStatus.Internal void add(double inDouble);

    /**
     * Every arithmetic method here returns void and changes this instance in place.
     */
    void add(U inValue, double inDouble);

    void add(U      inValue, BigDecimal bigDecimalValue);
    /**
     * This void add(T) means a class cannot also implement INumberArithmetic with the same T,
     * because the two add(T) methods would differ only in return type.
     */
    void add(T       inNumber);

    @ApiStatus.Internal void add(BigDecimal bigDecimalValue);

    @ApiStatus.Internal void sub(double inDouble);

    void sub(U      inValue, double inDouble);
    void sub(U      inValue, BigDecimal inBigDecimalValue);
    void sub(T       inNumber);

    @ApiStatus.Internal void sub(BigDecimal bigDecimalValue);

    /**
     * Same widening rule as add: an int argument lands on this internal double overload.
     */
    @ApiStatus.Internal void mul(double inDouble);

    void mul(U      inValue, double inDouble);

    void mul(U      inValue, BigDecimal inBigDecimalValue);

    void mul(T       inNumber);

    @ApiStatus.Internal void mul(BigDecimal bigDecimalValue);

    /**
     * An int argument lands on this internal overload too; pass a U value to reach the public
     * variants.
     */
    @ApiStatus.Internal void div(double inDouble);
                          void div(U inValue, double inDouble);
                          void div(U inValue, BigDecimal inBigDecimalValue);

    void div(T       inNumber);

    @ApiStatus.Internal void div(BigDecimal inBigDecimalValue);
}
