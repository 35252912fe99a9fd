/*
 * Computes numerical first derivatives of evenly sampled signals with finite-difference stencils
 * of two to eleven points. Each _UNSAFE method evaluates one stencil at one index on raw samples,
 * with no division by the step and no bounds checks. Each _Array method allocates an output as
 * long as its input, fills the interior with its own stencil inlined and divided by deltaTime, and
 * fills the edge samples by calling the narrower _UNSAFE stencils that still fit. All members are
 * static and no state is shared.
 */
package net.velviren.MerkyLib.math.signal;

// ############ numerical differentiation ################

public class Derivatives {
    /**
     * Private so that the class, which holds only static members, cannot be instantiated.
     */
    private Derivatives() {

    }

    /**
     * Half-widths of the central stencils: a pN stencil reads from idx minus this radius to idx
     * plus it, so P3 reaches one neighbour on each side and P11 reaches five.
     */
    public final static int RADIUS_P3 = 1;
    public final static int RADIUS_P5 = 2;
    public final static int RADIUS_P7 = 3;
    public final static int RADIUS_P9 = 4;
    public final static int RADIUS_P11 = 5;

    /**
     * Forward difference y[idx+1]-y[idx]; no index is checked, so idx+1 past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static double calcFirstDerivative_p2_UNSAFE(final double[] y, final int idx) {
        return y[idx + 1] - y[idx];
    }

    /**
     * Central difference, halved; for y = 0, 1, 4, 9, 16 (x squared) at idx 2 this gives 0.5*(9-1)
     * = 4, while the forward difference there gives 9-4 = 5.
     */
    public static double calcFirstDerivative_p3_UNSAFE(final double[] y, final int idx) {
        return 0.5 * (y[idx + 1] - y[idx - 1]);
    }

    /**
     * Weights 1, -8, 0, 8, -1 over 12; on the same samples at idx 2 this gives (0 - 8 + 72 -
     * 16)/12 = 4. Needs idx-2 through idx+2 inside the array.
     */
    public static double calcFirstDerivative_p5_UNSAFE(final double[] y, final int idx) {
        double h0 = y[idx - 2];
        double h1 = y[idx - 1] * 8.0;
        double h2 = y[idx + 1] * 8.0;
        double h3 = y[idx + 2];

        return (h0 - h1 + h2 - h3) / 12.0;
    }

    public static double calcFirstDerivative_p7_UNSAFE(final double[] y, final int idx) {
        double h0 = y[idx - 3];
        double h1 = y[idx - 2] * 9.0;
        double h2 = y[idx - 1] * 45.0;
        double h3 = y[idx + 1] * 45.0;
        double h4 = y[idx + 2] * 9.0;
        double h5 = y[idx + 3];

        return (-h0 + h1 - h2 + h3 - h4 + h5) / 60.0;
    }

    /**
     * The centre sample has weight zero, so it is never read and there is no h4.
     */
    public static double calcFirstDerivative_p9_UNSAFE(final double[] y, final int idx) {
        double h0 = y[idx - 4] * 3.0;
        double h1 = y[idx - 3] * 32.0;
        double h2 = y[idx - 2] * 168.0;
        double h3 = y[idx - 1] * 672.0;
        double h5 = y[idx + 1] * 672.0;
        double h6 = y[idx + 2] * 168.0;
        double h7 = y[idx + 3] * 32.0;
        double h8 = y[idx + 4] * 3.0;

        return (h0 - h1 + h2 - h3 + h5 - h6 + h7 - h8) / 840.0;
    }

    /**
     * Forward difference at the first sample, signal[N-1]-signal[N-2] at the last, and the central
     * difference over 2*deltaTime between them. Needs at least two samples, since N-2 must be a
     * valid index. A zero deltaTime gives infinite or NaN values rather than an exception.
     */
    public static double[] calcFirstDerivative_p2_Array(double[] signal, double deltaTime) {
        final int N = signal.length;
        final double[] dSignal = new double[N];

        dSignal[0] = calcFirstDerivative_p2_UNSAFE(signal, 0) / deltaTime;
        dSignal[N - 1] = calcFirstDerivative_p2_UNSAFE(signal, N - 2) / deltaTime;

        for (int i = 1; i < N - 1; i++) {
            dSignal[i] = (signal[i + 1] - signal[i - 1]) / (2.0 * deltaTime);
        }

        return dSignal;
    }

    /**
     * Produces exactly the same values as calcFirstDerivative_p2_Array.
     */
    public static double[] calcFirstDerivative_p3_Array(double[] signal, double deltaTime) {
        final int N = signal.length;
        final double[] dSignal = new double[N];

        dSignal[0] = calcFirstDerivative_p2_UNSAFE(signal, 0) / deltaTime;
        dSignal[N - 1] = calcFirstDerivative_p2_UNSAFE(signal, N - 2) / deltaTime;

        for (int i = 1; i < N - 1; i++) {
            dSignal[i] = (signal[i + 1] - signal[i - 1]) / (2.0 * deltaTime);
        }

        return dSignal;
    }

    /**
     * Indices 1 and N-2 get the two-point differences signal[2]-signal[1] and
     * signal[N-2]-signal[N-3]. Needs at least three samples.
     */
    public static double[] calcFirstDerivative_p5_Array(double[] signal, double deltaTime) {
        final int N = signal.length;
        final double[] dSignal = new double[N];

        dSignal[0] = calcFirstDerivative_p2_UNSAFE(signal, 0) / deltaTime;
        dSignal[1] = calcFirstDerivative_p2_UNSAFE(signal, 1) / deltaTime;

        dSignal[N - 2] = calcFirstDerivative_p2_UNSAFE(signal, N - 3) / deltaTime;
        dSignal[N - 1] = calcFirstDerivative_p2_UNSAFE(signal, N - 2) / deltaTime;

        for (int i = 2; i < N - 2; i++) {
            final double h0 = signal[i - 2];
            final double h1 = signal[i - 1] * 8.0;

            final double h2 = signal[i + 1] * 8.0;
            final double h3 = signal[i + 2];

            dSignal[i] = (h0 - h1 + h2 - h3) / (12.0 * deltaTime);
        }

        return dSignal;
    }

    /**
     * Tapers toward both ends: the sample k places from an end, for k below three, uses the widest
     * stencil that fits, which is one-sided at the end itself. Needs at least five samples,
     * because dSignal[2] reads signal[4]; with exactly five, index 2 is written twice and the loop
     * does not run.
     */
    public static double[] calcFirstDerivative_p7_Array(double[] signal, double deltaTime) {
        final int N = signal.length;
        final double[] dSignal = new double[N];

        dSignal[0] = calcFirstDerivative_p2_UNSAFE(signal, 0) / deltaTime;
        dSignal[1] = calcFirstDerivative_p3_UNSAFE(signal, 1) / deltaTime;
        dSignal[2] = calcFirstDerivative_p5_UNSAFE(signal, 2) / deltaTime;

        dSignal[N - 3] = calcFirstDerivative_p5_UNSAFE(signal, N - 3) / deltaTime;
        dSignal[N - 2] = calcFirstDerivative_p3_UNSAFE(signal, N - 2) / deltaTime;
        dSignal[N - 1] = calcFirstDerivative_p2_UNSAFE(signal, N - 2) / deltaTime;

        for (int i = 3; i < N - 3; i++) {
            final double h0 = signal[i - 3];
            final double h1 = signal[i - 2] * 9.0;
            final double h2 = signal[i - 1] * 45.0;

            final double h3 = signal[i + 1] * 45.0;
            final double h4 = signal[i + 2] * 9.0;
            final double h5 = signal[i + 3];

            dSignal[i] = (-h0 + h1 - h2 + h3 - h4 + h5) / (60.0 * deltaTime);
        }

        return dSignal;
    }

    /**
     * Same tapering, with the seven-point stencil at indices 3 and N-4; dSignal[3] reads
     * signal[6], so at least seven samples are needed.
     */
    public static double[] calcFirstDerivative_p9_Array(double[] signal, double deltaTime) {
        final int N = signal.length;
        final double[] dSignal = new double[N];

        dSignal[0] = calcFirstDerivative_p2_UNSAFE(signal, 0) / deltaTime;
        dSignal[1] = calcFirstDerivative_p3_UNSAFE(signal, 1) / deltaTime;
        dSignal[2] = calcFirstDerivative_p5_UNSAFE(signal, 2) / deltaTime;
        dSignal[3] = calcFirstDerivative_p7_UNSAFE(signal, 3) / deltaTime;

        dSignal[N - 4] = calcFirstDerivative_p7_UNSAFE(signal, N - 4) / deltaTime;
        dSignal[N - 3] = calcFirstDerivative_p5_UNSAFE(signal, N - 3) / deltaTime;
        dSignal[N - 2] = calcFirstDerivative_p3_UNSAFE(signal, N - 2) / deltaTime;
        dSignal[N - 1] = calcFirstDerivative_p2_UNSAFE(signal, N - 2) / deltaTime;

        for (int i = 4; i < N - 4; i++) {
            final double h0 = signal[i - 4] * 3;
            final double h1 = signal[i - 3] * 32;
            final double h2 = signal[i - 2] * 168;
            final double h3 = signal[i - 1] * 672;

            final double h5 = signal[i + 1] * 672;
            final double h6 = signal[i + 2] * 168;
            final double h7 = signal[i + 3] * 32;
            final double h8 = signal[i + 4] * 3;

            dSignal[i] = (h0 - h1 + h2 - h3 + h5 - h6 + h7 - h8) / (840.0 * deltaTime);
        }

        return dSignal;
    }

    /**
     * Same tapering, with the nine-point stencil at indices 4 and N-5, so at least nine samples
     * are needed.
     */
    public static double[] calcFirstDerivative_p11_Array(double[] signal, double deltaTime) {
        final int N = signal.length;
        final double[] dSignal = new double[N];

        dSignal[0] = calcFirstDerivative_p2_UNSAFE(signal, 0) / deltaTime;
        dSignal[1] = calcFirstDerivative_p3_UNSAFE(signal, 1) / deltaTime;
        dSignal[2] = calcFirstDerivative_p5_UNSAFE(signal, 2) / deltaTime;
        dSignal[3] = calcFirstDerivative_p7_UNSAFE(signal, 3) / deltaTime;
        dSignal[4] = calcFirstDerivative_p9_UNSAFE(signal, 4) / deltaTime;

        dSignal[N - 5] = calcFirstDerivative_p9_UNSAFE(signal, N - 5) / deltaTime;
        dSignal[N - 4] = calcFirstDerivative_p7_UNSAFE(signal, N - 4) / deltaTime;
        dSignal[N - 3] = calcFirstDerivative_p5_UNSAFE(signal, N - 3) / deltaTime;
        dSignal[N - 2] = calcFirstDerivative_p3_UNSAFE(signal, N - 2) / deltaTime;
        dSignal[N - 1] = calcFirstDerivative_p2_UNSAFE(signal, N - 2) / deltaTime;

        // Eleven-point weights -2, 25, -150, 600, -2100, 0, 2100, -600, 150, -25, 2 over 2520; the
        // zero-weight centre sample is skipped.
        for (int i = 5; i < N - 5; i++) {
            final double h0 = signal[i - 5] * 2.0;
            final double h1 = signal[i - 4] * 25.0;
            final double h2 = signal[i - 3] * 150.0;
            final double h3 = signal[i - 2] * 600.0;
            final double h4 = signal[i - 1] * 2100.0;

            final double h6 = signal[i + 1] * 2100.0;
            final double h7 = signal[i + 2] * 600.0;
            final double h8 = signal[i + 3] * 150.0;
            final double h9 = signal[i + 4] * 25.0;
            final double h10 = signal[i + 5] * 2.0;

            dSignal[i] = (-h0 + h1 - h2 + h3 - h4 + h6 - h7 + h8 - h9 + h10) / (2520.0 * deltaTime);
        }

        return dSignal;
    }
}
