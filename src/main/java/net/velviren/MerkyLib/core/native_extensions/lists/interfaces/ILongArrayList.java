package net.velviren.MerkyLib.core.native_extensions.lists.interfaces;

import java.util.Collection;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

/**
 * <h2><b><i>ILongArrayList<T_LIST></i></b></h2>
 */
@SuppressWarnings("unused")
public interface ILongArrayList<T_LIST> {
    @ApiStatus.Experimental long @NotNull [] getInternalArray();
    /**
     * Returns an <i><b>long[]</b></i> containing all of the <i><b>longs</b></i> in this <i><b>ILongArrayList</b></i> in proper sequence (from first to last element).
     * @return an array containing all of the <i><b>longs</b></i> in this <i><b>ILongArrayList</b></i>
     */
    long @Unmodifiable [] toArray();

    /**
     *
     * @param longValue the <i><b>long</b></i> to check if present
     * @return <i><b>true</b></i> if it contains <i><b>that</b></i> <i><b>long</b></i> else <i><b>false</b></i>
     *
     */

    boolean contains(long longValue);

    /**
     * Primitive return, so orElseValue stands in for a missing element. A fallback of 0 cannot be
     * told apart from a stored 0.
     */
    long get_OrElse(int index, long orElseValue);

    long getFirst_OrElse(long orElseValue);

    long getLast_OrElse(long orElseValue);

    long getRandom_OrElse(long orElseValue);

    /**
     * The index is int and the value long. An int value widens, so set(3, 5) stores 5L at index 3.
     */
    boolean set(int index, long defaultValue);

    long getThenSet_OrElse(int index, long value, long OrElseValue);

    int getFirstIndexOf(long value);

    /**
     * getFirstIndexOf(0, 5) resolves here and searches for 5L from index 0. The one-argument form
     * only takes a long value.
     */
    int getFirstIndexOf(int fromIndex, long value);

    int getFirstIndexOf(int fromIndex, int toIndex, long value);

    int getLastIndexOf(long value);

    int getLastIndexOf(int fromIndex, long value);

    int getLastIndexOf(int fromIndex, int toIndex, long value);

    long removeAt_OrElse(int index, long orElseValue);

    long removeFirst_OrElse(long orElseValue);

    long removeLast_OrElse(long orElseValue);

    boolean insertAt(int index, long value);

    boolean insertAt_All(int index, long @NotNull ... toInsert);

    boolean insertFirst(long value);

    boolean insertLast(long value);

    boolean add(long newValue);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    boolean addAll(long @NotNull ... toAdd);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    boolean addAll(@NotNull Collection<Long> toAdd);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    boolean addAll(@NotNull T_LIST toAdd);


    /**
     * The boxed Long lets null mean absent. Null-check before unboxing to avoid a
     * NullPointerException.
     */
    @ApiStatus.Experimental @Nullable Long get_Unsafe(int index);

    @ApiStatus.Experimental boolean set_Unsafe(int index, long value);

    @ApiStatus.Experimental @Nullable Long getThenSet_Unsafe(int index, long value);

    @ApiStatus.Experimental @Nullable Long removeAt_Unsafe(int index);

    @ApiStatus.Experimental boolean add_Unsafe(long newValue);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    @ApiStatus.Experimental boolean addAll_Unsafe(int index, long @NotNull ... toAdd);
}
