package net.velviren.MerkyLib.core.native_extensions.iterators;

import java.util.Collection;
import java.util.function.Consumer;

import net.velviren.MerkyLib.core.constants.MerkyLib_Constants;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.lists.MerkyArrayList;
import net.velviren.MerkyLib.core.native_extensions.optionals.MerkyOptional;
import net.velviren.MerkyLib.core.native_extensions.suppliers.BooleanSupplier;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Iterates through a backed array.
 */
@SuppressWarnings(value = { "unused" })
public class MerkyIterator<E>
        extends AbstractIterator<MerkyIterator<E>, MerkyOptional<E>, Consumer<E>> {
    /* =====================================================================================

		Fields,

    ===================================================================================== */

    public static final MessageSignifier<MerkyIterator> Signifier = new MessageSignifier<>(MerkyIterator.class);

    // One shared instance serves every getEmpty() call for all element types; skip or finish on it
    // changes state seen by every holder.
    private static final MerkyIterator<?> EMPTY = new MerkyIterator<>(MerkyLib_Constants.EMPTY_BUFFER_OBJ);

    @NotNull protected Object[] buffer;

    /* =====================================================================================

		Constructors,

	===================================================================================== */

    /**
     * This constructor expects an already-cloned array.
     *
     * @param values to iterate through.
     */
    protected
    MerkyIterator(Object[] values) {
        // The array is stored by reference, not copied, so later writes to it show through the
        // iterator.
        buffer = values;
        // totalSize is fixed here, and the buffer is never resized during iteration.
        totalSize = buffer.length;
    }

    /* =====================================================================================

		Methods,

	===================================================================================== */

    /**
     * Creates a new MerkyIterator with the provided list's contents.
     * </p><p/>
     *
     * @param list the list of items to iterate through.
     * </p><p/>
     *
     * @return a new MerkyIterator, or the empty one for a null or empty list.
     * </p><p/>
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <T_TYPE> MerkyIterator<T_TYPE> create(MerkyArrayList<T_TYPE> list) {
        // Null and empty inputs both return the shared empty iterator, never a new instance.
        final boolean isNotNull = HelperMethods.isNotNull("MerkyArrayList<E>", list);

        if (!isNotNull) {
            return getEmpty();
        }

        final int size = list.size();

        if (size == 0) {
            return getEmpty();
        }

        return new MerkyIterator<>(list.toArray());
    }

    /**
     * Creates a new MerkyIterator with the provided Collection's contents.
     * </p><p/>
     *
     * @param collection the collection of items to iterate through.
     * </p><p/>
     *
     * @return a new MerkyIterator, or the empty one for a null or empty collection.
     * </p><p/>
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <T_TYPE> MerkyIterator<T_TYPE> create(Collection<T_TYPE> collection) {
        final boolean isNotNull = HelperMethods.isNotNull("Collection<E>", collection);

        if (!isNotNull) {
            return getEmpty();
        }

        final int size = collection.size();

        if (size == 0) {
            return getEmpty();
        }

        // Collection.toArray returns a new array, so later changes to the collection are not seen.
        return new MerkyIterator<>(collection.toArray());
    }

    /**
     * Creates a new MerkyIterator with the provided VarArgs values.
     * </p><p/>
     *
     * @param values the array of items to iterate through.
     * </p><p/>
     *
     * @return a new MerkyIterator, or the empty one for a null or empty array.
     * </p><p/>
     */
    @SafeVarargs
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <T_TYPE> MerkyIterator<T_TYPE> create(T_TYPE... values) {
        final boolean isNotNull = HelperMethods.isNotNull("VarArgs Values", values);

        if (!isNotNull) {
            return getEmpty();
        }

        final int size = values.length;

        if (size == 0) {
            return getEmpty();
        }

        // The varargs array is kept as is; when a caller passes an existing array explicitly, the
        // iterator shares it.
        return new MerkyIterator<>(values);
    }

    /**
     * Gets a globally static, empty MerkyIterator.
     * </p><p/>
     *
     * @return a static, empty MerkyIterator.
     * </p>
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <T_TYPE> MerkyIterator<T_TYPE> getEmpty() {
        // The unchecked cast holds because the empty instance contains no elements to mistype.
        return HelperMethods.cast(EMPTY);
    }

    @Override
    protected MerkyIterator<E> _self() {
        return this;
    }

    /**
     * Finishes the Iterator.
     * <p>
     * </p>
     */
    @Override
    @SuppressWarnings("NonAtomicOperationOnVolatileField")
    public void finish() {
        // After finish, hasNext is false and sizeRemaining is 0 until a new buffer is set, since
        // totalSize is -1.
        buffer = MerkyLib_Constants.EMPTY_BUFFER_OBJ;
        totalSize = -1;
        iteratorIndex = 0;
    }

    @Override
    public MerkyOptional<E> nextOptional() {
        // An exhausted iterator and a null element both produce an empty optional.
        return MerkyOptional.ofNullable(next_Unsafe());
    }

    @Override
    public void forEachRemaining(Consumer<E> action) {
        if (action == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, ERR_NULL_CONSUMER);
            return;
        }

        E value;

        while (hasNext()) {
            value = next_Unsafe();

            // A null element ends the loop early. With [a, null, b], only a is passed to action, b
            // stays unvisited, and the index is left at 2.
            if (value == null) {
                break;
            }

            action.accept(value);
        }
    }

    @Override
    public void forEachRemaining_While(
            BooleanSupplier condition, Consumer<E> action) {
        if (condition == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, ERR_NULL_CONDITIONAL_SUPPLIER);
            return;
        }

        if (action == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, ERR_NULL_CONSUMER);
            return;
        }

        E value;

        // The condition is checked before hasNext and before each element, so once it returns
        // false no further element is consumed.
        while (condition.getAsBoolean() && hasNext()) {
            value = next_Unsafe();

            if (value == null) {
                break;
            }

            action.accept(value);
        }
    }

    /* =====================================================================================

		Methods -> Iterator Options,

	===================================================================================== */

    /**
     * Returns the next value in the buffer.
     *
     * @param backup the backup value to return if there is an error.
     *
     * @return the next value in the buffer.
     * </p><p/>
     */
    public E next(E backup) {
        if (!hasNext()) {
            // Reports the last valid index, so a size-3 buffer logs bounds [0, 2].
            MerkyLoggers.MerkyLOGGER_CORE.error(true, ERR_ITERATOR_OUT_OF_BOUNDS, iteratorIndex, totalSize - 1);
            return backup;
        }

        return HelperMethods.getOrElse(next_Unsafe(), backup);
    }

    /**
     * Returns the next value in the buffer, but as an UNSAFE object.
     *
     * @return the next value in the buffer, or null on error.
     * </p><p/>
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public E next_Unsafe() {
        try {
            // The post-increment runs before the array access, so a read past the end still
            // advances iteratorIndex before the exception.
            return (E) buffer[iteratorIndex++];
        } catch (Exception ex) {
            // Failures are logged at trace level and swallowed, so callers only see null.
            MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
            return null;
        }
    }
}
