/*
 * Declares double-valued measures (length, distance, dot product, angles) and T-valued results
 * (direction, cross product). Most take the other vector either as a T or as its x, y, z
 * components; angleSigned also takes a vector the result is measured perpendicular to.
 */
package net.velviren.MerkyLib.math.numbers.vectors.interfaces.float64;

public interface IVectorMetricF64<T> {

    double lengthSquared();

    double length();

    double distanceSquared(T other);

    double distanceSquared(double x, double y, double z);

    double distance(T other);

    double distance(double x, double y, double z);

    // get the direction of this vector to other vector
    T getDirectionTo(T other);

    T getDirectionTo(double x, double y, double z);

    T cross(T other);

    T cross(double x, double y, double z);

    double dot(T other);

    double dot(double dx, double dy, double dz);

    double angle(T other);

    double angleSigned(T other, T perpendicularTo);
}
