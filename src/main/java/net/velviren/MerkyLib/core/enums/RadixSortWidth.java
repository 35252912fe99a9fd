/*
 * Each width stores a power of two: 1, 2, 4, 8 or 16; K1, K2 and K4 are deprecated.
 */
package net.velviren.MerkyLib.core.enums;

public enum RadixSortWidth
{
    @Deprecated K1(1 << 0),
    @Deprecated K2(1 << 1),
    @Deprecated K4(1 << 2),
    K8(1 << 3),
    K16(1 << 4);

    final int kValue;

    RadixSortWidth(int i)
    {
        this.kValue = i;
    }

    public int getValue()
    {
        return this.kValue;
    }
}
