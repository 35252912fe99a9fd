/*
 * Collects shared constants: StringKey values for the library and its modules, plain-string copies
 * of them, placeholder keys for empty, null and blank values, and names for version fields. It
 * also holds fixed log messages, a long multi-line text and a list of phrase suppliers. All are
 * static finals built by the class initializer in declaration order, and any StringKey built here
 * may log through MerkyLoggers if it fails validation. init only records that initialization
 * happened; the first use of the class runs the initializer, so every constant exists afterwards.
 */
package net.velviren.MerkyLib.core.strings;

import java.util.function.Supplier;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.lists.MerkyArrayList;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;

/**
 * Class that contains String keys for use elsewhere.
 */
public final class StringKeys
{
    // Private constructor for static class
    private StringKeys() {}

    /**
     * Do NOT call this method. Only to be used by internal methods!
     */
    @ApiStatus.Internal
    public static void init()
    {
        // HelperMethods receives the logger, the signifier and the current flag. When it reports
        // true the method returns at once, so repeat calls leave the state unchanged.
        final boolean isInitialized = HelperMethods.isInitialized(MerkyLoggers.MerkyLOGGER_CORE, Signifier, StringKeys.isInitialized);
        if(isInitialized)
        {
            return;
        }

        // Only reached on a first call. Signifier and isInitialized are declared at the end of the
        // class, but they are assigned during class initialization, which completes before this
        // method can run from outside.
        StringKeys.isInitialized = true;
    }



    /**
     * Every module key below uses only letters and, in one case, a hyphen, all accepted by
     * PATTERN_DEFAULT and far under 256 characters. Each therefore stores its literal unchanged
     * and logs nothing.
     */
    public static final StringKey KEY_LIBRARY = new StringKey("MerkyLib");

    public static final StringKey KEY_MODULE_BUFFER = new StringKey("BFFR");

    public static final StringKey KEY_MODULE_CORE = new StringKey("CORE");

    public static final StringKey KEY_MODULE_EVENTS = new StringKey("EVT");

    public static final StringKey KEY_MODULE_GRAPHING = new StringKey("GRPH");

    public static final StringKey KEY_MODULE_LOOT_TABLES = new StringKey("LT");

    public static final StringKey KEY_MODULE_MATH = new StringKey("MATH");

    /**
     * The hyphen is one of the default pattern's extra characters, so "MATH-S" is kept as written.
     */
    public static final StringKey KEY_MODULE_MATH_SIMD = new StringKey("MATH-S");


    public static final StringKey KEY_MODULE_MINECRAFT = new StringKey("MC");

    public static final StringKey KEY_MODULE_NETWORKING = new StringKey("NET");

    public static final StringKey KEY_MODULE_STREAM = new StringKey("STRM");

    public static final StringKey KEY_MODULE_SYSTEMS = new StringKey("SYS");

    public static final StringKey KEY_MODULE_TEXT = new StringKey("TEXT");


    /**
     * Each NAME_ value is taken from its key rather than repeated as a literal, so it is exactly
     * what the key stored. With the inputs above they equal the literals; for example,
     * NAME_MODULE_MATH_SIMD is "MATH-S".
     */
    public static final String NAME_LIBRARY = KEY_LIBRARY.get();

    public static final String NAME_MODULE_BUFFER = KEY_MODULE_BUFFER.get();

    public static final String NAME_MODULE_CORE = KEY_MODULE_CORE.get();

    public static final String NAME_MODULE_EVENTS = KEY_MODULE_EVENTS.get();

    public static final String NAME_MODULE_GRAPHING = KEY_MODULE_GRAPHING.get();

    public static final String NAME_MODULE_LOOT_TABLES = KEY_MODULE_LOOT_TABLES.get();

    public static final String NAME_MODULE_MATH = KEY_MODULE_MATH.get();

    public static final String NAME_MODULE_MATH_SIMD = KEY_MODULE_MATH_SIMD.get();

    public static final String NAME_MODULE_MINECRAFT = KEY_MODULE_MINECRAFT.get();

    public static final String NAME_MODULE_NETWORKING = KEY_MODULE_NETWORKING.get();

    public static final String NAME_MODULE_STREAM = KEY_MODULE_STREAM.get();

    public static final String NAME_MODULE_SYSTEMS = KEY_MODULE_SYSTEMS.get();

    public static final String NAME_MODULE_TEXT = KEY_MODULE_TEXT.get();






    /**
     * PATTERN_EXTRA is needed for the next two keys, whose angle brackets and question marks the
     * default pattern rejects; "empty" would pass either pattern.
     */
    public static final StringKey KEY_EMPTY = new StringKey("empty", StringKey.PATTERN_EXTRA);

    public static final StringKey KEY_NULL = new StringKey("<?null>", StringKey.PATTERN_EXTRA);

    public static final StringKey KEY_BLANK = new StringKey("<?blank>", StringKey.PATTERN_EXTRA);


    public static final String NAME_EMPTY = KEY_EMPTY.get();

    public static final String NAME_NULL = KEY_NULL.get();

    public static final String NAME_BLANK = KEY_BLANK.get();


    /**
     * These are plain strings rather than StringKeys, so none of them go through pattern or length
     * checks.
     */
    public static final String NAME_MODULE = "module_name";

    public static final String NAME_VER_MAJOR = "vMajor";
    public static final String NAME_VER_MINOR = "vMinor";
    public static final String NAME_VER_PATCH = "vPatch";
    public static final String NAME_VER_STAGE = "vStage";








    public static final String RERUN_MAIN_INITIALIZATION_MESSAGE = "Attempted to re-run boot-sequence, but mod is already initialized!";
    public static final String RERUN_MODULE_INITIALIZATION_MESSAGE = "Attempted to re-run module initialization, but module is already initialized!";


    public static final String SUCCESS_TEXT = "--> Success!";

    /**
     * Holds embedded newlines, which no pattern in StringKey accepts, and runs well past the
     * 256-character default cap. Wrapping it in a StringKey would therefore store an invalidKey
     * placeholder instead.
     */
    public static final String EXCESSIVELY_LONG_STRING = "According_to_all known laws " +
            "of aviation,\n" +
            " there is no way a bee " +
            "should be able to fly.\n" +
            " Its wings are too small to get " +
            "its fat little body off the ground.\n" +
            " The bee, of course, flies anyway " +
            "because bees don't care what humans think is impossible.\n" +
            " Yellow, black.\n" +
            " Yellow, black.\n" +
            " Yellow, black.\n" +
            " Yellow, black.\n" +
            " Ooh, black and yellow!\n" +
            " Let's shake it up a little.\n" +
            " Barry!\n" +
            " Breakfast is ready!\n" +
            " Coming!" +
            " Hang on a second.\n" +
            " Hello?\n";


    /**
     * Holds suppliers rather than strings, so each get builds a fresh string; only the first
     * phrase can differ between calls.
     */
    public static final MerkyArrayList<Supplier<String>> INTRO_PHRASES;

    static
    {
        // Raw array creation is used because Java cannot create an array of the generic type
        // Supplier<String> directly, so the assignment is unchecked. The first supplier recomputes
        // its percentage on every call. A random value r gives 0.1 * round(1000*r), clamped to
        // 1.0..99.0. For r = 0.4567 that is 0.1 * 457 = 45.7; for r = 0.0004 it rounds to 0 and is
        // clamped up to 1.0.
        Supplier<String>[] arr = new Supplier[]
        {
            () -> Formatters.format("Don't worry, it only returns the wrong value %s%% of the time", Formatters.formatNumber(1, MerkyClamps.clamp(1.0, 99.0, 0.1 * Math.round(1000*HelperMethods.random())))),
            () -> "Up to no good",
            () -> "Rewiring the spaghetti",

            () -> "I didn't code this part of the program",
            () -> "I couldn't find any examples of implementing this feature online",
            () -> "I forgot to commit the code that fixes this",
            () -> "I haven't touched this code in weeks",
            () -> "I thought I fixed this bug",
            () -> "I thought you signed off on this feature?",
            () -> "I'm not familiar with this code so I couldn't fix it",


            () -> "There must be a problem between the chair and the keyboard",
            () -> "This bug is caused by a problem between the chair and the keyboard",



            () -> "This code was only supposed to be a placeholder",
            () -> "This code was written by the last guy",


            () -> "Oh, you said you *didn't* want this to happen?",
            () -> "We outsourced responsibility for this feature months ago",
            () -> "Nobody asked me how long this feature would actually take to implement",
            () -> "This is a previously known bug you told me not to work on yet",
            () -> "You must have done something wrong",


            () -> "This code was working earlier today",
            () -> "This code was working yesterday",
            () -> "This code was working last week",
            () -> "This code was working in my head",
            () -> "This code has always worked like this",


            () -> "This error message is just an unlucky coincidence",
            () -> "It's not a problem with my code, the users aren't running it properly",
            () -> "This feature would have taken twice as long to implement properly",
            () -> "My code quality is no worse than anyone else in the industry",
            () -> "This is already fixed, it just hasn't taken effect yet",
            () -> "Well at least we know not to try this again",
            () -> "You triggered a one in a million error",
            () -> "The project manager said no one would want this feature",
            () -> "Our internet connection must not be working again",


            () -> "You must be doing it wrong",
            () -> "Well, this is a first",
            () -> "Actually, this is a feature",
            () -> "I broke this code deliberately to do some testing",
            () -> "Why do I wear glasses? Because I can't C#"

        };

        // The local array exists only inside this block, so after it runs INTRO_PHRASES is the
        // route to the suppliers, kept in declaration order.
        INTRO_PHRASES = MerkyArrayList.createLocked(arr);
    }

    public static final String FINISHED_TEXT = "FINISHED";
    public static final String LINE_BREAK_TEXT = "====================================================================================================";


    public static final String METHOD_NOT_IMPLEMENTED = "Method not implemented yet!";
    public static final String METHOD_NOT_SAFE = "Method is WIP or otherwise experimental! Method may return unpredictable results.";





    /**
     * Starts false and is set to true only by init.
     */
    private static boolean isInitialized = false;
    private static final MessageSignifier<StringKeys> Signifier = new MessageSignifier<>(StringKeys.class);
}
