/*
 * Declares a three-component float vector by combining the float arithmetic, unchecked division,
 * elementwise mutation, metric, transform and interpolation interfaces under one type parameter T,
 * then adds component getters, setters from a vector, a scalar or three floats, zeroing and a
 * finiteness check.
 */
package net.velviren.MerkyLib.math.numbers.vectors.interfaces.float32;

import net.velviren.MerkyLib.math.numbers.vectors.enums.VectorComponent3;
import net.velviren.MerkyLib.math.numbers.vectors.interfaces.IVectorMutatable;

public interface IVector3f<T>
        extends IVectorArithmeticF32<T>,
        IVectorArithmeticF32_Unsafe<T>,
        IVectorMutatable<T>,
        IVectorMetricF32<T>,
        IVectorTransformsF32<T>,
        IVectorInterpolationF32<T> {

    // basic operations:
    float getX();

    float getY();

    float getZ();

    float get(VectorComponent3 component);

    T set(T other);

    T set(float value);

    T set(float x, float y, float z);

    T set(VectorComponent3 component, float value);

    T setZero();

    boolean isFinite();
}
