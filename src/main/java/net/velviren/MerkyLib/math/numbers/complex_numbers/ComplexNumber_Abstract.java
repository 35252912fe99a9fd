/*
 * Declares the abstract contract for a single complex number: conversion between polar and
 * rectangular form, copying, clearing, arithmetic with either concrete number type or raw
 * components, roots, logarithm, normalisation and string output. Most operations return
 * ComplexNumber_Abstract, so an implementation may return itself and let calls chain, while the
 * copy overloads that take a number, clear and the normalise methods return void. No behaviour is
 * defined here; every method is left to subclasses.
 */
package net.velviren.MerkyLib.math.numbers.complex_numbers;

/**
 * Mutable base type for complex number objects.<br>
 * Set-methods allow reusing an instance instead of allocating new objects.<br>
 * NOT THREAD-SAFE.
 */
public abstract class ComplexNumber_Abstract {

    public abstract ComplexNumber_Abstract toPolar();
    public abstract ComplexNumber_Abstract toRectangular();

    /**
     * Returns a ComplexCoordinateForm, which is separate from the two conversion methods above, so
     * an implementation must keep it consistent with them.
     */
    public abstract ComplexCoordinateForm getForm();

    public abstract ComplexNumber_Abstract copy();
    /**
     * Unlike copy(), these overloads return nothing and take the number to read from, so their
     * only effect is on the receiver.
     */
    public abstract void copy(ComplexNumber64 otherNumber);
    public abstract void copy(ComplexNumber32 otherNumber);

    public abstract void clear();
    public abstract ComplexNumber_Abstract copyConjugate();

    public abstract ComplexNumber_Abstract set(ComplexNumber64 number);
    public abstract ComplexNumber_Abstract set(ComplexNumber32 number);

    public abstract ComplexNumber_Abstract add(ComplexNumber64 z);
    public abstract ComplexNumber_Abstract add(ComplexNumber32 z);

    /**
     * Each operation comes in four component shapes (real only or real and imaginary, each in
     * double or float), and sub, mul and div repeat the same pattern.
     */
    public abstract ComplexNumber_Abstract add(double real);
    public abstract ComplexNumber_Abstract add(float real);
    public abstract ComplexNumber_Abstract add(double real, double imaginary);
    public abstract ComplexNumber_Abstract add(float real, float imaginary);

    public abstract ComplexNumber_Abstract sub(ComplexNumber64 number);
    public abstract ComplexNumber_Abstract sub(ComplexNumber32 number);

    public abstract ComplexNumber_Abstract sub(double real);
    public abstract ComplexNumber_Abstract sub(float real);
    public abstract ComplexNumber_Abstract sub(double real, double imaginary);
    public abstract ComplexNumber_Abstract sub(float real, float imaginary);

    public abstract ComplexNumber_Abstract mul(ComplexNumber64 number);
    public abstract ComplexNumber_Abstract mul(ComplexNumber32 number);

    public abstract ComplexNumber_Abstract mul(double scalar);
    public abstract ComplexNumber_Abstract mul(float scalar);
    public abstract ComplexNumber_Abstract mul(double real, double imaginary);
    public abstract ComplexNumber_Abstract mul(float real, float imaginary);

    public abstract ComplexNumber_Abstract div(ComplexNumber64 z);
    public abstract ComplexNumber_Abstract div(ComplexNumber32 z);

    public abstract ComplexNumber_Abstract div(double scalar);
    public abstract ComplexNumber_Abstract div(float scalar);
    public abstract ComplexNumber_Abstract div(double real, double imaginary);
    public abstract ComplexNumber_Abstract div(float real, float imaginary);

    public abstract ComplexNumber_Abstract sqrt();
    public abstract ComplexNumber_Abstract cbrt();
    /**
     * The only operation here with int parameters.
     */
    public abstract ComplexNumber_Abstract root(int degree, int index);
    public abstract ComplexNumber_Abstract log();

    public abstract void normalizeReal();
    public abstract void normalizeImag();
    public abstract void normalizeMagnitude();
    public abstract void normalizeAngle();

    /**
     * Each takes a reference number, unlike the four normalise methods above, which take no
     * arguments.
     */
    public abstract void normalizeMagnitudeAgainst(ComplexNumber64 referenceNumber);
    public abstract void normalizeMagnitudeAgainst(ComplexNumber32 referenceNumber);

    public abstract String toRectangularString();
    public abstract String toPolarString();
    /**
     * The overloads with an int let the caller set the significant digits.
     */
    public abstract String toRectangularString(int significantDigits);
    public abstract String toPolarString(int significantDigits);
    public abstract String toSimpleString();
}
