package net.velviren.MerkyLib.core.containers.float32;

/**
 * C# style <code>struct</code>-esque that contain a float array for varying parameters.  Uses Java <code>record</code> class type that functions very similar to a C# struct type.  Intended for use as <code>VecN</code> types.
 *
 * @param values <code>values()</code> - all arguments as an array.
 */
public record FloatVarArgs(float... values)
{ }
