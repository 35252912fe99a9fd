package net.velviren.MerkyLib.core.containers.bool;

/**
 * C# style <code>struct</code>-esque that contain a boolean array for varying parameters.  Uses Java <code>record</code> class type that functions very similar to a C# struct type.  Intended for use as VecN types.
 *
 * @param values <code>values()</code> - all arguments as an array.
 */
public record BooleanVarArgs(boolean... values)
{ }
