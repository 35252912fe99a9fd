/*
 * Contract for a vocal source that yields one sample for a time value.
 */
package net.velviren.MerkyLib.math.signal.synth.vocal;

public interface IVocalSynth64 {
    double generateSample(double time);
}
