package net.velviren.MerkyLib.core.containers;

/**
 * C# style <code>struct</code> that contain four (4) generic types.  Uses Java <code>record</code>  class type that functions very similar to a C# struct type.
 *
 * @param first <code>first()</code> - first argument
 * @param second <code>second()</code> - second argument
 * @param third <code>third()</code> - third argument
 * @param fourth <code>fourth()</code> - fourth argument
 *
 * @param <A> Type of the first argument.
 * @param <B> Type of the second argument.
 * @param <C> Type of the third argument.
 * @param <D> Type of the fourth argument.
 */
public record Quad<A, B, C, D>(A first, B second, C third, D fourth)
{ }
