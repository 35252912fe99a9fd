package net.velviren.MerkyLib.math.numbers.complex_numbers;

import net.velviren.MerkyLib.core.constants.MerkyLib_Constants;
import net.velviren.MerkyLib.core.native_extensions.lists.primitive.FloatArrayList;

public abstract class ComplexNumber32_Abstract
{


	/**
	 * Radix codes for the radix field, which starts at 0, the same value as RADIX0.
	 */
	protected final static int RADIX0 = 0;

	protected final static int RADIX2 = 1;

	protected final static int RADIX4 = 2;

	protected final static int RADIX8 = 4;

	protected final static int RADIX16 = 8;

	
	/**
	 * Starts as the shared MerkyLib_Constants buffer instead of null; writing into that shared
	 * array in place would affect every instance still holding it.
	 */
	public float[] reals = MerkyLib_Constants.EMPTY_BUFFER_F32;

	public float[] imags = MerkyLib_Constants.EMPTY_BUFFER_F32;


	/**
	 * Growable lists owned by each instance, kept apart from the reals and imags arrays.
	 */
	protected FloatArrayList realList = new FloatArrayList();
	
	protected FloatArrayList imagList = new FloatArrayList();

	/**
	 * Default window size until setWindowSize is called.
	 */
	protected int windowSize = 8;

	protected int radix = 0;

	protected boolean isCompiled = false;

	// ================================================================================================================
	// CONSTRUCTORS

	protected ComplexNumber32_Abstract()
	{
	}




	// ================================================================================================================
	// INSTANCE METHODS - ACCESSOR

	public abstract boolean isCompiled();
	public abstract boolean isRadix2();
	public abstract boolean isRadix4();
	public abstract boolean isRadix8();
	public abstract boolean isRadix16();
	public abstract int getSize();




	// ================================================================================================================
	// INSTANCE METHODS - MUTATOR

	public abstract ComplexNumber32_Abstract compileToRadix2();
	public abstract ComplexNumber32_Abstract compileToRadix2(int size);
	public abstract ComplexNumber32_Abstract compileToRadix4();
	public abstract ComplexNumber32_Abstract compileToRadix4(int size);
	public abstract ComplexNumber32_Abstract compile();
	public abstract ComplexNumber32_Abstract decompile();
	/**
	 * The argument is an upper bound on the window size.
	 */
	public abstract ComplexNumber32_Abstract trimAndPadBin(int maxAllowedWindowSize);

	public abstract ComplexNumber32_Abstract setWindowSize(int windowSize);
	public abstract ComplexNumber32_Abstract addAll(ComplexNumber64... complexNumber64s);
	public abstract ComplexNumber32_Abstract addAll(ComplexNumber32... complexNumber32s);
	public abstract ComplexNumber32_Abstract addAll(double[] reals);
	public abstract ComplexNumber32_Abstract addAll(float[] reals);
	public abstract ComplexNumber32_Abstract addAll(double[] reals, double[] imags);
	public abstract ComplexNumber32_Abstract addAll(float[] reals, float[] imags);
	public abstract ComplexNumber32_Abstract add(ComplexNumber64 complexNumber64);
	public abstract ComplexNumber32_Abstract add(ComplexNumber32 complexNumber32);
	public abstract ComplexNumber32_Abstract add(float real, float imag);
	public abstract ComplexNumber32_Abstract conjugate();
	public abstract ComplexNumber32_Abstract rescale(float scale);
	public abstract ComplexNumber32_Abstract clear();
	public abstract ComplexNumber32_Abstract reset();




	// ================================================================================================================
	// INSTANCE METHODS - GETTER

	public abstract ComplexNumber32_Abstract copy();
	public abstract ComplexNumber64[] toObjectArray();

	/**
	 * Takes separate real and imaginary arrays, matching the parallel layout of reals and imags.
	 */
	public abstract ComplexNumber32_Abstract slideWindow(float[] newReals, float[] newImags);
}
