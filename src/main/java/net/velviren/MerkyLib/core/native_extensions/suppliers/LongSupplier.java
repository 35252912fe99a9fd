/*
 * Supplies a primitive long on demand; each call takes no arguments.
 */
package net.velviren.MerkyLib.core.native_extensions.suppliers;

@FunctionalInterface
public interface LongSupplier
{
    long getAsLong();
}
