package net.velviren.MerkyLib.math.numbers.vectors.enums;

/**
 * Component selector for two-component vectors. Ordinal 0 is X, 1 is Y.
 */
public enum VectorComponent2 {

     /**
     * value gets retrieved from/assigned to the x-component/field of the vector.
     */
    X,

     /**
     * value gets retrieved from/assigned to the y-component/field of the vector.
     */
    Y
}
