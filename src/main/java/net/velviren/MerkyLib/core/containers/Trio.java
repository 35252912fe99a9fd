package net.velviren.MerkyLib.core.containers;

/**
 * C# style <code>struct</code> that contain three (3) generic types.  Uses Java <code>record</code>  class type that functions very similar to a C# struct type.
 *
 * @param first <code>first()</code> - first argument
 * @param second <code>second()</code> - second argument
 * @param third <code>third()</code> - third argument
 *
 * @param <A> Type of the first argument.
 * @param <B> Type of the second argument.
 * @param <C> Type of the third argument.
 */
public record Trio<A, B, C>(A first, B second, C third)
{ }
