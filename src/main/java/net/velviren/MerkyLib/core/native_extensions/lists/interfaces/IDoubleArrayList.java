package net.velviren.MerkyLib.core.native_extensions.lists.interfaces;

import java.util.Collection;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

/**
 * <h2><b><i>IDoubleArrayList<T_LIST></i></b></h2>
 */
@SuppressWarnings("unused")
public interface IDoubleArrayList<T_LIST> {
    @ApiStatus.Experimental double @NotNull [] getInternalArray();
    /**
     * Returns an <i><b>double[]</b></i> containing all of the <i><b>double</b></i> in this <i><b>IDoubleArrayList</b></i> in proper sequence (from first to last element).
     * @return an array containing all of the <i><b>doubles</b></i> in this <i><b>IDoubleArrayList</b></i>
     */
    double @Unmodifiable [] toArray();
    /**
     * Returns an <i><b>boolean</b></i> representing whether it contains <i><b>that</b></i> <i><b>double</b></i> including a <i><b>tolerancePlusMinus</b></i> specifically for <i><b>double</b></i> imprecision.
     * @param doubleValue the <i><b>double</b></i> to check if present
     * @param tolerancePlusMinus the allowed deviation from <i><b>doubleValue</b></i>
     * @return <i><b>true</b></i> if it's present, else <i><b>false</b></i>
     */
    boolean contains(double doubleValue, double tolerancePlusMinus);
    /**
     * Exact-match overload. Computed doubles rarely match exactly: 0.1 + 0.2 is
     * 0.30000000000000004, not 0.3. Prefer the tolerance overload for derived values.
     */
    boolean contains(double doubleValue);

    /**
     * Primitive return, so orElseValue stands in for a missing element. A NaN fallback is
     * detectable with Double.isNaN, but a stored NaN looks identical.
     */
    double get_OrElse(int index, double orElseValue);

    double getFirst_OrElse(double orElseValue);

    double getLast_OrElse(double orElseValue);

    double getRandom_OrElse(double orElseValue);

    boolean set(int index, double value);

    double getThenSet_OrElse(int index, double value, double OrElseValue);

    int getFirstIndexOf(double value);

    /**
     * value comes before tolerance, and both are double, so swapping them still compiles and
     * silently searches for the wrong number.
     */
    int getFirstIndexOf(double value, double tolerance);

    /**
     * fromIndex leads, then value, then tolerance.
     */
    int getFirstIndexOf(int fromIndex, double value, double tolerance);

    int getFirstIndexOf(int fromIndex, int toIndex, double value, double tolerance);

    int getLastIndexOf(double value);

    int getLastIndexOf(double value, double tolerance);

    int getLastIndexOf(int fromIndex, double value, double tolerance);

    int getLastIndexOf(int fromIndex, int toIndex, double value, double tolerance);

    double removeAt_OrElse(int index, double orElseValue);

    double removeFirst_OrElse(double orElseValue);

    double removeLast_OrElse(double orElseValue);

    boolean insertAt(int index, double value);

    /**
     * @throws NullPointerException if <i><b>toInsert</b></i> is <i><b>null</b></i>
     */
    boolean insertAt_All(int index, double @NotNull ... toInsert);

    boolean insertFirst(double value);

    boolean insertLast(double value);

    boolean add(double newValue);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    boolean addAll(double @NotNull ... toAdd);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    boolean addAll(@NotNull Collection<Double> toAdd);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    boolean addAll(@NotNull T_LIST toAdd);


    /**
     * The boxed Double lets null mean absent. Null-check before unboxing to avoid a
     * NullPointerException.
     */
    @ApiStatus.Experimental @Nullable Double get_Unsafe(int index);

    @ApiStatus.Experimental boolean set_Unsafe(int index, double value);

    @ApiStatus.Experimental @Nullable Double getThenSet_Unsafe(int index, double value);

    @ApiStatus.Experimental @Nullable Double removeAt_Unsafe(int index);

    @ApiStatus.Experimental boolean add_Unsafe(double newValue);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    @ApiStatus.Experimental boolean addAll_Unsafe(int index, double @NotNull ... toAdd);
}
