package net.velviren.MerkyLib.math.signal.synth.vocal;

import static java.lang.Math.PI;
import static java.lang.Math.exp;
import static java.lang.Math.sin;

public class LFModel implements IVocalSynth64 {
    private final double tPeak;
    private final double tEnd;
    private final double tCycle;
    private final double tAmp;
    private final double alpha;
    private final double beta;

    public LFModel(double tPeak, double tEnd, double tCycle, double tAmp, double alpha, double beta) {
        this.tPeak = tPeak;
        this.tEnd = tEnd;
        this.tCycle = tCycle;
        this.tAmp = tAmp;
        this.alpha = alpha;
        this.beta = beta;
    }

    @Override
    public double generateSample(double period) {
        // Positions outside one cycle produce silence (0).
        if (period < 0 || period > tCycle) return 0;
        // The phases are tested in order, so a boundary value belongs to the earlier phase. At
        // period == tPeak the sine term is sin(PI), about 0.
        if (period <= tPeak) {
            return tAmp * sin(PI * period / tPeak); // Opening Phase
        } else if (period <= tEnd) {
            return -tAmp * exp(-alpha * (period - tPeak)); // Closing Phase
        } else if (period <= tCycle) {
            return -tAmp * beta * (period - tEnd); // Opened Phase
        }
        return 0;
    }
}
