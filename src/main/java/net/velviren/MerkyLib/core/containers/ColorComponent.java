package net.velviren.MerkyLib.core.containers;

/**
 * Represents a color component.
 */
public enum ColorComponent
{
    /**
     * Constants are declared in this order, so each ordinal depends on it. Reordering changes any
     * ordinal-based use.
     */
    RED,
    GREEN,
    BLUE,
    ALPHA,
}
