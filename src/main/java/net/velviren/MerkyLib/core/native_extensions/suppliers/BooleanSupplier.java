/*
 * Supplies a primitive boolean on each call, taking no arguments.
 */
package net.velviren.MerkyLib.core.native_extensions.suppliers;

@FunctionalInterface
public interface BooleanSupplier
{
    boolean getAsBoolean();
}
