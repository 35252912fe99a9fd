package net.velviren.MerkyLib.core.containers.tuples;

/**
 * C# style <code>struct</code> that contain four (4) generic types.  Uses Java <code>record</code>  class type that functions very similar to a C# struct type.
 *
 * @param a A
 * @param b B
 * @param c C
 * @param d D
 * @param <A> Type of the first argument.
 * @param <B> Type of the second argument.
 * @param <C> Type of the third argument.
 * @param <D> Type of the fourth argument.
 */
public record Tuple4<A, B, C, D>(A a, B b, C c, D d)
{ }
