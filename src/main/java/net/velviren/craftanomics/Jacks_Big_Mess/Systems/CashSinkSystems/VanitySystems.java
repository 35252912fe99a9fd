/*
 * Empty public class that declares no fields or methods.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.CashSinkSystems;

public class VanitySystems {
}
