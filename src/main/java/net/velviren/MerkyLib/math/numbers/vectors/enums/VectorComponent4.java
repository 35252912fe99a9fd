package net.velviren.MerkyLib.math.numbers.vectors.enums;

/**
 * Component selector for four-component vectors. Ordinals run 0 to 3 in declaration order: X, Y,
 * Z, W.
 */
public enum VectorComponent4 {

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
    Z,

     /**
     * value gets retrieved from/assigned to the w-component/field of the vector.
     */
    W
}
