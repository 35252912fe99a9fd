/*
 * Declares interpolation toward a target given as T or as x, y, z, driven by a float t; smoothStep
 * also takes a SmoothSteps_FMA curve type.
 */
package net.velviren.MerkyLib.math.numbers.vectors.interfaces.float32;

import net.velviren.MerkyLib.math.enums.SmoothSteps_FMA;

public interface IVectorInterpolationF32<T> {
    T lerp(T other, float t);

    T lerp(float x, float y, float z, float t);

    T smoothStep(SmoothSteps_FMA type, T other, float t);

    T smoothStep(SmoothSteps_FMA type, float x, float y, float z, float t);
}
