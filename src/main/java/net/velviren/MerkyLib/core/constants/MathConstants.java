/*
 * Gathers precomputed constants: fractions, time scaling factors, natural logarithms with their
 * reciprocals, epsilons, multiples and reciprocals of pi and tau, and degree-radian factors. Most
 * float versions are casts of the double results, so they are rounded once from the double value.
 */
package net.velviren.MerkyLib.core.constants;

public class MathConstants {
    // FRACTIONS FLOAT | DOUBLE
    public static final float FRACT32_THIRD_ONE = 1F / 3F;
    public static final float FRACT32_THIRD_TWO = 2F / 3F;
    public static final float FRACT32_FIFTH_ONE = 1F / 5F;
    public static final float FRACT32_FIFTH_TWO = 2F / 5F;
    public static final float FRACT32_FIFTH_THREE = 3F / 5F;
    public static final float FRACT32_FIFTH_FOUR = 4F / 5F;
    public static final float FRACT32_SIXTH_ONE = 1F / 6F;
    /**
     * Sixths are stored in reduced form, so this equals FRACT32_THIRD_ONE, and the next two are
     * 1/2 and 2/3.
     */
    public static final float FRACT32_SIXTH_TWO = 1F / 3F;
    public static final float FRACT_32SIXTH_THREE = 1F / 2F;
    public static final float FRACT32_SIXTH_FOUR = 2F / 3F;
    public static final float FRACT32_SIXTH_FIVE = 5F / 6F;

    public static final double FRACT64_THOUSAND_ONE = 1D / 1000D;
    public static final double FRACT64_MILLION_ONE = 1D / 1_000_000D;
    public static final double FRACT64_BILLION_ONE = 1D / 1_000_000_000D;
    /**
     * Multiplying a nanosecond count by these scales it by 1e-3, 1e-6 or 1e-9; for example
     * 2_500_000_000 × NANO_TO_SEC = 2.5.
     */
    public static final double NANO_TO_MCS = FRACT64_THOUSAND_ONE;
    public static final double NANO_TO_MS = FRACT64_MILLION_ONE;
    public static final double NANO_TO_SEC = FRACT64_BILLION_ONE;
    /**
     * These reuse the same fractions, scaling by 1e-3 and 1e-6.
     */
    public static final double MSC_TO_MS = FRACT64_THOUSAND_ONE;
    public static final double MSC_TO_SEC = FRACT64_MILLION_ONE;

    // EULERS LOGARITHMS
    public static final double LOG64_E_TWO = Math.log(2);
    public static final double LOG64_E_FOUR = Math.log(4);
    public static final double LOG64_E_FIVE = Math.log(5);
    public static final double LOG64_E_TEN = Math.log(10);
    /**
     * Reciprocals turn a change of log base into a multiply: ln 8 ≈ 2.0794 times LOG64_E_TWO_INV ≈
     * 1.4427 gives about 3.
     */
    public static final double LOG64_E_TWO_INV = 1 / LOG64_E_TWO;
    public static final double LOG64_E_FOUR_INV = 1 / LOG64_E_FOUR;
    public static final double LOG64_E_FIVE_INV = 1 / LOG64_E_FIVE;
    public static final double LOG64_E_TEN_INV = 1 / LOG64_E_TEN;

    // EPSILONS
    public static final double EPSILON64_ULP = Math.ulp(1D);
    public static final float EPSILON32_ULP = Math.ulp(1F);
    /**
     * A fixed tolerance of about 45 double ulps at 1.0.
     */
    public static final double EPSILON2 = 1E-14;

    // TAU & KIN
    public static final double TAU64 = Math.TAU;
    public static final double PI64 = Math.PI;
    public static final double TAU64_INV = 1D / Math.TAU;
    public static final float TAU32_INV = (float) TAU64_INV;
    public static final double PI64_INV = 1D / Math.PI;
    public static final float PI32_INV = (float) PI64_INV;
    public static final float TAU32 = (float) TAU64;
    public static final float PI32 = (float) PI64;
    public static final double TAU64_SQUARED = TAU64 * TAU64;
    public static final double TAU64_SQUARED_INV = 1D / TAU64_SQUARED;
    public static final float TAU32_SQUARED_INV = (float) TAU64_SQUARED_INV;
    public static final float TAU32_SQUARED = (float) TAU64_SQUARED;
    public static final double PI64_SQUARED = PI64 * PI64;
    public static final double PI64_SQUARED_INV = 1D / PI64_SQUARED;
    public static final float PI32_SQUARED_INV = (float) PI64_SQUARED_INV;
    public static final float PI32_SQUARED = (float) PI64_SQUARED;
    /**
     * Halves: TAU64_50 equals π and PI64_50 equals π/2.
     */
    public static final double TAU64_50 = TAU64 / 2D;
    public static final double PI64_50 = PI64 / 2D;
    public static final double TAU64_50_INV = 1D / TAU64_50;
    public static final float TAU32_50_INV = (float) TAU64_50_INV;
    public static final double PI64_50_INV = 1D / PI64_50;
    public static final float PI32_50_INV = (float) PI64_50_INV;
    public static final float TAU32_50 = (float) TAU64_50;
    public static final float PI32_50 = (float) PI64_50;
    /**
     * 0.75 tau is 3π/2, while TAU64_2 and TAU64_4 are 4π and 8π.
     */
    public static final double TAU64_75 = TAU64 * 0.75D;
    public static final double TAU64_2 = TAU64 * 2D;
    public static final double TAU64_4 = TAU64 * 4D;
    public static final double TAU64_2_INV = 1D / TAU64_2;
    public static final double TAU64_4_INV = 1D / TAU64_4;
    public static final float TAU32_2 = (float) TAU64_2;
    public static final float TAU32_2_INV = (float) TAU64_2_INV;
    public static final float TAU32_4 = (float) TAU64_4;
    public static final float TAU32_4_INV = (float) TAU64_4_INV;


    /**
     * Raw IEEE 754 bit patterns from doubleToLongBits, usable for exact bitwise comparison with
     * these constants.
     */
    public static final long PI64_BITS = Double.doubleToLongBits(PI64);
    public static final long TAU64_BITS = Double.doubleToLongBits(Math.TAU);
    /**
     * Multiplying by these converts units, for example 90 × DEG2RAD64 ≈ 1.5708 and π × RAD2DEG64 =
     * 180.
     */
    public static final double DEG2RAD64 = PI64 / 180D;
    public static final double RAD2DEG64 = 180D / PI64;
    public static final float DEG2RAD32 = (float) DEG2RAD64;
    public static final float RAD2DEG32 = (float) RAD2DEG64;
}
