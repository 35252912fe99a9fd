package net.velviren.MerkyLib.math.enums;

import net.velviren.MerkyLib.math.utils.math_utils.Interps;

/**
 * SmoothSteps computed with Math.fma. val is normalized to t over [min, max], clamped to [0, 1]
 * when isClamped, and the smoothed factor is returned (not lerped back into [min, max]).
 */
public enum SmoothSteps_FMA {
    DEGREE3,
    DEGREE5,
    DEGREE7,
    DEGREE9;

    public double interpolate64(boolean isClamped, double min, double max, double val) {
        final double t = Interps.normalize(isClamped, min, max, val);
        return switch (this) {
            case DEGREE3 -> Interps.FMA.calcHornerSmooth3_fma(t);
            case DEGREE5 -> Interps.FMA.calcHornerSmooth5_fma(t);
            case DEGREE7 -> Interps.FMA.calcHornerSmooth7_fma(t);
            case DEGREE9 -> Interps.FMA.calcHornerSmooth9_fma(t);
        };
    }

    public float interpolate32(boolean isClamped, float min, float max, float val) {
        final float t = Interps.normalize(isClamped, min, max, val);
        return switch (this) {
            case DEGREE3 -> Interps.FMA.calcHornerSmooth3_fma(t);
            case DEGREE5 -> Interps.FMA.calcHornerSmooth5_fma(t);
            case DEGREE7 -> Interps.FMA.calcHornerSmooth7_fma(t);
            case DEGREE9 -> Interps.FMA.calcHornerSmooth9_fma(t);
        };
    }
}
