/*
 * Maps one primitive boolean to a result of type R.
 */
package net.velviren.MerkyLib.core.native_extensions.functions;

@FunctionalInterface
public interface BooleanFunction<R> {
    R apply(boolean value);
}
