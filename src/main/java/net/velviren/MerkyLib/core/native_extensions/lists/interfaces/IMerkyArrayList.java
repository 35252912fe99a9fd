package net.velviren.MerkyLib.core.native_extensions.lists.interfaces;

import java.util.Collection;
import java.util.function.IntFunction;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

/**
 * <h2><b><i>IMerkyArrayList<T_LIST, E></i></b></h2>
 * Fully specific Generic List including specific cases with their own methods
 */
@SuppressWarnings("unused")
public interface IMerkyArrayList<T_LIST, E> {
    /**
     * Marked experimental. Java cannot create an array of an erased E, so the element type is
     * exposed as Object[]; the typed toArray overloads give a T[].
     */
    @ApiStatus.Experimental @NotNull Object[] getInternalArray();
    /**
     * @return an array containing all of the elements in this list in proper sequence (from first to last element)
     */
    @NotNull Object[] toArray();

    /**
     * Just like <i><b>Object[] IMerkyArrayList.toArray()</b></i>, but if the list fits from the start of <i><b>array</b></i>,
     * then gets returned, else a new array gets allocated. If it fits in <i><b>array</b></i> but is smaller,
     * the remaining spots get set to <i><b>null</b></i>, therefor proper usage of this method is paired with a call to <i><b>size()</b></i>
     * @param array the array into which the elements of this list are to be stored, if it is big enough; otherwise,
     *         a new array of the same runtime type is allocated for this purpose.
     * @param <T> the component of the output array
     * @return an array containing the elements of this list
     * @throws ArrayStoreException if the runtime type of the specified array is not a super type of the <i><b>Class<u>&lt;<b>E</b>&gt;</u>@NotNull [] array</b></i>
     * @throws NullPointerException if array is <i><b>null</b></i>
     * @see <i><b>Object[] IMerkyArrayList.toArray()</b></i>
     */
    public <T> @NotNull T @NotNull [] toArray(@NotNull T @NotNull [] array);

    /**
     * In contrast to <i><b>Object[] IMerkyArrayList.toArray(array)</b></i> which only allocates a new array if the list cannot fit,
     * <i><b>Object[] IMerkyArrayList.toArray(generator)</b></i> <b>GUARANTEES</b> to allocate a new array of proper length
     * @param generator a function which produces a new array of the desired type and the provided length
     * @param <T> the component of the output array
     * @return an array containing the elements of this list
     * @throws NullPointerException if generator is <i><b>null</b></i>
     * @see <i><b>Object[] IMerkyArrayList.toArray(array)</b></i>
     * @see <i><b>Object[] IMerkyArrayList.toArray()</b></i>
     */
    public <T> @NotNull T @NotNull [] toArray(@NotNull IntFunction<T @NotNull []> generator);

    /**
     *
     * @param object the element to check if present
     * @return <i><b>true</b></i> if it contains <i><b>an equal</b></i> Object <u>(while identical works as well)</u> else <i><b>false</b></i>
     */

    boolean contains(@NotNull E object);

    E get_OrElse(int index, @NotNull E orElseObject);

    E getFirst_OrElse(@NotNull E orElseObject);

    E getLast_OrElse(@NotNull E orElseObject);

    E getRandom_OrElse(@NotNull E orElseObject);

    /**
     * Reports with a boolean rather than an element. getThenSet_OrElse is the variant that returns
     * an element.
     */
    boolean set(int index, @NotNull E object);

    /**
     * Both object and orElseObject are E, so swapping them compiles and would store the fallback.
     */
    E getThenSet_OrElse(int index, @NotNull E object, @NotNull E orElseObject);

    int getFirstIndexOf(@NotNull E object);

    /**
     * Index parameters come before the object in every ranged search overload.
     */
    int getFirstIndexOf(int fromIndex, @NotNull E object);

    int getFirstIndexOf(int fromIndex, int toIndex, @NotNull E object);

    int getLastIndexOf(@NotNull E object);

    int getLastIndexOf(int fromIndex, @NotNull E object);

    int getLastIndexOf(int fromIndex, int toIndex, @NotNull E object);

    E removeAt_OrElse(int index, @NotNull E orElseObject);

    E removeFirst_OrElse(@NotNull E orElseObject);

    E removeLast_OrElse(@NotNull E orElseObject);

    /**
     * Only this interface declares a random removal. The primitive lists offer getRandom_OrElse
     * alone.
     */
    E removeRandom_OrElse(@NotNull E orElseObject);

    /**
     * @throws NullPointerException if <i><b>toInsert</b></i> is <i><b>null</b></i>
     */
    boolean insertAt(int index, @NotNull E toInsert);

    /**
     * @throws NullPointerException if <i><b>toInsert</b></i> is <i><b>null</b></i>
     */
    boolean insertAt_All(int index, @SuppressWarnings("SpellCheckingInspection") @NotNull E @NotNull ... toInsert);

    /**
     * @throws NullPointerException if <i><b>toInsert</b></i> is <i><b>null</b></i>
     */
    boolean insertFirst(@NotNull E toInsert);

    /**
     * @throws NullPointerException if <i><b>toInsert</b></i> is <i><b>null</b></i>
     */
    boolean insertLast(@NotNull E toInsert);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    boolean add(@NotNull E toAdd);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    boolean addAll(@SuppressWarnings("SpellCheckingInspection") @NotNull E @NotNull... toAdd);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    boolean addAll(@NotNull Collection<E> toAdd);

    /**
     * @throws NullPointerException if <i><b>toAdd</b></i> is <i><b>null</b></i>
     */
    boolean addAll(@NotNull T_LIST toAdd);
}
