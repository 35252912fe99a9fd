package net.velviren.MerkyLib.core.enums;

public enum NibbleHexMask
{
    /**
     * One constant per hex digit; the mask is the digit's value (0x0 to 0xF), e.g. A gives 0xA.
     */
    ZERO(0x0),
    ONE(0x1),
    TWO(0x2),
    THREE(0x3),
    FOUR(0x4),
    FIVE(0x5),
    SIX(0x6),
    SEVEN(0x7),
    EIGHT(0x8),
    NINE(0x9),
    A(0xA),
    B(0xB),
    C(0xC),
    D(0xD),
    E(0xE),
    F(0xF);

    private final int mask;

    NibbleHexMask(int mask)
    {
        this.mask = mask;
    }

    public int getMask()
    {
        return this.mask;
    }
}
