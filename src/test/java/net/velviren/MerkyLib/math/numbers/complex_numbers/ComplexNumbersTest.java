/*
 * Checks complex-number math on single values and on arrays: rectangular arithmetic, polar
 * construction, roots and logs, and array classes that pad to power-of-two sizes, conjugate,
 * rescale, compare and slide a window of samples. assertRect compares both components of a 64-bit
 * value within 1e-12. Expected values follow from known identities, such as (1 + i)(1 - i) = 2 and
 * log(-1) = iπ.
 */
package net.velviren.MerkyLib.math.numbers.complex_numbers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Complex numbers (ComplexNumber32/64 and their arrays). */
class ComplexNumbersTest {

    private static void assertRect(double re, double im, ComplexNumber64 z) {
        assertEquals(re, z.getRealComponent(), 1e-12);
        assertEquals(im, z.getImaginaryComponent(), 1e-12);
    }

    @Test
    void arithmeticAcrossForms() {
        ComplexNumber64 z = ComplexNumber64.create(3, 4);
        // |3 + 4i| = sqrt(9 + 16) = 5.
        assertEquals(5, z.getMagnitude(), 1e-12);
        // (1 + i)(1 - i) = 1 - i² = 2.
        assertRect(2, 0, ComplexNumber64.create(1, 1).mul(ComplexNumber64.create(1, -1)));
        // (1 + i)/(1 - i) = (1 + i)²/2 = 2i/2 = i.
        assertRect(0, 1, ComplexNumber64.create(1, 1).div(ComplexNumber64.create(1, -1)));
        assertRect(4, 2, ComplexNumber64.create(1, 1).add(ComplexNumber64.create(3, 1)));
        // Multiplying by i rotates 3 + 4i to -4 + 3i.
        ComplexNumber32 f = ComplexNumber32.create(3f, 4f).mul(ComplexNumber32.create(0f, 1f));
        assertEquals(-4f, f.getRealComponent(), 1e-5f);
        assertEquals(3f, f.getImaginaryComponent(), 1e-5f);
    }

    @Test
    void polarRulesRootsAndLogs() {
        ComplexNumber64 neg = ComplexNumber64.createPolar(-2, 0); // negative magnitude is flipped by π
        assertEquals(2, neg.getMagnitude());
        // Magnitude 2 at angle π lies at -2 + 0i.
        assertRect(-2, 0, neg);
        // The square root of -4 on the principal branch is 2i.
        assertRect(0, 2, ComplexNumber64.create(-4, 0).sqrt());
        // 8^(1/3) has magnitude 2, and index 1 picks the root at angle 2π/3.
        ComplexNumber64 cube = ComplexNumber64.create(8).root(3, 1);
        assertEquals(2, cube.getMagnitude(), 1e-12);
        assertEquals(2 * Math.PI / 3, cube.getAngle(), 1e-12);
        // log(-1) = ln 1 + iπ = iπ.
        assertRect(0, Math.PI, ComplexNumber64.create(-1, 0).log());
        // Root 1 of 4 lies at angle 2π/4, which is i.
        assertRect(0, 1, ComplexNumber64.createRootOfUnity(4, 1));
        ComplexNumber64 turned = ComplexNumber64.createPolar(1, 3 * Math.PI / 2);
        // 3π/2 is brought back by one full turn to -π/2.
        turned.normalizeAngle();
        assertEquals(-Math.PI / 2, turned.getAngle(), 1e-12);
        ComplexNumber64 z = ComplexNumber64.create(1, 2);
        // copyConjugate returns a new value and leaves z at 1 + 2i.
        assertRect(1, -2, z.copyConjugate());
        assertRect(1, 2, z);
        // Magnitude sqrt(5) at angle atan2(2, 1) is 1 + 2i.
        assertTrue(ComplexNumber64.createPolar(Math.sqrt(5), Math.atan2(2, 1)).equals(z, 8));
    }

    @Test
    void array64CompilesConjugatesAndSlides() {
        ComplexNumber64_Array arr = new ComplexNumber64_Array();
        // The imag array is shorter, so the three missing parts are zero.
        arr.addAll(new double[] { 1, 2, 3, 4, 5 }, new double[] { 1, 1 }); // imags padded with zeros
        assertEquals(5, arr.getSize());
        // Size 5 pads to the next power of two, 8, which is not a power of four.
        arr.compileToRadix2();
        assertTrue(arr.isCompiled() && arr.isRadix2() && !arr.isRadix4());
        assertArrayEquals(new double[] { 1, 2, 3, 4, 5, 0, 0, 0 }, arr.reals);
        arr.conjugate();
        // Conjugating flips the imag signs, 1 and 1 becoming -1 and -1, while the padding stays 0.
        assertArrayEquals(new double[] { -1, -1, 0, 0, 0, 0, 0, 0 }, arr.imags, 0);

        // rescale acts on the copy: 5 × 2 = 10 there, while arr keeps 5.
        ComplexNumber64_Array scaled = arr.copy().rescale(2);
        assertEquals(10, scaled.reals[4]);
        assertEquals(5, arr.reals[4]);
        // The largest real difference is 10 - 5 = 5, at index 4.
        assertEquals(5, ComplexNumber64_Array.arrayMaximumError(arr, scaled).getRealComponent());
        // Two empty arrays compare as not equal.
        assertFalse(ComplexNumber64_Array.arrayEquals(new ComplexNumber64_Array(), new ComplexNumber64_Array(), 1));
        ComplexNumber64_Array listed = new ComplexNumber64_Array().addAll(new double[] { 1, 2 });
        assertTrue(ComplexNumber64_Array.arrayEquals(listed, new ComplexNumber64_Array().addAll(new double[] { 1, 2 }), 0));
        // The differences are 0 and 5 - 2 = 3, so the maximum is 3.
        assertEquals(3, ComplexNumber64_Array.arrayMaximumError(new ComplexNumber64_Array().addAll(new double[] { 1, 5 }), listed).getRealComponent());

        double[] sixteen = new double[16];
        for (int i = 0; i < 16; i++) sixteen[i] = i + 1;
        ComplexNumber64_Array window = new ComplexNumber64_Array().addAll(sixteen);
        // Values 1 to 8 move to the second half, 9 to 16 are dropped, and the new sample 9 fills
        // index 0 with zeros after it.
        window.slideWindow(new double[] { 9 }, new double[] { 1 }); // default window of 8
        assertArrayEquals(new double[] { 9, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8 }, window.reals);
        assertEquals(1, window.imags[0]);
        ComplexNumber64_Array few = new ComplexNumber64_Array().addAll(new double[] { 1, 2, 3 });
        // With three slots only the first three of the four new values fit.
        few.slideWindow(new double[] { 7, 8, 9, 10 }, new double[0]); // fewer values than the window
        assertArrayEquals(new double[] { 7, 8, 9 }, few.reals);
        ComplexNumber64[] objs = arr.toObjectArray();
        // Index 1 of arr is 2 - i after conjugation.
        assertRect(2, -1, objs[1]);
    }

    @Test
    void objectArraysAndThe32BitArray() {
        ComplexNumber64[] src = { ComplexNumber64.create(1, 2), null };
        // With true, the null entry becomes a zero value and the other entry becomes a new
        // instance.
        ComplexNumber64[] copy = ComplexNumber64.arrayCopy64(src, true);
        assertNotSame(src[0], copy[0]);
        assertRect(0, 0, copy[1]);
        ComplexNumber64[] fifteen = new ComplexNumber64[15]; // lengths 15 and 7 leave 7 after the unrolled passes
        for (int i = 0; i < 15; i++) fifteen[i] = ComplexNumber64.create(i, -i);
        assertRect(14, -14, ComplexNumber64.arrayCopy64(fifteen, false)[14]);
        assertRect(0, 0, ComplexNumber64.arrayCopy64(new ComplexNumber64[7], true)[6]);
        assertTrue(ComplexNumber64.arrayEquals(new ComplexNumber64[] { src[0] }, new ComplexNumber64[] { copy[0] }));
        // Empty arrays compare as not equal here too.
        assertFalse(ComplexNumber64.arrayEquals(new ComplexNumber64[0], new ComplexNumber64[0]));
        // Conjugating the copy of 1 + 2i gives 1 - 2i.
        assertRect(1, -2, ComplexNumber64.arrayConjugate(copy)[0]);

        ComplexNumber32_Array a32 = ComplexNumber64.toComplexArray32(new ComplexNumber64[] { ComplexNumber64.create(3, 4) });
        // One element pads to size 4, a power of four.
        a32.compileToRadix4();
        assertEquals(4, a32.getSize());
        assertTrue(a32.isRadix4());
        // |3 + 4i| = 5 survives the conversion to 32 bits.
        assertEquals(5f, a32.getMagnitudes()[0], 1e-6f);
    }
}
