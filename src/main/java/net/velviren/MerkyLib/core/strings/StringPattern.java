/*
 * Describes which characters a key may contain and tests strings against that description. A
 * Builder gathers character classes (lowercase, uppercase, digits) and a string of extra
 * characters. The constructor turns these into an anchored regex and, unless regex mode was
 * chosen, a set of allowed characters. isValid then checks input with the regex or character by
 * character against the set, logging the first rejected character. A built pattern keeps no
 * reference to its Builder, so later Builder changes do not affect it.
 */
package net.velviren.MerkyLib.core.strings;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

public class StringPattern
{
    public static final MessageSignifier<StringPattern> Signifier = new MessageSignifier<>(StringPattern.class);

    /**
     * Filled once from the enum's inclusive ranges, giving 26, 26 and 10 characters. Each instance
     * copies them into its own charSet rather than sharing these sets.
     */
    private static final HashSet<Character> CHARS_LOWER_CASE;
    private static final HashSet<Character> CHARS_UPPER_CASE;
    private static final HashSet<Character> CHARS_NUMBERS;

    static
    {
        final char lc_start = StringPatternType.LOWER_CASE.CHAR_START;
        final char lc_end = StringPatternType.LOWER_CASE.CHAR_END;
        final char uc_start = StringPatternType.UPPER_CASE.CHAR_START;
        final char uc_end = StringPatternType.UPPER_CASE.CHAR_END;
        final char n_start = StringPatternType.NUMBERS.CHAR_START;
        final char n_end = StringPatternType.NUMBERS.CHAR_END;

        CHARS_LOWER_CASE = new HashSet<>();
        CHARS_UPPER_CASE = new HashSet<>();
        CHARS_NUMBERS = new HashSet<>();

        for(int i=lc_start; i<=lc_end; i++) {CHARS_LOWER_CASE.add((char) i);}
        for(int i=uc_start; i<=uc_end; i++) {CHARS_UPPER_CASE.add((char) i);}
        for(int i=n_start; i<=n_end; i++) {CHARS_NUMBERS.add((char) i);}
    }


    private final String strPattern;
    private final Pattern pattern;
    private final Set<Character> charSet;

    private final boolean useRegex;


    protected enum StringPatternType
    {
        LOWER_CASE('a', 'z'),
        UPPER_CASE('A', 'Z'),
        NUMBERS('0', '9');

        public final char CHAR_START, CHAR_END;

        StringPatternType(final char startChar, final char endChar)
        {
            this.CHAR_START = startChar;
            this.CHAR_END = endChar;
        }
    }


    protected StringPattern(Builder builder)
    {
        final StringBuilder strBuilder = new StringBuilder();




        // HashSet iteration decides the order of the ranges, which does not change what the
        // character class matches.
        for(StringPatternType type : builder.acceptedPatterns)
        {
            final String toAppend = switch (type) {
                case LOWER_CASE -> "a-z";
                case UPPER_CASE -> "A-Z";
                case NUMBERS -> "0-9";
            };

            strBuilder.append(toAppend);
        }

        strBuilder.append(builder.extraCharacters);
        strPattern = strBuilder.toString();

        // Example: the default StringKey pattern yields a body such as "a-zA-Z0-9\-_./: " and the
        // regex "^[...]+$", which requires at least one character.
        strBuilder.insert(0, "^[")
                .append("]+$");

        this.pattern = Pattern.compile(strBuilder.toString());

        this.useRegex = builder.useRegex;
        this.charSet = new HashSet<>();


        // The set takes each extra character literally, so backslashes written as regex escapes
        // also become allowed characters in this mode.
        if(!this.useRegex)
        {
            if(builder.acceptedPatterns.contains(StringPatternType.LOWER_CASE)) { charSet.addAll(CHARS_LOWER_CASE); }
            if(builder.acceptedPatterns.contains(StringPatternType.UPPER_CASE)) { charSet.addAll(CHARS_UPPER_CASE); }
            if(builder.acceptedPatterns.contains(StringPatternType.NUMBERS)) { charSet.addAll(CHARS_NUMBERS); }

            for(char c : builder.extraCharacters.toCharArray())
            {
                charSet.add(c);
            }
        }
    }



    public boolean isValid(String key)
    {
        return isValid(key, false);
    }

    /**
     * A pattern built with useRegex always uses the regex; passing false here cannot switch it to
     * the set check.
     */
    public boolean isValid(String key, boolean useRegex)
    {
        // Use the regex only when requested; otherwise check each char against the char set.
        if(this.useRegex || useRegex)
        {
            return this.pattern.matcher(key).matches();
        }
        else
        {
            // With no characters the loop does not run, so the set check accepts an empty string
            // while the regex rejects it. Example: "MATH-S" passes under the default pattern,
            // while "a!b" fails at '!' and logs that character.
            final int len = key.length();
            for(int i=0; i<len; i++)
            {
                if(!this.charSet.contains(key.charAt(i)))
                {
                    String str = Formatters.format("Failed at char[%c]", key.charAt(i));
                    MerkyLoggers.MerkyLOGGER_CORE.error(Signifier, str);
                    return false;
                }
            }
            return true;
        }
    }


    public static class Builder
    {
        private final Set<StringPatternType> acceptedPatterns;
        private String extraCharacters;
        private boolean useRegex;


        public Builder()
        {
            this.acceptedPatterns = new HashSet<>();
            this.extraCharacters = "";
            this.useRegex = false;
        }


        /**
         * Makes every isValid call on the built pattern use the regex and leaves its charSet
         * empty.
         */
        public Builder useRegex()
        {
            this.useRegex = true;
            return this;
        }

        public Builder useLowerCase()
        {
            this.acceptedPatterns.add(StringPatternType.LOWER_CASE);
            return this;
        }

        public Builder useUpperCase()
        {
            this.acceptedPatterns.add(StringPatternType.UPPER_CASE);
            return this;
        }

        public Builder useNumbers()
        {
            this.acceptedPatterns.add(StringPatternType.NUMBERS);
            return this;
        }

        public Builder appendExtraCharacters(String chars)
        {
            // Adds to any earlier value; calling this twice keeps both strings, in call order.
            this.extraCharacters += chars;
            return this;
        }

        /**
         * The Builder can be reused; each build reads its current state into a new, independent
         * StringPattern.
         */
        public StringPattern build()
        {
            return new StringPattern(this);
        }
    }
}
