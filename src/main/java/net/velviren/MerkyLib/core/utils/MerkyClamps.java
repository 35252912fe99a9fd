/*
 * Keeps a primitive value inside the inclusive range from min to max, either silently or with an
 * error logged when the value falls outside. The plain clamp overloads and the suffixed clampD,
 * clampF, clampL, clampI, clampS and clampB forms compute the same max-of-min result; the suffixed
 * names fix the type in the method name, and HelperMethods.getStackTrace uses clampI. Each logging
 * overload first asks LoggerUtils.isOutOfBounds, returns an in-range value untouched, and
 * otherwise logs through LoggerUtils.logError_OutOfBounds with the shared format text before
 * returning the clamped value. The overloads without a logger forward to the generic logger with a
 * null signifier, the Supplier forms look up the signifier only when logging, and the remaining
 * forms pass it straight through.
 */
package net.velviren.MerkyLib.core.utils;

import java.util.function.Supplier;

import net.velviren.MerkyLib.core.logger.LoggerUtils;
import net.velviren.MerkyLib.core.logger.MerkyLogger;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

import org.jetbrains.annotations.Nullable;

/**
 *  Utility class-methods for checking and clamping input variables between
 *  a minimum and a maximum. <br>
 *
 *  @implNote <b>Methods are overloaded for all primitive types, which can vary from the main &amp; fallback data type.</b> <br>
 *
 *  Methods are organized into odd categories for easy readability: <br>
 *  <ul>
 *    <li>{@code Clamp}
 *      <p>
 *       Clamps a value beyond the min &amp; max beyond them and returns the adjusted/sanitized value. <br>
 *      </p>
 *    </li>
 *
 *    <li> {@code ClampAndLog_OutOfBounds}
 *      <p>
 *        Method overloads which can log to the passed, or default, logger and log out of bounds errors with formmating for a range of inputs. <br>
 *        These also return the adjusted value post clamping, to ease on duplicating function calls. <br> <br>
 *
 *        Overloads without a logger argument log errors to the generic logger {@link MerkyLoggers#MerkyLOGGER_GENERIC}.
 *      </p>
 *    </li>
 *  </ul>
 */
public final class MerkyClamps
{

  /**
   * Holds four %s slots; logError_OutOfBounds receives propertyName, min, max and val after this
   * text and decides which value fills each slot.
   */
  private static final String TEXT_CLAMP_OUT_OF_BOUNDS = "Value for %s[%s] is too %s. Clamping %s";



  /* ^^^+============================================+[ PROPERTIES ]+============================================+^^^ */
  /* ^^^+===============================================================================================+^^^ */

//#region   Clamp
// ---------------------------------------------------------------------------------------------------------------------------------------------
// Overloads exist for every primitive type, so no widening or narrowing conversions happen between the argument and result types.
//#region Overloaded
  public static double clamp( double min, double max, double val ) { return Math.max(min, Math.min(max, val) ); }
  /**
   * Math.max is applied last, so when min exceeds max the result is always min: with min 5, max 2
   * and val 3, Math.min gives 2 and Math.max then gives 5. A NaN val comes back as NaN here and in
   * the double form, since Math.min and Math.max return NaN when either argument is NaN.
   */
  public static  float clamp(float  min, float  max, float  val ) { return Math.max(min, Math.min(max, val) ); }
  // ---------------------------------------------------------------------------------------------------------------------------------------------
  public static   long clamp(  long min,   long max,   long val ) { return Math.max(min, Math.min(max, val) ); }
  /**
   * Worked example with min 1 and max 32: val 50 becomes Math.min 32, then Math.max 32; val -5
   * becomes -5, then 1; val 7 stays 7.
   */
  public static    int clamp(   int min,    int max,    int val ) { return Math.max(min, Math.min(max, val) ); }
  
  /**
   * Math has no short or byte overloads, and calling it with shorts would widen them to int and
   * need a cast back, so this form and the byte form go through BaseExtensions.max and
   * BaseExtensions.min in the same max-of-min order.
   */
  public static  short clamp( short min,  short max,  short val ) { return BaseExtensions.max(min, BaseExtensions.min(max, val) ); }
  /**
   * As with the short form, the nesting order means min wins whenever min is greater than max.
   */
  public static   byte clamp(  byte min,   byte max,   byte val ) { return BaseExtensions.max(min, BaseExtensions.min(max, val) ); }
// ---------------------------------------------------------------------------------------------------------------------------------------------
//#endregion

//#region Type-suffixed
  public static double clampD( final double min, final double max, final double val )
    { return Math.max(min, Math.min(max, val) ); }
  /**
   * Same body as the float overload; only the type suffix in the name differs.
   */
  public static  float clampF( final float  min, final float  max, final float  val )
    { return Math.max(min, Math.min(max, val) ); }
  // ---------------------------------------------------------------------------------------------------------------------------------------------
  public static   long clampL( final long  min, final long  max, final long  val )
    { return Math.max(min, Math.min(max, val) ); }
  /**
   * HelperMethods.getStackTrace relies on this to keep the trace size within 1 to 32 and the start
   * offset within 0 to 32 before it adds 2 to the offset.
   */
  public static    int clampI( final int   min, final int   max, final int   val )
    { return Math.max(min, Math.min(max, val) ); }

  /**
   * Arguments must already be short values; int literals are not narrowed in a method call, so a
   * call such as clampS(0, 10, x) needs casts to compile.
   */
  public static  short clampS( final short min, final short max, final short val )
    { return BaseExtensions.max( min, BaseExtensions.min(max, val) ); }
  /**
   * Needs byte-typed arguments for the same reason as clampS.
   */
  public static   byte clampB( final  byte min,  final byte max, final  byte val )
    { return BaseExtensions.max( min, BaseExtensions.min(max, val) ); }
// ---------------------------------------------------------------------------------------------------------------------------------------------
//#endregion

//#endregion

//#region   ClampAndLog_OutOfBounds
// ---------------------------------------------------------------------------------------------------------------------------------------------
  /** Passes the generic logger and a {@code null} signifier to the logging overload.<br>
   */

  public static   double
    clampAndLog_OutOfBounds( final boolean doUseStackTrace, final String propertyName
                           , final double min, final double max, final double val )
  { return MerkyClamps.clampAndLog_OutOfBounds( MerkyLoggers.MerkyLOGGER_GENERIC, (MessageSignifier<?>) null
                                              , doUseStackTrace, propertyName
                                              , min, max, val); }

  /**
   * The cast on null picks the MessageSignifier overload; a bare null would match both the
   * Supplier and the MessageSignifier forms with neither more specific, and the call would not
   * compile.
   */
  public static   float
    clampAndLog_OutOfBounds( final boolean doUseStackTrace, final String propertyName
                           , final float min, final float max, final float val )
  { return MerkyClamps.clampAndLog_OutOfBounds( MerkyLoggers.MerkyLOGGER_GENERIC, (MessageSignifier<?>) null
                                              , doUseStackTrace, propertyName
                                              , min, max, val); }
  // ---------------------------------------------------------------------------------------------------------------------------------------------
  public static    long
    clampAndLog_OutOfBounds( final boolean doUseStackTrace, final String propertyName
                           , final long min, final long max, final long val )
    { return MerkyClamps.clampAndLog_OutOfBounds( MerkyLoggers.MerkyLOGGER_GENERIC, (MessageSignifier<?>) null
                                                , doUseStackTrace, propertyName
                                                , min, max, val); }

  /**
   * With min 0, max 10 and val 12, and if isOutOfBounds reports 12 as outside, this logs one error
   * to the generic logger and returns 10.
   */
  public static     int
    clampAndLog_OutOfBounds( final boolean doUseStackTrace, final String propertyName
                           , final int min, final int max, final int val )
    { return MerkyClamps.clampAndLog_OutOfBounds( MerkyLoggers.MerkyLOGGER_GENERIC, (MessageSignifier<?>) null
                                                , doUseStackTrace, propertyName
                                                , min, max, val); }
  // ---------------------------------------------------------------------------------------------------------------------------------------------

  public static   short
    clampAndLog_OutOfBounds( final boolean doUseStackTrace, final String propertyName
                           , final short min, final short max, final short val )
    { return MerkyClamps.clampAndLog_OutOfBounds( MerkyLoggers.MerkyLOGGER_GENERIC, (MessageSignifier<?>) null
                                                , doUseStackTrace, propertyName
                                                , min, max, val); }
 
  /**
   * Only calls whose arguments are all byte reach this form; mixing in an int literal resolves to
   * the int overload instead.
   */
  public static    byte
    clampAndLog_OutOfBounds( final boolean doUseStackTrace, final String propertyName
                           , final byte min, final byte max, final byte val )
    { return MerkyClamps.clampAndLog_OutOfBounds( MerkyLoggers.MerkyLOGGER_GENERIC, (MessageSignifier<?>) null
                                                , doUseStackTrace, propertyName
                                                , min, max, val); }
// ---------------------------------------------------------------------------------------------------------------------------------------------
  public static   double
    clampAndLog_OutOfBounds( final MerkyLogger logger, final Supplier<MessageSignifier<?>> sig
                           , final boolean doUseStackTrace
                           , final String propertyName
                           , final double min, final double max, final double val )
  { final boolean isOutOfBounds = LoggerUtils.isOutOfBounds(min, max, val);

      // In-range values leave here unchanged, so neither the supplier nor the logger is touched.
      if (!isOutOfBounds) { return val; }

    // sig.get() runs only on this path, so building the signifier costs nothing for in-range
    // values; a null supplier throws a NullPointerException only here.
    LoggerUtils.logError_OutOfBounds( logger, sig.get(), doUseStackTrace
                                    , TEXT_CLAMP_OUT_OF_BOUNDS, propertyName, min, max, val);
    // All three arguments are double, so this resolves to the double clamp overload rather than a
    // narrower one.
    return MerkyClamps.clamp(min, max, val);
  } // END clampAndLog_OutOfBounds (...).

  /**
   * Float counterpart of the double Supplier form, with the same lazy signifier lookup.
   */
  public static   float
    clampAndLog_OutOfBounds( final MerkyLogger logger, final Supplier<MessageSignifier<?>> sig
                           , final boolean doUseStackTrace
                           , final String propertyName
                           , final float min, final float max, final float val )
  { final boolean isOutOfBounds = LoggerUtils.isOutOfBounds(min, max, val);
    // Skips logging and clamping for values isOutOfBounds accepts.
    if (!isOutOfBounds) { return val; }

    LoggerUtils.logError_OutOfBounds( logger, sig.get(), doUseStackTrace
                                    , TEXT_CLAMP_OUT_OF_BOUNDS, propertyName, min, max, val);
    // Resolves to the float clamp, so min is returned if min exceeds max.
    return MerkyClamps.clamp(min, max, val);
  } // END clampAndLog_OutOfBounds (...).
  // ---------------------------------------------------------------------------------------------------------------------------------------------
  public static    long
    clampAndLog_OutOfBounds( final MerkyLogger logger, final Supplier<MessageSignifier<?>> sig
                           , final boolean doUseStackTrace
                           , final String propertyName
                           , final long min, final long max, final long val )
  { final boolean isOutOfBounds = LoggerUtils.isOutOfBounds(min, max, val);
    if (!isOutOfBounds) { return val; }

    // Same lazy signifier lookup as the double form.
    LoggerUtils.logError_OutOfBounds( logger, sig.get(), doUseStackTrace
                                    , TEXT_CLAMP_OUT_OF_BOUNDS, propertyName, min, max, val);
    return MerkyClamps.clamp(min, max, val);
  } // END clampAndLog_OutOfBounds (...).

  /**
   * Int counterpart of the Supplier forms.
   */
  public static    int
    clampAndLog_OutOfBounds( final MerkyLogger logger, final Supplier<MessageSignifier<?>> sig
                           , final boolean doUseStackTrace
                           , final String propertyName
                           , final int min, final int max, final int val )
  { final boolean isOutOfBounds = LoggerUtils.isOutOfBounds(min, max, val);

    // Returns before any logging when the value is accepted.
    if (!isOutOfBounds) { return val; }

    LoggerUtils.logError_OutOfBounds( logger, sig.get(), doUseStackTrace
                                    , TEXT_CLAMP_OUT_OF_BOUNDS, propertyName, min, max, val);
    // With min 0, max 100 and val -3, the error is logged first and then 0 is returned.
    return MerkyClamps.clamp(min, max, val);
  } // END clampAndLog_OutOfBounds (...).
  // ---------------------------------------------------------------------------------------------------------------------------------------------
  public static  short
    clampAndLog_OutOfBounds( final MerkyLogger logger, final Supplier<MessageSignifier<?>> sig
                           , final boolean doUseStackTrace
                           , final String propertyName
                           , final short min, final short max, final short val )
  { final boolean isOutOfBounds = LoggerUtils.isOutOfBounds(min, max, val);

    // An accepted short value is returned as is.
    if (!isOutOfBounds) { return val; }

    LoggerUtils.logError_OutOfBounds( logger, sig.get(), doUseStackTrace
                                    , TEXT_CLAMP_OUT_OF_BOUNDS, propertyName, min, max, val);
    // Resolves to the short clamp, which goes through BaseExtensions rather than Math.
    return MerkyClamps.clamp(min, max, val);
  } // END clampAndLog_OutOfBounds (...).

  /**
   * Byte counterpart of the Supplier forms.
   */
  public static   byte
    clampAndLog_OutOfBounds( final MerkyLogger logger, final Supplier<MessageSignifier<?>> sig
                           , final boolean doUseStackTrace
                           , final String propertyName
                           , final byte min, final byte max, final byte val )
  { final boolean isOutOfBounds = LoggerUtils.isOutOfBounds(min, max, val);

    // An accepted byte value is returned as is.
    if (!isOutOfBounds) { return val; }

    LoggerUtils.logError_OutOfBounds( logger, sig.get(), doUseStackTrace
                                    , TEXT_CLAMP_OUT_OF_BOUNDS, propertyName, min, max, val );
    // Resolves to the byte clamp overload.
    return MerkyClamps.clamp(min, max, val);
  } // END clampAndLog_OutOfBounds (...).
// ---------------------------------------------------------------------------------------------------------------------------------------------
  public static   double
    clampAndLog_OutOfBounds( final MerkyLogger logger, @Nullable final MessageSignifier<?> sig
                           , final boolean doUseStackTrace
                           , final String propertyName
                           , final double min, final double max, final double val )
  { final boolean isOutOfBounds = LoggerUtils.isOutOfBounds(min, max, val);

    // The no-logger double overload ends up here with a null signifier; in-range values return
    // without logging.
    if (!isOutOfBounds) { return val; }

    // The signifier is handed on as given, null included; how a null signifier appears in the
    // output is left to logError_OutOfBounds.
    LoggerUtils.logError_OutOfBounds( logger, sig, doUseStackTrace
                                    , TEXT_CLAMP_OUT_OF_BOUNDS, propertyName, min, max, val);
    // The error is logged with the original val, because clamping happens only after the log call.
    return MerkyClamps.clamp(min, max, val);
  } // END clampAndLog_OutOfBounds (...).

  public static   float
    clampAndLog_OutOfBounds( final MerkyLogger logger, @Nullable final MessageSignifier<?> sig
                           , final boolean doUseStackTrace
                           , final String propertyName
                           , final float min, final float max, final float val )
  { final boolean isOutOfBounds = LoggerUtils.isOutOfBounds(min, max, val);

    // Float form that takes the signifier directly; accepted values return unchanged.
    if (!isOutOfBounds) { return val; }

    LoggerUtils.logError_OutOfBounds( logger, sig, doUseStackTrace
                                    , TEXT_CLAMP_OUT_OF_BOUNDS, propertyName, min, max, val);
    return MerkyClamps.clamp(min, max, val);
  } // END clampAndLog_OutOfBounds (...).
  // ---------------------------------------------------------------------------------------------------------------------------------------------
  public static    long
    clampAndLog_OutOfBounds( final MerkyLogger logger, @Nullable final MessageSignifier<?> sig
                           , final boolean doUseStackTrace
                           , final String propertyName
                           , final long min, final long max, final long val )
  { final boolean isOutOfBounds = LoggerUtils.isOutOfBounds(min, max, val);

    // Long form that takes the signifier directly; accepted values return unchanged.
    if (!isOutOfBounds) { return val; }

    LoggerUtils.logError_OutOfBounds( logger, sig, doUseStackTrace
                                    , TEXT_CLAMP_OUT_OF_BOUNDS, propertyName, min, max, val);
    // Resolves to the long clamp; for min 0, max 10 and val 15 it returns 10.
    return MerkyClamps.clamp(min, max, val);
  } // END clampAndLog_OutOfBounds (...).

  public static    int
    clampAndLog_OutOfBounds( final MerkyLogger logger, @Nullable final MessageSignifier<?> sig
                           , final boolean doUseStackTrace
                           , final String propertyName
                           , final int min, final int max, final int val )
  { final boolean isOutOfBounds = LoggerUtils.isOutOfBounds(min, max, val);

    // Int form that takes the signifier directly; accepted values skip the log.
    if (!isOutOfBounds) { return val; }

    LoggerUtils.logError_OutOfBounds( logger, sig, doUseStackTrace
                                    , TEXT_CLAMP_OUT_OF_BOUNDS, propertyName, min, max, val);
    // Returns the int clamp result, which is min whenever min exceeds max.
    return MerkyClamps.clamp(min, max, val);
  } // END clampAndLog_OutOfBounds (...).
  // ---------------------------------------------------------------------------------------------------------------------------------------------
  public static  short
    clampAndLog_OutOfBounds( final MerkyLogger logger, @Nullable final MessageSignifier<?> sig
                           , final boolean doUseStackTrace
                           , final String propertyName
                           , final short min, final short max, final short val )
  { final boolean isOutOfBounds = LoggerUtils.isOutOfBounds(min, max, val);

    // Short form that takes the signifier directly; accepted values skip the log.
    if (!isOutOfBounds) { return val; }

    LoggerUtils.logError_OutOfBounds( logger, sig, doUseStackTrace
                                    , TEXT_CLAMP_OUT_OF_BOUNDS, propertyName, min, max, val);
    return MerkyClamps.clamp(min, max, val);
  } // END clampAndLog_OutOfBounds (...).

  public static   byte
    clampAndLog_OutOfBounds( final MerkyLogger logger, @Nullable final MessageSignifier<?> sig
                           , final boolean doUseStackTrace
                           , final String propertyName
                           , final byte min, final byte max, final byte val )
  { final boolean isOutOfBounds = LoggerUtils.isOutOfBounds(min, max, val);

    // Byte form that takes the signifier directly; accepted values skip the log.
    if (!isOutOfBounds) { return val; }

    LoggerUtils.logError_OutOfBounds( logger, sig, doUseStackTrace
                                    , TEXT_CLAMP_OUT_OF_BOUNDS, propertyName, min, max, val);
    // Clamping follows the log call, so the logged value is the byte as passed in.
    return MerkyClamps.clamp(min, max, val);
  } // END clampAndLog_OutOfBounds (...).
//#endregion



} // END class MerkyClamps.
