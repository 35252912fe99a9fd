package net.velviren.MerkyLib.math.numbers.complex_numbers;

import java.util.Arrays;

import net.velviren.MerkyLib.core.utils.MessageSignifier;

/**
 * Represents a READ-ONLY INSTANCE of a {@link ComplexNumber64_Array}.
 */
public class ComplexNumber64_Array_READ_ONLY extends ComplexNumber64_Array {

    public static final MessageSignifier<ComplexNumber64_Array_READ_ONLY> Signifier = new MessageSignifier<>(ComplexNumber64_Array_READ_ONLY.class);

    /**
     * Both constructors copy the arrays, so later changes to the source don't show here.
     * toReadOnly() compiles first, so the copied lists are empty on that path.
     */
    protected ComplexNumber64_Array_READ_ONLY(ComplexNumber64_Array array) {
        this.realList.addAll(array.realList);
        this.imagList.addAll(array.imagList);

        this.reals = Arrays.copyOf(array.reals, array.reals.length);
        this.imags = Arrays.copyOf(array.imags, array.imags.length);
        this.windowSize = array.windowSize;
        this.radix = array.radix;
        this.isCompiled = array.isCompiled;
    }

    protected ComplexNumber64_Array_READ_ONLY(ComplexNumber64_Array_READ_ONLY array) {
        this.realList.addAll(array.realList);
        this.imagList.addAll(array.imagList);

        this.reals = Arrays.copyOf(array.reals, array.reals.length);
        this.imags = Arrays.copyOf(array.imags, array.imags.length);
        this.windowSize = array.windowSize;
        this.radix = array.radix;
        this.isCompiled = array.isCompiled;
    }

    /**
     * @return will always return true as this object should ALWAYS be compiled.
     */
    @Override
    public boolean isCompiled() { return true; }
    /**
     * Radix flags are the ones copied from the source at construction and never change afterwards.
     */
    @Override
    public boolean isRadix2() { return (1 & radix) != 0; }
    @Override
    public boolean isRadix4() { return (2 & radix) != 0; }
    @Override
    public boolean isRadix8() { return (4 & radix) != 0; }
    @Override
    public boolean isRadix16() { return (8 & radix) != 0; }

    @Override
    public int getSize() { return reals.length; }

    /**
     * Every mutator below returns this unchanged instead of throwing, so chained calls on a
     * read-only instance silently have no effect.
     */
    @Override
    public ComplexNumber64_Array compileToRadix2() {
        // Do nothing, this object is already always compiled!
        return this;
    }

    @Override
    public ComplexNumber64_Array compileToRadix2(int maxSize) {
        // Do nothing, this object is already always compiled!
        return this;
    }

    @Override
    public ComplexNumber64_Array compileToRadix4() {
        // Do nothing, this object is already always compiled!
        return this;
    }

    @Override
    public ComplexNumber64_Array compileToRadix4(int maxSize) {
        // Do nothing, this object is already always compiled!
        return this;
    }
    @Override
    public ComplexNumber64_Array compile() {
        // Do nothing, this object is already always compiled!
        return this;
    }

    @Override
    public ComplexNumber64_Array decompile() {
        // Do nothing, this object is always kept compiled!
        return this;
    }

    @Override
    public ComplexNumber64_Array trimAndPadBin(int toSize) {
        // Do nothing, this object is read-only!
        return this;
    }

    @Override
    public ComplexNumber64_Array setWindowSize(int windowSize) {
        // Do nothing, this object is read-only!
        return this;
    }

    @Override
    public ComplexNumber64_Array addAll(ComplexNumber64... numbers) {
        // Do nothing, this object is read-only!
        return this;
    }

    @Override
    public ComplexNumber64_Array add(ComplexNumber64 number) {
        // Do nothing, this object is read-only!
        return this;
    }

    @Override
    public ComplexNumber64_Array addAll(double[] reals, double[] imags) {
        // Do nothing, this object is read-only!
        return this;
    }

    @Override
    public ComplexNumber64_Array addAll(float[] reals, float[] imags) {
        // Do nothing, this object is read-only!
        return this;
    }

    @Override
    public ComplexNumber64_Array add(double real, double imaginary) {
        // Do nothing, this object is read-only!
        return this;
    }

    @Override
    public ComplexNumber64_Array conjugate() {
        // Do nothing, this object is read-only!
        return this;
    }

    @Override
    public ComplexNumber64_Array rescale(double scale) {
        // Do nothing, this object is read-only!
        return this;
    }

    @Override
    public ComplexNumber64_Array slideWindow(double[] realBuffer, double[] imagBuffer) {
        // Do nothing, this object is read-only!
        return this;
    }

    @Override
    public ComplexNumber64_Array clear() {
        // Do nothing, this object is read-only!
        return this;
    }

    @Override
    public ComplexNumber64_Array reset() {
        // Do nothing, this object is read-only!
        return this;
    }

    /**
     * Returns another read-only instance, not a mutable one.
     */
    @Override
    public ComplexNumber64_Array_READ_ONLY copy() {
        return new ComplexNumber64_Array_READ_ONLY(this);
    }

    @Override
    public ComplexNumber64[] toObjectArray() {
        // The objects are built from a mutable copy, leaving this instance's arrays untouched.
        ComplexNumber64_Array MUTABLE = new ComplexNumber64_Array(this);
        return MUTABLE.toObjectArray();
    }
}
