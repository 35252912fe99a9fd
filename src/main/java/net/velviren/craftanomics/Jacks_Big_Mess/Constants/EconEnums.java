/*
 * Declares an empty class with no fields, methods or nested types.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Constants;

public class EconEnums
{
}
