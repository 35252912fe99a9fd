package net.velviren.MerkyLib.core.containers.int64;

/**
 * C# style <code>struct</code> that contain three (3) longs.  Uses Java <code>record</code> class type that functions very similar to a C# struct type.  Intended for use as Vec3s.
 *
 * @param x <code>x()</code> - first argument
 * @param y <code>y()</code> - second argument
 * @param z <code>z()</code> - third argument
 */
public record Long3(long x, long y, long z)
{ }
