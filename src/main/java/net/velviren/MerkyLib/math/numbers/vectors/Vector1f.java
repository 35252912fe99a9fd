/*
 * Mutable one-component float holder with a public x that defaults to 0.0f.
 */
package net.velviren.MerkyLib.math.numbers.vectors;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Experimental
public class Vector1f
{
	public float x;

	public Vector1f()
	{
		this(0.0f);
	}
	public Vector1f(float x)
	{
		this.x = x;
	}
}
