package net.velviren.MerkyLib.core.containers;

/**
 * C# style <code>struct</code> that contain two (2) generic types.  Uses Java <code>record</code>  class type that functions very similar to a C# struct type.
 *
 * @param first <code>first()</code> - first argument
 * @param second <code>second()</code> - second argument
 *
 * @param <A> Type of the first argument.
 * @param <B> Type of the second argument.
 */
public record Duo<A, B>(A first, B second)
{ }
