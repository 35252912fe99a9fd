package net.velviren.MerkyLib.core.native_extensions.lists.interfaces;

import java.util.Collection;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

/**
 * <h2><b><i>IBooleanArrayList<T_LIST></i></b></h2>
 */
@SuppressWarnings("unused")
public interface IBooleanArrayList<T_LIST> {
    @ApiStatus.Experimental boolean @NotNull [] getInternalArray();
    /**
     * Returns an <i><b>array</b></i> containing all of the <i><b>elements</b></i> in this <i><b>IBooleanArrayList</b></i> in proper sequence (from first to last element).
     * @return an array containing all of the <i><b>booleans</b></i> in this <i><b>IBooleanArrayList</b></i>
     */
    boolean @Unmodifiable [] toArray();
    /**
     * Returns an <i><b>boolean</b></i> representing whether it contains that <i><b>boolean</b></i>
     * @param booleanValue the <i><b>boolean</b></i> to check if present
     * @return <i><b>true</b></i> if it's present, else <i><b>false</b></i>
     */
    boolean contains(boolean booleanValue);

    /**
     * The return is a primitive, so no spare value can mean "missing"; orElseValue is returned
     * instead. A false fallback cannot be told apart from a stored false.
     */
    boolean get_OrElse(int index, boolean orElseValue);

    boolean getFirst_OrElse(boolean orElseValue);

    boolean getLast_OrElse(boolean orElseValue);

    boolean getRandom_OrElse(boolean orElseValue);

    /**
     * Reports with a boolean rather than an element. getThenSet_OrElse is the variant that returns
     * an element.
     */
    boolean set(int index, boolean value);

    boolean getThenSet_OrElse(int index, boolean value, boolean orElseValue);

    int getFirstIndexOf(boolean value);

    /**
     * fromIndex comes before the value being searched for.
     */
    int getFirstIndexOf(int fromIndex, boolean value);

    int getFirstIndexOf(int fromIndex, int toIndex, boolean value);

    int getLastIndexOf(boolean value);

    int getLastIndexOf(int fromIndex, boolean value);

    int getLastIndexOf(int fromIndex, int toIndex, boolean value);

    boolean removeAt_OrElse(int index, boolean orElseValue);

    boolean removeFirst_OrElse(boolean orElseValue);

    boolean removeLast_OrElse(boolean orElseValue);

    boolean insertAt(int index, boolean value);

    /**
     * @throws NullPointerException if <i><b>toInsert</b></i> is <i><b>null</b></i>
     */
    boolean insertAt_All(int index, boolean @NotNull ... toInsert);

    boolean insertFirst(boolean value);

    boolean insertLast(boolean value);

    boolean add(boolean newValue);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    boolean addAll(boolean @NotNull ... toAdd);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    boolean addAll(@NotNull Collection<Boolean> toAdd);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    boolean addAll(@NotNull T_LIST toAdd);


    /**
     * The boxed Boolean lets null stand for the absent case instead of a fallback argument. Check
     * for null before unboxing, or a NullPointerException follows.
     */
    @ApiStatus.Experimental
    @Nullable Boolean get_Unsafe(int index);

    @ApiStatus.Experimental
    boolean set_Unsafe(int index, boolean value);

    @ApiStatus.Experimental
    @Nullable Boolean getThenSet_Unsafe(int index, boolean value);

    @ApiStatus.Experimental
    @Nullable Boolean removeAt_Unsafe(int index);

    @ApiStatus.Experimental
    boolean add_Unsafe(boolean newValue);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    @ApiStatus.Experimental
    boolean addAll_Unsafe(int index, boolean @NotNull ... toAdd);
}
