/*
 * Checks the radix sorts and the dual-pivot quicksort against Arrays.sort on seeded random data,
 * so every run sorts the same arrays. Special values are planted to test the ordering rules
 * Arrays.sort keeps: −0.0 before 0.0, NaN last, the extremes at the ends, and duplicates side by
 * side. The last test also sorts only part of an array and an empty one.
 */
package net.velviren.MerkyLib.math.utils.math_utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Arrays;
import java.util.Random;

import net.velviren.MerkyLib.core.enums.RadixSortWidth;
import net.velviren.MerkyLib.core.native_extensions.comparators.DoubleComparator;
import net.velviren.MerkyLib.core.native_extensions.comparators.FloatComparator;
import net.velviren.MerkyLib.core.native_extensions.comparators.IntComparator;
import net.velviren.MerkyLib.core.native_extensions.comparators.LongComparator;

import org.junit.jupiter.api.Test;

/** Sorters (radix sort and dual-pivot quicksort) against Arrays.sort. */
class SortersTest {

    private static double[] doubles(long seed) {
        // 500 values in [−1e6, 1e6). Index 6 copies index 7 to force a duplicate, and the planted
        // specials include both zeros, NaN, −∞ and the largest double.
        double[] d = new Random(seed).doubles(500, -1e6, 1e6).toArray();
        d[1] = -0.0; d[2] = 0.0; d[3] = Double.NaN; d[4] = Double.NEGATIVE_INFINITY; d[5] = Double.MAX_VALUE; d[6] = d[7];
        return d;
    }

    @Test
    void radixSortMatchesArraysSort() {
        double[] d = doubles(1);
        double[] expected = d.clone();
        Arrays.sort(expected);
        MathUtils.SORTERS.radixSort64(RadixSortWidth.K8, d);
        assertArrayEquals(expected, d);
    }

    @Test
    void everyRadixFormAndWidthMatchesArraysSort() {
        Random rnd = new Random(2);
        for (RadixSortWidth k : new RadixSortWidth[] { RadixSortWidth.K8, RadixSortWidth.K16 }) {
            long[] l = rnd.longs(300).toArray();
            // Covers both ends of the long range, 0, −1 and a duplicate. The negatives must come
            // first, where a sort on raw unsigned bits would put them after the positives.
            l[0] = Long.MIN_VALUE; l[1] = Long.MAX_VALUE; l[2] = 0; l[3] = -1; l[4] = l[5];
            long[] le = l.clone();
            Arrays.sort(le);
            Sorters.radixSort64(k, l);
            assertArrayEquals(le, l);

            int[] i = rnd.ints(300).toArray();
            i[0] = Integer.MIN_VALUE; i[1] = Integer.MAX_VALUE; i[2] = -1;
            int[] ie = i.clone();
            Arrays.sort(ie);
            Sorters.radixSort32(k, i);
            assertArrayEquals(ie, i);

            float[] f = new float[300];
            for (int j = 0; j < f.length; j++) f[j] = (rnd.nextFloat() - 0.5f) * 1e4f;
            // Both float zeros, NaN and +∞ must end up in Arrays.sort's order: −0.0 before 0.0,
            // then +∞ and NaN at the end.
            f[0] = -0.0f; f[1] = 0.0f; f[2] = Float.NaN; f[3] = Float.POSITIVE_INFINITY;
            float[] fe = f.clone();
            Arrays.sort(fe);
            Sorters.radixSort32(k, f);
            assertArrayEquals(fe, f);
        }
    }

    @Test
    void dualPivotMatchesArraysSortWithDuplicates() {
        Random rnd = new Random(4);
        double[] d = doubles(5);
        double[] de = d.clone();
        Arrays.sort(de);
        // The bounds are inclusive, so the whole array runs from 0 to length − 1.
        Sorters.dualPivotQuickSort_F64(DoubleComparator.naturalOrder(), 0, d.length - 1, d);
        assertArrayEquals(de, d);

        float[] f = new float[200];
        // 200 values drawn from 20 integers, so each repeats about ten times.
        for (int j = 0; j < f.length; j++) f[j] = rnd.nextInt(20) - 10; // many duplicates
        float[] fe = f.clone();
        Arrays.sort(fe);
        Sorters.dualPivotQuickSort_F32(FloatComparator.naturalOrder(), 0, f.length - 1, f);
        assertArrayEquals(fe, f);

        long[] l = rnd.longs(200, -50, 50).toArray();
        long[] le = l.clone();
        Arrays.sort(le);
        Sorters.dualPivotQuickSort_I64(LongComparator.naturalOrder(), 0, l.length - 1, l);
        assertArrayEquals(le, l);

        // Only the inclusive range [2, 6] is sorted; the ends stay in place.
        int[] i = { 9, 8, 7, 6, 5, 4, 3, 2, 1 };
        // Elements 2 to 6 hold 7, 6, 5, 4 and 3, and become 3, 4, 5, 6 and 7.
        Sorters.dualPivotQuickSort_I32(IntComparator.naturalOrder(), 2, 6, i);
        assertArrayEquals(new int[] { 9, 8, 3, 4, 5, 6, 7, 2, 1 }, i);
        // An empty array with high −1 below low 0 must return without throwing.
        Sorters.dualPivotQuickSort_I32(IntComparator.naturalOrder(), 0, -1, new int[0]);
    }
}
