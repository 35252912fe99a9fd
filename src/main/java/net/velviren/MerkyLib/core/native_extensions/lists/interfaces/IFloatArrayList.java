package net.velviren.MerkyLib.core.native_extensions.lists.interfaces;

import java.util.Collection;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

/**
 * <h2><b><i>IFloatArrayList<T_LIST></i></b></h2>
 */
@SuppressWarnings("unused")
public interface IFloatArrayList<T_LIST> {
    @ApiStatus.Experimental float @NotNull [] getInternalArray();
    /**
     * Returns an <i><b>float[]</b></i> containing all of the <i><b>float</b></i> in this <i><b>IFloatArrayList</b></i> in proper sequence (from first to last element).
     * @return an array containing all of the <i><b>floats</b></i> in this <i><b>IFloatArrayList</b></i>
     */
    float @Unmodifiable [] toArray();
    /**
     * Returns an <i><b>boolean</b></i> representing whether it contains <i><b>that</b></i> <i><b>float</b></i> including a <i><b>tolerancePlusMinus</b></i> specifically for <i><b>float</b></i> imprecision.
     * @param floatValue the <i><b>float</b></i> to check if present
     * @param tolerancePlusMinus the allowed deviation from <i><b>floatValue</b></i>
     * @return <i><b>true</b></i> if it's present, else <i><b>false</b></i>
     */
    boolean contains(float floatValue, float tolerancePlusMinus);
    /**
     * Exact-match overload. A float holds about 7 significant digits, so 16777217 stored as a
     * float becomes 16777216. Use the tolerance overload for computed values.
     */
    boolean contains(float floatValue);

    /**
     * Primitive return, so orElseValue stands in for a missing element. A NaN fallback is
     * detectable with Float.isNaN, but a stored NaN looks identical.
     */
    float get_OrElse(int index, float orElseValue);

    float getFirst_OrElse(float orElseValue);

    float getLast_OrElse(float orElseValue);

    float getRandom_OrElse(float orElseValue);

    boolean set(int index, float value);

    float getThenSet_OrElse(int index, float value, float OrElseValue);

    int getFirstIndexOf(float value);

    /**
     * value comes before tolerance, both float, so swapping them compiles without complaint.
     */
    int getFirstIndexOf(float value, float tolerance);

    /**
     * fromIndex leads, then value, then tolerance.
     */
    int getFirstIndexOf(int fromIndex, float value, float tolerance);

    int getFirstIndexOf(int fromIndex, int toIndex, float value, float tolerance);

    int getLastIndexOf(float value);

    int getLastIndexOf(float value, float tolerance);

    int getLastIndexOf(int fromIndex, float value, float tolerance);

    int getLastIndexOf(int fromIndex, int toIndex, float value, float tolerance);

    float removeAt_OrElse(int index, float orElseValue);

    float removeFirst_OrElse(float orElseValue);

    float removeLast_OrElse(float orElseValue);

    boolean insertAt(int index, float value);

    /**
     * @throws NullPointerException if <i><b>toInsert</b></i> is <i><b>null</b></i>
     */
    boolean insertAt_All(int index, float @NotNull ... toInsert);

    boolean insertFirst(float value);

    boolean insertLast(float value);

    boolean add(float newValue);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    boolean addAll(float @NotNull ... toAdd);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    boolean addAll(@NotNull Collection<Float> toAdd);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    boolean addAll(@NotNull T_LIST toAdd);


    /**
     * The boxed Float lets null mean absent. Null-check before unboxing to avoid a
     * NullPointerException.
     */
    @ApiStatus.Experimental @Nullable Float get_Unsafe(int index);

    @ApiStatus.Experimental boolean set_Unsafe(int index, float value);

    @ApiStatus.Experimental @Nullable Float getThenSet_Unsafe(int index, float value);

    @ApiStatus.Experimental @Nullable Float removeAt_Unsafe(int index);

    @ApiStatus.Experimental boolean add_Unsafe(float newValue);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    @ApiStatus.Experimental boolean addAll_Unsafe(int index, float @NotNull ... toAdd);
}
