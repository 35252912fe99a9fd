/*
 * Wraps a string in an immutable key that is checked against a StringPattern and a length cap when
 * it is built. Each constructor funnels into the four-argument one. That constructor calls
 * validateKey, swaps a failing input for a numbered "invalidKey_" placeholder, passes the result
 * to trimAndValidateLength, and logs whenever the stored key differs from the input. The static
 * block builds the shared patterns before EMPTY, because constructing EMPTY already reads
 * Signifier and PATTERN_EXTRA. Equality and the cached hash depend only on the stored text.
 */
package net.velviren.MerkyLib.core.strings;

import java.util.Objects;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.NotNull;

public class StringKey
{
    public static final MessageSignifier<StringKey> Signifier;

    public static final StringPattern PATTERN_DEFAULT;
    public static final StringPattern PATTERN_EXTRA;
    public static final StringPattern PATTERN_NAME_ID;
    public static final int MAX_LENGTH_DEFAULT = 256;

    public static final StringKey EMPTY;

    /**
     * Shared by every instance and post-incremented on each rejected input, so successive failures
     * get placeholders numbered 0, 1, 2 and so on.
     */
    protected static long invalidKeyCounter = 0;


    @NotNull
    public final String key;
    protected final int hashCode;

    static
    {
        Signifier = new MessageSignifier<>(StringKey.class);


        StringPattern.Builder defaultPattern = new StringPattern.Builder();
        StringPattern.Builder extraPattern = new StringPattern.Builder();
        StringPattern.Builder namePattern = new StringPattern.Builder();

        // The extra characters are written with regex escapes because StringPattern also places
        // them inside a [...] character class. Here they add hyphen, underscore, dot, slash, colon
        // and space.
        defaultPattern
                .useLowerCase()
                .useUpperCase()
                .useNumbers()
                .appendExtraCharacters("\\-_./: ");


        extraPattern
                .useLowerCase()
                .useUpperCase()
                .useNumbers()
                .appendExtraCharacters("\\-_./:!?<>,'\\[\\] ")
        ;

        // There are no digits or uppercase letters here, so an identifier like "my_item-2" fails
        // this pattern at the '2'.
        namePattern
                .useLowerCase()
                .appendExtraCharacters("\\-_")
        ;


        PATTERN_DEFAULT = defaultPattern.build();
        PATTERN_EXTRA = extraPattern.build();
        PATTERN_NAME_ID = namePattern.build();

        // With allowEmpty set, "" passes validateKey and survives trimming unchanged, so EMPTY
        // holds an empty key and nothing is logged.
        EMPTY = new StringKey("", PATTERN_EXTRA, true);
    }


    public StringKey(String key)
    {
        this(key, PATTERN_DEFAULT, MAX_LENGTH_DEFAULT, false);
    }

    public StringKey(String key, boolean allowEmpty)
    {
        this(key, PATTERN_DEFAULT, MAX_LENGTH_DEFAULT, allowEmpty);
    }

    public StringKey(String key, int maxLengthKey)
    {
        this(key, PATTERN_DEFAULT, maxLengthKey, false);
    }

    public StringKey(String key, StringPattern keyPattern, boolean allowEmpty)
    {
        this(key, keyPattern, MAX_LENGTH_DEFAULT, allowEmpty);
    }

    public StringKey(String key, StringPattern keyPattern)
    {
        this(key, keyPattern, MAX_LENGTH_DEFAULT, false);
    }

    /**
     * Example: "  abc " under PATTERN_DEFAULT passes validation because space is an allowed extra
     * character. It is then trimmed to "abc" and logged twice, once by trimAndValidateLength and
     * once below.
     */
    public StringKey(String key, StringPattern keyPattern, int maxLengthKey, boolean allowEmpty)
    {
        String formattedKey = key;


        boolean isValid = validateKey(key, keyPattern, allowEmpty);
        if(!isValid)
        {
            formattedKey = Formatters.format("invalidKey_%d", invalidKeyCounter++);
        }

        // A null input never reaches this call, because validateKey rejects it and it is replaced
        // by a placeholder first.
        this.key =  trimAndValidateLength(formattedKey, maxLengthKey);

        // True for any replacement, trimming or truncation, and also for null input, since equals
        // on the non-null stored key returns false for null.
        if(!this.key.equals(key))
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(Signifier, "Key(\"%s\") --> \"%s\"", key, this.key);
        }


        // The signifier name is the same for every instance, so the hash varies only with key,
        // which keeps it consistent with equals.
        hashCode = Objects.hash(StringKey.Signifier.getName(), this.key);
    }


    protected static boolean validateKey(String key, StringPattern pattern, boolean allowEmpty)
    {
        final boolean isKeyNull = (key == null);
        if(isKeyNull)
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(StringKey.Signifier.createWithMethodName(), true, "Null Key detected");
            return false;
        }

        // Whitespace-only input counts as empty. With allowEmpty it passes here and is later
        // trimmed to "".
        final boolean isKeyEmpty = key.trim().isEmpty();
        if(isKeyEmpty && allowEmpty)
        {
            return true;
        }

        // Empty input is rejected below even when the pattern would match it, so validateKey
        // accepts an empty key only through allowEmpty.
        final boolean doesKeyMatchPattern = pattern.isValid(key);
        if(!isKeyEmpty && doesKeyMatchPattern)
        {
            return true;
        }


        if(isKeyEmpty)
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(StringKey.Signifier.createWithMethodName(), true, "Given Key(\"%s\") is considered empty.", key);
        }
        else
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(StringKey.Signifier.createWithMethodName(), true, "Given Key(\"%s\") does not match required Pattern(\"%s\").", key, pattern);
        }

        return false;
    }

    protected static String trimAndValidateLength(String key, int maxLengthKey)
    {
        // The lower bound of 4 keeps maxLengthKey-3 at least 1, so a truncated key keeps at least
        // one character before the dots.
        maxLengthKey = MerkyClamps.clampI(4, StringKey.MAX_LENGTH_DEFAULT, maxLengthKey);

        String trimmedKey = key.trim();
        // If string is larger than maximum allowed length, return trimmed string + "..." for debug text.
        if(trimmedKey.length() > maxLengthKey)
        {
            // Example: the 12-character "abcdefghijkl" with a cap of 10 becomes "abcdefg...",
            // which is 7 characters plus 3 dots, exactly the cap.
            trimmedKey = trimmedKey.substring(0, maxLengthKey-3) + "...";
        }

        if(!key.equals(trimmedKey))
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(StringKey.Signifier, "Key required trimming. Before(\"%s\"), After(\"%s\")", key, trimmedKey);
        }


        return trimmedKey;
    }




    public String get()
    {
        return this.key;
    }

    public String getTrimmedKey(int maxLengthKey)
    {
        return getTrimmedKey(maxLengthKey, true);
    }

    public String getTrimmedKey(int maxLengthKey, boolean addTrailingDots)
    {
        // Unlike at construction, the cap here may drop to 0. Dots are used only when there is
        // room for all three.
        maxLengthKey = MerkyClamps.clampI(0, StringKey.MAX_LENGTH_DEFAULT, maxLengthKey);
        if(key.length() > maxLengthKey)
        {
            final boolean useDots = addTrailingDots && maxLengthKey >= 3;
            // Example: "abcdef" with a cap of 4 gives "a..."; with 2 it gives "ab"; with 4 and no
            // dots it gives "abcd".
            return key.substring(0, maxLengthKey - (useDots ? 3 : 0)) + (useDots ? "..." : "");
        }

        return key;
    }

    public boolean isBlank()
    {
        return key.isBlank();
    }

    public boolean isEmpty()
    {
        return key.isEmpty();
    }

    public int length()
    {
        return key.length();
    }



    @Override
    public int hashCode()
    {
        return hashCode;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Compares only the text, so keys built with different patterns or caps are equal when
        // their stored strings match. The instanceof check also makes a null argument return
        // false.
        return ((obj instanceof StringKey that) && this.key.equals(that.key));
    }

    @Override
    public String toString()
    {
        return key;
    }
}
