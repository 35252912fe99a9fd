/*
 * Supplies a primitive int on demand; each call takes no arguments.
 */
package net.velviren.MerkyLib.core.native_extensions.suppliers;

@FunctionalInterface
public interface IntSupplier
{
    int getAsInt();
}
