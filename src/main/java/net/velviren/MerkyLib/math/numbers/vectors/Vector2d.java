package net.velviren.MerkyLib.math.numbers.vectors;

import org.jetbrains.annotations.ApiStatus;

/**
 * Mutable two-component vector. x and y are public fields that callers read and write directly.
 */
@ApiStatus.Experimental
public class Vector2d
{
	public double x;
	public double y;

	public Vector2d(double x, double y)
	{
		this.x = x;
		this.y = y;
	}
}
