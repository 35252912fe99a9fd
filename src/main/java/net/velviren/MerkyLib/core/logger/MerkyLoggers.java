/*
 * Holds one shared MerkyLogger per library module as a public static final field, so most code can
 * log through an existing instance instead of building its own. All instances are created when the
 * class initializes, in the order the fields appear, and each reads the same doShutUp value from
 * MerkyLib_Constants at that moment. The generic logger uses the single-key deprecated constructor
 * with debug and dev output on; each module logger pairs the library key with its own module key
 * and leaves both off. Calling the empty init() method is enough to run that initialization early,
 * because invoking a static method initializes its class.
 */
package net.velviren.MerkyLib.core.logger;

import net.velviren.MerkyLib.core.constants.MerkyLib_Constants;
import net.velviren.MerkyLib.core.strings.StringKeys;

import org.jetbrains.annotations.ApiStatus;

/**
 * A set of publicly available loggers so that most logging can be done without needing to create a new logger for everything;
 */
public final class MerkyLoggers {

    /**
     * Built through the deprecated constructor with only the library key, and the only logger here
     * with both debug and dev output switched on.
     */
    @ApiStatus.Internal public static final MerkyLogger MerkyLOGGER_GENERIC =
            new MerkyLogger(
                    StringKeys.KEY_LIBRARY,
                    true,
                    true,
                    MerkyLib_Constants.doShutUp
            );

    /**
     * Module loggers from here down share one pattern: library key, their own module key, debug
     * and dev off, so only the module key sets them apart.
     */
    @ApiStatus.Internal public static final MerkyLogger MerkyLOGGER_BUFFER =
            new MerkyLogger(
                    StringKeys.KEY_LIBRARY,
                    StringKeys.KEY_MODULE_BUFFER,
                    false,
                    false,
                    MerkyLib_Constants.doShutUp
            );

    /**
     * Logger for the core module.
     */
    @ApiStatus.Internal public static final MerkyLogger MerkyLOGGER_CORE =
            new MerkyLogger(
                    StringKeys.KEY_LIBRARY,
                    StringKeys.KEY_MODULE_CORE,
                    false,
                    false,
                    MerkyLib_Constants.doShutUp
            );

    /**
     * Logger for the events module.
     */
    @ApiStatus.Internal public static final MerkyLogger MerkyLOGGER_EVENT =
            new MerkyLogger(
                    StringKeys.KEY_LIBRARY,
                    StringKeys.KEY_MODULE_EVENTS,
                    false,
                    false,
                    MerkyLib_Constants.doShutUp
            );

    /**
     * Logger for the graphing module.
     */
    @ApiStatus.Internal public static final MerkyLogger MerkyLOGGER_GRAPHING =
            new MerkyLogger(
                    StringKeys.KEY_LIBRARY,
                    StringKeys.KEY_MODULE_GRAPHING,
                    false,
                    false,
                    MerkyLib_Constants.doShutUp
            );

    /**
     * Logger for the loot table module.
     */
    @ApiStatus.Internal public static final MerkyLogger MerkyLOGGER_LOOT_TABLE =
            new MerkyLogger(
                    StringKeys.KEY_LIBRARY,
                    StringKeys.KEY_MODULE_LOOT_TABLES,
                    false,
                    false,
                    MerkyLib_Constants.doShutUp
            );

    @ApiStatus.Internal public static final MerkyLogger MerkyLOGGER_MATH =
            new MerkyLogger(
                    StringKeys.KEY_LIBRARY,
                    StringKeys.KEY_MODULE_MATH,
                    false,
                    false,
                    MerkyLib_Constants.doShutUp
            );

    /**
     * Keeps its own module key, separate from MerkyLOGGER_MATH, so its output stays distinct from
     * the general math logger.
     */
    @ApiStatus.Internal public static final MerkyLogger MerkyLOGGER_MATH_SIMD =
            new MerkyLogger(
                    StringKeys.KEY_LIBRARY,
                    StringKeys.KEY_MODULE_MATH_SIMD,
                    false,
                    false,
                    MerkyLib_Constants.doShutUp
            );

    /**
     * Logger for the Minecraft module.
     */
    @ApiStatus.Internal public static final MerkyLogger MerkyLOGGER_MINECRAFT =
            new MerkyLogger(
                    StringKeys.KEY_LIBRARY,
                    StringKeys.KEY_MODULE_MINECRAFT,
                    false,
                    false,
                    MerkyLib_Constants.doShutUp
            );

    /**
     * Logger for the networking module.
     */
    @ApiStatus.Internal public static final MerkyLogger MerkyLOGGER_NETWORKING =
            new MerkyLogger(
                    StringKeys.KEY_LIBRARY,
                    StringKeys.KEY_MODULE_NETWORKING,
                    false,
                    false,
                    MerkyLib_Constants.doShutUp
            );

    /**
     * Logger for the stream module.
     */
    @ApiStatus.Internal public static final MerkyLogger MerkyLOGGER_STREAM =
            new MerkyLogger(
                    StringKeys.KEY_LIBRARY,
                    StringKeys.KEY_MODULE_STREAM,
                    false,
                    false,
                    MerkyLib_Constants.doShutUp
            );

    /**
     * Logger for the systems module.
     */
    @ApiStatus.Internal public static final MerkyLogger MerkyLOGGER_SYSTEMS =
            new MerkyLogger(
                    StringKeys.KEY_LIBRARY,
                    StringKeys.KEY_MODULE_SYSTEMS,
                    false,
                    false,
                    MerkyLib_Constants.doShutUp
            );

    /**
     * Last field to initialize; once it is assigned, every logger in the class has been
     * constructed.
     */
    @ApiStatus.Internal public static final MerkyLogger MerkyLOGGER_TEXT =
            new MerkyLogger(
                    StringKeys.KEY_LIBRARY,
                    StringKeys.KEY_MODULE_TEXT,
                    false,
                    false,
                    MerkyLib_Constants.doShutUp
            );

    // --------------------------------------------------

    /**
     * Forces the static initialization of this class;
     */
    public static void init() {

    }

    // --------------------------------------------------

}
