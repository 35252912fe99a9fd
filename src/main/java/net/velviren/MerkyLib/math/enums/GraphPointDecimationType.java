package net.velviren.MerkyLib.math.enums;

/**
 * Selects the algorithm of Interps.decimatePoints, whose switch has a case for each constant.
 */
public enum GraphPointDecimationType {
    LARGEST_TRIANGLE_THREE_BUCKETS,
    MIN_MAX
}
