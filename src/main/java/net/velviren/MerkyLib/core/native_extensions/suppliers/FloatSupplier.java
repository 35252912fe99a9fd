/*
 * Supplies a primitive float on each call; takes no arguments.
 */
package net.velviren.MerkyLib.core.native_extensions.suppliers;

@FunctionalInterface
public interface FloatSupplier
{
    float getAsFloat();
}
