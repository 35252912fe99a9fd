/*
 * Factory that returns a new TFModel on each call.
 */
package net.velviren.MerkyLib.math.signal.synth.vocal;

public class VocalModels {
    public static TFModel createTFModel() {
        return new TFModel();
    }
}
