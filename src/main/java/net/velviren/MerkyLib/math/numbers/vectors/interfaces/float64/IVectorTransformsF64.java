/*
 * Declares rotation about each axis by a double angle, plus translation, projection, reflection
 * and rejection against a vector given as a T or as three doubles.
 */
package net.velviren.MerkyLib.math.numbers.vectors.interfaces.float64;

public interface IVectorTransformsF64<T> {
    T rotateX(double angle);

    T rotateY(double angle);

    T rotateZ(double angle);

    T translate(T delta);

    T translate(double dx, double dy, double dz);

    T project(T normal);

    T project(double x, double y, double z);

    T reflect(T normal);

    T reflect(double x, double y, double z);

    T reject(T normal);

    T reject(double x, double y, double z);
}
