/*
 * Describes binary, octal and hex with a literal prefix, the radix, and the bits per digit, since
 * 2 = 2^1, 8 = 2^3 and 16 = 2^4.
 */
package net.velviren.MerkyLib.core.enums;

public enum RadixType
{
    BINARY("0b", 2, 1),
    OCTAL("0", 8, 3),
    HEX("0x", 16, 4),
    NULL("", -1, -1);

    private final String prefix;
    private final int radix;
    private final int shiftSize;

    RadixType(String prefix, int radix, int shiftSize)
    {
        this.prefix = prefix;
        this.radix = radix;
        this.shiftSize = shiftSize;
    }

    /**
     * Any radix other than 2, 8 or 16, such as 10, gives NULL, whose prefix is empty and whose
     * radix and shift size are -1.
     */
    public static RadixType getType(int radix)
    {
        RadixType type;
        switch (radix)
        {
            case 2 -> type = BINARY;
            case 8 -> type = OCTAL;
            case 16 -> type = HEX;
            default -> type = NULL;
        }

        return type;
    }

    public String getPrefix()
    {
        return this.prefix;
    }

    public int getRadix()
    {
        return this.radix;
    }

    public int getShiftSize()
    {
        return this.shiftSize;
    }
}
