package net.velviren.MerkyLib.core.containers;

/**
 * A 'bounding box' of sorts in three (3) dimensions; three (3) minimum and three (3) maximum; (x, y, z) coordinates.
 *
 * @param bounds the numeric x, y, and z lower and upper (respectively) bounds
 * @param minX minimum x value
 * @param minY minimum y value
 * @param minZ minimum z value
 * @param maxX maximum x value
 * @param maxY maximum y value
 * @param maxZ maximum z value
 */
@SuppressWarnings("unused")
public record Vector3D_Box(Duo<Double, Double> bounds,
                           double minX, double minY, double minZ,
                           double maxX, double maxY, double maxZ)
{ }
