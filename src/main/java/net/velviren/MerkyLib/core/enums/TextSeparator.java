/*
 * Gives each separator a single character and a spaced form chosen per constant. PERIOD and COMMA
 * add only a trailing space, UNDERSCORE and HYPHEN have no padding, and the rest pad both sides.
 * TextObjFormatter joins items with the spaced form.
 */
package net.velviren.MerkyLib.core.enums;

public enum TextSeparator
{
    // @formatter:off
    PERIOD          ('.',  ". "),
    COMMA           (',',  ", "),
    FORWARD_SLASH   ('/',  " / "),
    BACK_SLASH      ('\\', " \\ "),
    VERTICAL_BAR    ('|',  " | "),
    UNDERSCORE      ('_',  "_"),
    HYPHEN          ('-',  "-"),
    PLUS            ('+',  " + "),
    STAR            ('*',  " * ");
    // @formatter:on

    public final String asSpacedString;
    public final String asString;
    public final char asChar;

    TextSeparator(char asChar, String asSpaced)
    {
        this.asSpacedString = asSpaced;
        this.asString = String.valueOf(asChar);
        this.asChar = asChar;
    }
}
