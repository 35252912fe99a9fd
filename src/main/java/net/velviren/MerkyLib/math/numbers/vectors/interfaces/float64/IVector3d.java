/*
 * Declares a three-component double vector by combining the double arithmetic, unchecked division,
 * elementwise mutation, metric, transform and interpolation interfaces under one type parameter T,
 * then adds component getters, setters from a vector, a scalar or three doubles, zeroing and a
 * finiteness check.
 */
package net.velviren.MerkyLib.math.numbers.vectors.interfaces.float64;

import net.velviren.MerkyLib.math.numbers.vectors.enums.VectorComponent3;
import net.velviren.MerkyLib.math.numbers.vectors.interfaces.IVectorMutatable;

public interface IVector3d<T>
        extends IVectorArithmeticF64<T>,
        IVectorArithmeticF64_Unsafe<T>,
        IVectorMutatable<T>,
        IVectorMetricF64<T>,
        IVectorTransformsF64<T>,
        IVectorInterpolationF64<T> {

    // basic operations:
    double getX();

    double getY();

    double getZ();

    double get(VectorComponent3 component);

    T set(T other);

    T set(double value);

    T set(double x, double y, double z);

    T set(VectorComponent3 component, double value);

    T setZero();

    boolean isFinite();
}
