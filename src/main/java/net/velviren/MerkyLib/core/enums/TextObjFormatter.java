/*
 * Builds text of the form header, left bracket, body items, right bracket, using a bracket type
 * and separator fixed per constant. Shorter format overloads fill the omitted options from the
 * constant's defaults and all call the five-argument version. Every constant uses COMMA, so items
 * are joined with ", " unless a separator is passed.
 */
package net.velviren.MerkyLib.core.enums;

public enum TextObjFormatter
{
    //@formatter:off
    SMTH_QUOTE_SPCE(true,  true,  BracketType.SMOOTH, TextSeparator.COMMA),
    SMTH_QUOTE     (true,  false, BracketType.SMOOTH, TextSeparator.COMMA),
    SMTH_SPCE      (false, true,  BracketType.SMOOTH, TextSeparator.COMMA),
    SQR_QUOTE_SPCE (true,  true,  BracketType.SQUARE, TextSeparator.COMMA),
    SQR_QUOTE      (true,  false, BracketType.SQUARE, TextSeparator.COMMA),
    SQR_SPCE       (false, true,  BracketType.SQUARE, TextSeparator.COMMA),
    CRLY_QUOTE_SPCE(true,  true,  BracketType.CURLY,  TextSeparator.COMMA),
    CRLY_QUOTE     (true,  false, BracketType.CURLY,  TextSeparator.COMMA),
    CRLY_SPCE      (false, true,  BracketType.CURLY,  TextSeparator.COMMA),
    CRT_QUOTE_SPCE (true,  true,  BracketType.CARROT, TextSeparator.COMMA),
    CRT_QUOTE      (true,  false, BracketType.CARROT, TextSeparator.COMMA),
    CRT_SPCE       (false, true,  BracketType.CARROT, TextSeparator.COMMA);
    //@formatter:on

    private final boolean default_useQuotations;
    private final boolean default_useSpacesOnInner;
    private final BracketType brackets;
    private final TextSeparator separator;

    TextObjFormatter(boolean default_useQuotations, boolean default_useSpacesOnInner, BracketType brackets, TextSeparator separator)
    {
        this.default_useQuotations = default_useQuotations;
        this.default_useSpacesOnInner = default_useSpacesOnInner;
        this.brackets = brackets;
        this.separator = separator;
    }

    /**
     * The constant's defaults apply: for example SQR_QUOTE_SPCE quotes items and pads inside the
     * brackets, while SQR_SPCE only pads.
     */
    public String format(String header, String... body)
    {
        return format(this.default_useQuotations, this.default_useSpacesOnInner, this.separator, header, body);
    }

    public String format(boolean useQuotations, String header, String... body)
    {
        return format(useQuotations, this.default_useSpacesOnInner, this.separator, header, body);
    }

    public String format(boolean useQuotations, boolean useSpacesOnInner, String header, String... body)
    {
        return format(useQuotations, useSpacesOnInner, this.separator, header, body);
    }

    public String format(TextSeparator multiBodySeparator, String header, String... body)
    {
        return format(this.default_useQuotations, this.default_useSpacesOnInner, multiBodySeparator, header, body);
    }

    /**
     * For header "P", body "1" and "2", quotes and spaces on, the result is "P", left bracket,
     * space, "1" in quotes, ", ", "2" in quotes, space, right bracket. A null header throws
     * NullPointerException from the StringBuilder constructor.
     */
    public String format(boolean useQuotations, boolean useSpacesOnInner, TextSeparator multiBodySeparator, String header, String... body)
    {
        StringBuilder builder = new StringBuilder(header);

        int size = body.length;

        builder.append(this.brackets.leftBracket);

        // With an empty body, the two inner spaces still appear, giving header, left bracket, two
        // spaces, right bracket.
        if (useSpacesOnInner) builder.append(' ');

        for (int i=0;i < size;i++)
        {
            if (useQuotations) builder.append('\"');

            builder.append(body[i]);

            if (useQuotations) builder.append('\"');

            // size - i > 1 holds for every item except the last, so separators fall between items
            // and none trails.
            if (size - i > 1) builder.append(multiBodySeparator.asSpacedString);
        }

        if (useSpacesOnInner) builder.append(' ');

        builder.append(this.brackets.rightBracket);

        return builder.toString();
    }

}
