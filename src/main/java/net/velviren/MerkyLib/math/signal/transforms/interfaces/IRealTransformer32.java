/*
 * Maps a float signal array to a float array result.
 */
package net.velviren.MerkyLib.math.signal.transforms.interfaces;

public interface IRealTransformer32 {
    float[] transform(float[] signal);
}
