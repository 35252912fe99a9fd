/*
 * Evaluates polynomials whose coefficients are given from the highest degree down to the constant,
 * in both double and float. The fixed-degree methods nest the expression in Horner form, so a
 * degree-n polynomial costs n multiplies and n adds. The _fma twins nest Math.fma the same way, so
 * each step rounds once. The evalHorner family takes a coefficient array instead and scales the
 * sum by x raised to startingDegree, which lets the array leave out zero coefficients below that
 * degree.
 */
package net.velviren.MerkyLib.math.utils.math_utils;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
@ApiStatus.Experimental
public class Polynomials
{
    public static double constant(double a, double x)
    {
        // x is unused; the result is always a.
        return a;
    }

    public static double linear(double a, double b, double x)
    {
        // a is the slope and b the value at x = 0.
        return b + a*x;
    }

    public static double quadratic(double a, double b, double c, double x)
    {
        // e.g. a=1, b=2, c=3, x=2: 3 + 2*(2 + 1*2) = 11, the same as 4 + 4 + 3.
        return c + x*(b + a*x);
    }

    public static double cubic(double a, double b, double c, double d, double x)
    {
        return d + x*(c + x*(b + a*x));
    }

    public static double quartic(double a, double b, double c, double d, double e, double x)
    {
        // The innermost parentheses hold the leading coefficient a; each outer level multiplies by
        // x and adds the next coefficient.
        return e + x*(d + x*(c + x*(b + a*x)));
    }

    public static double quintic(double a, double b, double c, double d, double e, double f, double x)
    {
        return f + x*(e + x*(d + x*(c + x*(b + a*x))));
    }

    // ----------------------------------------------------------------------------------------------------------------

    public static float constant(float a, float x)
    {
        // These float overloads mirror the double ones, and every intermediate product and sum
        // rounds to float precision.
        return a;
    }

    public static float linear(float a, float b, float x)
    {
        return b + a*x;
    }

    public static float quadratic(float a, float b, float c, float x)
    {
        return c + x*(b + a*x);
    }

    public static float cubic(float a, float b, float c, float d, float x)
    {
        return d + x*(c + x*(b + a*x));
    }

    public static float quartic(float a, float b, float c, float d, float e, float x)
    {
        return e + x*(d + x*(c + x*(b + a*x)));
    }

    public static float quintic(float a, float b, float c, float d, float e, float f, float x)
    {
        return f + x*(e + x*(d + x*(c + x*(b + a*x))));
    }

    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public static double constant_fma(double a, double x)
    {
        // A constant has no step to round. Below, Math.fma computes x*a + b with a single
        // rounding, so each nested step rounds once instead of twice.
        return a;
    }

    public static double linear_fma(double a, double b, double x)
    {
        // Math.fma(x, a, b) computes a*x + b with one rounding.
        return Math.fma(x, a, b);
    }

    public static double quadratic_fma(double a, double b, double c, double x)
    {
        // Uses the same Horner nesting as quadratic, with each multiply-add fused.
        return Math.fma(x, Math.fma(x, a, b), c);
    }

    public static double cubic_fma(double a, double b, double c, double d, double x)
    {
        return Math.fma(x, Math.fma(x, Math.fma(x, a, b), c), d);
    }

    public static double quartic_fma(double a, double b, double c, double d, double e, double x)
    {
        return Math.fma(x, Math.fma(x, Math.fma(x, Math.fma(x, a, b), c), d), e);
    }

    public static double quintic_fma(double a, double b, double c, double d, double e, double f, double x)
    {
        return Math.fma(x, Math.fma(x, Math.fma(x, Math.fma(x, Math.fma(x, a, b), c), d), e), f);
    }

    // ----------------------------------------------------------------------------------------------------------------

    public static float constant_fma(float a, float x)
    {
        return a;
    }

    public static float linear_fma(float a, float b, float x)
    {
        // The float fma overload keeps results in float, rounding once per step at float
        // precision.
        return Math.fma(x, a, b);
    }

    public static float quadratic_fma(float a, float b, float c, float x)
    {
        return Math.fma(x, Math.fma(x, a, b), c);
    }

    public static float cubic_fma(float a, float b, float c, float d, float x)
    {
        return Math.fma(x, Math.fma(x, Math.fma(x, a, b), c), d);
    }

    public static float quartic_fma(float a, float b, float c, float d, float e, float x)
    {
        return Math.fma(x, Math.fma(x, Math.fma(x, Math.fma(x, a, b), c), d), e);
    }

    public static float quintic_fma(float a, float b, float c, float d, float e, float f, float x)
    {
        return Math.fma(x, Math.fma(x, Math.fma(x, Math.fma(x, Math.fma(x, a, b), c), d), e), f);
    }

    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public static double evalHorner(double[] coefficients, int startingDegree, double x)
    {
        // xPow becomes x^startingDegree by repeated multiplication; a startingDegree of zero or
        // less leaves it at 1.
        double xPow = 1.0d;

        for (int i = 0; i < startingDegree; i++)
        {
            xPow *= x;
        }

        double result = 0D;

        // Coefficients run highest degree first, and an empty array gives 0. E.g. {2, 3} with
        // startingDegree 2 and x = 10: result is 23, xPow is 100, and the return is 2300 = 2x^3 +
        // 3x^2.
        for (double coeff : coefficients)
        {
            result = result * x + coeff;
        }

        // The x^startingDegree factor is applied after the Horner sum, as a separately rounded
        // multiply.
        return result * xPow;
    }

    public static float evalHorner(float[] coefficients, int startingDegree, float x)
    {
        // Same algorithm as the double version, using float arithmetic.
        float xPow = 1.0f;

        for (int i = 0; i < startingDegree; i++)
        {
            xPow *= x;
        }

        float result = 0F;

        for (float coeff : coefficients)
        {
            result = result * x + coeff;
        }

        return result * xPow;
    }

    // ----------------------------------------------------------------------------------------------------------------

    public static double evalHorner_fma(double[] coefficients, int startingDegree, double x)
    {
        // Same as evalHorner except that each Horner step is a fused multiply-add; xPow and the
        // final scaling still round normally.
        double xPow = 1.0d;

        for (int i = 0; i < startingDegree; i++)
        {
            xPow *= x;
        }

        double result = 0D;

        for (double coeff : coefficients)
        {
            result = Math.fma(result, x, coeff);
        }

        return result * xPow;
    }

    public static float evalHorner_fma(float[] coefficients, int startingDegree, float x)
    {
        float xPow = 1.0f;

        for (int i = 0; i < startingDegree; i++)
        {
            xPow *= x;
        }

        float result = 0F;

        for (float coeff : coefficients)
        {
            // Math.fma(result, x, coeff) equals result*x + coeff with a single rounding in float.
            result = Math.fma(result, x, coeff);
        }

        return result * xPow;
    }
}
