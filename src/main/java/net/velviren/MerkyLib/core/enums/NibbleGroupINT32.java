/*
 * Pairs each nibble index 0 to 7 with the int mask for that 4-bit group. For example, THREE has
 * position 2 and mask 0x00000F00, so (x & mask) >>> (2 * 4) yields that nibble.
 */
package net.velviren.MerkyLib.core.enums;

public enum NibbleGroupINT32
{
    ONE(0, 0x0000000F),
    TWO(1, 0x000000F0),
    THREE(2, 0x00000F00),
    FOUR(3, 0x0000F000),
    FIVE(4, 0x000F0000),
    SIX(5, 0x00F00000),
    SEVEN(6, 0x0F000000),
    /**
     * This mask has the sign bit set, so it is negative as an int and a signed >> shift would fill
     * the high bits with ones.
     */
    EIGHT(7, 0xF0000000);

    private final int position;
    private final int hexAddress;

    NibbleGroupINT32(int position, int hexAddress)
    {
        this.position = position;
        this.hexAddress = hexAddress;
    }

    public int getAddress()
    {
        return this.hexAddress;
    }

    public int getPosition()
    {
        return this.position;
    }
}
