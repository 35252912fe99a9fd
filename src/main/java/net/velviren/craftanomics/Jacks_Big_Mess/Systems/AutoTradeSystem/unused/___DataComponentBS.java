/*
 * Deprecated empty class that declares no fields or methods.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AutoTradeSystem.unused;

@Deprecated
public class ___DataComponentBS {
}
