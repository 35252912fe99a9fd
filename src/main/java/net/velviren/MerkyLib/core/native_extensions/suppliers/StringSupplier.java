/*
 * Supplies a String on demand from a call taking no arguments.
 */
package net.velviren.MerkyLib.core.native_extensions.suppliers;

@FunctionalInterface
public interface StringSupplier
{
    String getAsString();
}
