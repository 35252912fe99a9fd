package net.velviren.MerkyLib.core.containers.tuples;

/**
 * C# style <code>struct</code> that contain three (3) generic types.  Uses Java <code>record</code>  class type that functions very similar to a C# struct type.
 *
 * @param a A
 * @param b B
 * @param c C
 * @param <A> Type of the first argument.
 * @param <B> Type of the second argument.
 * @param <C> Type of the third argument.
 */
public record Tuple3<A, B, C>(A a, B b, C c)
{ }
