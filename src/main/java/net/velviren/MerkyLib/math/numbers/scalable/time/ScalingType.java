/*
 * Lists named numeric bases (1, 2, 10 and 60), each with a lowercase name, which toString also
 * returns, and its base stored as a BigInteger.
 */
package net.velviren.MerkyLib.math.numbers.scalable.time;

import java.math.BigInteger;

public enum ScalingType {
    ABSOLUTE    ("absolute",    1),
    BASE_2      ("base_2",      2),
    BASE_10     ("base_10",     10),
    BASE_60     ("base_60",     60),
    ;

    private final String name;
    private final BigInteger baseScale;
    ScalingType(final String name, final long baseScale) {
        this.name = name;
        // The long base is widened to BigInteger so callers can do exact big-number arithmetic
        // with it.
        this.baseScale = BigInteger.valueOf(baseScale);
    }

    public BigInteger getBaseScale() {
        return this.baseScale;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
