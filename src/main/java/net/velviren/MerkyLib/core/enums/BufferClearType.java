/*
 * Lists three buffer clearing choices; the enum carries no fields or behavior.
 */
package net.velviren.MerkyLib.core.enums;

public enum BufferClearType
{
    NONE,
    ZERO,
    EMPTY
}
