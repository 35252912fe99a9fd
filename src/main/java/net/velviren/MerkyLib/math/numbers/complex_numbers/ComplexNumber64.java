/*
 * Represents a mutable complex number as two doubles whose meaning depends on a stored coordinate
 * form: real and imaginary parts in rectangular form, magnitude and angle in polar form. Most
 * operations first switch the instance, in place, into whichever form makes them simple, then
 * return this for chaining. Addition and subtraction work in rectangular form, while
 * multiplication, division, roots and rotation work in polar form. Getters convert as well, so
 * reading a component can change the stored form, and ComplexNumber64 operands read through those
 * getters are converted in place too. Static helpers create numbers and copy, conjugate or compare
 * arrays of them.
 */
package net.velviren.MerkyLib.math.numbers.complex_numbers;

import java.util.Arrays;
import java.util.Objects;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.strings.CachedNumberFormatter;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.utils.math_utils.MathUtils;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

public class ComplexNumber64 extends ComplexNumber_Abstract
{
    /**
     * Identifies this class in log messages, and its name also seeds hashCode.
     */
    public static final MessageSignifier<ComplexNumber64> Signifier = new MessageSignifier<>(ComplexNumber64.class);
    
    /**
     * which coordinate form the two components are currently stored in
     */
    protected ComplexCoordinateForm coordForm;
    
    /**
     * real/imaginary in rectangular form, magnitude/angle in polar form
     */
    protected double a, b;
    
    //<editor-fold desc="CONSTRUCTORS">
    
    protected ComplexNumber64(ComplexCoordinateForm coords, double first, double second)
    {
        // The polar branch folds a negative magnitude into the angle, so (POLAR, -2, 0) is stored
        // as magnitude 2 and angle π.
        this.coordForm = coords;
        this.a = first;
        this.b = second;
        
        if(this.coordForm == ComplexCoordinateForm.POLAR)
        {
            correctNegatives();
        }
    }
    
    //</editor-fold>
    
    //<editor-fold desc="STATIC COMPLEX CONVERSION METHODS">
    
    public static double convertMagnitude(double real, double imaginary) { return Math.sqrt((real * real) + (imaginary * imaginary)); }
    
    /**
     * atan2 returns an angle in [-π, π] and settles a zero real part by the sign of the imaginary
     * part, so 0 + 1i gives π/2.
     */
    public static double convertAngle(double real, double imaginary) { return Math.atan2(imaginary, real); }
    
    public static double convertReal(double magnitude, double angle) { return magnitude * Math.cos(angle); }
    
    public static double convertImaginary(double magnitude, double angle) { return magnitude * Math.sin(angle); }
    
    /**
     * Returns only the absolute value and leaves any angle unchanged, unlike correctNegatives,
     * which also turns the angle by π.
     */
    protected static double correctNegativeMagnitude(double magnitude)
    {
        return Math.abs(magnitude);
    }
    
    //</editor-fold>
    
    //<editor-fold desc="CREATION">
    
    public static ComplexNumber64 create() { return createRectangular(0.0, 0.0); }
    
    public static ComplexNumber64 create(double real) { return createRectangular(real, 0.0); }
    
    public static ComplexNumber64 create(double real, double imaginary) { return createRectangular(real, imaginary); }
    
    public static ComplexNumber64 createRectangular(double real, double imaginary) { return new ComplexNumber64(ComplexCoordinateForm.RECTANGULAR, real, imaginary); }
    
    public static ComplexNumber64 createPolar(double magnitude, double angle) { return new ComplexNumber64(ComplexCoordinateForm.POLAR, magnitude, angle); }
    
    /**
     * Builds e^(iθ) as cos θ + i sin θ, a unit-magnitude value in rectangular form; θ = π/2 gives
     * about 0 + 1i.
     */
    public static ComplexNumber64 createEuler(double theta)
    {
        return createRectangular(Math.cos(theta), Math.sin(theta));
    }
    
    /**
     * Same as createEuler with the imaginary part negated, which gives e^(-iθ).
     */
    public static ComplexNumber64 createEuler_conj(double theta) { return createRectangular(Math.cos(theta), -Math.sin(theta)); }
    
    /**
     * Returns the index-th of the root-th roots of unity; root = 4 and index = 1 give angle 2π/4 =
     * π/2, about 0 + 1i.
     */
    public static ComplexNumber64 createRootOfUnity(int root, int index)
    {
        return createEuler((2.0 * Math.PI) * index / root);
    }
    
    /**
     * Takes index first and root second, the reverse order of createRootOfUnity, and negates the
     * angle, so (1, 4) gives angle -π/2, about 0 - 1i.
     */
    public static ComplexNumber64 createInverseRootOfUnity(int index, int root) { return createEuler(-(2.0 * Math.PI) * index / root); }
    
    //</editor-fold>
    
    //<editor-fold desc="ARRAY METHODS">
    
    public static ComplexNumber64[] arrayConjugate(ComplexNumber64[] complexArray)
    {
        // Conjugates every element in place and returns the same array, not a copy; an empty input
        // is logged and answered with a new empty array.
        if(complexArray.length == 0)
        {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "WARNING: Attempted to conjugate an empty array! Returning a new empty array.");
            return new ComplexNumber64[0];
        }
        Arrays.stream(complexArray).forEach(value -> value.conjugate());
        
        return complexArray;
    }
    
    /**
     * Returns a new array of independent copies, and with doNullSafeCopy set, null elements are
     * replaced by fresh zero values; an empty input is logged and answered with a new empty array.
     */
    public static ComplexNumber64[] arrayCopy64(ComplexNumber64[] complexArray, boolean doNullSafeCopy)
    {
        // i starts at -1 because every copy step pre-increments it before writing.
        int i = -1, n = complexArray.length;
        
        if(n == 0)
        {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "WARNING: Attempted to copy an empty array! Returning a new empty array.");
            return new ComplexNumber64[0];
        }
        
        ComplexNumber64[] copiedArray = new ComplexNumber64[n];
        
        if(!doNullSafeCopy)
        {
            // Unrolled by 8. In copiedArray[++i] = complexArray[i] the left index is evaluated
            // first, so both sides use the incremented i. i < n - 8 leaves room for 8 more slots.
            // For n = 10 this loop copies 0..7 and the tail loop copies 8 and 9.
            while(i < (n - 8))
            {
                copiedArray[++i] = complexArray[i].copy();
                copiedArray[++i] = complexArray[i].copy();
                copiedArray[++i] = complexArray[i].copy();
                copiedArray[++i] = complexArray[i].copy();
                copiedArray[++i] = complexArray[i].copy();
                copiedArray[++i] = complexArray[i].copy();
                copiedArray[++i] = complexArray[i].copy();
                copiedArray[++i] = complexArray[i].copy();
            }
            
            // Copies what the unrolled loop left, one element at a time, until i reaches n - 1;
            // when n is below 8 the unrolled loop never runs and this loop copies everything.
            while(i < (n - 1)) { copiedArray[++i] = complexArray[i].copy(); }
        }
        else
        {
            // Same unrolled walk as above, except that each null slot receives
            // ComplexNumber64.create(), a rectangular zero.
            while(i < (n - 8))
            {
                copiedArray[++i] = complexArray[i] != null ? complexArray[i].copy() : ComplexNumber64.create();
                copiedArray[++i] = complexArray[i] != null ? complexArray[i].copy() : ComplexNumber64.create();
                copiedArray[++i] = complexArray[i] != null ? complexArray[i].copy() : ComplexNumber64.create();
                copiedArray[++i] = complexArray[i] != null ? complexArray[i].copy() : ComplexNumber64.create();
                copiedArray[++i] = complexArray[i] != null ? complexArray[i].copy() : ComplexNumber64.create();
                copiedArray[++i] = complexArray[i] != null ? complexArray[i].copy() : ComplexNumber64.create();
                copiedArray[++i] = complexArray[i] != null ? complexArray[i].copy() : ComplexNumber64.create();
                copiedArray[++i] = complexArray[i] != null ? complexArray[i].copy() : ComplexNumber64.create();
            }
            
            while(i < (n - 1)) { copiedArray[++i] = complexArray[i] != null ? complexArray[i].copy() : ComplexNumber64.create(); }
        }
        
        return copiedArray;
    }
    
    public static boolean arrayEquals(ComplexNumber64[] array0, ComplexNumber64[] array1)
    {
        // Compares using a default accuracy of 10 truncated digits.
        return arrayEquals(array0, array1, 10);
    }
    
    public static boolean arrayEquals(ComplexNumber64[] array0, ComplexNumber64[] array1, int accuracy)
    {
        // If either array is empty the result is false, even when both are empty.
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
        
        // Keeps accuracy in the range 0 to 24 before the per-element comparison.
        accuracy = MerkyClamps.clampI(0, 24, accuracy);
        
        boolean areArraysEqual = true;
        for(int i = 0; i < array0.length; i++)
        {
            // equals converts both elements to rectangular form in place, so comparing changes the
            // stored form of elements in both arrays up to the first mismatch, where the loop
            // stops.
            if(!array0[i].equals(array1[i], accuracy))
            {
                areArraysEqual = false;
                break;
            }
        }
        return areArraysEqual;
    }
    
    public static ComplexNumber64_Array toComplexArray64(ComplexNumber64[] complexArray)
    {
        // The elements are pushed into the new buffer object, and compile() is called before it is
        // returned.
        ComplexNumber64_Array complexArrayObj = new ComplexNumber64_Array();
        complexArrayObj.addAll(complexArray);
        complexArrayObj.compile();
        return complexArrayObj;
    }
    
    public static ComplexNumber32_Array toComplexArray32(ComplexNumber64[] complexArray)
    {
        ComplexNumber32_Array complexArrayObj = new ComplexNumber32_Array();
        complexArrayObj.addAll(complexArray);
        complexArrayObj.compile();
        return complexArrayObj;
    }
    
    //</editor-fold>
    
    //<editor-fold desc="CONVERSION METHODS">
    
    protected void correctNegatives()
    {
        // Only polar values hold a magnitude in a, so in rectangular form this logs and leaves a
        // and b unchanged.
        if(coordForm != ComplexCoordinateForm.POLAR)
        {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), true, "Attempted to use a Polar-only method, but ComplexCoordinateForm is %s!", coordForm.toString());
            return;
        }
        // A negative magnitude r at angle θ is the same point as |r| at θ + π; a = -3, b = 0.5
        // becomes a = 3, b = 0.5 + π, and the angle is not rewrapped, so it may exceed π.
        if(a < 0.0)
        {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), true, "MAGNITUDE[%s]", Formatters.formatNumber(32, a));
            a = -a;
            b += Math.PI;
        }
    }
    
    @Override
    public ComplexNumber64 toPolar()
    {
        // An instance already in polar form is returned without recomputation, so repeated calls
        // add no rounding error.
        if(this.coordForm == ComplexCoordinateForm.POLAR) { return this; }
        
        coordForm = ComplexCoordinateForm.POLAR;
        // Both old components are saved first because a is overwritten before the angle is
        // computed from the original real part.
        double real = a, imaginary = b;
        a = convertMagnitude(real, imaginary);
        b = convertAngle(real, imaginary);
        return this;
    }
    
    @Override
    public ComplexNumber64 toRectangular()
    {
        if(this.coordForm == ComplexCoordinateForm.RECTANGULAR) { return this; }
        
        coordForm = ComplexCoordinateForm.RECTANGULAR;
        // Saves the magnitude and angle before a is overwritten, because b still needs the
        // original magnitude.
        double r = a, theta = b;
        a = convertReal(r, theta);
        b = convertImaginary(r, theta);
        return this;
    }
    
    //</editor-fold>
    
    //<editor-fold desc="GETTERS">
    
    @Override
    public ComplexCoordinateForm getForm() { return coordForm; }
    
    /**
     * Converts this instance to polar form in place before reading, so a later rectangular read
     * converts it back; each switch recomputes both components and can add rounding error.
     */
    public double getMagnitude()
    {
        toPolar();
        return a;
    }
    
    public double getAngle()
    {
        toPolar();
        return b;
    }
    
    /**
     * Converts to rectangular form in place, the counterpart of getMagnitude.
     */
    public double getRealComponent()
    {
        toRectangular();
        return a;
    }
    
    public double getImaginaryComponent()
    {
        toRectangular();
        return b;
    }
    
    /**
     * Returns the conjugate's imaginary part as a double and converts this to rectangular form in
     * place; 3 + 4i gives -4.
     */
    public double getConjugate() { return -getImaginaryComponent(); }
    
    /**
     * Keeps the current form, and if that form is polar the constructor's negative-magnitude
     * correction runs again.
     */
    @Override
    public ComplexNumber64 copy() { return new ComplexNumber64(coordForm, a, b); }
    
    @Override
    public void copy(ComplexNumber64 that) { this.set(that); }
    
    @Override
    public void copy(ComplexNumber32 that) { this.set(that); }
    
    /**
     * Only the copy is conjugated; this instance keeps its form and values.
     */
    @Override
    public ComplexNumber64 copyConjugate() { return copy().toRectangular().conjugate(); }
    
    //</editor-fold>
    
    //<editor-fold desc="COMMAND METHODS">
    
    @Override
    public void clear() { set(ComplexCoordinateForm.RECTANGULAR, 0.0, 0.0); }
    
    /**
     * Copies that's form and raw components as stored, including a polar angle outside [-π, π].
     */
    @Override
    public ComplexNumber64 set(ComplexNumber64 that) { return set(that.coordForm, that.a, that.b); }
    
    @Override
    public ComplexNumber64 set(ComplexNumber32 that) { return set(that.coordForm, that.a, that.b); }
    
    /**
     * Stores the values exactly as given; unlike the constructor, it does not fold a negative
     * polar magnitude into the angle.
     */
    public ComplexNumber64 set(ComplexCoordinateForm coordForm, double first, double second)
    {
        this.coordForm = coordForm;
        this.a = first;
        this.b = second;
        return this;
    }
    
    //</editor-fold>
    
    //<editor-fold desc="ARITHMETIC METHODS">
    
    public ComplexNumber64 conjugate()
    {
        // After conversion, negating the imaginary part mirrors the value across the real axis,
        // and the result stays rectangular.
        toRectangular();
        if(coordForm == ComplexCoordinateForm.POLAR) { conjugate(); }
        b = -b;
        return this;
    }
    
    /**
     * Reading that through its getters converts that to rectangular form in place before the
     * componentwise addition.
     */
    @Override
    public ComplexNumber64 add(ComplexNumber64 that) { return add(that.getRealComponent(), that.getImaginaryComponent()); }
    
    @Override
    public ComplexNumber64 add(ComplexNumber32 that) { return add(that.getRealComponent(), that.getImaginaryComponent()); }
    
    @Override
    public ComplexNumber64 add(double real) { return add(real, 0.0); }
    
    @Override
    public ComplexNumber64 add(float real) { return add((double) real, 0.0); }
    
    @Override
    public ComplexNumber64 add(double real, double imaginary)
    {
        // Switches this to rectangular form so a and b hold the real and imaginary parts; 1 + 2i
        // plus 3 - 1i gives 4 + 1i.
        toRectangular();
        
        a += real;
        b += imaginary;
        
        return this;
    }
    
    @Override
    public ComplexNumber64 add(float real, float imaginary) { return add((double) real, (double) imaginary); }
    
    @Override
    public ComplexNumber64 sub(ComplexNumber64 that) { return sub(that.getRealComponent(), that.getImaginaryComponent()); }
    
    @Override
    public ComplexNumber64 sub(ComplexNumber32 that) { return sub(that.getRealComponent(), that.getImaginaryComponent()); }
    
    @Override
    public ComplexNumber64 sub(double real) { return sub(real, 0.0); }
    
    @Override
    public ComplexNumber64 sub(float real) { return sub((double) real, 0.0); }
    
    @Override
    public ComplexNumber64 sub(double real, double imaginary)
    {
        toRectangular();
        
        a -= real;
        b -= imaginary;
        
        return this;
    }
    
    @Override
    public ComplexNumber64 sub(float real, float imaginary) { return sub((double) real, (double) imaginary); }
    
    /**
     * Multiplies in polar form using that's magnitude and angle, which converts that to polar form
     * in place.
     */
    @Override
    public ComplexNumber64 mul(ComplexNumber64 that) { return mul(that.getMagnitude(), that.getAngle()); }
    
    @Override
    public ComplexNumber64 mul(ComplexNumber32 that) { return mul(that.getMagnitude(), that.getAngle()); }
    
    /**
     * A real factor is passed as a magnitude with angle 0, and a negative factor is handled by
     * correctNegatives inside mul.
     */
    @Override
    public ComplexNumber64 mul(double magnitude) { return mul(magnitude, 0.0); }
    
    @Override
    public ComplexNumber64 mul(float magnitude) { return mul((double) magnitude, 0); }
    
    @Override
    public ComplexNumber64 mul(double magnitude, double angle)
    {
        // A negative real factor is folded into the angle by correctNegatives.
        toPolar();
        
        // Magnitudes multiply and angles add, so (2, π/4) times (3, π/4) gives (6, π/2).
        a *= magnitude;
        b += angle;
        
        correctNegatives();
        
        return this;
    }
    
    @Override
    public ComplexNumber64 mul(float magnitude, float angle) { return mul((double) magnitude, (double) angle); }
    
    @Override
    public ComplexNumber64 div(ComplexNumber64 that) { return div(that.getMagnitude(), that.getAngle()); }
    
    @Override
    public ComplexNumber64 div(ComplexNumber32 that) { return div(that.getMagnitude(), that.getAngle()); }
    
    @Override
    public ComplexNumber64 div(double magnitude) { return div(magnitude, 0.0); }
    
    @Override
    public ComplexNumber64 div(float magnitude) { return div((double) magnitude, (double) 0); }
    
    @Override
    public ComplexNumber64 div(double magnitude, double angle)
    {
        // Magnitudes divide and angles subtract, so (6, π/2) divided by (3, π/4) gives (2, π/4).
        toPolar();
        
        a /= magnitude;
        b -= angle;
        
        return this;
    }
    
    @Override
    public ComplexNumber64 div(float magnitude, float angle) { return div((double) magnitude, (double) angle); }
    
    @Override
    @ApiStatus.Experimental
    public ComplexNumber64 sqrt()
    {
        // Takes the root of the magnitude and halves the angle; -4, stored as (4, π), becomes (2,
        // π/2), which is 2i.
        toPolar();
        
        a = Math.sqrt(a);
        b *= 0.5;
        
        return this;
    }
    
    @Override
    @ApiStatus.Experimental
    public ComplexNumber64 cbrt()
    {
        // Takes the cube root of the magnitude and divides the angle by 3, so 8i, stored as (8,
        // π/2), becomes (2, π/6).
        toPolar();
        
        a = Math.cbrt(a);
        b /= 3.0;
        
        return this;
    }
    
    @Override
    @ApiStatus.Experimental
    public ComplexNumber64 root(int n, int k)
    {
        // n is kept between 2 and 255 and k between 0 and n - 1, so k selects one of the n
        // distinct roots.
        n = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_MATH, Signifier, false, "n", 2, 255, n);
        k = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_MATH, Signifier, false, "k", 0, n - 1, k);
        
        toPolar();
        
        // Raises the magnitude to the power 1/n, and since n is at least 2 after clamping its
        // reciprocal is finite.
        a = Math.pow(a, MathUtils.SAFE.reciprocal_OrElse(n, MathUtils.CONSTANTS.EPSILON64_ULP));
        // The k-th root's angle is (θ + 2πk)/n; for the cube roots of 1 (θ = 0, n = 3), k = 1
        // gives angle 2π/3.
        b = (b + ((2.0 * Math.PI) * k)) / n;
        
        return this;
    }
    
    @Override
    public ComplexNumber64 log()
    {
        // Since ln z = ln|z| + i·arg z and the angle already sits in b, only a is replaced and the
        // form is relabeled rectangular with no recomputation; -1, stored as (1, π), gives 0 + πi.
        toPolar();
        
        this.a = Math.log(this.a);
        
        this.coordForm = ComplexCoordinateForm.RECTANGULAR;
        
        return this;
    }
    
    @ApiStatus.Experimental
    public ComplexNumber64 log(double val)
    {
        // The clamp keeps the base positive and finite, so ln(base) exists.
        val = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_MATH, Signifier, false, "logBase", MathUtils.CONSTANTS.EPSILON64_ULP, (double) Float.MAX_VALUE, val);
        
        // The base is a positive real, so in polar form its magnitude equals val and its angle is
        // 0.
        ComplexNumber64 that = ComplexNumber64.create(val);
        
        toPolar();
        that.toPolar();
        
        final double lnBase = Math.log(that.a);
        
        // Change of base divides both parts of ln z by ln(base); the base-10 log of 100 gives 2 +
        // 0i, and base 1 makes lnBase zero, in which case the result is 0 + 0i.
        this.a = lnBase != 0.0 ? Math.log(this.a) / lnBase : 0.0;
        this.b = lnBase != 0.0 ? this.b / lnBase : 0.0;
        
        this.coordForm = ComplexCoordinateForm.RECTANGULAR;
        
        return this;
    }
    
    @Override
    public void normalizeReal()
    {
        // Divides both parts by |real| so the real part becomes ±1; 3 + 4i becomes 1 + 1.333i, and
        // a zero real part gives 0 + 0i.
        this.toRectangular();
        double normReal = Math.abs(a);
        this.a = normReal != 0.0 ? a / normReal : 0.0;
        this.b = normReal != 0.0 ? b / normReal : 0.0;
    }
    
    @Override
    public void normalizeImag()
    {
        // Divides both parts by |imag| so the imaginary part becomes ±1; 3 + 4i becomes 0.75 + 1i,
        // and a zero imaginary part gives 0 + 0i.
        this.toRectangular();
        double normImag = Math.abs(b);
        this.a = normImag != 0.0 ? a / normImag : 0.0;
        this.b = normImag != 0.0 ? b / normImag : 0.0;
    }
    
    @Override
    public void normalizeMagnitude()
    {
        // Sets the magnitude to 1 and keeps the angle, which moves the value onto the unit circle;
        // zero has angle atan2(0, 0) = 0 and becomes 1 + 0i.
        this.toPolar();
        this.a = 1.0;
    }
    
    @Override
    public void normalizeAngle()
    {
        this.toPolar();
        // Java's % keeps the dividend's sign, so b ends in (-2π, 2π) and the checks below shift it
        // by one turn into [-π, π]; 7 becomes about 0.717, and -4 stays -4, falls below -π, and
        // becomes about 2.283.
        this.b = b % (2.0 * Math.PI);
        
        if(b < -Math.PI) { b += (2.0 * Math.PI); }
        else if(b > Math.PI) { b -= (2.0 * Math.PI); }
    }
    
    @Override
    public void normalizeMagnitudeAgainst(ComplexNumber64 that)
    {
        // Divides this magnitude by that's and converts that to polar form in place.
        this.toPolar();
        that.toPolar();
        this.a = this.a / that.a;
    }
    
    @Override
    public void normalizeMagnitudeAgainst(ComplexNumber32 that)
    {
        this.toPolar();
        that.toPolar();
        this.a = this.a / that.a;
    }
    
    @ApiStatus.Experimental
    public ComplexNumber64 exp(double n)
    {
        // Uses e^(x+iy) = e^x(cos y + i sin y), with e^x as the magnitude and the imaginary part
        // as the angle, and gives a rectangular result; πi gives about -1 + 0i.
        this.toRectangular();
        
        double expReal = Math.exp(this.a);
        
        this.a = convertReal(expReal, this.b);
        this.b = convertImaginary(expReal, this.b);
        
        return this;
    }
    
    /**
     * Converts degrees to radians, so 90 degrees rotates by π/2 and turns 1 + 0i into about 0 +
     * 1i.
     */
    public ComplexNumber64 rotateDegrees(double degrees) { return rotate(degrees * (Math.PI / 180.0)); }
    
    public ComplexNumber64 rotate(double radians)
    {
        // Adding to the angle rotates the value about the origin; the angle is not rewrapped, so
        // repeated rotations can push it past π until normalizeAngle is called.
        toPolar();
        b += radians;
        return this;
    }
    
    public ComplexNumber64 scale(double scalar)
    {
        // A negative scalar is folded into the angle by correctNegatives.
        toPolar();
        // Scaling (1, 0) by -2 gives (-2, 0), which correctNegatives turns into (2, π).
        a *= scalar;
        correctNegatives();
        return this;
    }
    
    //</editor-fold>
    
    //<editor-fold desc="UTIL/HELPER METHODS">
    
    @Override
    public String toRectangularString() { return toRectangularString(3); }
    
    @Override
    public String toRectangularString(int fmtDecimalScale)
    {
        // Reading real then imaginary leaves this in rectangular form; the sign is chosen
        // separately and the imaginary part is printed through Math.abs, so 1 - 2i shows a minus
        // sign followed by 2.
        return "[" + Formatters.formatNumber(fmtDecimalScale, getRealComponent()) + ((getImaginaryComponent() < 0.0) ? " - " : " + ") + Formatters.formatNumber(fmtDecimalScale, Math.abs(getImaginaryComponent())) + "i" + "]";
    }
    
    @Override
    public String toPolarString() { return toPolarString(3); }
    
    @Override
    public String toPolarString(int fmtDecimalScale)
    {
        // Leaves this instance in polar form.
        return "[" + Formatters.formatNumber(fmtDecimalScale, getMagnitude()) + ", " + Formatters.formatNumber(fmtDecimalScale, getAngle()) + "]";
    }
    
    @Override
    public String toSimpleString()
    {
        // Reads polar values first and rectangular values last, so after each call, including
        // through toString, the instance is in rectangular form.
        final CachedNumberFormatter formatter = CachedNumberFormatter.FLOAT;
        return Formatters.format("POLAR[%s, %s], RECT[%s, %s]",
                                 formatter.format(false, getMagnitude()), formatter.format(false, getAngle()),
                                 formatter.format(false, getRealComponent()), formatter.format(false, getImaginaryComponent())
        );
    }
    
    @Override
    public String toString() { return toSimpleString(); }
    
    @Override
    public int hashCode() { return hashCode(10); }
    
    public int hashCode(int accuracy)
    {
        // Mixes the class name, the form's ordinal and both components truncated to accuracy
        // digits, with the same 1e-14 offset that equals adds.
        HashCodeBuilder builder = new HashCodeBuilder();
        builder.append(Signifier.getName());
        builder.append(coordForm.ordinal());
        builder.append(MathUtils.truncateDigits(accuracy, a + 1e-14));
        builder.append(MathUtils.truncateDigits(accuracy, b + 1e-14));
        return builder.toHashCode();
    }
    
    @Override
    public boolean equals(@NotNull Object obj)
    {
        // Compares to 10 digits, the same accuracy hashCode uses; any other type, including
        // ComplexNumber32, and null give false.
        if(obj instanceof ComplexNumber64 that)
        {
            return equals(that, 10);
        }
        return false;
    }
    
    public boolean equals(@NotNull Object obj, int accuracy)
    {
        if(obj instanceof ComplexNumber64 that)
        {
            // Both operands are converted to rectangular form in place. Equality is then decided
            // by the truncated-digit components.
            this.toRectangular();
            that.toRectangular();
            
            return Objects.equals(MathUtils.truncateDigits(accuracy, a + 1e-14), MathUtils.truncateDigits(accuracy, that.a + 1e-14))
                   && Objects.equals(MathUtils.truncateDigits(accuracy, b + 1e-14), MathUtils.truncateDigits(accuracy, that.b + 1e-14));
        }
        return false;
    }
    
    //</editor-fold>
}
