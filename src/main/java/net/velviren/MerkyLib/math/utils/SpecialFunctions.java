/*
 * Evaluates Bessel-type power series by summing terms until they fall below a tolerance:
 * besselizero in float with a relative cutoff, and bessel_j0 and bessel_j1 in double after
 * clamping x to 0..12 and epsilon to 0..1.
 */
package net.velviren.MerkyLib.math.utils;

import net.velviren.MerkyLib.core.utils.MerkyClamps;

import org.jetbrains.annotations.Range;

public class SpecialFunctions
{
    public static float besselizero(float x, float epsilon)
    {
        // Sums ((x/2)^n / n!)^2, building each term from the previous one; e.g. x = 2 gives
        // partial sums 1, 2, 2.25, 2.2778.
        float sum = 1F;
        float term = 1F;
        float half = 0.5F * x;

        int n = 1;
        while (term > 0F && !Float.isInfinite(sum) && term >= (epsilon * sum)) {
            float temp = half / n;
            term *= (temp * temp);
            sum += term;
            n += 1;
        }

        return sum;
    }


    public static double bessel_j0(@Range(from = 0, to = 12)double x, double epsilon)
    {
        x = MerkyClamps.clampD(0, 12, x);
        epsilon = MerkyClamps.clampD(0, 1, epsilon);

        double sum= 1.0d;
        double half = 0.5d * x;
        double term = 1.0d;

        for (int i = 1; i < 20; i++) {
            // Each term is the previous one times -(x/2)^2 / i^2, and the loop caps the series at
            // 19 terms.
            term *= -((half * half) / (i * i));
            sum += term;
            if (Math.abs(term) < (epsilon * sum)){
                break;
            }
        }

        return sum;
    }

    public static double bessel_j1(
            @Range(from = 0, to = 12)double x,
            double epsilon)
    {
        x = MerkyClamps.clampD(0, 12, x);
        epsilon = MerkyClamps.clampD(0, 1, epsilon);

        double sum = 0D;
        // Holds n!; the stop test below compares |temp| with epsilon directly rather than relative
        // to sum, and gives up after n = 33.
        double factorial = 1.0;
        double sign;
        double temp;
        int n = 0;
        while (true) {
            sign = Math.pow(-1.0, n);
            // n! * (n + 1)!
            double factorial2 = factorial * (n + 1);
            temp = (sign * Math.pow(0.5 * x, 2.0 * n + 1.0)) / (factorial * factorial2);
            sum += temp;
            if (Math.abs(temp) < epsilon || n > 32) {
                break;
            }
            n += 1;
            factorial *= n;
        }
        return sum;
    }
}
