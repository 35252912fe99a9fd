package net.velviren.MerkyLib.core.containers.int64;

/**
 * C# style <code>struct</code> that contain two (2) longs.  Uses Java <code>record</code> class type that functions very similar to a C# struct type.  Intended for use as Vec2s.
 *
 * @param x <code>x()</code> - first argument
 * @param y <code>y()</code> - second argument
 */
public record Long2(long x, long y)
{ }
