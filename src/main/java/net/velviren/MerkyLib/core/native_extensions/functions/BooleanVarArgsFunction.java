/*
 * Maps any number of booleans, received as one array, to R.
 */
package net.velviren.MerkyLib.core.native_extensions.functions;

@FunctionalInterface
public interface BooleanVarArgsFunction<R> {
    R apply(boolean... values);
}
