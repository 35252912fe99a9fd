/*
 * Pairs each bracket style with its opening and closing characters, held in the public final
 * fields leftBracket and rightBracket.
 */
package net.velviren.MerkyLib.core.enums;

public enum BracketType
{
    // @formatter:off
    SMOOTH('(', ')'),
    SQUARE('[', ']'),
    CURLY ('{', '}'),
    CARROT('<', '>');
    // @formatter:on

    public final char leftBracket;
    public final char rightBracket;

    BracketType(char leftBracket, char rightBracket)
    {
        this.leftBracket = leftBracket;
        this.rightBracket = rightBracket;
    }
}
