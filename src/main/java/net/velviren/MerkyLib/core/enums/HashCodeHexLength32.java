package net.velviren.MerkyLib.core.enums;

public enum HashCodeHexLength32
{
    /**
     * The number of hex digits kept, 1 to 8 for a 32-bit int.
     */
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5),
    SIX(6),
    SEVEN(7),
    EIGHT(8);

    private final int length;

    HashCodeHexLength32(int length)
    {
        this.length = length;
    }

    public int getLength()
    {
        return this.length;
    }
}
