/*
 * Declares rotation about each axis by a float angle, plus translation, projection, reflection and
 * rejection against a vector given as a T or as three floats.
 */
package net.velviren.MerkyLib.math.numbers.vectors.interfaces.float32;

public interface IVectorTransformsF32<T> {
    T rotateX(float angle);

    T rotateY(float angle);

    T rotateZ(float angle);

    T translate(T delta);

    T translate(float dx, float dy, float dz);

    T project(T normal);

    T project(float x, float y, float z);

    T reflect(T normal);

    T reflect(float x, float y, float z);

    T reject(T normal);

    T reject(float x, float y, float z);
}
