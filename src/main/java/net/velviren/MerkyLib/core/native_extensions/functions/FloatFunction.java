/*
 * Maps one primitive float to a result of type R.
 */
package net.velviren.MerkyLib.core.native_extensions.functions;

@FunctionalInterface
public interface FloatFunction<R> {
    R apply(float value);
}
