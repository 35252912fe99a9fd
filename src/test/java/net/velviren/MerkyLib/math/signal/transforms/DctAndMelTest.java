package net.velviren.MerkyLib.math.signal.transforms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.invoke.MethodHandles;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber64_Array;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IRealTransformer64;

import org.junit.jupiter.api.Test;

/** The orthonormal DCT-II and DCT-III, and the mel filter bank. */
class DctAndMelTest {

    @Test
    void dctTwoPutsACosineBasisVectorIntoOneBin() {
        // x[t] = cos(pi (t + 0.5) 3 / 8) is basis vector 3; its orthonormal coefficient is sqrt(8 / 2) = 2.
        double[] x = new double[8];
        for (int t = 0; t < 8; t++) x[t] = Math.cos(Math.PI * (t + 0.5) * 3 / 8);
        double[] c = DCT_II_64.INSTANCE.transform(x);
        for (int k = 0; k < 8; k++) assertEquals(k == 3 ? 2 : 0, c[k], 1e-12, "bin " + k);
        // A constant lands in bin 0 with the factor sqrt(1 / n): 5 * 8 * sqrt(1 / 8).
        assertEquals(5 * Math.sqrt(8), DCT_II_64.INSTANCE.transform(new double[] { 5, 5, 5, 5, 5, 5, 5, 5 })[0], 1e-12);
    }

    @Test
    void dctThreeUndoesDctTwo() {
        double[] x = { 3, -1, 4, 1, -5, 9, 2, -6, 5, 3 };
        assertArrayEquals(x, DCT_III_64.INSTANCE.transform(DCT_II_64.INSTANCE.transform(x)), 1e-12);
    }

    @Test
    void callersInAnyPackageReachTheDcts() throws Throwable {
        // publicLookup finds only what a caller outside this package can reach.
        MethodHandles.Lookup anyCaller = MethodHandles.publicLookup();
        IRealTransformer64 two = (IRealTransformer64) anyCaller.findStaticGetter(DCT_II_64.class, "INSTANCE", DCT_II_64.class).invoke();
        IRealTransformer64 three = (IRealTransformer64) anyCaller.findStaticGetter(DCT_III_64.class, "INSTANCE", DCT_III_64.class).invoke();
        double[] x = { 2, -1, 7, 4 };
        assertArrayEquals(x, two.transform(three.transform(x)), 1e-12);
    }

    @Test
    void melFilterBankHasRisingTrianglesOverTheSpectrum() {
        // 512 bins at 16 kHz: bins 0..256 at 31.25 Hz steps, 10 triangles evenly spaced in mel.
        ComplexNumber64_Array spectrum = new ComplexNumber64_Array().addAll(new double[512]).compile();
        double[][] bank = new MelFilterBank_WIP(spectrum, 10, 16000).getFilterBank();

        assertEquals(10, bank.length);
        int lastPeak = -1;
        for (double[] filter : bank) {
            assertEquals(257, filter.length);
            int peak = 0;
            for (int j = 0; j < filter.length; j++) {
                assertTrue(filter[j] >= 0 && filter[j] <= 1, "weight " + filter[j]);
                if (filter[j] > filter[peak]) peak = j;
            }
            assertTrue(filter[peak] > 0.9, "peak weight " + filter[peak]);
            assertTrue(peak > lastPeak, "peaks rise: " + peak + " after " + lastPeak);
            // Rising to the peak and falling after it.
            for (int j = 1; j <= peak; j++) assertTrue(filter[j] >= filter[j - 1]);
            for (int j = peak + 1; j < filter.length; j++) assertTrue(filter[j] <= filter[j - 1]);
            lastPeak = peak;
        }
        // Mel spacing widens the triangles towards high frequencies.
        assertTrue(count(bank[9]) > 3 * count(bank[0]));
    }

    private static int count(double[] filter) {
        int n = 0;
        for (double w : filter) if (w > 0) n++;
        return n;
    }
}
