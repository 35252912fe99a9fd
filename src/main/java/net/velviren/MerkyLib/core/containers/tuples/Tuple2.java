package net.velviren.MerkyLib.core.containers.tuples;

/**
 * C# style <code>struct</code> that contain two (2) generic types.  Uses Java <code>record</code>  class type that functions very similar to a C# struct type.
 *
 * @param a A
 * @param b B
 * @param <A> Type of the first argument.
 * @param <B> Type of the second argument.
 */
public record Tuple2<A, B>(A a, B b)
{ }
