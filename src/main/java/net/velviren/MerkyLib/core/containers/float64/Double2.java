package net.velviren.MerkyLib.core.containers.float64;

/**
 * C# style <code>struct</code> that contain two (2) doubles.  Uses Java <code>record</code> class type that functions very similar to a C# struct type.  Intended for use as Vec2s.
 *
 * @param x <code>x()</code> - first argument
 * @param y <code>y()</code> - second argument
 */
public record Double2(double x, double y)
{ }
