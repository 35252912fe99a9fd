package net.velviren.MerkyLib.math.numbers.complex_numbers;

import java.util.Arrays;
import java.util.Objects;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.utils.math_utils.MathUtils;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;


/**
 * The all-purpose, all-in-one ComplexNumber32 datatype.
 * Uses and provides access to convenience methods that use the Euler formula.
 *
 * It is a good idea to think of complex numbers in terms of what they represent.
 * For example, a and b represent an (x,y) point, but it does not have to be interpreted in this way.
 * You could use ComplexNumber32 to also represent a vector, where a represents magnitude and b represents angle.
 *
 * Take advantage of the simple, flexible nature of ComplexNumber32 to conveniently do a ton of things without having to optimize for every single use case.
 *
 * ComplexNumber32 may be used as a rectangular number (a/b as a real/imaginary pair (x,y) for 2D vector representation) or as a polar number (a/b as magnitude/angle pairs) for convenience and ease-of-use.
 * 32-bit floats offer greater memory efficiency but slightly lower precision.
 * Good for use in GPU computing when 32-bit floats take up less memory than 64-bit floats.
 *
 * All methods respect the coordinate form of the complex number.
 * It automatically transforms the coordinate form to preserve the behavior of the method.
 *
 * This means that if you perform any rectangular methods (add, sub), these will transform a polar form number to a rectangular form number!
 * If you perform any polar methods (mul, div), these will transform a rectangular form number to a polar form number.
 * Likewise, if you perform both rectangular and polar methods (add, sub, mul, div), then the form will arbitrarily switch back and forth between rectangular and polar forms depending on the functions called!
 *
 * Angles are measured in radians instead of degrees.
 *
 * You can also use a regular 'ol (float,float) pair to store any other kind of complex number.
 */
public class ComplexNumber32 extends ComplexNumber_Abstract
{
    // ================================================================================================================
    // FIELDS

    public final static MessageSignifier<ComplexNumber32> Signifier = new MessageSignifier<>(ComplexNumber32.class);

    /**
     * Indicates the coordinate form of the a/b fields.
     */
    protected ComplexCoordinateForm coordForm;

    /**
     * If the coordForm field is RECTANGULAR, this field represents the Real component of a complex number.
     * If the coordForm field is POLAR, then this represents the Magnitude component of a complex number.
     */
    protected float a;

    /**
     * If the coordForm field is RECTANGULAR, this field represents the Imaginary component of a complex number.
     * If the coordForm field is POLAR, then this represents the Angle component of a complex number.
     *
     * Angles measured in radians instead of degrees.
     */
    protected float b;




    // ================================================================================================================
    // CONSTRUCTORS

    protected ComplexNumber32(ComplexCoordinateForm coords, float a, float b)
    {

        // Assign the orientation of the coordinate system.
        this.coordForm = coords;

        // Assign our [x, y] to [real, imaginary] or assign our [magnitude, angle] to [r, theta].
        this.a = a;
        // Both fields are assigned before the polar correction, since flipping a negative
        // magnitude also changes b.
        this.b = b;

        // Handle negative magnitudes.
        if(this.coordForm == ComplexCoordinateForm.POLAR)
            this.correctNegatives();

    }




    // ================================================================================================================
    // STATIC METHODS

    /**
     * @param real Example: 2.0
     * @param imaginary Example: 2.0
     *
     * @return 2.828427125
     */
    public static float convertMagnitude(float real, float imaginary)
    {

        // Example: (3, 4) gives 5. The squares are summed in float, so parts above roughly 1.8e19
        // overflow to Infinity.
        float magnitude = (float) Math.sqrt(real * real + imaginary * imaginary);

        return magnitude;

    }

    /**
     * @param real Example: 2.0
     * @param imaginary Example: 2.0
     *
     * @return 0.785398
     */
    public static float convertAngle(float real, float imaginary)
    {

        // atan2 takes imaginary first and returns a value in [-π, π]. A (0, 0) input gives an
        // angle of 0.
        float theta = (float) Math.atan2(imaginary, real);

        return theta;

    }




    /**
     * Example: magnitude 2 at angle π/2 gives about -8.7e-8 rather than exactly 0, because π is
     * rounded to float.
     */
    public static float convertReal(float magnitude, float angle)
    {
        return magnitude * (float) Math.cos(angle);
    }

    public static float convertImaginary(float magnitude, float angle)
    {
        return magnitude * (float) Math.sin(angle);
    }




    /**
     * Helper method to cover some edge cases.
     * If magnitude is negative, return the positive version of magnitude.
     */
    protected static float correctNegativeMagnitude(float magnitude)
    {
        // Only the sign is dropped and the angle is left alone, unlike correctNegatives, which
        // also rotates by π.
        return Math.abs(magnitude);
    }




    public static ComplexNumber32 create()
    {
        return createRectangular(0, 0);
    }

    public static ComplexNumber32 create(float real)
    {
        return createRectangular(real, 0.0f);
    }

    public static ComplexNumber32 create(float real, float imaginary)
    {
        return createRectangular(real, imaginary);
    }

    public static ComplexNumber32 createRectangular(float real, float imaginary)
    {
        return new ComplexNumber32(ComplexCoordinateForm.RECTANGULAR, real, imaginary);
    }
    public static ComplexNumber32 createPolar(float magnitude, float angle)
    {
        return new ComplexNumber32(ComplexCoordinateForm.POLAR, magnitude, angle);
    }

    /**
     * Builds e^(iθ) directly in rectangular form, so its magnitude is 1 up to float rounding.
     */
    public static ComplexNumber32 createEuler(float theta)
    {
        return ComplexNumber32.createRectangular((float) Math.cos(theta), (float) Math.sin(theta));
    }

    /**
     * Builds e^(-iθ), the conjugate of createEuler(θ).
     */
    public static ComplexNumber32 createEuler_conj(float theta)
    {
        return ComplexNumber32.createRectangular((float) Math.cos(theta), (float) -Math.sin(theta));
    }

    // 6.2831855f is 2π as a float.
    public static ComplexNumber32 createRootOfUnity(int root, int index)
    {
        // Gives e^(2πi·index/root). Example: root 4, index 1 gives about (0, 1). A root of 0 makes
        // the angle Infinity or NaN, and the result is NaN.
        return createEuler(6.2831855f * index / root);
    }

    /**
     * The parameters are ordered (index, root), the reverse of createRootOfUnity.
     */
    public static ComplexNumber32 createInverseRootOfUnity(int index, int root)
    {
        return createEuler(-6.2831855f * index / root);
    }




    // ---- Conversion Methods -------------------------------------------------------------------

    public static ComplexNumber32[] arrayConjugate(ComplexNumber32[] complexArray)
    {

        // An empty input gets a new array back, but any other input is changed in place and the
        // same array is returned.
        if(complexArray.length == 0)
        {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "WARNING: Attempted to conjugate an empty array! Returning a new empty array.");
            return new ComplexNumber32[0];
        }

        // A null element throws a NullPointerException here. Each element is left in rectangular
        // form.
        Arrays.stream(complexArray).forEach(ComplexNumber32::conjugate);

        return complexArray;

    }

    /**
     * @param doNullSafeCopy If true, null elements are replaced with a new zero ComplexNumber32. If false, null elements cause a NullPointerException, which is good for exposing them to you.
     */
    public static ComplexNumber32[] arrayCopy64(ComplexNumber32[] complexArray, boolean doNullSafeCopy)
    {

        final int n = complexArray.length;

        if(n == 0)
        {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "WARNING: Attempted to copy an empty array! Returning a new empty array.");
            return new ComplexNumber32[0];
        }

        ComplexNumber32[] copiedArray = new ComplexNumber32[n];


        // i starts at -1 because every store pre-increments it. In Java the left side, including
        // ++i, is evaluated before the right side, so complexArray[i] reads the new index.
        int i = -1;


        // Copy all arrays. No null-checks.
        if(!doNullSafeCopy)
        {

            // Unrolled operation x8
            while(i < n - 8) {
                // This block runs only while indices i+1 to i+8 are all valid. Example: with n =
                // 10 it copies 0..7 and leaves i = 7, and the tail loop then copies 8 and 9.
                copiedArray[++i] = complexArray[i].copy();
                copiedArray[++i] = complexArray[i].copy();
                copiedArray[++i] = complexArray[i].copy();
                copiedArray[++i] = complexArray[i].copy();
                copiedArray[++i] = complexArray[i].copy();
                copiedArray[++i] = complexArray[i].copy();
                copiedArray[++i] = complexArray[i].copy();
                copiedArray[++i] = complexArray[i].copy();
            }

            // Finish any leftover elements in the array.
            while(i < n - 1) {
                copiedArray[++i] = complexArray[i].copy();
            }

        }

        // Copy all arrays. Null elements are replaced with a zero ComplexNumber32.
        else
        {

            // Unrolled operation x8
            while(i < n - 8) {
                // Each copy keeps the source's coordinate form, and a null becomes a rectangular
                // zero.
                copiedArray[++i] = complexArray[i] != null ? complexArray[i].copy() : ComplexNumber32.create();
                copiedArray[++i] = complexArray[i] != null ? complexArray[i].copy() : ComplexNumber32.create();
                copiedArray[++i] = complexArray[i] != null ? complexArray[i].copy() : ComplexNumber32.create();
                copiedArray[++i] = complexArray[i] != null ? complexArray[i].copy() : ComplexNumber32.create();
                copiedArray[++i] = complexArray[i] != null ? complexArray[i].copy() : ComplexNumber32.create();
                copiedArray[++i] = complexArray[i] != null ? complexArray[i].copy() : ComplexNumber32.create();
                copiedArray[++i] = complexArray[i] != null ? complexArray[i].copy() : ComplexNumber32.create();
                copiedArray[++i] = complexArray[i] != null ? complexArray[i].copy() : ComplexNumber32.create();
            }

            // Finish any leftover elements in the array.
            while(i < n - 1) {
                copiedArray[++i] = complexArray[i] != null ? complexArray[i].copy() : ComplexNumber32.create();
            }

        }


        return copiedArray;

    }




    public static boolean arrayEquals(ComplexNumber32[] array0, ComplexNumber32[] array1)
    {
        return arrayEquals(array0, array1, 10);
    }

    public static boolean arrayEquals(ComplexNumber32[] array0, ComplexNumber32[] array1, int accuracy)
    {

        // Two empty arrays compare as unequal here.
        if(array0.length == 0 || array1.length == 0)
        {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "WARNING: Array0[%d] or Array1[%d] is empty and cannot be used here.", array0.length, array1.length);
            return false;
        }

        if(array0.length != array1.length)
        {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Arrays are of different length and therefore not equal. array0[%d], array1[%d]", array0.length, array1.length);
            return false;
        }


        // Accuracy is forced into [0, 24] before it reaches hashCode.
        accuracy = MerkyClamps.clampI(0, 24, accuracy);

        boolean areArraysEqual = true;

        // A null element in array0 throws. Each compared pair is converted to rectangular form as
        // a side effect.
        for(int i = 0; i < array0.length; i++)
            if(! array0[i].equals(array1[i], accuracy))
            {
                areArraysEqual = false;
                break;
            }

        return areArraysEqual;

    }




    public static ComplexNumber64_Array toComplexArray64(ComplexNumber32[] complexArray)
    {

        ComplexNumber64_Array complexArrayObj = new ComplexNumber64_Array();

        complexArrayObj.addAll(complexArray);
        complexArrayObj.compile();

        return complexArrayObj;

    }

    public static ComplexNumber32_Array toComplexArray32(ComplexNumber32[] complexArray)
    {

        ComplexNumber32_Array complexArrayObj = new ComplexNumber32_Array();

        complexArrayObj.addAll(complexArray);
        complexArrayObj.compile();

        return complexArrayObj;

    }




    // ================================================================================================================
    // OBJECT LIFECYCLE METHODS

    protected void correctNegatives()
    {

        // =======================================
        // Negate negative magnitudes.

        // If coordinate form is *not* Polar, log an error and do nothing.
        if(this.coordForm != ComplexCoordinateForm.POLAR)
        {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), true,"Attempted to use a Polar-only method, but ComplexCoordinateForm is %s!", this.coordForm.toString());
            return;
        }

        // Polar.

        // Negative magnitude: Use the positive version of the magnitude and rotate 180 degrees to compensate for the change.
        // Example: [-5, 0] --> [5, 3.14159]
        //     Mathematically: [-r, θ] --> [r, θ+π]
        if(a < 0.0f)
        {
            // This is logged as an error even though the value is then corrected.
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), true, "MAGNITUDE[%s]", Formatters.formatNumber(32, this.a));
            this.a = -this.a;
            // The angle is not wrapped afterwards, so it can exceed π. Example: [-5, 3] becomes
            // [5, 6.14159].
            this.b += 3.1415927f;
        }

    }




    // ================================================================================================================
    // INSTANCE METHODS - ACCESSOR

    @Override
    public ComplexNumber32 toPolar()
    {

        // Don't attempt to convert things that are already Polar!

        // Return 'this' object. Don't run anything.
        if(this.coordForm == ComplexCoordinateForm.POLAR)
            return this;

        // Proceed and convert to Polar.
        this.coordForm = ComplexCoordinateForm.POLAR;

        // Both fields are read into locals first, because b's new value still needs the old a.
        float real = this.a;
        float imaginary = this.b;

        this.a = convertMagnitude(real, imaginary);
        this.b = convertAngle(real, imaginary);

        return this;

    }




    @Override
    public ComplexNumber32 toRectangular()
    {

        // Don't attempt to convert things that are already Rectangular!

        // Return 'this' object. Don't run anything.
        if(this.coordForm == ComplexCoordinateForm.RECTANGULAR)
            return this;

        // Proceed and convert to Rectangular.
        this.coordForm = ComplexCoordinateForm.RECTANGULAR;

        // Both fields are read into locals first, because b's new value still needs the old a.
        float magnitude = this.a;
        float angle     = this.b;

        this.a = convertReal(magnitude, angle);
        this.b = convertImaginary(magnitude, angle);

        return this;

    }




    // ================================================================================================================
    // INSTANCE METHODS - GETTER

    @Override
    public ComplexCoordinateForm getForm()
    {

        return this.coordForm;

    }

    // This works by automatically converting to Polar.
    public float getMagnitude()
    {

        // This leaves the number in polar form. Alternating getters round-trip the fields and add
        // float error each time.
        this.toPolar();

        return this.a;

    }

    // This works by automatically converting to Polar.
    public float getAngle()
    {

        this.toPolar();

        return this.b;

    }

    // This works by automatically converting to Rectangular.
    public float getRealComponent()
    {

        this.toRectangular();

        return this.a;

    }

    // This works by automatically converting to Rectangular.
    public float getImaginaryComponent()
    {

        this.toRectangular();

        return this.b;

    }



    /**
     * @return The imaginary component of the conjugate.
     */
    public float getConjugate()
    {
        // Only the negated imaginary part is returned. This number is left in rectangular form.
        return -getImaginaryComponent();
    }




    // ================================================================================================================
    // INSTANCE METHODS - MUTATOR

    @Override
    public ComplexNumber32 copy()
    {
        // The constructor runs the polar correction again, so the copy never holds a negative
        // polar magnitude.
        return new ComplexNumber32(this.coordForm, this.a, this.b);
    }

    @Override
    public void copy(ComplexNumber64 that)
    {
        this.set(that);
    }
    @Override
    public void copy(ComplexNumber32 that)
    {
        this.set(that);
    }




    @Override
    public ComplexNumber32 copyConjugate()
    {
        // The copy is made first, so this number keeps both its value and its form.
        return this.copy().toRectangular().conjugate();
    }




    @Override
    public void clear()
    {
        this.set(ComplexCoordinateForm.RECTANGULAR, 0, 0);
    }




    @Override
    public ComplexNumber32 set(ComplexNumber64 that)
    {

        // Both parts are narrowed from double to float and lose precision. set does not correct
        // negative polar magnitudes.
        return this.set(that.coordForm, (float) that.a, (float) that.b);

    }

    @Override
    public ComplexNumber32 set(ComplexNumber32 that)
    {

        return this.set(that.coordForm, that.a, that.b);

    }

    /**
     * You can use the Polar ComplexNumber32 coordinate form without problems here!
     */
    public ComplexNumber32 set(ComplexCoordinateForm coordForm, float a, float b)
    {

        this.coordForm = coordForm;
        this.a         = a;
        this.b         = b;

        return this;

    }




    public ComplexNumber32 conjugate()
    {

        // Note that there is a second way of doing this: rotate.

        this.toRectangular();

        if(this.coordForm == ComplexCoordinateForm.POLAR)
            this.conjugate();

        // Negating the imaginary part mirrors the number across the real axis.
        this.b = -this.b;

        return this;

    }




    // ================================================================================================================
    // INSTANCE METHODS - MATHEMATICAL OPERATIONS

    @Override
    public ComplexNumber32 add(ComplexNumber64 that)
    {

        // Reading that's components converts that to rectangular form as well.
        return this.add(that.getRealComponent(), that.getImaginaryComponent());

    }

    @Override
    public ComplexNumber32 add(ComplexNumber32 that)
    {

        return this.add(that.getRealComponent(), that.getImaginaryComponent());

    }




    @Override
    public ComplexNumber32 add(double real)
    {
        return this.add((float) real, 0.0f);
    }

    @Override
    public ComplexNumber32 add(float real)
    {
        return this.add(real, 0.0f);
    }




    @Override
    public ComplexNumber32 add(double real, double imaginary)
    {
        return this.add((float) real, (float) imaginary);
    }

    @Override
    public ComplexNumber32 add(float real, float imaginary)
    {

        // a and b are the real and imaginary parts from here on.
        this.toRectangular();

        this.a += real;
        this.b += imaginary;

        return this;

    }




    @Override
    public ComplexNumber32 sub(ComplexNumber64 that)
    {

        return this.sub(that.getRealComponent(), that.getImaginaryComponent());

    }

    @Override
    public ComplexNumber32 sub(ComplexNumber32 that)
    {

        return this.sub(that.getRealComponent(), that.getImaginaryComponent());

    }




    @Override
    public ComplexNumber32 sub(double real)
    {
        return this.sub((float) real, 0.0f);
    }

    @Override
    public ComplexNumber32 sub(float real)
    {
        return this.sub(real, 0.0f);
    }




    @Override
    public ComplexNumber32 sub(double real, double imaginary)
    {
        return this.sub((float) real, (float) imaginary);
    }

    @Override
    public ComplexNumber32 sub(float real, float imaginary)
    {

        this.toRectangular();

        this.a -= real;
        this.b -= imaginary;

        return this;

    }




    @Override
    public ComplexNumber32 mul(ComplexNumber64 that)
    {

        // Reading that's magnitude and angle converts that to polar form as well.
        return this.mul(that.getMagnitude(), that.getAngle());

    }

    @Override
    public ComplexNumber32 mul(ComplexNumber32 that)
    {

        return this.mul(that.getMagnitude(), that.getAngle());

    }




    @Override
    public ComplexNumber32 mul(double magnitude)
    {
        return this.mul((float) magnitude, 0.0f);
    }

    @Override
    public ComplexNumber32 mul(float magnitude)
    {
        return this.mul(magnitude, 0.0f);
    }




    @Override
    public ComplexNumber32 mul(double magnitude, double angle)
    {
        return this.mul((float) magnitude, (float) angle);
    }

    @Override
    public ComplexNumber32 mul(float magnitude, float angle)
    {

        this.toPolar();

        // Magnitudes multiply and angles add. Example: [2, π/4] times [3, π/4] is [6, π/2]. The
        // angle is not wrapped.
        this.a *= magnitude;
        this.b += angle;

        this.correctNegatives();

        return this;

    }




    @Override
    public ComplexNumber32 div(ComplexNumber64 that)
    {
        return this.div(that.getMagnitude(), that.getAngle());
    }

    @Override
    public ComplexNumber32 div(ComplexNumber32 that)
    {
        return this.div(that.getMagnitude(), that.getAngle());
    }




    @Override
    public ComplexNumber32 div(double magnitude)
    {
        return this.div((float) magnitude, 0.0f);
    }

    @Override
    public ComplexNumber32 div(float magnitude)
    {
        return this.div(magnitude, 0.0f);
    }




    @Override
    public ComplexNumber32 div(double magnitude, double angle)
    {
        return this.div((float) magnitude, (float) angle);
    }

    @Override
    public ComplexNumber32 div(float magnitude, float angle)
    {

        this.toPolar();

        // A zero magnitude gives Infinity, or NaN when this magnitude is also 0. No check is made.
        this.a /= magnitude;
        this.b -= angle;

        return this;

    }




    @Override
    @ApiStatus.Experimental()
    public ComplexNumber32 sqrt()
    {

        toPolar();
        // Halving the angle gives the principal root only while the angle is in (-π, π]. Example:
        // -4 is [4, π], which becomes [2, π/2], that is 2i.
        this.a = (float) Math.sqrt(this.a);
        this.b *= 0.5f;

        return this;

    }




    @Override
    @ApiStatus.Experimental()
    public ComplexNumber32 cbrt()
    {

        this.toPolar();
        // Example: -8 is [8, π], which becomes [2, π/3], about 1 + 1.732i, not -2.
        this.a = (float) Math.cbrt(this.a);
        this.b /= 3.0f;

        return this;

    }




    /**
     * Computes the k-th of the n complex n-th roots.
     * n is clamped to [2, 255] and k to [0, n - 1].
     */
    @ApiStatus.Experimental()
    @Override
    public ComplexNumber32 root(int n, int k)
    {

        n = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_MATH, Signifier, false, "n",2, 255, n);
        k = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_MATH, Signifier, false, "k", 0, n - 1, k);

        toPolar();
        // Example: root(4, 1) of 16 at angle 0 gives 16^(1/4) = 2 at (0 + 2π)/4 = π/2, that is 2i.
        a = (float) Math.pow(a, MathUtils.SAFE.reciprocal_OrElse(n, MathUtils.CONSTANTS.EPSILON64_ULP));
        // 6.2831855f is 2π as a float.
        b = (b + 6.2831855f * k) / n;

        return this;

    }




    /**
     * Natural logarithm of the complex number.
     */
    @Override
    public ComplexNumber32 log()
    {

        toPolar();
        // Natural log is ln|z| + iθ. Relabelling as rectangular keeps b as the imaginary part.
        // Example: -1 is [1, π], giving 0 + πi. A zero magnitude gives -Infinity.
        this.a = (float) Math.log(this.a);
        this.coordForm = ComplexCoordinateForm.RECTANGULAR;

        return this;

    }




    /**
     * Logarithm of the complex number to the base n.
     */
    @ApiStatus.Experimental()
    public ComplexNumber32 log(float n)
    {

        // The base is held to [EPSILON32_ULP, Float.MAX_VALUE], so it stays positive and its log
        // is finite.
        n = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_MATH, Signifier, false, "n", MathUtils.CONSTANTS.EPSILON32_ULP, Float.MAX_VALUE, n);

        ComplexNumber32 that = ComplexNumber32.create(n);

        toPolar();
        that.toPolar();

        // The base is a positive real number, so its polar angle is 0 and only its magnitude
        // matters.
        double lnBase = Math.log(that.a);

        // A base of 1 has ln 0 and gives 0 + 0i. Example: base 10 of 100 is [100, 0], giving 2 +
        // 0i.
        a = (lnBase != 0.0) ? (float)(Math.log(this.a) / lnBase) : 0.0f;
        b = (lnBase != 0.0) ? (float)(this.b / lnBase)           : 0.0f;
        coordForm = ComplexCoordinateForm.RECTANGULAR;

        return this;

    }




    @Override
    public void normalizeReal()
    {

        this.toRectangular();

        final float normReal = Math.abs(this.a);

        // The real part becomes ±1. Example: 3 + 4i becomes 1 + 1.333i. A zero real part gives 0 +
        // 0i.
        this.a = (normReal != 0.0f) ? (this.a / normReal) : 0.0f;
        this.b = (normReal != 0.0f) ? (this.b / normReal) : 0.0f;

    }

    @Override
    public void normalizeImag()
    {

        this.toRectangular();

        final float normImag = Math.abs(this.b);

        // The imaginary part becomes ±1. Example: 3 + 4i becomes 0.75 + 1i. A zero imaginary part
        // gives 0 + 0i.
        this.a = (normImag != 0.0f) ? (this.a / normImag) : 0.0f;
        this.b = (normImag != 0.0f) ? (this.b / normImag) : 0.0f;

    }

    @Override
    public void normalizeMagnitude()
    {

        this.toPolar();

        // The angle is kept. Zero becomes 1 + 0i, because atan2(0, 0) is 0.
        this.a = 1.0f;

    }

    @Override
    public void normalizeAngle()
    {

        this.toPolar();

        // The angle is brought back into the range -π to π after rotations and polar corrections
        // have pushed it outside.
        this.b = MathUtils.INTERPS.normalizeAngle32(this.b, -3.1415927f, 3.1415927f);

    }




    @Override
    public void normalizeMagnitudeAgainst(ComplexNumber64 other)
    {
        this.toPolar();
        // This converts the argument to polar form as well. A zero magnitude there gives Infinity
        // or NaN.
        other.toPolar();

        this.a /= (float) other.a;
    }

    @Override
    public void normalizeMagnitudeAgainst(ComplexNumber32 that)
    {
        this.toPolar();
        that.toPolar();

        this.a /= that.a;
    }




    @ApiStatus.Experimental()
    public ComplexNumber32 exp(float n)
    {

        this.toRectangular();

        // e^(a+bi) = e^a(cos b + i sin b). Example: 0 + πi gives about -1.
        final float expReal = (float) Math.exp(this.a);

        // Both lines read b before it is overwritten, so the order must stay.
        this.a = ComplexNumber32.convertReal(expReal, this.b);
        this.b = ComplexNumber32.convertImaginary(expReal, this.b);

        return this;

    }




    // ================================================================================================================
    // INSTANCE METHODS - ROTATE, SCALE

    public ComplexNumber32 rotateDegrees(float degrees)
    {

        // 0.017453292f is π / 180 as a float.
        return this.rotate(degrees * 0.017453292f);

    }

    /**
     * Only the angle changes, and it is not wrapped.
     */
    public ComplexNumber32 rotate(float radians)
    {

        this.toPolar();

        this.b += radians;

        return this;

    }




    public ComplexNumber32 scale(float scalar)
    {

        this.toPolar();

        this.a *= scalar;

        this.correctNegatives();

        return this;

    }




    // ================================================================================================================
    // INSTANCE METHODS - OUTPUT

    @Override
    public String toRectangularString()
    {
        return toRectangularString(3);
    }

    @Override
    public String toRectangularString(int fmtDecimalScale)
    {

        // Both getters leave the number rectangular. The sign is printed separately, so 1 - 2i
        // shows " - " and the absolute value 2.
        return "["+ Formatters.formatNumber(fmtDecimalScale, getRealComponent()) + ((getImaginaryComponent() < 0) ? " - " : " + ") + Formatters.formatNumber(fmtDecimalScale, Math.abs(getImaginaryComponent())) + "i]";

    }




    @Override
    public String toPolarString()
    {
        return toPolarString(3);
    }

    @Override
    public String toPolarString(int fmtDecimalScale)
    {

        // The getters leave the number in polar form.
        return "["+ Formatters.formatNumber(fmtDecimalScale, getMagnitude()) + ", " + Formatters.formatNumber(fmtDecimalScale, getAngle()) + "]";

    }




    @Override
    public String toSimpleString()
    {

        // The getters switch the form back and forth and end it rectangular, so printing changes
        // the form and can add rounding error.
        return "POLAR["+ Formatters.formatFloat(3, getMagnitude()) + ", " + Formatters.formatFloat(3, getAngle()) + "], RECT[" + Formatters.formatFloat(3, getRealComponent()) + ((getImaginaryComponent() < 0) ? " - " : " + ") + Formatters.formatFloat(3, Math.abs(getImaginaryComponent())) + "i]";

    }

    @Override
    public String toString()
    {
        return toSimpleString();
    }




    // ================================================================================================================
    // INSTANCE METHODS - EQUALITY

    @Override
    public int hashCode()
    {
        return hashCode(10);
    }

    public int hashCode(int accuracy)
    {

        HashCodeBuilder builder = new HashCodeBuilder();

        builder.append(Signifier.getName());
        // The form is part of the hash, so equal values in different forms hash differently unless
        // converted first, as equals(Object, int) does.
        builder.append(this.coordForm.ordinal());
        // 1.0E-14 is a double, so the sum and the truncation happen in double.
        builder.append(MathUtils.truncateDigits(accuracy, this.a + 1.0E-14));
        builder.append(MathUtils.truncateDigits(accuracy, this.b + 1.0E-14));

        return builder.toHashCode();

    }




    @Override
    public boolean equals(@NotNull Object obj)
    {

        // A null argument fails instanceof and returns false.
        if(obj instanceof ComplexNumber32 that)
            return equals(that, 10);

        else
            return false;

    }

    public boolean equals(@NotNull Object obj, int accuracy)
    {

        if(obj instanceof ComplexNumber32 that)
        {

            // Both objects are converted, so the argument's form is changed too.
            this.toRectangular();
            that.toRectangular();

            // Values count as equal when their truncated components match at the given accuracy.
            return Objects.equals(MathUtils.truncateDigits(accuracy, this.a + 1.0E-14), MathUtils.truncateDigits(accuracy, that.a + 1.0E-14))
                && Objects.equals(MathUtils.truncateDigits(accuracy, this.b + 1.0E-14), MathUtils.truncateDigits(accuracy, that.b + 1.0E-14));

        }

        else
            return false;

    }




}
