/*
 * Holds vocal-fold parameters as ClampedDouble values, each taken from copy() of a static limits
 * template. The constructor stores the default tension and sets tension, mass, length and max
 * airflow. Adduction and amplitude keep whatever their template copy starts with. Getters return
 * the held ClampedDouble objects themselves, so callers change parameters in place.
 * getFundamentalFrequency reads the current values on every call.
 */
package net.velviren.MerkyLib.math.signal.synth.vocal.util;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.ClampedDouble;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

public class VocalFolds64 {
    public static final MessageSignifier<VocalFolds64> Signifier = new MessageSignifier<>(VocalFolds64.class);

    public static final ClampedDouble LIMITS_AMPLITUDE = new ClampedDouble(0, 2, 1);
    public static final ClampedDouble LIMITS_TENSION = new ClampedDouble(5, 600, -1);
    public static final ClampedDouble LIMITS_ADDUCTION = new ClampedDouble(0, 0.99, -1);
    public static final ClampedDouble LIMITS_FOLD_LENGTH = new ClampedDouble(5, 35, -1);
    public static final ClampedDouble LIMITS_MASS = new ClampedDouble(0.05, 0.5, -1);
    public static final ClampedDouble LIMITS_AIRFLOW = new ClampedDouble(0.1, 1.5, -1);


    private final double defaultTension;

    private final ClampedDouble tension = LIMITS_TENSION.copy();
    private final ClampedDouble adduction;
    private final ClampedDouble mass;
    private final ClampedDouble length;
    private final ClampedDouble maxAirflow;
    private final ClampedDouble amplitude;

    public VocalFolds64(double defaultTension, double mass, double length, double maxAirflow) {
        // Stored exactly as passed, so resetTension hands this same number to set() again each
        // time.
        this.defaultTension = defaultTension;
        this.mass = LIMITS_MASS.copy();
        this.length = LIMITS_FOLD_LENGTH.copy();
        this.maxAirflow = LIMITS_AIRFLOW.copy();
        this.adduction = LIMITS_ADDUCTION.copy();
        this.amplitude = LIMITS_AMPLITUDE.copy();
        this.tension.set(defaultTension);
        this.mass.set(mass);
        this.length.set(length);
        this.maxAirflow.set(maxAirflow);
    }

    public ClampedDouble getAmplitude() {
        return amplitude;
    }

    public ClampedDouble getTension() {
        return tension;
    }

    public ClampedDouble getAdduction() {
        return adduction;
    }

    public ClampedDouble getMass() {
        return mass;
    }

    public ClampedDouble getLength() {
        return length;
    }

    public ClampedDouble getMaxAirflow() {
        return maxAirflow;
    }

    /**
     * Computes sqrt(tension / mass) / (0.002 * length). For example, tension 100, mass 0.25 and
     * length 10 give sqrt(400) = 20, divided by 0.02, which is 1000.
     */
    public double getFundamentalFrequency() {
        return Math.sqrt(tension.get() / mass.get()) / (0.002 * length.get());
    }


    /**
     * Returns this so calls can be chained.
     */
    public VocalFolds64 resetTension() {
        this.tension.set(this.defaultTension);
        return this;
    }

    private double calculateSubglottalPressure() {
        return 0;
    }
}
