package net.velviren.MerkyLib.core.containers;

import net.velviren.MerkyLib.core.utils.MerkyClamps;

/**
 * Functions exactly like {@link Vector3D_Box}, but is mutable as opposed to a record which is immutable.
 *
 */
@SuppressWarnings("unused")
public class MutableVector3D_Box
{
    /**
     * Lower and upper limits that every setter clamps into. They are shared by all six components.
     */
    protected Duo<Double, Double> bounds;
    protected double minX;
    protected double minY;
    protected double minZ;
    protected double maxX;
    protected double maxY;
    protected double maxZ;

    /**
     * Constructor that initializes a 0 to 16 bounding.
     *
     * @param minX minimum value for x
     * @param minY minimum value for y
     * @param minZ minimum value for z
     * @param maxX maximum value for x
     * @param maxY maximum value for y
     * @param maxZ maximum value for z
     */
    public MutableVector3D_Box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
    {
        // Shorthand for bounds of 0 to 16. For example, a maxY of 20 is stored as 16.
        this(0, 16, minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * Constructor that applies the components' determined bounds.
     *
     * @param lowerBounds kept low to restrict to this
     * @param upperBounds kept high to restrict to this
     * @param minX minimum value for x
     * @param minY minimum value for y
     * @param minZ minimum value for z
     * @param maxX maximum value for x
     * @param maxY maximum value for y
     * @param maxZ maximum value for z
     */
    public MutableVector3D_Box(double lowerBounds, double upperBounds, double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
    {
        // Bounds must be set before the setters run, because each setter reads this.bounds and
        // would throw on null.
        this.bounds = new Duo<>(lowerBounds, upperBounds);
        // Each component is clamped on its own. Nothing here compares a minimum with its maximum.
        this.setMinX(minX);
        this.setMinY(minY);
        this.setMinZ(minZ);
        this.setMaxX(maxX);
        this.setMaxY(maxY);
        this.setMaxZ(maxZ);
    }

    /**
     * Retrieves the minimum x component.
     *
     * @return xMin
     */
    public double getMinX()
    {
        return this.minX;
    }

    /**
     * Sets the minimum x value based on the bounds.
     *
     * @param minX xMin
     */
    public MutableVector3D_Box setMinX(double minX)
    {
        // The value passes through MerkyClamps.clampD with the lower and upper bounds before it is
        // stored. The instance is returned so calls can chain.
        this.minX = MerkyClamps.clampD(this.bounds.first(), this.bounds.second(), minX);
        return this;
    }

    /**
     * Retrieves the minimum y component.
     *
     * @return yMin
     */
    public double getMinY()
    {
        return this.minY;
    }

    /**
     * Sets the minimum y value based on the bounds.
     *
     * @param minY yMin
     */
    public MutableVector3D_Box setMinY(double minY)
    {
        this.minY = MerkyClamps.clampD(this.bounds.first(), this.bounds.second(), minY);
        return this;
    }

    /**
     * Retrieves the minimum z component.
     *
     * @return zMin
     */
    public double getMinZ()
    {
        return this.minZ;
    }

    /**
     * Sets the minimum z value based on the bounds.
     *
     * @param minZ zMin
     */
    public MutableVector3D_Box setMinZ(double minZ)
    {
        this.minZ = MerkyClamps.clampD(this.bounds.first(), this.bounds.second(), minZ);
        return this;
    }

    /**
     * Retrieves the maximum x component.
     *
     * @return xMax
     */
    public double getMaxX()
    {
        return this.maxX;
    }

    /**
     * Sets the maximum x value based on the bounds.
     *
     * @param maxX xMax
     */
    public MutableVector3D_Box setMaxX(double maxX)
    {
        this.maxX = MerkyClamps.clampD(this.bounds.first(), this.bounds.second(), maxX);
        return this;
    }

    /**
     * Retrieves the maximum y component.
     *
     * @return yMax
     */
    public double getMaxY()
    {
        return this.maxY;
    }

    /**
     * Sets the maximum y value based on the bounds.
     *
     * @param maxY yMax
     */
    public MutableVector3D_Box setMaxY(double maxY)
    {
        this.maxY = MerkyClamps.clampD(this.bounds.first(), this.bounds.second(), maxY);
        return this;
    }

    /**
     * Retrieves the maximum z component.
     *
     * @return zMax
     */
    public double getMaxZ()
    {
        return this.maxZ;
    }

    /**
     * Sets the maximum z value based on the bounds.
     *
     * @param maxZ zMax
     */
    public MutableVector3D_Box setMaxZ(double maxZ)
    {
        this.maxZ = MerkyClamps.clampD(this.bounds.first(), this.bounds.second(), maxZ);
        return this;
    }
}
