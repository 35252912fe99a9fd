/*
 * Declares interpolation toward a target given as T or as x, y, z, driven by a double t;
 * smoothStep also takes a SmoothSteps_FMA curve type.
 */
package net.velviren.MerkyLib.math.numbers.vectors.interfaces.float64;

import net.velviren.MerkyLib.math.enums.SmoothSteps_FMA;

public interface IVectorInterpolationF64<T> {
    T lerp(T other, double t);

    T lerp(double x, double y, double z, double t);

    T smoothStep(SmoothSteps_FMA type, T other, double t);

    T smoothStep(SmoothSteps_FMA type, double x, double y, double z, double t);
}
