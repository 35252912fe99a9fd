package net.velviren.MerkyLib.core.native_extensions.lists.interfaces;

import java.util.Collection;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

/**
 * <h2><b><i>IIntArrayList<T_LIST></i></b></h2>
 */
@SuppressWarnings("unused")
public interface IIntArrayList<T_LIST> {
    @ApiStatus.Experimental @NotNull int[] getInternalArray();
    /**
     * Returns an <i><b>int[]</b></i> containing all of the <i><b>int</b></i> in this <i><b>IIntArrayList</b></i> in proper sequence (from first to last element).
     * @return an array containing all of the <i><b>integers</b></i> in this <i><b>IIntArrayList</b></i>
     */
    int @Unmodifiable [] toArray();

    /**
     *
     * @param integer the <i><b>int</b></i> to check if present
     * @return <i><b>true</b></i> if it contains <i><b>that</b></i> <i><b>int</b></i> else <i><b>false</b></i>
     *
     */

    boolean contains(int integer);

    /**
     * Primitive return, so orElseValue stands in for a missing element. Choose one that cannot
     * collide with stored data, or a fallback of 0 hides a stored 0.
     */
    int get_OrElse(int index, int orElseValue);

    int getFirst_OrElse(int orElseValue);

    int getLast_OrElse(int orElseValue);

    int getRandom_OrElse(int orElseValue);

    /**
     * Index and value are both int, so swapped arguments compile silently. set(5, 3) stores 3 at
     * index 5.
     */
    boolean set(int index, int defaultValue);

    int getThenSet_OrElse(int index, int value, int OrElseValue);

    int getFirstIndexOf(int value);

    /**
     * Both parameters are int. getFirstIndexOf(a, b) searches for b starting at a, not for a.
     */
    int getFirstIndexOf(int fromIndex, int value);

    int getFirstIndexOf(int fromIndex, int toIndex, int value);

    int getLastIndexOf(int value);

    int getLastIndexOf(int fromIndex, int value);

    int getLastIndexOf(int fromIndex, int toIndex, int value);

    int removeAt_OrElse(int index, int orElseValue);

    int removeFirst_OrElse(int orElseValue);

    int removeLast_OrElse(int orElseValue);

    boolean insertAt(int index, int value);

    boolean insertAt_All(int index, int @NotNull ... toInsert);

    boolean insertFirst(int value);

    boolean insertLast(int value);

    boolean add(int newValue);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    boolean addAll(int @NotNull ... toAdd);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    boolean addAll(@NotNull Collection<Integer> toAdd);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    boolean addAll(@NotNull T_LIST toAdd);


    /**
     * The boxed Integer lets null mean absent. Null-check before unboxing to avoid a
     * NullPointerException.
     */
    @ApiStatus.Experimental @Nullable Integer get_Unsafe(int index);

    @ApiStatus.Experimental boolean set_Unsafe(int index, int value);

    @ApiStatus.Experimental @Nullable Integer getThenSet_Unsafe(int index, int value);

    @ApiStatus.Experimental @Nullable Integer removeAt_Unsafe(int index);

    @ApiStatus.Experimental boolean add_Unsafe(int newValue);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    @ApiStatus.Experimental boolean addAll_Unsafe(int index, int @NotNull ... toAdd);
}
