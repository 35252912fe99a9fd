/*
 * Validates, searches, reverses, converts, compares and concatenates arrays, logging rejected
 * input through the generic logger instead of throwing. Most entry points first call an
 * isArrayValid overload, which rejects null and empty arrays with a logged error. The two-array
 * comparisons add an equal-length check through isArrayValid2 and _isArrayMatchingSize.
 * Object-array queries go through streamArray, which turns invalid input into a null stream that
 * callers read as false. The bit conversions split into checked wrappers that allocate an output
 * buffer and unchecked _Unsafe loops that fill a buffer the caller supplies, and the nested
 * CONCATS class holds stateless lambda constants that join many arrays or two.
 */
package net.velviren.MerkyLib.core.native_extensions.utils;

import java.util.Arrays;
import java.util.function.BinaryOperator;
import java.util.stream.Stream;

import net.velviren.MerkyLib.core.constants.MerkyLib_Constants;
import net.velviren.MerkyLib.core.enums.TextObjFormatter;
import net.velviren.MerkyLib.core.logger.LoggerUtils;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.generic_misc.VarArgsOperator;
import net.velviren.MerkyLib.core.native_extensions.lists.primitive.DoubleArrayList;
import net.velviren.MerkyLib.core.native_extensions.lists.primitive.FloatArrayList;
import net.velviren.MerkyLib.core.native_extensions.lists.primitive.LongArrayList;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Internal
@ApiStatus.Experimental
public class MerkyArrays
{
	/**
	 * Shared tag passed to the logger calls below; createWithMethodName on it labels each error or
	 * trace entry with the method that raised it.
	 */
	public static final MessageSignifier<MerkyArrays> Signifier = new MessageSignifier<>(MerkyArrays.class);

	/**
	 * Templates used by the isArrayValid overloads; the single %s receives the label that
	 * TextObjFormatter builds from a type tag and the caller's arrayName.
	 */
	private static final String ERR_MSG_ARRAY_IS_NULL = "%s is null.";
	private static final String ERR_MSG_ARRAY_IS_EMPTY = "%s is empty.";
	
	/**
	 * Returns a sequential stream over the array, or null in two cases: isArrayValid rejected a
	 * null or empty array and logged why, or an exception was thrown and logged at trace level.
	 * Callers must treat null as nothing to search.
	 */
	@Nullable
	public static <T> Stream<T> streamArray(@NotNull T[] array)
	{
		try{
			boolean isArrayValid = isArrayValid("array", array);
			
			if(!isArrayValid){
				return null;
			}
			
			return Arrays.stream(array);
		}
		catch(Exception ex){
			MerkyLoggers.MerkyLOGGER_GENERIC.trace(Signifier.createWithMethodName(), ex);
			return null;
		}
	}
	
	
	
	//==================================================
	// REGION: Search / Filter / Comparison
	//==================================================
	
	public static<T, U extends T> boolean isAnyMatch(@NotNull T[] array, U _searchValue)
	{
		// A null search value returns false before the array is touched. Matching calls the search
		// value's equals() with each array element.
		boolean isObjNotNull = HelperMethods.isNotNull("SearchValue", _searchValue);
		
		if(!isObjNotNull){
			return false;
		}
		
		// A null stream covers both null and empty arrays, so an empty array also reports no
		// match.
		@Nullable Stream<T> stream = streamArray(array);
		
		if(stream == null){
			return false;
		}
		
		return stream.anyMatch((T objFromArray) -> _searchValue.equals(objFromArray));
	}
	
	/**
	 * Compares by reference (==), unlike isAnyMatch, which uses equals(). A null search value, or
	 * a null or empty array, returns false, so an empty array never gives the vacuous true that
	 * Stream.allMatch would return.
	 */
	public static<T_OBJ> boolean isAllMatch(@NotNull T_OBJ[] array, T_OBJ _searchValue)
	{
		boolean isObjNotNull = HelperMethods.isNotNull("SearchValue", _searchValue);
		
		if(!isObjNotNull){
			return false;
		}
		
		@Nullable Stream<T_OBJ> stream = streamArray(array);
		
		if(stream == null){
			return false;
		}
		
		// True only when every element is the very same instance as the search value; equal but
		// distinct objects count as mismatches.
		return stream.allMatch((T_OBJ objFromArray) -> objFromArray == _searchValue);
	}
	
	/**
	 * Uses the same reference comparison as isAllMatch. A null search value, or a null or empty
	 * array, returns false rather than the vacuous true that Stream.noneMatch gives on an empty
	 * stream.
	 */
	public static<T_OBJ> boolean isNoneMatch(@NotNull T_OBJ[] array, T_OBJ _searchValue)
	{
		boolean isObjNotNull = HelperMethods.isNotNull("SearchValue", _searchValue);
		
		if(!isObjNotNull){
			return false;
		}
		
		@Nullable Stream<T_OBJ> stream = streamArray(array);
		
		if(stream == null){
			return false;
		}
		
		return stream.noneMatch((T_OBJ objFromArray) -> objFromArray == _searchValue);
	}
	
	
	
	//==================================================
	// REGION: Mutation
	//==================================================
	
	public static<T_OBJ> void reverseIndex(T_OBJ[] array) {
		
		// Reverses in place by swapping mirrored pairs from both ends inward. The array must be
		// non-null because its length is read first, and for lengths 0 and 1 mid is 0, so nothing
		// moves.
		int length = array.length;
		int idx = 0;
		int mid = length >>> 1; //"mid" is the index to stop after reversing everything before "mid" if we reverse using the reference of:  A[i] = A[n - i - 1]
		int revrse = length - 1;
		
		// For length 5, mid is 2, so pairs (0,4) and (1,3) swap and index 2 stays put. For length
		// 4, pairs (0,3) and (1,2) swap.
		while (idx < mid)
		{
			T_OBJ tmp = array[idx];
			array[idx] = array[revrse];
			array[revrse] = tmp;
			
			idx++;
			revrse--;
		}
	}
	
	
	
	//==================================================
	// REGION: "Safely" converting arrays
	//==================================================
	
	public static double[] convert_LongBits2Double(long... _values){
		
		// Null input is logged with a stack trace and answered with the shared
		// MerkyLib_Constants.EMPTY_BUFFER_F64, so every caller that gets this result holds the
		// same array instance.
		if(_values == null){
			MerkyLoggers.MerkyLOGGER_GENERIC.error(true, "Cannot convert LongBits-To-Double: Provided array is null");
			return MerkyLib_Constants.EMPTY_BUFFER_F64;
		}
		
		// Empty input returns the same shared buffer without logging.
		if(_values.length == 0){
			return MerkyLib_Constants.EMPTY_BUFFER_F64;
		}
		
		// The output is sized to the input, which meets the _Unsafe loop's precondition that the
		// buffer is at least as long as the values.
		double[] output = new double[_values.length];
		
		return convert_LongBits2Double_Unsafe(output, _values);
	}
	
	/**
	 * Mirrors convert_LongBits2Double, but null and empty input each return a newly allocated
	 * long[0] rather than a shared constant; only null is logged.
	 */
	public static long[] convert_Double2LongBits(double... _values){
		
		if(_values == null){
			MerkyLoggers.MerkyLOGGER_GENERIC.error(true, "Cannot convert Double-To-LongBits: Provided array is null");
			return new long[0];
		}
		
		if(_values.length == 0){
			return new long[0];
		}
		
		long[] output = new long[_values.length];
		
		return convert_Double2LongBits_Unsafe(output, _values);
	}
	
	
	
	/**
	 * Handles null and empty input as convert_LongBits2Double does, but with EMPTY_BUFFER_F32;
	 * each int is read as the raw IEEE 754 single-precision bit pattern of a float.
	 */
	public static float[] convert_IntBits2Float(int... _values){
		
		if(_values == null){
			MerkyLoggers.MerkyLOGGER_GENERIC.error(true, "Cannot convert IntBits-To-Float: Provided array is null");
			return MerkyLib_Constants.EMPTY_BUFFER_F32;
		}
		
		if(_values.length == 0){
			return MerkyLib_Constants.EMPTY_BUFFER_F32;
		}
		
		float[] output = new float[_values.length];
		
		return convert_IntBits2Float_Unsafe(output, _values);
	}
	
	/**
	 * Null is logged, and null and empty input both return a new int[0]. Each float becomes its
	 * IEEE 754 bit pattern, so 1.0f gives 0x3F800000.
	 */
	public static int[] convert_Float2IntBits(float... _values){
		
		if(_values == null){
			MerkyLoggers.MerkyLOGGER_GENERIC.error(true, "Cannot convert Float-To-IntBits: Provided array is null");
			return new int[0];
		}
		
		if(_values.length == 0){
			return new int[0];
		}
		
		int[] output = new int[_values.length];
		
		return convert_Float2IntBits_Unsafe(output, _values);
	}
	
	
	
	/**
	 * Runs no checks: output must be non-null and at least _values.length long, or the loop throws
	 * ArrayIndexOutOfBoundsException, and any extra slots stay untouched. The same buffer is
	 * returned. Double.doubleToLongBits maps every NaN to one canonical pattern, so NaN payloads
	 * are lost; 1.0 becomes 0x3FF0000000000000.
	 */
	public static long[] convert_Double2LongBits_Unsafe(long[] output, double... _values){
		
		for(int i = 0; i < _values.length; ++i){
			output[i] = Double.doubleToLongBits(_values[i]);
		}
		return output;
		
	}
	
	/**
	 * Has the same contract as convert_Double2LongBits_Unsafe for floats; Float.floatToIntBits
	 * likewise collapses every NaN to one canonical value.
	 */
	public static int[] convert_Float2IntBits_Unsafe(int[] outputBuffer, float... _values){
		
		for(int i = 0; i < _values.length; ++i){
			outputBuffer[i] = Float.floatToIntBits(_values[i]);
		}
		return outputBuffer;
		
	}
	
	/**
	 * Unchecked inverse of convert_Double2LongBits_Unsafe: fills output from index 0 and returns
	 * it, so output must be at least as long as _values. Every long is a legal bit pattern, so
	 * each input yields some double.
	 */
	public static double[] convert_LongBits2Double_Unsafe(double[] output, long... _values){
		
		for(int i = 0; i < _values.length; ++i){
			output[i] = Double.longBitsToDouble(_values[i]);
		}
		return output;
		
	}
	
	/**
	 * Unchecked inverse for floats that fills outputBuffer in place and returns it; 0x3F800000
	 * becomes 1.0f.
	 */
	public static float[] convert_IntBits2Float_Unsafe(float[] outputBuffer, int... _values){
		
		for(int i = 0; i < _values.length; ++i){
			outputBuffer[i] = Float.intBitsToFloat(_values[i]);
		}
		return outputBuffer;
		
	}
	
	
	
	//==================================================
	// REGION: Comparing arrays
	//==================================================
	
	public static boolean compareAndLog_ArrayF64(boolean doLogStackTrace, double[] array0, double[] array1, double epsilon){
		
		// Returns false without comparing when either array is null or empty or the lengths
		// differ; isArrayValid2 logs which case it was. Otherwise elements are compared in order
		// with Comparisons.doubleEquals and the given epsilon, and only the first mismatch is
		// logged, with its index, before false is returned.
		boolean areArraysValid = isArrayValid2(array0, array1);
		
		if(!areArraysValid){ return false; }
		
		int count = array0.length;
		for(int i = 0; i < count; ++i){
			
			if(!Comparisons.doubleEquals(array0[i], array1[i], epsilon)){
				
				String array0ValStr = Formatters.formatNumber(32, array0[i]);
				String array1ValStr = Formatters.formatNumber(32, array1[i]);
				
				MerkyLoggers.MerkyLOGGER_GENERIC.error(doLogStackTrace,"Failed @Index[%d]: %s != %s", i, array0ValStr, array1ValStr);
				return false;
			}
		}
		return true;
	}
	
	public static boolean compareAndLog_ArrayF32(boolean doLogStackTrace, float[] array0, float[] array1, float epsilon){
		
		// Follows the flow of compareAndLog_ArrayF64 for floats, testing each pair with
		// Comparisons.floatEquals.
		boolean areArraysValid = isArrayValid2(array0, array1);
		
		if(!areArraysValid){ return false; }
		
		int count = array0.length;
		for(int i = 0; i < count; ++i){
			
			if(!Comparisons.floatEquals(array0[i], array1[i], epsilon)){
				
				String array0ValStr = Formatters.formatNumber(32, array0[i]);
				String array1ValStr = Formatters.formatNumber(32, array1[i]);
				
				MerkyLoggers.MerkyLOGGER_GENERIC.error(doLogStackTrace,"Failed @Index[%d]: %s != %s", i, array0ValStr, array1ValStr);
				return false;
			}
		}
		return true;
	}
	
	
	
	/**
	 * Compares exactly, with no epsilon; validation and first-mismatch logging work as in
	 * compareAndLog_ArrayF64. Comparing {1,2,3} with {1,5,3} logs index 1 and returns false.
	 */
	public static boolean compareAndLog_ArrayI64(boolean doLogStackTrace, long[] array0, long[] array1){
		
		boolean areArraysValid = isArrayValid2(array0, array1);
		
		if(!areArraysValid){ return false; }
		
		int count = array0.length;
		for(int i = 0; i < count; ++i){
			
			if(array0[i] != array1[i]){
				
				String array0ValStr = Formatters.formatNumber(array0[i]);
				String array1ValStr = Formatters.formatNumber(array1[i]);
				
				MerkyLoggers.MerkyLOGGER_GENERIC.error(doLogStackTrace,"Failed @Index[%d]: %s != %s", i, array0ValStr, array1ValStr);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Uses the same exact, first-mismatch comparison as compareAndLog_ArrayI64, for int arrays.
	 */
	public static boolean compareAndLog_ArrayI32(boolean doLogStackTrace, int[] array0, int[] array1){
		
		boolean areArraysValid = isArrayValid2(array0, array1);
		
		if(!areArraysValid){ return false; }
		
		int count = array0.length;
		for(int i = 0; i < count; ++i){
			
			if(array0[i] != array1[i]){
				
				String array0ValStr = Formatters.formatNumber(array0[i]);
				String array1ValStr = Formatters.formatNumber(array1[i]);
				
				MerkyLoggers.MerkyLOGGER_GENERIC.error(doLogStackTrace,"Failed @Index[%d]: %s != %s", i, array0ValStr, array1ValStr);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * The != test promotes both shorts to int, so elements are compared by numeric value.
	 */
	public static boolean compareAndLog_ArrayI16(boolean doLogStackTrace, short[] array0, short[] array1){
		
		boolean areArraysValid = isArrayValid2(array0, array1);
		
		if(!areArraysValid){ return false; }
		
		int count = array0.length;
		for(int i = 0; i < count; ++i){
			
			if(array0[i] != array1[i]){
				
				String array0ValStr = Formatters.formatNumber(array0[i]);
				String array1ValStr = Formatters.formatNumber(array1[i]);
				
				MerkyLoggers.MerkyLOGGER_GENERIC.error(doLogStackTrace,"Failed @Index[%d]: %s != %s", i, array0ValStr, array1ValStr);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Bytes are compared by their signed numeric values after promotion to int.
	 */
	public static boolean compareAndLog_ArrayI8(boolean doLogStackTrace, byte[] array0, byte[] array1){
		
		boolean areArraysValid = isArrayValid2(array0, array1);
		
		if(!areArraysValid){ return false; }
		
		int count = array0.length;
		for(int i = 0; i < count; ++i){
			
			if(array0[i] != array1[i]){
				
				String array0ValStr = Formatters.formatNumber(array0[i]);
				String array1ValStr = Formatters.formatNumber(array1[i]);
				
				MerkyLoggers.MerkyLOGGER_GENERIC.error(doLogStackTrace,"Failed @Index[%d]: %s != %s", i, array0ValStr, array1ValStr);
				return false;
			}
		}
		return true;
	}
	
	
	
	//==================================================
	// REGION: Array Validity
	//==================================================
	
	public static boolean isArrayValid2(double[] array0, double[] array1){
		
		// Both arrays are validated before the results are combined, so when both are bad each
		// gets its own log entry. The length check runs only when both pass.
		boolean isValid_array0 = isArrayValid("array0", array0);
		boolean isValid_array1 = isArrayValid("array1", array1);
		
		if(isValid_array0 && isValid_array1){
			return _isArrayMatchingSize(array0.length, array1.length);
		}
		else{
			return false;
		}
	}
	
	/**
	 * Works like the double overload.
	 */
	public static boolean isArrayValid2(float[] array0, float[] array1){
		
		boolean isValid_array0 = isArrayValid("array0", array0);
		boolean isValid_array1 = isArrayValid("array1", array1);
		
		if(isValid_array0 && isValid_array1){
			return _isArrayMatchingSize(array0.length, array1.length);
		}
		else{
			return false;
		}
	}
	
	
	
	/**
	 * Works like the double overload.
	 */
	public static boolean isArrayValid2(long[] array0, long[] array1){
		
		boolean isValid_array0 = isArrayValid("array0", array0);
		boolean isValid_array1 = isArrayValid("array1", array1);
		
		if(isValid_array0 && isValid_array1){
			return _isArrayMatchingSize(array0.length, array1.length);
		}
		else{
			return false;
		}
	}
	
	/**
	 * Works like the double overload.
	 */
	public static boolean isArrayValid2(int[] array0, int[] array1){
		
		boolean isValid_array0 = isArrayValid("array0", array0);
		boolean isValid_array1 = isArrayValid("array1", array1);
		
		if(isValid_array0 && isValid_array1){
			return _isArrayMatchingSize(array0.length, array1.length);
		}
		else{
			return false;
		}
	}
	
	/**
	 * Works like the double overload.
	 */
	public static boolean isArrayValid2(short[] array0, short[] array1){
		
		boolean isValid_array0 = isArrayValid("array0", array0);
		boolean isValid_array1 = isArrayValid("array1", array1);
		
		if(isValid_array0 && isValid_array1){
			return _isArrayMatchingSize(array0.length, array1.length);
		}
		else{
			return false;
		}
	}
	
	/**
	 * Works like the double overload.
	 */
	public static boolean isArrayValid2(byte[] array0, byte[] array1){
		
		boolean isValid_array0 = isArrayValid("array0", array0);
		boolean isValid_array1 = isArrayValid("array1", array1);
		
		if(isValid_array0 && isValid_array1){
			return _isArrayMatchingSize(array0.length, array1.length);
		}
		else{
			return false;
		}
	}
	
	
	
	/**
	 * Returns true only for a non-null, non-empty array, and never looks at the contents. Each
	 * failure is logged with a stack trace, naming the array by arrayName under the tag
	 * "ArrayF64".
	 */
	public static boolean isArrayValid(String arrayName, double[] array)
	{
		if(array == null){
			
			String fmtName = TextObjFormatter.CRLY_QUOTE_SPCE.format("ArrayF64", arrayName);
			MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier.createWithMethodName(), true, ERR_MSG_ARRAY_IS_NULL, fmtName);
			
			return false;
		}
		else
		{
			if(array.length == 0){
				String fmtName = TextObjFormatter.CRLY_QUOTE_SPCE.format("ArrayF64", arrayName);
				MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier.createWithMethodName(), true, ERR_MSG_ARRAY_IS_EMPTY, fmtName);
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Runs the same null and empty checks for float arrays.
	 */
	public static boolean isArrayValid(String arrayName, float[] array)
	{
		if(array == null){
			
			String fmtName = TextObjFormatter.CRLY_QUOTE_SPCE.format("ArrayF32", arrayName);
			MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier.createWithMethodName(), true, ERR_MSG_ARRAY_IS_NULL, fmtName);
			
			return false;
		}
		else
		{
			if(array.length == 0){
				String fmtName = TextObjFormatter.CRLY_QUOTE_SPCE.format("ArrayF32", arrayName);
				MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier.createWithMethodName(), true, ERR_MSG_ARRAY_IS_EMPTY, fmtName);
				return false;
			}
		}
		
		return true;
	}
	
	
	
	/**
	 * Runs the same null and empty checks for long arrays.
	 */
	public static boolean isArrayValid(String arrayName, long[] array)
	{
		if(array == null){
			
			String fmtName = TextObjFormatter.CRLY_QUOTE_SPCE.format("ArrayI64", arrayName);
			MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier.createWithMethodName(), true, ERR_MSG_ARRAY_IS_NULL, fmtName);
			
			return false;
		}
		else
		{
			if(array.length == 0){
				String fmtName = TextObjFormatter.CRLY_QUOTE_SPCE.format("ArrayI64", arrayName);
				MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier.createWithMethodName(), true, ERR_MSG_ARRAY_IS_EMPTY, fmtName);
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Runs the same null and empty checks for int arrays.
	 */
	public static boolean isArrayValid(String arrayName, int[] array)
	{
		if(array == null){
			
			String fmtName = TextObjFormatter.CRLY_QUOTE_SPCE.format("ArrayI32", arrayName);
			MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier.createWithMethodName(), true, ERR_MSG_ARRAY_IS_NULL, fmtName);
			
			return false;
		}
		else
		{
			if(array.length == 0){
				String fmtName = TextObjFormatter.CRLY_QUOTE_SPCE.format("ArrayI32", arrayName);
				MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier.createWithMethodName(), true, ERR_MSG_ARRAY_IS_EMPTY, fmtName);
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Runs the same null and empty checks for short arrays.
	 */
	public static boolean isArrayValid(String arrayName, short[] array)
	{
		if(array == null){
			
			String fmtName = TextObjFormatter.CRLY_QUOTE_SPCE.format("ArrayI32", arrayName);
			MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier.createWithMethodName(), true, ERR_MSG_ARRAY_IS_NULL, fmtName);
			
			return false;
		}
		else
		{
			if(array.length == 0){
				String fmtName = TextObjFormatter.CRLY_QUOTE_SPCE.format("ArrayI32", arrayName);
				MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier.createWithMethodName(), true, ERR_MSG_ARRAY_IS_EMPTY, fmtName);
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Runs the same null and empty checks for byte arrays.
	 */
	public static boolean isArrayValid(String arrayName, byte[] array)
	{
		if(array == null){
			
			String fmtName = TextObjFormatter.CRLY_QUOTE_SPCE.format("ArrayI32", arrayName);
			MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier.createWithMethodName(), true, ERR_MSG_ARRAY_IS_NULL, fmtName);
			
			return false;
		}
		else
		{
			if(array.length == 0){
				String fmtName = TextObjFormatter.CRLY_QUOTE_SPCE.format("ArrayI32", arrayName);
				MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier.createWithMethodName(), true, ERR_MSG_ARRAY_IS_EMPTY, fmtName);
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Generic overload used by streamArray. Only the reference and the length are checked, so
	 * arrays holding null elements still pass.
	 */
	public static<T_OBJ> boolean isArrayValid(String arrayName, T_OBJ[] array)
	{
		if(array == null){
			
			String fmtName = TextObjFormatter.CRLY_QUOTE_SPCE.format("ArrayObj", arrayName);
			MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier.createWithMethodName(), true, ERR_MSG_ARRAY_IS_NULL, fmtName);
			
			return false;
		}
		else
		{
			if(array.length == 0){
				String fmtName = TextObjFormatter.CRLY_QUOTE_SPCE.format("ArrayObj", arrayName);
				MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier.createWithMethodName(), true, ERR_MSG_ARRAY_IS_EMPTY, fmtName);
				return false;
			}
		}
		
		return true;
	}
	
	
	
	
	//-------------------------------------------------- Private methods
	
	@ApiStatus.Internal
	@ApiStatus.Experimental
	private static boolean _isArrayMatchingSize(int array0Size, int array1Size){
		// Logs both sizes when they differ and returns false; equal sizes pass. It is reached only
		// after both arrays have passed isArrayValid.
		if(array0Size != array1Size){
			
			String arr0Str = Formatters.formatNumber(array0Size);
			String arr1Str = Formatters.formatNumber(array1Size);
			MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier.createWithMethodName(), true, "Array0[Size: %s] != Array1[Size: %s]", arr0Str, arr1Str);
			return false;
		}
		return true;
	}
	
	//==================================================
	
	
	
	public static final class CONCATS
	{
	
		/**
		 * Joins any number of double arrays in argument order. The first pass sums their lengths,
		 * and the second copies each array into a DoubleArrayList allocated for that total; the
		 * list's internal array is returned. arr.length is read for every argument.
		 */
		public static final VarArgsOperator<double[]> CONCAT_F64_MULTI = (double[]... arrays) -> {
			
			int length = 0;
			for(double[] arr : arrays){
				
				// The overflow test subtracts instead of adding, so no wrapped int sum ever forms.
				// length never exceeds Integer.MAX_VALUE, so the first difference is non-negative.
				// For length 2,000,000,000 and arr.length 200,000,000 the test gives -52,516,353,
				// so the log reports the long sum 2,200,000,000 and the shared empty buffer is
				// returned.
				if(Integer.MAX_VALUE - length - arr.length < 0){
					MerkyLoggers.MerkyLOGGER_GENERIC.error(
						Signifier.createWithMethodName(), true,
						"Could not complete Array-Concatenation: length of concatenated arrays[%d] exceeds max Java array size[%d].", ((long)length + arr.length), Integer.MAX_VALUE);
					return MerkyLib_Constants.EMPTY_BUFFER_F64;
				}
				
				length += arr.length;
			}
			
			final DoubleArrayList concatList = new DoubleArrayList();
			// Reserves capacity for the whole summed length before any array is copied in.
			concatList.allocate(true, length);
			
			for(double[] arr : arrays){
				concatList.addAll_Unsafe(arr.length, arr);
			}
			
			return concatList.getInternalArray();
		};
		
		/**
		 * Uses the same two-pass scheme as CONCAT_F64_MULTI, with FloatArrayList, returning
		 * EMPTY_BUFFER_F32 on overflow.
		 */
		public static final VarArgsOperator<float[]> CONCAT_F32_MULTI = (float[]... arrays) -> {
			
			int length = 0;
			for(float[] arr : arrays){
				
				if(Integer.MAX_VALUE - length - arr.length < 0){
					MerkyLoggers.MerkyLOGGER_GENERIC.error(
						Signifier.createWithMethodName(), true,
						"Could not complete Array-Concatenation: length of concatenated arrays[%d] exceeds max Java array size[%d].", ((long)length + arr.length), Integer.MAX_VALUE);
					return MerkyLib_Constants.EMPTY_BUFFER_F32;
				}
				
				length += arr.length;
			}
			
			final FloatArrayList concatList = new FloatArrayList();
			concatList.allocate(true, length);
			
			for(float[] arr : arrays){
				concatList.addAll_Unsafe(arr.length, arr);
			}
			
			return concatList.getInternalArray();
		};
		
		
		/**
		 * Uses the same two-pass scheme as CONCAT_F64_MULTI, with LongArrayList, returning
		 * EMPTY_BUFFER_I64 on overflow.
		 */
		public static final VarArgsOperator<long[]> CONCAT_I64_MULTI = (long[]... arrays) -> {
			
			int length = 0;
			for(long[] arr : arrays){
				
				if(Integer.MAX_VALUE - length - arr.length < 0){
					MerkyLoggers.MerkyLOGGER_GENERIC.error(
						Signifier.createWithMethodName(), true,
						"Could not complete Array-Concatenation: length of concatenated arrays[%d] exceeds max Java array size[%d].", ((long)length + arr.length), Integer.MAX_VALUE);
					return MerkyLib_Constants.EMPTY_BUFFER_I64;
				}
				
				length += arr.length;
			}
			
			final LongArrayList concatList = new LongArrayList();
			concatList.allocate(true, length);
			
			for(long[] arr : arrays){
				concatList.addAll_Unsafe(arr.length, arr);
			}
			
			return concatList.getInternalArray();
		};
	
		/**
		 * Unlike the other multi-concats, this one skips null arguments, each logged by
		 * LoggerUtils.validateAndLog_NotNull under "arrI32_" plus its position. It copies with
		 * System.arraycopy into a plain int array of exactly the summed length.
		 */
		public static final VarArgsOperator<int[]> CONCAT_I32_MULTI = (int[]... arrays) -> {
			
			int length = 0;
			
			int count = 0;
			for(int[] arr : arrays){
				
				boolean isArrValid = LoggerUtils.validateAndLog_NotNull(Signifier, "arrI32_" + count, arr);
				// The counter advances before the skip, so names follow argument positions, nulls
				// included. In ({1,2}, null, {3}) the null is reported as arrI32_1.
				++count;
				
				if(!isArrValid){ continue; }
				
				if(Integer.MAX_VALUE - length - arr.length < 0){
					MerkyLoggers.MerkyLOGGER_GENERIC.error(
						Signifier.createWithMethodName(), true,
						"Could not complete Array-Concatenation: length of concatenated arrays[%d] exceeds Java's max array size[%d].", ((long)length + arr.length), Integer.MAX_VALUE);
					return MerkyLib_Constants.EMPTY_BUFFER_I32;
				}
				length += arr.length;
			}
			
			final int[] concatArray = new int[length];
			
			int offset = 0;
			for(int[] arr : arrays){
				
				// This pass must skip the same arguments as the first pass so that the offsets add
				// up to the allocated length; the example above yields {1,2,3}.
				if(arr == null){ continue; }
				
				System.arraycopy(arr, 0, concatArray, offset, arr.length);
				
				offset += arr.length;
			}
			
			return concatArray;
		};
	
	
		/**
		 * Returns a new array holding A's elements followed by B's, and both arguments must be
		 * non-null. {1.0} and {2.0, 3.0} give {1.0, 2.0, 3.0}.
		 */
		public static final BinaryOperator<double[]> CONCAT_F64 = (arrayA, arrayB) -> {
			
			final double[] combinedArray = new double[arrayA.length + arrayB.length];
			System.arraycopy(arrayA, 0, combinedArray, 0, arrayA.length);
			// B's copy starts at offset arrayA.length, right after A's last element.
			System.arraycopy(arrayB, 0, combinedArray, arrayA.length, arrayB.length);
			
			return combinedArray;
		};
		
		/**
		 * Joins two float arrays in the same way as CONCAT_F64.
		 */
		public static final BinaryOperator<float[]> CONCAT_F32 = (arrayA, arrayB) -> {
			
			final float[] combinedArray = new float[arrayA.length + arrayB.length];
			System.arraycopy(arrayA, 0, combinedArray, 0, arrayA.length);
			System.arraycopy(arrayB, 0, combinedArray, arrayA.length, arrayB.length);
			
			return combinedArray;
		};
		
		
		/**
		 * Joins two long arrays in the same way as CONCAT_F64.
		 */
		public static final BinaryOperator<long[]> CONCAT_I64 = (arrayA, arrayB) -> {
			
			final long[] combinedArray = new long[arrayA.length + arrayB.length];
			System.arraycopy(arrayA, 0, combinedArray, 0, arrayA.length);
			System.arraycopy(arrayB, 0, combinedArray, arrayA.length, arrayB.length);
			
			return combinedArray;
		};
		
		/**
		 * Joins two int arrays in the same way as CONCAT_F64.
		 */
		public static final BinaryOperator<int[]> CONCAT_I32 = (arrayA, arrayB) -> {
			
			final int[] combinedArray = new int[arrayA.length + arrayB.length];
			System.arraycopy(arrayA, 0, combinedArray, 0, arrayA.length);
			System.arraycopy(arrayB, 0, combinedArray, arrayA.length, arrayB.length);
			
			return combinedArray;
		};
		
	}
	
}
