package net.velviren.MerkyLib.core.utils;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.velviren.MerkyLib.core.constants.MerkyLib_Constants;
import net.velviren.MerkyLib.core.logger.MerkyLogger;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.utils.MerkyArrays;
import net.velviren.MerkyLib.core.strings.Formatters;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.function.TriFunction;
import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** <h2>Utility class for miscellaneous useful methods.</h2> <br>
 *  <h1>This class contains (Most)[Very-slowly-converging-into-this-mass]:</h1><br>
 *    <ul>
 *      <li>{@code Generic Getters} - 
 *           Mostly for convenience when passing to methods expecting a {@link Supplier}. 
 *              Often also combined with fallback values <i>as if</i> they are a {@code Optional}</li>
 *      <li>{@code Collection Utility} - 
 *           (Faster constructors, &amp; etc.) to streamline construction of collections from arrays.</li>
 *      <li>{@code Constants}</li>
 *      <li>{@code Misc Utility} - all the other random stuff...</li>
 *    </ul>
 */
public final class HelperMethods
{

  public static final MessageSignifier<HelperMethods> Signifier = new MessageSignifier<>(HelperMethods.class);

  /**
   * The default is the element count for the no-argument getStackTrace. The maximum caps both the
   * element count and the start offset in getStackTrace(int, int).
   */
  public static final int       DEFAULT_STACK_TRACE_SIZE = 10
                              , MAX_STACK_TRACE_LENGTH   = 32;

  /**
   * Radix values 2, 8, 10 and 16, held as long.
   */
  public static final long      RADIX_BINARY  = 0x0002L
                              , RADIX_OCTAL   = 0x0008L
                              , RADIX_DECIMAL = 0x000aL
                              , RADIX_HEX     = 0x0010L;

  /**
   * Bound to the thread that initialized the class. The random helpers in this class, including
   * createRandomUUID(), draw from ThreadLocalRandom.current() of the calling thread instead.
   */
  public static final ThreadLocalRandom        HELPER_RANDOM = ThreadLocalRandom.current();

  /**
   * Each call builds a new builder seeded with a fresh random long. Two builders fed the same
   * fields afterwards almost never produce the same hash code.
   */
  public static final Supplier<HashCodeBuilder> SUPPLIER_BAD_HASHCODE = () -> {
                                                                            final Random rand_Temp = new Random();
                                                                            final HashCodeBuilder hashBuilder = new HashCodeBuilder();
                                                                            hashBuilder.append(rand_Temp.nextLong());
                                                                            return hashBuilder;
                                                                            };



  /* ^^^+============================================+[ PROPERTIES ]+============================================+^^^ */
  /* ^^^+===============================================================================================+^^^ */



//#region   Generic Getters
  /** <h1>Get a random index from the array and return the element at {@code array[rndIndex]}.</h1><br>
   *  Will return {@code null} if array is null or empty.
   *  @param array Array to select a random element from.
   *  @return A random element. (Or {@code null}, if there was an exception or it's a empty array.)
  */ 
  public static @Nullable <T> T getRandomElement_FromIndex( @NotNull final T[] array )
  {
    try
    {
      final boolean isArrayValid = MerkyArrays.isArrayValid("Array", array);

      // Returns null before any indexing when the array fails the check.
      if (!isArrayValid) { return null; }
    
      // A single-element array gives maxIndex 0, so index 0 is always chosen.
      final int maxIndex = (array.length - 1);
    
      int rndIndex;

      // The bound is exclusive, so the index is 0 to maxIndex inclusive, each equally likely, and
      // never leaves the array.
      rndIndex = HelperMethods.getRandomFrom( maxIndex + 1 );

      return array[rndIndex];
    } // END (TRY-CATCH).
      // Just in the except case like attempt to get element at {@code null} or {@code -1}, etc.
    catch (Exception ex)
    {
      // Failures go to the trace level only and reach the caller as null, the same result as a
      // null element.
      MerkyLoggers.MerkyLOGGER_GENERIC.trace( Signifier.createWithMethodName(), ex );
      return null;
    } // END (CATCH).
  } // END getRandomElement_FromIndex (...).
  
    /**
     * Result is in [0.0, 1.0).
     */
    public static double random() { return ThreadLocalRandom.current().nextDouble(); }
    /**
     * maxExclusive must be positive and finite, otherwise ThreadLocalRandom throws
     * IllegalArgumentException.
     */
    public static double getRandomFrom( double maxExclusive )           { return ThreadLocalRandom.current().nextDouble( maxExclusive ); }
    /**
     * minInclusive must be below maxExclusive, otherwise IllegalArgumentException is thrown.
     */
    public static double getRandomFrom( double minInclusive, double maxExclusive )  { return ThreadLocalRandom.current().nextDouble( minInclusive, maxExclusive ); }

    /**
     * A literal such as 5L selects this overload, 5 selects the int one and 5.0 the double one.
     * maxExclusive must be positive.
     */
    public static long getRandomFrom( long maxExclusive )               { return ThreadLocalRandom.current().nextLong( maxExclusive ); }
    /**
     * minInclusive must be below maxExclusive, otherwise IllegalArgumentException is thrown.
     */
    public static long getRandomFrom( long minInclusive, long maxExclusive ) { return ThreadLocalRandom.current().nextLong( minInclusive, maxExclusive ); }

    /**
     * maxExclusive must be positive; 0 throws IllegalArgumentException.
     */
    public static int getRandomFrom( int maxExclusive )                 { return ThreadLocalRandom.current().nextInt( maxExclusive ); }
    /**
     * For example getRandomFrom(1, 7) returns 1 through 6.
     */
    public static int getRandomFrom( int minInclusive, int maxExclusive ) { return ThreadLocalRandom.current().nextInt( minInclusive, maxExclusive ); }
    // ---------------------------------------------------------------------------------------------------------------------------------------------
    public static <T,U> U evaluateUnsafeFunction(Function<T,U> func, T data, U fallback)
    {
      // Only Exception subclasses are caught; Errors still propagate. The fallback is returned as
      // given, so it may be null.
      try   { return func.apply(data); }
      catch (Exception ex)
      {
        MerkyLoggers.MerkyLOGGER_GENERIC.trace( Signifier.createWithMethodName(), ex);
        return fallback;
      } // END (TRY-CATCH).
    } // END evaluateUnsafeFunction (...).



  /**
   * This overload never logs the "Initializing." debug message.
   */
  public static boolean isInitialized( MerkyLogger logger, MessageSignifier<?> signifier, boolean isInitialized )
  {
    return isInitialized(logger, signifier, isInitialized, false );
  } // END isInitialized (...).

    /** Returns the passed {@code isInitialized}; logs an error if the module is already initialized. */
  public static boolean isInitialized( MerkyLogger logger, MessageSignifier<?> sig, boolean isInitialized, boolean logInitializing )
  {
    // The flag is returned unchanged, so a caller can guard with if (isInitialized(...)) return;
    // and still get the error logged.
    if (!isInitialized)
    {
      logger.debugIf(logInitializing, sig, "Initializing.", new Object[0]);
    } // END IF.
    else
    {
      // A repeated call logs an error each time but never throws.
      logger.error(sig, "Attempted to re-run module initialization, but module is already initialized!", new Object[0] );
    } // END (IF-ELSE).

    return isInitialized;
  } // END isInitialized (...).
// ---------------------------------------------------------------------------------------------------------------------------------------------
    /** Default stack trace size is 10. */
  public static String getStackTrace(){ return HelperMethods.getStackTrace(1, DEFAULT_STACK_TRACE_SIZE); }
    /** @param maxTraceSize The max stack trace size to be generated. Clamped between 1 and {@code MAX_STACK_TRACE_LENGTH:[32]}.  */
  public static String getStackTrace( final int maxTraceSize ) { return HelperMethods.getStackTrace(1, maxTraceSize); }
    /** Constructs a stack trace element-by-element.
     *  Offset is added to to skip 'n' elements, and max trace size is how many elements to 
     *     process before returning the stack trace. <br>
     * 
     *  Will skip the first invocation always; that way the stack trace does not include itself.
     * 
     * @param stackTraceStartOffset How many elements to skip before begining processing for the stack trace.
     * @param maxTraceSize How many more elements to process until terminating and returning the trace.
     * 
     * @return Nicely formatted stack trace from the offset to the max trace size.
    */
  public static String getStackTrace( int stackTraceStartOffset, int maxTraceSize )
  {
    // Clamp between the min and max stack trace lengths.
    maxTraceSize = MerkyClamps.clampI( 1, MAX_STACK_TRACE_LENGTH, maxTraceSize );
    // The offset is limited to 0..32 first. The added 2 then skips the first two captured frames,
    // Thread.getStackTrace and this method. So the no-argument overload's offset of 1 also skips
    // its own frame and starts at its caller.
    stackTraceStartOffset = MerkyClamps.clampI( 0, MAX_STACK_TRACE_LENGTH, stackTraceStartOffset) + 2;

    // Captured before constructStackTrace is called, so that method's frame never appears in the
    // trace.
    final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    return HelperMethods.constructStackTrace(stackTraceStartOffset, maxTraceSize, stackTrace);
  } // END getStackTrace (...).

    // Split up from getStackTrace() to make it into a separated function.
  public static String constructStackTrace(int stackTraceStartOffset, int maxTraceSize, StackTraceElement[] stackTrace)
  {
    // A null array logs an error and yields an empty string instead of throwing.
    final boolean isTraceValid = isNotNull("stackTrace", stackTrace);
    if (!isTraceValid) { return ""; }

    // count holds the zero-based index of the current element until its post-increment;
    // currentIteration is one-based.
    int count = 0
      , currentIteration = 0;
    final StringBuilder strBuilder = new StringBuilder();

    for (final StackTraceElement element : stackTrace)
    {
      ++currentIteration;
      // The comparison uses count's old value, so an offset of 3 starts at element 3.
      if (count++ >= stackTraceStartOffset) 
      {
        // This branch appends the final element without a trailing newline and ends the loop. That
        // happens either at the last array element or once count reaches offset plus max. With
        // offset 3 and max 2, element 3 ends in a newline and element 4 is appended last.
        if (currentIteration >= stackTrace.length || count >= (maxTraceSize + stackTraceStartOffset))
        {
          strBuilder.append("\t")
                    .append( element.toString() );
          break;
        } // END IF.
        
        strBuilder.append("\t")
                  .append( element.toString() )
                  .append("\n");
      } // END IF.
    } // END foreach.

    // An offset at or past the array length leaves the builder empty, giving "".
    return strBuilder.toString();
  } // END constructStackTrace (...).
//#endregion

//#region   Collection Utility
/** Converting a Collection{@code <Number>} to a primitive array is tricky,
 *    and buggy (critically, it will cause {@link ClassCastException}s if attempting to convert to a Collection{@code <boxed_prim>} exactly or use {@code (boxed_prim) Box} on the primitive elements).
 * 
 * <p> To solve the issue, we basically just convert it to an array and then cast the elements
 *    individually to primitive and put it in a primitive array. Otherwise, using <br>
 *    {@code data.stream().toArray(Double[]::new)}
 *    &nbsp;&nbsp;..., runs into the same issue.<br><br>
 * 
 *  So, for example:
 *    <pre><code>
 *    (double) ((Double) (ArrayList&lt;Double&gt;) anyObj)
 *    </pre></code><br>
 * ...this doesn't work, and it won't work with streams either...
 * 
 * @return A converted, primitive {@code double[]} from any {@link Collection} of type {@link Number}.
*/
public static double[] getFromCollection_DoubleArray( final Collection<Number> data )
{ return (data.isEmpty())
     ? (MerkyLib_Constants.EMPTY_BUFFER_F64)
     : (data.stream()
            .mapToDouble(Number::doubleValue)
            .toArray() ); }
  
  /**
   * An empty collection returns the shared empty constant. A null collection or a null element
   * throws NullPointerException.
   */
  public static float[] getFromCollection_FloatArray( final Collection<Number> data )
  {
    if (data.isEmpty()) { return MerkyLib_Constants.EMPTY_BUFFER_F32; }

    // Copying to Number[] fixes the length before the float array is sized.
    final Number[] boxedArray = data.toArray(Number[]::new);
    final float[ ] unboxedArray = new float[boxedArray.length];

    // floatValue narrows each element: Double 0.1 loses precision and Long 16777217 becomes
    // 16777216.0f.
    for (int i = 0; i < boxedArray.length; ++i) { unboxedArray[i] = boxedArray[i].floatValue(); }

    return unboxedArray;
  } // END getFromCollection_FloatArray (...).
  // ------------------------------------------------------------------------------------------------
  public static long[] getFromCollection_LongArray( final Collection<Number> data )
  { return (data.isEmpty())
      ? (MerkyLib_Constants.EMPTY_BUFFER_I64)
      : (data.stream()
            .mapToLong(Number::longValue)
            .toArray() ); }
  // ------------------------------------------------------------------------------------------------
  public static int[] getFromCollection_IntArray( final Collection<Number> data )
  { return (data.isEmpty())
      ? (MerkyLib_Constants.EMPTY_BUFFER_I32)
      : (data.stream()
            .mapToInt(Number::intValue)
            .toArray() ); }
// ---------------------------------------------------------------------------------------------------------------------------------------------
  /** Simple helper function to take a arr of elements and put them into a quoted string separated by ", ".<br>
      Done because {@code Arrays.toString()} puts a "[" and "]" on the ends of the string. */
  public static <T> String getArrayAsQuotedString(final T[] arr, final Function<? super T, String> strGetter)
  { return Arrays.stream(arr)
                 .map(strGetter)
                 .collect( Collectors.joining( "\", \"", "\"", "\"" ) ); }
  // ---------------------------------------------------------------------------------------------------------------------------------------------
  /** Helper function to return an array as a string (put all the numbers into the string and return).
   *    Done because {@code Arrays.toString()} adds a "[" and "]" to the front and back of the array,
   *    so this doesn't.
   */
  public static <T_NUMBER extends Number>
  String getArrayNumbersAsString( final T_NUMBER[] arr )
  {
    // arr.length is read before the switch, so a null array throws NullPointerException here.
    final StringBuilder strBuilder = new StringBuilder()
                    ; final int arrayLength = arr.length;

    // Cases match the runtime array type, not the element types. A Number[] holding only Doubles
    // falls to default and yields "".
    switch(arr)
    {
      // A null element throws NullPointerException when unboxed.
      case final Double[] doubleArray ->
      {
        for (int i = 0; i < arrayLength; ++i)
        {
          strBuilder.append( Formatters.formatNumber(doubleArray[i].doubleValue()) );
          // The separator goes only between elements, so three elements get two ", " separators
          // and no trailing one.
          if (i != arrayLength - 1)
          {
            strBuilder.append(", ");
          } // END IF.
        } // END for.
      } // END CASE Doubles[].

      case final Float[] floatArray ->
      {
        for (int i = 0; i < arrayLength; ++i)
        {
          strBuilder.append( Formatters.formatNumber(floatArray[i].floatValue()) );
          if (i != arrayLength - 1)
          {
            strBuilder.append(", ");
          } // END IF.
        } // END for.
      } // END CASE Floats[].

      case final Long[] longArray ->
      {
        for (int i = 0; i < arrayLength; ++i)
        {
          strBuilder.append( Formatters.formatNumber(longArray[i].longValue()) );
          if (i != arrayLength - 1)
          {
            strBuilder.append(", ");
          } // END IF.
        } // END for.
      } // END CASE Longs[].

      case final Integer[] intArray ->
      {
        for (int i = 0; i < arrayLength; ++i)
        {
          strBuilder.append( Formatters.formatNumber(intArray[i].intValue()) );
          if (i != arrayLength - 1)
          {
            strBuilder.append(", ");
          } // END IF.
        } // END for.
      } // END CASE Ints[].

      case final Short[] shortArray ->
      {
        for (int i = 0; i < arrayLength; ++i)
        {
          strBuilder.append( Formatters.formatNumber(shortArray[i].shortValue()) );
          if (i != arrayLength - 1)
          {
            strBuilder.append(", ");
          } // END IF.
        } // END for.
      } // END CASE Shorts[].

      case final Byte[] byteArray ->
      {
        for (int i = 0; i < arrayLength; ++i)
        {
          strBuilder.append( Formatters.formatNumber(byteArray[i].byteValue()) );
          if (i != arrayLength - 1)
          {
            strBuilder.append(", ");
          } // END IF.
        } // END for.
      } // END CASE Bytes[].

      // Any other Number array type, such as BigDecimal[], produces an empty string.
      default -> {}
    } // END SWITCH.

    return strBuilder.toString();
  } // END getArrayNumbersAsString (...).
// ---------------------------------------------------------------------------------------------------------------------------------------------
  /** Create a random UUID. */
  public static UUID createRandomUUID()                         { return HelperMethods.createRandomUUID(ThreadLocalRandom.current()); }
// ---------------------------------------------------------------------------------------------------------------------------------------------
    /** Create a random (version 4) UUID, and pass/inject in your own {@link Random}.
    */
  public static UUID createRandomUUID( Random rand )
  {
    long msb, lsb;

    // Clearing bits 12 to 15 and setting 0x4000 makes the version nibble 4, so UUID.version()
    // returns 4.
    msb = (rand.nextLong() & ~0xF000L)  // Clear version.
        | 0x4000L;                     // Set version to 4.
    lsb = rand.nextLong();
    // Forcing the top two bits to binary 10 marks the IETF variant, so UUID.variant() returns 2.
    // The other 122 bits come from rand.
    lsb = (lsb & 0x3FFFFFFFFFFFFFFFL)   // Clear 2 bits.
        | 0x8000000000000000L;         // Set 2 bits.

    return new UUID(msb, lsb);
  } // END createRandomUUID (...).
//#endregion

//#region   Misc Utility
  /** <h2>Try-catch evaluation of a three-argument function.</h2> <br>
   *  Does a try-catch evaluation of the passed arguments. 
   *    If there is an exception, calls a method which can accept the same arguments and returns. <br>
   * 
   *    Basically the same thing as the try-catch, but returns a value (and it's an expression).<br>
   * 
   *  @param dangerousFunc Expression that does something dangerous (may cause a {@link Exception}).
   *  @param isExceptionFunc The output to call is there was an exception. Accepts the same arguments.
   *    On exception, logs a trace and the passed error message.
   * 
   *  @return The output of {@code dangerousFunc} or, if there was a exception, the value of {@code isExceptionFunc}.
  */
  public static <T,U,V,R> R eval_TryCatch_LogException( final TriFunction<T,U,V,R> dangerousFunc
                                                      , final TriFunction<T,U,V,R> isExceptionFunc
                                                      , final T data0, final U data1, final V data2
                                                      , final MerkyLogger logger, final String exceptionLogMsg, final Object... logArgs )
  {
    R returnVal;

    try
    {
      // Only dangerousFunc is guarded; an exception from isExceptionFunc propagates to the caller.
      returnVal = dangerousFunc.apply( data0, data1, data2 );
    }
    // Otherwise if there's a exception, auto-call the alt result supplier, and pass the same arguments along.
    catch (Exception ex)
    {
      // Both entries use this class's signifier, not the caller's.
      logger.trace(Signifier, ex);
      logger.error(Signifier, exceptionLogMsg, logArgs);
      // The fallback receives the same three arguments that failed.
      returnVal = isExceptionFunc.apply(data0, data1, data2);
    } // END (TRY-CATCH).

    return returnVal;
  } // END eval_TryCatch_LogException (...).
// ---------------------------------------------------------------------------------------------------------------------------------------------
    /**
     * <h1>
     *    Get's a non-null value from a possibly null object.
     * </h1>
     * To be used like {@code Objects.requireNonNullElse} in circumstances where the
     * default fallback value is complex or could include side effects.
     *
     * @param val The value to check.
     * @param fallback Fallback value that will be returned if value is null.
     * @return The initial value or, if null, the fallback value.
     */
  public static @NotNull <E> E getOrElse( @Nullable final E val, @NotNull final E fallback )
  { return (val != null) ? (val) : (fallback); } // END ternary (val != null).

    /**
     * <h1>
     *    Get's a non-null value from a possibly null object.
     * </h1>
     * To be used like {@code Objects.requireNonNullElse} in circumstances where the
     * default fallback value is complex or could include side effects.
     *
     * It will invoke the supplier function, which could cause an exception.
     *     If there is one, will log a stack trace and will return the fallback value.
     *
     * @param func Function that may return a (possibly) null value.
     * @param fallback Fallback value that will be returned if value is null.
     * @return The output value from the function, or the fallback.
     * @param <E> The type of the value returned by the supplier.
     */
  public static @NotNull <E> E getOrElse( @NotNull final Supplier<E> func, @NotNull final E fallback )
  {
    // If anything exceptions, will return the fallback value.
    try
    { @Nullable final E val = func.get();

      // A null from the supplier yields the fallback without any log entry; only exceptions are
      // logged.
      return (val != null) ? (val) : (fallback);
    }
    catch (Exception ex)
    {
      MerkyLoggers.MerkyLOGGER_GENERIC.trace( Signifier.createWithMethodName(), ex );
      return fallback;
    } // END (TRY-CATCH).
  } // END getOrElse (...).

  /**
   * No try-catch here, so exceptions from func or alternate propagate. alternate runs only when
   * val is null, and func's result is returned even if it is null.
   */
  public static @NotNull <T,U>
  U getOrElse( @NotNull final Function<T,U> func, @NotNull final Supplier<U> alternate, @Nullable final T val )
  { return ((val != null) ? (func.apply(val)) : (alternate.get())); }

  
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  /** Helper method; checks that the provided object is not Null.
   *  Logs an error message with formatting if null is found.
   *  @param  prop The property that is being checked. Shown inside of "[...]" when logged.
   *  @param  obj The object that is being checked.
   *  @return {@code true} for check success; {@code false} for check failure.
  */
  public static boolean isNotNull( final String prop, final Object obj )
  {
    // Only the null case logs.
    if (obj != null) { return true; }
    else
    {
      // The name appears in brackets, so a null stack trace logs "[stackTrace] is null.".
      MerkyLoggers.MerkyLOGGER_GENERIC.error(true, "[%s] is null.", prop);
      return false;
    }
  } // END isNotNull (...).
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////



  /**
   *  Creates an empty buffer/array of the same type of the argument passed in.
   *
   *  @param  <E> Type of the buffer, can be any type.
   *  @param  element Buffer type to create an empty buffer from.
   */
  @ApiStatus.Experimental
  public static <E> E[] getEmptyBuffer(@NotNull final E element) {
    // The array type comes from the runtime class of element, not from E: an Integer passed as an
    // Object gives Integer[0]. A null element throws NullPointerException.
    @SuppressWarnings("unchecked")
    final E[] buffer = (E[]) Array.newInstance(element.getClass(), 0);
    return buffer;
  }

  /**
   *  Made specially for creating empty buffers of the right type in the {@link net.velviren.MerkyLib.core.logger.MerkyLoggers}
   *  quickly and efficiently.<br><br>
   *
   *  Uses uncheckable casting. See: {@link MerkyLib_Constants#EMPTY_BUFFER_OBJ}.
   *
   *  @param <E> Genericized typing of the buffer to be returned. (Can be any type).
   */
  @ApiStatus.Experimental
  @SuppressWarnings("unchecked")
  public static <E> E[] getEmptyBuffer() {  return castArray(MerkyLib_Constants.EMPTY_BUFFER_OBJ); }



  /**
   *  Made specially for creating empty objects of the right type in the {@link net.velviren.MerkyLib.core.logger.MerkyLoggers}
   *  quickly and efficiently.<br><br>
   *
   *  Still uses uncheckable casting. See: {@link MerkyLib_Constants#EMPTY_OBJ}.
   *
   *  @param <E> Genericized typing of the object to be returned. (Can be any type, though better to restrict it with the object you're assigning it to).
   */
  @ApiStatus.Experimental
  @SuppressWarnings("unchecked")
  public static <E> E getEmptyObject(){  return cast(MerkyLib_Constants.EMPTY_OBJ); }



  /**
   *  <h1>
   *    Takes a Collection{@code <E>} &amp; a Class of type {@code E}, then call dumbly unchecks generic types until it gets what it needs.
   *  </h1>
   *  Reflectively creates an array of prescribed type from the passed {@link Class<E>} and
   *    casts the uncastable {@link Object[ ]} to {@code E[ ]}.<br>
   *  Then, it takes that reflectively created array and feeds it to the collection's
   *    internal {@code Object[ ] toArray(Object[ ])} method.
   *  (Which unfortunately has to cast vai the previous methods).<br><br>
   *
   *  @see net.velviren.MerkyLib.core.utils.HelperMethods {@link HelperMethods#castArray}
   *  @see net.velviren.MerkyLib.core.utils.HelperMethods {@link HelperMethods#cast}
   */
  @ApiStatus.Experimental
  public static <E> E[] castCollection2Array(final Class<E> componentType, final Collection<E> collection) {
    // Sized exactly to the collection so toArray fills this array rather than allocating one.
    // componentType must be a reference type: int.class creates int[], which fails the cast to E[]
    // with ClassCastException.
    final Object         uncast =  Array.newInstance(componentType, collection.size());
    final E[]              cast = cast(uncast);       // via cast(Object).
    // If the collection grows between size() and toArray, toArray returns a new, larger array of
    // the same type instead.
    return         castArray(collection.toArray(cast)); // via castArray(Object[]).
  } // END castCollection2Array (...).


//-- Annoying necessary cast helper methods ------------------------------------------
  /**
   *  Unchecked casts.
   *  Both internal methods used to cast hack the type checker and treat different objects associated with Java reflection as their appropriate type.
   */
  @ApiStatus.Experimental
  @SuppressWarnings("unchecked")
  public static <E> E[] castArray(final Object[ ] array) {         return (E[]) array;   }
  /**
   * Neither cast is checked here; a wrong type surfaces as ClassCastException where the caller
   * uses the result as a concrete type.
   */
  @ApiStatus.Experimental
  @SuppressWarnings("unchecked")
  public static <E> E           cast     (final Object  uncast) { return    (E) uncast; }
//------------------------------------------------------------------------------------



  /**
   *  Breaks a UUID into {@code int[4]};<br>
   *  {@link UUID#getMostSignificantBits()}     =&nbsp;&nbsp;&nbsp;&nbsp;{@code msb}:<i>long → int[0, 1]</i><br>
   *  {@link UUID#getLeastSignificantBits()} =&nbsp;  {@code lsb}:<i>long → int[2, 3]</i><br>
   *
   *  <b>Reconstruct with {@link #recomposeUUID(int[])}</b>
   */
  public static int[] decomposeUUID(final UUID id) {
    // A null id throws NullPointerException.
    final long msb = id.getMostSignificantBits ( );
    final long lsb = id.getLeastSignificantBits( );
    // MASK_LOWER is 0x00000000FFFFFFFF.
    final long MASK_LOWER = (-1L >>> 32); // Upper bits are zeroed out over errors from sign extensions.

    // For msb 0x123456789ABCDEF0, int[0] is 0x12345678 and int[1] is 0x9ABCDEF0, negative as an
    // int; the ints keep the raw bits.
    final long msbHigh = (msb >>> 32) // "Zero fill" to prevent negative sign extension.
             , msbLow  = (msb & MASK_LOWER);

    final long lsbHigh = (lsb >>> 32) // "Zero fill" to prevent negative sign extension.
             , lsbLow  = (lsb & MASK_LOWER);

    // Order is msb high, msb low, lsb high, lsb low, and recomposeUUID reads them in this order.
    return new int[] { (int) msbHigh, (int) msbLow, (int) lsbHigh, (int) lsbLow };
  }



  /**
   *  Recreates a UUID from an input array of 4 32 bit integers.<br>
   *  Rencreates a UUID from the result of decomposing it ({@link HelperMethods#decomposeUUID(UUID)}).
   */
  @Nullable
  public static  UUID recomposeUUID(final int[] id) {
    try {
      // Any length other than 4, shorter or longer, logs an error and returns null.
      final int size = id.length; // Error out if the size is not exactly 4 because it cant just be ignored.
      if (size != 4) {
        MerkyLoggers.MerkyLOGGER_GENERIC.error(true, "Attempted to recompose UUID from array[size: %d] of more than 4 elements.", size);
        return null;
      } // END IF (size != 4).
    
      final long MASK_LOWER = (-1L >>> 32); // Upper bits are zeroed out over errors from sign extensions.
      // The mask drops the sign extension of the low ints. id[1] = 0x9ABCDEF0 widens to
      // 0xFFFFFFFF9ABCDEF0, and unmasked the OR would fill the high half with ones. The high ints
      // need no mask because their extension bits are shifted out.
      final long       msb  = (((long) id[0]) << 32) | (id[1] & MASK_LOWER)  // Reconstruct MSB first.
               , lsb  = (((long) id[2]) << 32) | (id[3] & MASK_LOWER); // Reconstruct LSB second.

      return new UUID(msb, lsb);
    } // END (TRY-CATCH).
      // Prevents NPE from passing in null arrays.
    catch (Exception ex)
    {
      // A null array throws at id.length and lands here, so the result is null.
      MerkyLoggers.MerkyLOGGER_GENERIC.trace(ex);
      return null;
    }
  }
//#endregion

} // END class HelperMethods.
