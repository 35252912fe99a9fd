/*
 * Holds the immutable growth and capacity settings for the array lists, created only through the
 * nested Builder. Builder.build can clamp each value into the ranges given by the constants and
 * logs any adjustment. toBuilder copies an instance back into a mutable Builder so variants can be
 * derived, which is how getLockedProps_NoValidation starts from EMPTY. EMPTY serves as a locked,
 * zero-capacity shared instance.
 */
package net.velviren.MerkyLib.core.native_extensions.lists;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.Nullable;

public final class ArrayListProperties {
    /**
     * Bounds applied by Builder.build when validation is on: the spare fraction is kept in [0,
     * 0.95] and growthFactor in [1.05, 4.0].
     */
    public static final double MIN_SPARE_CAPACITY = 0;
    public static final double MAX_SPARE_CAPACITY = 0.95d;

    public static final double MIN_GROWTH_FACTOR = 1.05d;
    public static final double MAX_GROWTH_FACTOR = 4.00d;

    public static final int DEFAULT_CAPACITY = 16;
    public static final int DEFAULT_CAPACITY_MAX = Integer.MAX_VALUE;

    public static final int MIN_CAPACITY = 0;

    public static final int DEFAULT_MIN_RESIZE = 8;
    public static final double DEFAULT_MIN_SPARE_CAPACITY = 0.15d;

    public static final double DEFAULT_GROWTH_FACTOR = 1.5d;

    // Null-object instance: locked, zero capacity, no validation.
    public static final ArrayListProperties EMPTY = new ArrayListProperties
        .Builder()
        .doValidateParameters(false)
        .isListLocked(true)

        .setCapacityInitial(MIN_CAPACITY)
        .setCapacityMax(MIN_CAPACITY)

        .setMinResize(MIN_CAPACITY)
        .setMinSpareCapacity(MIN_SPARE_CAPACITY)

        .setGrowthFactor(MIN_SPARE_CAPACITY)

        .build();


    /**
     * Stored so that toBuilder carries it over and a rebuilt copy is validated, or not, the same
     * way.
     */
    public final boolean doValidateParameters;
    public final boolean isListLocked;

    public final int initialCapacity;
    public final int maxCapacity;

    public final int minResize;
    /**
     * Fraction of capacity to keep free after growth; _resizeArray accepts a size only when size *
     * (1 - fraction) leaves room.
     */
    public final double requiredSpareCapacity;
    public final double growthFactor;


    /**
     * Package-private and unchecked. Outside this package, instances come only through
     * Builder.build, which is where clamping happens.
     */
    ArrayListProperties(boolean doValidateParameters,
                        boolean isListLocked,

                        int initialCapacity,
                        int maxCapacity,

                        int minResize,
                        double requiredSpareCapacity,
                        double growthFactor
                        ) {

        this.doValidateParameters = doValidateParameters;
        this.isListLocked = isListLocked;

        this.initialCapacity = initialCapacity;
        this.maxCapacity = maxCapacity;

        this.minResize = minResize;
        this.requiredSpareCapacity = requiredSpareCapacity;

        this.growthFactor = growthFactor;
    }

    /**
     * Uses the same value for initial and max capacity, giving a locked list fixed at that size.
     */
    public static ArrayListProperties getLockedProps_NoValidation(int size) {
        return getLockedProps_NoValidation(size, size);
    }
    /**
     * Clamps by hand because the builder derived from EMPTY has validation off and build would not
     * clamp. Example: (20, -5) sets max to 0, then initial to 0. All other fields, including the
     * lock, come from EMPTY.
     */
    public static ArrayListProperties getLockedProps_NoValidation(int initialCapacity, int maxCapacity) {
        maxCapacity = MerkyClamps.clamp(0, Integer.MAX_VALUE, maxCapacity);
        initialCapacity = MerkyClamps.clamp(0, maxCapacity, initialCapacity);

        return ArrayListProperties.EMPTY
            .toBuilder()
            .setCapacityInitial(initialCapacity)
            .setCapacityMax(maxCapacity)
            .build();
    }

    /**
     * Returns a new mutable Builder with this instance's values, so changes to it never alter this
     * immutable instance.
     */
    public Builder toBuilder() {
        return new Builder(
            this.doValidateParameters,
            this.isListLocked,

            this.initialCapacity, this.maxCapacity,

            this.minResize, this.requiredSpareCapacity, this.growthFactor
        );
    }




    /**
     * Fields are public and the setters chain. build writes the clamped values back into these
     * fields, so a reused builder keeps them.
     */
    public static class Builder {
        public boolean doValidateParameters;
        public boolean isListLocked;

        public int initialCapacity;
        public int maxCapacity;

        public int minResize;
        public double requiredSpareCapacity;

        public double growthFactor;

        public Builder(boolean doValidateParameters, boolean isListLocked, int initialCapacity, int maxCapacity, int minResize, double requiredSpareCapacity, double growthFactor) {
            this.doValidateParameters = doValidateParameters;
            this.isListLocked = isListLocked;

            this.initialCapacity = initialCapacity;
            this.maxCapacity = maxCapacity;

            this.minResize = minResize;
            this.requiredSpareCapacity = requiredSpareCapacity;

            this.growthFactor = growthFactor;
        }

        /**
         * Package-private defaults: validation on, unlocked, and the DEFAULT_* constants.
         */
        Builder() {
            this(true,
                false,

                DEFAULT_CAPACITY, DEFAULT_CAPACITY_MAX,

                DEFAULT_MIN_RESIZE, DEFAULT_MIN_SPARE_CAPACITY, DEFAULT_GROWTH_FACTOR
            );
        }

        public Builder doValidateParameters(boolean isEnabled) { this.doValidateParameters = isEnabled; return this; }
        public Builder isListLocked(boolean isLocked) { this.isListLocked = isLocked; return this; }

        public Builder setCapacityInitial(int initialCapacity) { this.initialCapacity = initialCapacity; return this; }
        public Builder setCapacityMax(int maxCapacity) { this.maxCapacity = maxCapacity; return this; }

        public Builder setMinResize(int minResizePerExpansion) { this.minResize = minResizePerExpansion; return this; }
        public Builder setMinSpareCapacity(double minSpareCapacityPercentAfterExpansion)
        { this.requiredSpareCapacity = minSpareCapacityPercentAfterExpansion; return this; }

        public Builder setGrowthFactor(double growthFactor) { this.growthFactor = growthFactor; return this; }

        public ArrayListProperties build() {
            return this.build(null);
        }
        /**
         * maxCapacity is clamped first because it is the upper bound for initialCapacity and
         * minResize. Example: max 10 with initial 32 clamps initial to 10 and logs it under sig.
         */
        public ArrayListProperties build(@Nullable MessageSignifier<?> sig) {
            if(this.doValidateParameters) {
                this.maxCapacity = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_CORE, sig, true,
                    "maxCapacity",
                    MIN_CAPACITY, DEFAULT_CAPACITY_MAX,
                    this.maxCapacity
                );
                this.initialCapacity = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_CORE, sig, true,
                    "initialCapacity",
                    MIN_CAPACITY, this.maxCapacity,
                    this.initialCapacity
                );
                this.minResize = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_CORE, sig, true,
                    "minResize",
                    MIN_CAPACITY, this.maxCapacity,
                    this.minResize
                );
                this.requiredSpareCapacity = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_CORE, sig,true,
                    "requiredSpareCapacity",
                    MIN_SPARE_CAPACITY, MAX_SPARE_CAPACITY,
                    this.requiredSpareCapacity
                );
                this.growthFactor = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_CORE, sig, true,
                    "growthFactor",
                    MIN_GROWTH_FACTOR, MAX_GROWTH_FACTOR,
                    this.growthFactor
                );
            }

            return new ArrayListProperties(
                this.doValidateParameters,

                this.isListLocked,

                this.initialCapacity,
                this.maxCapacity,

                this.minResize,
                this.requiredSpareCapacity,
                this.growthFactor
            );
        }
    }
}
