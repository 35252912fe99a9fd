/*
 * Maps any number of floats, received as a float array, to R.
 */
package net.velviren.MerkyLib.core.native_extensions.functions;

@FunctionalInterface
public interface FloatVarArgsFunction<R> {
    R apply(float... values);
}
