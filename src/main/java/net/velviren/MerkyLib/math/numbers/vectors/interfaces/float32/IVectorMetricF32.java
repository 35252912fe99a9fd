/*
 * Declares float-valued measures (length, distance, dot product, angles) and T-valued results
 * (direction, cross product). Most take the other vector either as a T or as its x, y, z
 * components; angleSigned also takes a vector the result is measured perpendicular to.
 */
package net.velviren.MerkyLib.math.numbers.vectors.interfaces.float32;

public interface IVectorMetricF32<T> {

    float lengthSquared();

    float length();

    float distanceSquared(T other);

    float distanceSquared(float x, float y, float z);

    float distance(T other);

    float distance(float x, float y, float z);

    // get the direction of this vector to other vector
    T getDirectionTo(T other);

    T getDirectionTo(float x, float y, float z);

    T cross(T other);

    T cross(float x, float y, float z);

    float dot(T other);

    float dot(float dx, float dy, float dz);

    float angle(T other);

    float angleSigned(T other, T perpendicularTo);
}
