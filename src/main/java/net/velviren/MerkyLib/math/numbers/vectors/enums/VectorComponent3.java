package net.velviren.MerkyLib.math.numbers.vectors.enums;

/**
 * Selects one component in the get, set, setMin, setMax and setReciprocal overloads that take
 * VectorComponent3.
 */
public enum VectorComponent3 {

     /**
     * value gets retrieved from/assigned to the x-component/field of the vector.
     */
    X,

     /**
     * value gets retrieved from/assigned to the y-component/field of the vector.
     */
    Y,

     /**
     * value gets retrieved from/assigned to the z-component/field of the vector.
     */
    Z
}
