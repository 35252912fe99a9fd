/*
 * Binds each rounding mode to a double and a float operator; the eval overloads choose one by
 * argument type. Supplier overloads read the value once and delegate to the primitive overloads.
 */
package net.velviren.MerkyLib.core.enums;

import net.velviren.MerkyLib.core.native_extensions.operators.DoubleUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.operators.FloatUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.suppliers.DoubleSupplier;
import net.velviren.MerkyLib.core.native_extensions.suppliers.FloatSupplier;
import net.velviren.MerkyLib.core.native_extensions.utils.DoubleUtils;
import net.velviren.MerkyLib.core.native_extensions.utils.FloatUtils;

public enum RoundingMode
{
    UP(DoubleUtils.CEIL, FloatUtils.CEIL),
    DOWN(DoubleUtils.FLOOR, FloatUtils.FLOOR),
    TOWARD_ZERO(DoubleUtils.TRUNC, FloatUtils.TRUNC),
    /**
     * Rounds the magnitude with Math.round, which sends halves upward, then restores the sign, so
     * halves move away from zero: -2.5 gives abs 2.5, round 3, times -1.0, giving -3.0. NaN stays
     * NaN because signum(NaN) is NaN.
     */
    NEAREST_AWAY(v -> Math.signum(v) * Math.round(Math.abs(v)), v -> Math.signum(v) * Math.round(Math.abs(v))),
    NEAREST_EVEN(DoubleUtils.RINT, FloatUtils.RINT);

    private final DoubleUnaryOperator roundingOp64;
    private final FloatUnaryOperator roundingOp32;

    RoundingMode(DoubleUnaryOperator roundingOp64, FloatUnaryOperator roundingOp32)
    {
        this.roundingOp64 = roundingOp64;
        this.roundingOp32 = roundingOp32;
    }

    public double eval(DoubleSupplier valSupplier)
    {
        return eval(valSupplier.getAsDouble());
    }

    public float eval(FloatSupplier valSupplier)
    {
        return eval(valSupplier.getAsFloat());
    }

    public double eval(double val)
    {
        return roundingOp64.applyAsDouble(val);
    }

    public float eval(float val)
    {
        return roundingOp32.applyAsFloat(val);
    }
}
