/*
 * Mutable one-component double holder with a public x that defaults to 0.0.
 */
package net.velviren.MerkyLib.math.numbers.vectors;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Experimental
public class Vector1d
{
	public double x;

	public Vector1d()
	{
		this(0.0);
	}
	public Vector1d(double x)
	{
		this.x = x;
	}
}
