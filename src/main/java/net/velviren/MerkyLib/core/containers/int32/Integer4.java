package net.velviren.MerkyLib.core.containers.int32;

/**
 * C# style <code>struct</code> that contain four (4) integers.  Uses Java <code>record</code> class type that functions very similar to a C# struct type.  Intended for use as Vec4s.
 *
 * @param x <code>x()</code> - first argument
 * @param y <code>y()</code> - second argument
 * @param z <code>z()</code> - third argument
 * @param w <code>w()</code> - fourth argument
 */
public record Integer4(int x, int y, int z, int w)
{ }
