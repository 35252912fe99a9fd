/*
 * Checks Vector3d and Vector3f geometry, the fallback values used when a divisor or axis is zero,
 * the static and operator-driven forms, and VectorArray2d. VectorArray2d stores x and y in
 * parallel arrays, which are zero-padded up to radix-2 or radix-4 sizes.
 */
package net.velviren.MerkyLib.math.numbers.vectors;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.velviren.MerkyLib.core.native_extensions.numbers.operators.Operator;
import net.velviren.MerkyLib.math.numbers.vectors.arrays.VectorArray2d;

import org.junit.jupiter.api.Test;

/** Vectors (Vector1d/2d/3d/3f) and VectorArray2d. */
class VectorsTest {

    /**
     * Compares all three components within 1e-12, so trigonometric round-off passes.
     */
    private static void assertVec(double x, double y, double z, Vector3d v) {
        assertArrayEquals(new double[] { x, y, z }, new double[] { v.x, v.y, v.z }, 1e-12);
    }

    @Test
    void vector3dMeasuresAndCrosses() {
        Vector3d v = new Vector3d(3, 4, 0);
        assertEquals(5, v.length());
        // Dividing (3,4,0) by its length 5 gives (0.6, 0.8, 0).
        assertVec(0.6, 0.8, 0, v.setNormalize());
        assertVec(0, 0, 1, new Vector3d(1, 0, 0).cross(new Vector3d(0, 1, 0)));
        // 1*4 + 2*5 + 3*6 = 32.
        assertEquals(32, new Vector3d(1, 2, 3).dot(new Vector3d(4, 5, 6)));
        assertEquals(Math.PI / 2, new Vector3d(1, 0, 0).angle(new Vector3d(0, 2, 0)), 1e-12);
        // Seen along the z axis, going from +y to +x turns clockwise, so the signed angle is
        // negative.
        assertEquals(-Math.PI / 2, new Vector3d(0, 1, 0).angleSigned(new Vector3d(1, 0, 0), new Vector3d(0, 0, 1)), 1e-12);
    }

    @Test
    void zeroCasesUseFallbacks() {
        // The arguments pair each divisor with a fallback: 6/2=3, 1/0 gives 9, and 4/2=2.
        assertVec(3, 9, 2, new Vector3d(6, 1, 4).div(2, 0, 2, 0, 9, 0));
        // 1/2 = 0.5, the zero component stays 0, and 1/0.25 = 4.
        assertVec(0.5, 0, 4, new Vector3d(2, 0, 0.25).setReciprocal());
        assertEquals(0, new Vector3d().angle(new Vector3d(1, 1, 1)));
        // Projecting onto a zero axis gives zero, while rejecting from it leaves the vector whole.
        assertVec(0, 0, 0, new Vector3d(2, 3, 0).project(0, 0, 0));
        assertVec(2, 3, 0, new Vector3d(2, 3, 0).reject(0, 0, 0));
    }

    @Test
    void transformsAndStaticOps() {
        assertVec(2, 0, 0, new Vector3d(2, 3, 0).project(1, 0, 0));
        assertVec(0, 3, 0, new Vector3d(2, 3, 0).reject(1, 0, 0));
        // Reflecting about normal (0,1,0) flips the y component.
        assertVec(1, 1, 0, new Vector3d(1, -1, 0).reflect(0, 1, 0));
        assertVec(0, 1, 0, new Vector3d(1, 0, 0).rotateZ(Math.PI / 2));
        assertVec(0, 0, 1, new Vector3d(0, 1, 0).rotateX(Math.PI / 2));
        // A quarter of the way from the origin to (10,20,-10).
        assertVec(2.5, 5, -2.5, new Vector3d().lerp(new Vector3d(10, 20, -10), 0.25));
        Vector3d a = new Vector3d(1, 2, 3), b = new Vector3d(1, 1, 1);
        // ADD returns a new vector, and the next line shows that a is unchanged.
        assertVec(2, 3, 4, Vector3d.ADD(a, b));
        assertVec(1, 2, 3, a);
        // MUTATE returns its last argument.
        assertSame(b, Vector3d.MUTATE(Operator.SET, a, b, b));
        // 1%2=1, then 2%0 takes the fallback 7 from Vector3d(7), then 3%2=1.
        a.mutate(Operator.MODULUS, new Vector3d(2, 0, 2), new Vector3d(7));
        assertVec(1, 7, 1, a);
    }

    @Test
    void vector3fMatchesTheDoubleForm() {
        Vector3f f = new Vector3f(0, 3, 4);
        assertEquals(5f, f.length());
        Vector3f c = new Vector3f(0, 1, 0).cross(new Vector3f(0, 0, 1));
        assertArrayEquals(new float[] { 1, 0, 0 }, new float[] { c.x, c.y, c.z });
        Vector3f r = new Vector3f(1, 0, 0).rotateZ((float) Math.PI / 2);
        assertArrayEquals(new float[] { 0, 1, 0 }, new float[] { r.x, r.y, r.z }, 1e-6f);
    }

    @Test
    void directionToPointsFromThisToTheOther() {
        // The direction is the other vector minus this one: (4-1, 3-1, 0-1).
        assertVec(3, 2, -1, new Vector3d(1, 1, 1).getDirectionTo(new Vector3d(4, 3, 0)));
        Vector3f f = new Vector3f(1, 1, 1).getDirectionTo(new Vector3f(4, 3, 0));
        assertArrayEquals(new float[] { 3, 2, -1 }, new float[] { f.x, f.y, f.z });
    }

    @Test
    void vectorArrayCompilesToRadixSizes() {
        VectorArray2d arr = new VectorArray2d();
        for (int i = 1; i <= 5; i++) arr.add(i, -i);
        assertEquals(5, arr.getSize());
        assertFalse(arr.isCompiled());
        // Five points are padded with zeros to 8, the next power of two. Eight is not a power of
        // four, so the array is not yet radix-4.
        arr.compileToRadix2();
        assertTrue(arr.isCompiled() && arr.isRadix2() && !arr.isRadix4());
        assertArrayEquals(new double[] { 1, 2, 3, 4, 5, 0, 0, 0 }, arr.x);
        arr.compileToRadix4();
        // 16 is the next power of four above 8.
        assertEquals(16, arr.getSize());
        assertTrue(arr.isRadix4());

        // rescale runs on the copy, so arr keeps -5 while the copy holds -10.
        VectorArray2d copy = arr.copy().rescale(2);
        assertEquals(-10, copy.y[4]);
        assertEquals(-5, arr.y[4]);
        Vector2d maxErr = VectorArray2d.arrayMaximumError(arr, copy);
        // The largest x gap is at index 4: |5 - 10| = 5.
        assertEquals(5, maxErr.x);
        assertFalse(VectorArray2d.arrayEquals(arr, copy, 1e-9));
        // Two empty arrays do not count as equal.
        assertFalse(VectorArray2d.arrayEquals(new VectorArray2d(), new VectorArray2d(), 1));
        VectorArray2d listed = new VectorArray2d().addAll(new Vector2d(1, 2));
        // |2 - 6| = 4 in y.
        assertEquals(4, VectorArray2d.arrayMaximumError(listed, new VectorArray2d().addAll(new Vector2d(1, 6))).y);
        VectorArray2d trimmed = new VectorArray2d().addAll(new Vector2d(1, 2)).compileToRadix2(8).trimAndPadBin(12);
        assertEquals(16, trimmed.compileToRadix2().getSize()); // 12 is no power of two, so it is padded
        assertEquals(8, new VectorArray2d().addAll(new Vector2d(1, 2)).trimAndPadBin(3).getSize());
        // Index 2 is the third point added, (3, -3).
        Vector2d[] objs = arr.toObjectArray();
        assertEquals(3, objs[2].x);
        assertEquals(-3, objs[2].y);
    }
}
