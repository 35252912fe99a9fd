/*
 * Maps a double signal array to a double array result.
 */
package net.velviren.MerkyLib.math.signal.transforms.interfaces;

public interface IRealTransformer64 {
    double[] transform(double[] signal);
}
