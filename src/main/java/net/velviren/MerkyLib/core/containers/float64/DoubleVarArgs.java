package net.velviren.MerkyLib.core.containers.float64;

/**
 * C# style <code>struct</code>-esque that contain a double array for varying parameters.  Uses Java <code>record</code> class type that functions very similar to a C# struct type.  Intended for use as <code>VecN</code> types.
 *
 * @param values <code>values()</code> - all arguments as an array.
 */
public record DoubleVarArgs(double... values)
{ }
