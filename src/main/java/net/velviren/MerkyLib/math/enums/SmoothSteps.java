package net.velviren.MerkyLib.math.enums;

import net.velviren.MerkyLib.math.utils.math_utils.Interps;

/**
 * Smooth-step curves of odd degree. val is normalized to t over [min, max], clamped to [0, 1] when
 * isClamped, and the smoothed factor is returned (not lerped back into [min, max]).
 */
public enum SmoothSteps {
    DEGREE3,
    DEGREE5,
    DEGREE7,
    DEGREE9;

    public double interpolate64(boolean isClamped, double min, double max, double val) {
        final double t = Interps.normalize(isClamped, min, max, val);
        return switch (this) {
            case DEGREE3 -> Interps.calcHornerSmooth3(t);
            case DEGREE5 -> Interps.calcHornerSmooth5(t);
            case DEGREE7 -> Interps.calcHornerSmooth7(t);
            case DEGREE9 -> Interps.calcHornerSmooth9(t);
        };
    }

    public float interpolate32(boolean isClamped, float min, float max, float val) {
        final float t = Interps.normalize(isClamped, min, max, val);
        return switch (this) {
            case DEGREE3 -> Interps.calcHornerSmooth3(t);
            case DEGREE5 -> Interps.calcHornerSmooth5(t);
            case DEGREE7 -> Interps.calcHornerSmooth7(t);
            case DEGREE9 -> Interps.calcHornerSmooth9(t);
        };
    }
}
