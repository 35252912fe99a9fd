package net.velviren.MerkyLib.core.utils;

import java.util.Collection;

/**
 * Utility class for boxing and unboxing primitives and collections of primitives.
 * Provides methods for converting between primitive and wrapper types, as well as for collections.
 */
@SuppressWarnings("unused")
public final class Boxers {

    /**
     * Boxes an array of primitive doubles into an array of Double objects.
     *
     * @param unboxed the array of primitive doubles.
     * @return the array of Double objects.
     */
    public static Double[] box(double[] unboxed) {
        // A null array throws NullPointerException at .length. An empty array yields an empty
        // result.
        Double[] boxed = new Double[unboxed.length];
        int i = 0;
        for (double val : unboxed)
            boxed[i++] = val;
        return boxed;
    }

    /**
     * Boxes an array of primitive floats into an array of Float objects.
     *
     * @param unboxed the array of primitive floats.
     * @return the array of Float objects.
     */
    public static Float[] box(float[] unboxed) {
        Float[] boxed = new Float[unboxed.length];
        int i = 0;
        for (float val : unboxed)
            boxed[i++] = val;
        return boxed;
    }

    /**
     * Boxes an array of primitive longs into an array of Long objects.
     *
     * @param unboxed the array of primitive longs.
     * @return the array of Long objects.
     */
    public static Long[] box(long[] unboxed) {
        Long[] boxed = new Long[unboxed.length];
        int i = 0;
        for (long val : unboxed)
            boxed[i++] = val;
        return boxed;
    }

    /**
     * Boxes an array of primitive integers into an array of Integer objects.
     *
     * @param unboxed the array of primitive integers.
     * @return the array of Integer objects.
     */
    public static Integer[] box(int[] unboxed) {
        // Autoboxing goes through Integer.valueOf, so small values may share cached instances.
        // Compare the results with equals, not ==.
        Integer[] boxed = new Integer[unboxed.length];
        int i = 0;
        for (int val : unboxed)
            boxed[i++] = val;
        return boxed;
    }

    /**
     * Boxes an array of primitive shorts into an array of Short objects.
     *
     * @param unboxed the array of primitive shorts.
     * @return the array of Short objects.
     */
    public static Short[] box(short[] unboxed) {
        Short[] boxed = new Short[unboxed.length];
        int i = 0;
        for (short val : unboxed)
            boxed[i++] = val;
        return boxed;
    }

    /**
     * Boxes an array of primitive bytes into an array of Byte objects.
     *
     * @param unboxed the array of primitive bytes.
     * @return the array of Byte objects.
     */
    public static Byte[] box(byte[] unboxed) {
        Byte[] boxed = new Byte[unboxed.length];
        int i = 0;
        for (byte val : unboxed)
            boxed[i++] = val;
        return boxed;
    }

    /**
     * Boxes an array of primitive booleans into an array of Boolean objects.
     *
     * @param unboxed the array of primitive booleans.
     * @return the array of Boolean objects.
     */
    public static Boolean[] box(boolean[] unboxed) {
        // Boxing booleans always yields the shared Boolean.TRUE or Boolean.FALSE instances.
        Boolean[] boxed = new Boolean[unboxed.length];
        int i = 0;
        for (boolean val : unboxed)
            boxed[i++] = val;
        return boxed;
    }

    /**
     * Unboxes an array of Double objects into an array of primitive doubles.
     *
     * @param boxed the array of Double objects.
     * @return the array of primitive doubles.
     */
    public static double[] unbox(Double[] boxed) {
        // Each element is auto-unboxed in the loop, so a null element throws NullPointerException.
        // No partial array is returned.
        double[] unboxed = new double[boxed.length];
        int i = 0;
        for (double val : boxed)
            unboxed[i++] = val;
        return unboxed;
    }

    /**
     * Unboxes an array of Float objects into an array of primitive floats.
     *
     * @param boxed the array of Float objects.
     * @return the array of primitive floats.
     */
    public static float[] unbox(Float[] boxed) {
        float[] unboxed = new float[boxed.length];
        // This indexed loop keeps the same rule: a null element throws NullPointerException when
        // it is unboxed.
        for (int i = 0; i < boxed.length; i++)
            unboxed[i] = boxed[i];
        return unboxed;
    }

    /**
     * Unboxes an array of Long objects into an array of primitive longs.
     *
     * @param boxed the array of Long objects.
     * @return the array of primitive longs.
     */
    public static long[] unbox(Long[] boxed) {
        long[] unboxed = new long[boxed.length];
        int i = 0;
        for (long val : boxed)
            unboxed[i++] = val;
        return unboxed;
    }

    /**
     * Unboxes an array of Integer objects into an array of primitive integers.
     *
     * @param boxed the array of Integer objects.
     * @return the array of primitive integers.
     */
    public static int[] unbox(Integer[] boxed) {
        int[] unboxed = new int[boxed.length];
        int i = 0;
        // A null Integer in the array throws NullPointerException here.
        for (int val : boxed)
            unboxed[i++] = val;
        return unboxed;
    }

    /**
     * Unboxes an array of Short objects into an array of primitive shorts.
     *
     * @param boxed the array of Short objects.
     * @return the array of primitive shorts.
     */
    public static short[] unbox(Short[] boxed) {
        short[] unboxed = new short[boxed.length];
        int i = 0;
        for (short val : boxed)
            unboxed[i++] = val;
        return unboxed;
    }

    /**
     * Unboxes an array of Byte objects into an array of primitive bytes.
     *
     * @param boxed the array of Byte objects.
     * @return the array of primitive bytes.
     */
    public static byte[] unbox(Byte[] boxed) {
        byte[] unboxed = new byte[boxed.length];
        int i = 0;
        for (byte val : boxed)
            unboxed[i++] = val;
        return unboxed;
    }

    /**
     * Unboxes an array of Boolean objects into an array of primitive booleans.
     *
     * @param boxed the array of Boolean objects.
     * @return the array of primitive booleans.
     */
    public static boolean[] unbox(Boolean[] boxed) {
        boolean[] unboxed = new boolean[boxed.length];
        int i = 0;
        for (boolean val : boxed)
            unboxed[i++] = val;
        return unboxed;
    }

    /**
     * Unboxes a collection of Double objects into an array of primitive doubles.
     *
     * @param collection the collection of Double objects.
     * @return the array of primitive doubles.
     */
    public static double[] unboxCollection_Double(Collection<Double> collection) {
        // The array order follows the collection's iterator. A null collection or a null element
        // throws NullPointerException.
        Double[] boxed = collection.toArray(Double[]::new);
        return unbox(boxed);
    }

    /**
     * Unboxes a collection of Float objects into an array of primitive floats.
     *
     * @param collection the collection of Float objects.
     * @return the array of primitive floats.
     */
    public static float[] unboxCollection_Float(Collection<Float> collection) {
        Float[] boxed = collection.toArray(Float[]::new);
        return unbox(boxed);
    }

    /**
     * Unboxes a collection of Long objects into an array of primitive longs.
     *
     * @param collection the collection of Long objects.
     * @return the array of primitive longs.
     */
    public static long[] unboxCollection_Long(Collection<Long> collection) {
        Long[] boxed = collection.toArray(Long[]::new);
        return unbox(boxed);
    }

    /**
     * Unboxes a collection of Integer objects into an array of primitive integers.
     *
     * @param collection the collection of Integer objects.
     * @return the array of primitive integers.
     */
    public static int[] unboxCollection_Int(Collection<Integer> collection) {
        // An empty collection gives an empty int array.
        Integer[] boxed = collection.toArray(Integer[]::new);
        return unbox(boxed);
    }

    /**
     * Unboxes a collection of Short objects into an array of primitive shorts.
     *
     * @param collection the collection of Short objects.
     * @return the array of primitive shorts.
     */
    public static short[] unboxCollection_Short(Collection<Short> collection) {
        Short[] boxed = collection.toArray(Short[]::new);
        return unbox(boxed);
    }

    /**
     * Unboxes a collection of Byte objects into an array of primitive bytes.
     *
     * @param collection the collection of Byte objects.
     * @return the array of primitive bytes.
     */
    public static byte[] unboxCollection_Byte(Collection<Byte> collection) {
        Byte[] boxed = collection.toArray(Byte[]::new);
        return unbox(boxed);
    }

    /**
     * Unboxes a collection of Boolean objects into an array of primitive booleans.
     *
     * @param collection the collection of Boolean objects.
     * @return the array of primitive booleans.
     */
    public static boolean[] unboxCollection_Boolean(Collection<Boolean> collection) {
        // Null Boolean elements fail during unboxing, the same as in unbox(Boolean[]).
        Boolean[] boxed = collection.toArray(Boolean[]::new);
        return unbox(boxed);
    }
}
