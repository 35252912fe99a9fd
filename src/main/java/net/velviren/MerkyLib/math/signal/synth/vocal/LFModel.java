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
    public double generateSample(double time) {
        // Positions outside one cycle produce silence (0).
        if (time < 0 || time > tCycle) return 0;
        // The phases are tested in order, so a boundary value belongs to the earlier phase. At
        // time == tPeak the sine term is sin(PI), about 0.
        if (time <= tPeak) {
            return tAmp * sin(PI * time / tPeak); // Opening Phase
        } else if (time <= tEnd) {
            return -tAmp * exp(-alpha * (time - tPeak)); // Closing Phase
        } else if (time <= tCycle) {
            return -tAmp * beta * (time - tEnd); // Opened Phase
        }
        return 0;
    }
}
