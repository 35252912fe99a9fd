/*
 * Blends two layer values channel by channel with pure static formulas, treating layer1 as the
 * lower layer and layer2 as the upper one. colorBurn, linearBurn and linearDodge clamp their
 * results to 0..1. The others return the raw formula, so inputs outside 0..1 carry straight
 * through.
 */
package net.velviren.MerkyLib.math.utils.math_utils;

import net.velviren.MerkyLib.core.utils.MerkyClamps;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
@ApiStatus.Experimental
public class PhotoBlendModes
{

    /**
     * Returns a blended value based on the given
     * {@code double} values layer1 and layer2
     *
     * @param layer1    Can be considered
     *                  "beneath layer2".
     * @param layer2    Can be considered
     *                  "above layer1".
     * @return
     * returns layer2
     */
    public static double normal(double layer1, double layer2){
        return layer2;
    }

    public static double lighten(double layer1, double layer2){
        return Math.max(layer1, layer2);
    }

    public static double darken(double layer1, double layer2){
        return Math.min(layer1, layer2);
    }

    public static double multiply(double layer1, double layer2){
        return layer1 * layer2;
    }

    public static double additive(double layer1, double layer2){
        // Averages the layers instead of summing them, e.g. 0.6 and 0.8 give 0.7.
        return 0.5 * (layer1 + layer2);
    }

    public static double screen(double layer1, double layer2){
        // Inverts both layers, multiplies them and inverts back, e.g. 0.5 and 0.5 give 0.75.
        return 1 - ((1 - layer1) * (1 - layer2));
    }

    public static double colorBurn(double layer1, double layer2){
        return MerkyClamps.clampD(0, 1, 1 - ((1 - layer1) / layer2));
    }

    public static double colorDodge(double layer1, double layer2){
        // Not clamped, so layer1 0.5 with layer2 0.75 gives 2.
        return layer1 / (1 - layer2);
    }

    public static double linearBurn(double layer1, double layer2){
        return MerkyClamps.clampD(0, 1, layer1 + layer2 - 1);
    }

    public static double linearDodge(double layer1, double layer2){
        return MerkyClamps.clampD(0, 1, layer1 + layer2);
    }

    public static double difference(double layer1, double layer2){
        return Math.abs(layer1 - layer2);
    }

    public static double exclusion(double layer1, double layer2){
        // Equal extremes give 0 (1 and 1, or 0 and 0) and opposite extremes give 1 (1 and 0).
        return 0.5 - 2 * (layer1 - 0.5) * (layer2 - 0.5);
    }

}
