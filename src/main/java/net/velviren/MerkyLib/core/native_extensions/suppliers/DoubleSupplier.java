/*
 * Supplies a primitive double on each call, taking no arguments.
 */
package net.velviren.MerkyLib.core.native_extensions.suppliers;

@FunctionalInterface
public interface DoubleSupplier
{
    double getAsDouble();
}
