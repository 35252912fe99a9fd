package net.velviren.MerkyLib.math.numbers.complex_numbers;

/**
 * The form decides how ComplexNumber32 reads its a and b fields.
 */
public enum ComplexCoordinateForm
{
    // I always forget what the order is so might as well put this here for reference:
    //      [real, imaginary]
    RECTANGULAR,

    // I always forget what the order is so might as well put this here for reference:
    //      [magnitude, angle]
    POLAR,
}
