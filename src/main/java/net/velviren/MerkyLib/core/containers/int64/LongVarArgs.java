package net.velviren.MerkyLib.core.containers.int64;

/**
 * C# style <code>struct</code>-esque that contain a long array for varying parameters.  Uses Java <code>record</code> class type that functions very similar to a C# struct type.  Intended for use as <code>VecN</code> types.
 *
 * @param values <code>values()</code> - all arguments as an array.
 */
public record LongVarArgs(long... values)
{ }
