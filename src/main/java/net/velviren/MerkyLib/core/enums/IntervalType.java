/*
 * Names three interval modes; the enum holds no fields or behavior.
 */
package net.velviren.MerkyLib.core.enums;

public enum IntervalType
{
    CEIL,
    ROUND,
    FLOOR
}
