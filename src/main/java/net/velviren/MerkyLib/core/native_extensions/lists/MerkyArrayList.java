package net.velviren.MerkyLib.core.native_extensions.lists;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.IntFunction;

import net.velviren.MerkyLib.core.constants.MerkyLib_Constants;
import net.velviren.MerkyLib.core.enums.BufferClearType;
import net.velviren.MerkyLib.core.enums.PrimitiveType;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.iterators.MerkyIterator;
import net.velviren.MerkyLib.core.native_extensions.lists.interfaces.IMerkyArrayList;
import net.velviren.MerkyLib.core.native_extensions.optionals.MerkyOptional;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An Array-backed wrapper-class that offers richer List-like methods and additional functionalities. <br>
 * Being the heart of (most) other MerkyLib Iterable Classes, it is the responsibility of this class
 * to offer optimum list-management, both in terms of efficiency and overhead costs.
 *
 * @param <E> - The type parameter of elements held. Notice that `null`-objects are <b>not allowed</b>.
 */
@ApiStatus.Experimental
public class MerkyArrayList<E> extends AbstractMerkyArrayList<MerkyArrayList<E>, MerkyIterator<E>, Consumer<E>, E, E[]>
        implements IMerkyArrayList<MerkyArrayList<E>, E>
{
    /**
     * This is passed to the log calls through `createWithMethodName()` so messages name this class
     * and method.
     */
    public final static MessageSignifier<MerkyArrayList> Signifier = new MessageSignifier<>(MerkyArrayList.class);

    /**
     * Slots 0..size-1 hold the elements, and `buffer.length` is the capacity, which is at least
     * `size`. The initial value is a shared zero-length array, so the first add must pass through
     * `_ensureCapacity` to get a real buffer.
     */
    @NotNull
    protected Object[] buffer = MerkyLib_Constants.EMPTY_BUFFER_OBJ;




    ///////////////////////////////////////////////////////////////////////////////////////////////
    ////// Constructors
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public MerkyArrayList()
    {
        this(AbstractMerkyArrayList.DEFAULT);
    }

    public MerkyArrayList(int initialCapacity)
    {
        // The defaults are: unlocked, capped at Integer.MAX_VALUE, minResize 8,
        // requiredSpareCapacity 0.15 and growthFactor 1.5. The two-argument constructor below uses
        // the same growth settings.
        this(false, initialCapacity, Integer.MAX_VALUE, 8, 0.15d, 1.5d);
    }

    public MerkyArrayList(int initialCapacity, int maxCapacity)
    {
        this(false, initialCapacity, maxCapacity, 8, 0.15d, 1.5d);
    }

    public MerkyArrayList(ArrayListProperties props)
    {
        super(props);
    }

    /**
     * Creates and initializes a MerkyArrayList instance with the specified properties.
     *
     * @param isLocked             - Locks all exposed methods, preventing data-change.
     * @param initialCapacity      - The list's initial capacity.
     * @param maxCapacity          - An explicit limit to the list's capacity.
     * @param minResize            - The minimum amount by which the list grows.
     * @param requiredSpareCapacity - The amount of spare capacity that should always be available.
     * @param growthFactor         - The rate at which the buffer grows.
     */
    protected MerkyArrayList(boolean isLocked, int initialCapacity, int maxCapacity, int minResize, double requiredSpareCapacity, double growthFactor)
    {
        this
        (
            _createArrayProps(Signifier, isLocked, initialCapacity, maxCapacity, minResize, requiredSpareCapacity, growthFactor)
        );
    }




    ///////////////////////////////////////////////////////////////////////////////////////////////
    ////// Constructor Methods
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Creates a new instance of MerkyArrayList initialized with a `Collection`.
     * @param collection - The collection of elements from which to create the list.
     * @return `MerkyArrayList` - New instance initialized from passed data.
     * @param <E> - The Type of data.
     */
    public static <E> MerkyArrayList<E> create(Collection<E> collection)
    {
        boolean isNotNull = HelperMethods.isNotNull("Collection<E>", collection);
        if (!isNotNull) return getEmpty();

        MerkyArrayList<E> list = new MerkyArrayList<>();
        list.allocate(collection.size());
        // `_add_Unsafe` skips the lock, null and capacity checks. Only the capacity reserved on
        // the previous line keeps each write in range, and a write past capacity is dropped rather
        // than thrown.
        collection.forEach(list::_add_Unsafe);

        return list;
    }

    /**
     * Creates a new instance of MerkyArrayList initialized with `MerkyOptional`s.
     * @param optionals - The optionals defining the list's elements.
     * @return `MerkyArrayList` - New instance initialized from passed data.
     * @param <E> - The Type of data.
     */
    @SafeVarargs
    public static <E> MerkyArrayList<E> create(MerkyOptional<E>... optionals)
    {
        boolean isNotNull = HelperMethods.isNotNull(MerkyOptional.Signifier.getName(), optionals);
        if (!isNotNull) return getEmpty();

        MerkyArrayList<E> list = new MerkyArrayList<>();
        list.allocate(optionals.length);
        for (MerkyOptional<E> opt : optionals)
        {
            // Absent optionals are skipped, so the list can hold fewer elements than
            // `optionals.length`, while its capacity was reserved for all of them.
            opt.ifPresent((Consumer<E>) list::_add_Unsafe);
        }

        return list;
    }

    /**
     * Creates a new instance of MerkyArrayList initialized with a `MerkyIterator`.
     * @param iterator - The iterator (in it's current traversal) containing the elements to initialize the list with.
     * @return `MerkyArrayList` - New instance initialized from passed data.
     * @param <E> - The Type of data.
     */
    public static <E> MerkyArrayList<E> create(MerkyIterator<E> iterator)
    {
        boolean isNotNull = HelperMethods.isNotNull(MerkyIterator.Signifier.getName(), iterator);
        if (!isNotNull) return getEmpty();

        MerkyArrayList<E> list = new MerkyArrayList<>();
        // The remaining count must be read before `forEachRemaining` consumes the iterator.
        int size = iterator.sizeRemaining();
        list.allocate(size);
        iterator.forEachRemaining((Consumer<E>) list::_add_Unsafe);

        return list;
    }

    /**
     * Creates a new instance of MerkyArrayList initialized with varargs.
     * @param values - Any number of objects to populate the list with.
     * @return `MerkyArrayList` - New instance initialized from passed data.
     * @param <E> - The Type of data.
     */
    @SafeVarargs
    public static <E> MerkyArrayList<E> create(E... values)
    {
        boolean isNotNull = HelperMethods.isNotNull("VarArg Values", values);
        if (!isNotNull) return getEmpty();

        MerkyArrayList<E> list = new MerkyArrayList<>();
        // Unlike the other `create` overloads, this goes through `addAll`. A single null anywhere
        // in `values` rejects the whole batch and leaves the returned list empty, and an empty
        // array also yields an empty (but new and modifiable) list.
        list.addAll(values);

        return list;
    }

    /**
     * Creates a new "locked" instance of MerkyArrayList. Locked lists can be filled, but not otherwise modified. <br>
     * By extension, locked lists cannot be expanded.
     * @param collection - The collection of elements from which to create the list.
     * @return `MerkyArrayList` - New instance initialized from passed data. <br>
     * If the passed `collection` is null or <b>empty</b>,
     * then an empty instanced of <b>this</b> version of MerkyArrayList will be returned instead.
     * @param <E> - The Type of data.
     */
    public static <E> MerkyArrayList<E> createLocked(Collection<E> collection)
    {
        boolean isNotNull = HelperMethods.isNotNull("Collection<E>", collection);
        if (!isNotNull) return getEmpty();

        int size = collection.size();
        // An empty collection returns the shared empty instance rather than a new locked list.
        if (size == 0) return getEmpty();

        ArrayListProperties props = ArrayListProperties.getLockedProps_NoValidation(size);
        MerkyArrayList<E> list = new MerkyArrayList<>(props);
        // `toArray()` yields an array whose length is the actual element count. The list adopts
        // that array as its buffer without a further copy, so capacity equals size, and size is
        // taken from the array rather than from `collection.size()`.
        Object colArr = collection.toArray();
        list.buffer = HelperMethods.cast(colArr);
        list.size = list.buffer.length;

        return list;
    }

    /**
     * Creates a new "locked" instance of MerkyArrayList. Locked lists can be filled, but not otherwise modified. <br>
     * By extension, locked lists cannot be expanded.
     * @param optionals - The optionals from which to create the list.
     * @return `MerkyArrayList` - New instance initialized from passed data. <br>
     * If the passed `optionals` are null or <b>empty</b>,
     * then an empty instanced of <b>this</b> version of MerkyArrayList will be returned instead.
     * @param <E> - The Type of data.
     */
    @SafeVarargs
    public static <E> MerkyArrayList<E> createLocked(MerkyOptional<E>... optionals)
    {
        boolean isNotNull = HelperMethods.isNotNull(MerkyOptional.Signifier.getName(), optionals);
        if (!isNotNull) return getEmpty();

        int size = optionals.length;
        if (size == 0) return getEmpty();

        // The buffer is sized for every optional. Empty optionals are skipped below, so
        // `writtenSize` can end up smaller.
        Object[] buf = new Object[size];

        int writtenSize = 0;
        E emptyObj = HelperMethods.getEmptyObject();
        for (MerkyOptional<E> opt : optionals)
        {
            if (opt.isEmpty()) continue;

            // The fallback can never be returned, because empty optionals were skipped just above.
            // It only satisfies the `getOrElse` signature.
            buf[writtenSize++] = opt.getOrElse(emptyObj);
        }

        ArrayListProperties props = ArrayListProperties.getLockedProps_NoValidation(writtenSize);
        MerkyArrayList<E> list = new MerkyArrayList<>(props);
        // The buffer is trimmed only when some optionals were empty, so a locked list's capacity
        // always equals its size. If every optional is empty, the result is a new locked list of
        // length 0, not the shared empty instance.
        list.buffer = size == writtenSize ? buf : Arrays.copyOf(buf, writtenSize);
        list.size = writtenSize;

        return list;
    }

    /**
     * Creates a new "locked" instance of MerkyArrayList. Locked lists can be filled, but not otherwise modified. <br>
     * By extension, locked lists cannot be expanded.
     * @param iterator - The iterator from which to create the list.
     * @return `MerkyArrayList` - New instance initialized from passed data. <br>
     * If the creation or initialization of the list would trigger an exception, or if there is <b>no present data</b> (at all),
     * then an empty instanced of <b>this</b> version of MerkyArrayList will be returned instead.
     * @param <E> - The Type of data.
     */
    public static <E> MerkyArrayList<E> createLocked(MerkyIterator<E> iterator)
    {
        boolean isNotNull = HelperMethods.isNotNull(MerkyIterator.Signifier.getName(), iterator);
        if (!isNotNull) return getEmpty();

        int size = iterator.sizeRemaining();
        if (size == 0) return getEmpty();

        // The buffer is sized from the iterator's reported remaining count. If the iterator yields
        // more than that, the write throws, the exception is logged, and the shared empty list is
        // returned. If it yields fewer, the buffer is trimmed.
        Object[] buf = new Object[size];

        int writtenSize = 0;
        @Nullable MerkyArrayList<E> list = null;
        try
        {
            while (iterator.hasNext())
            {
                buf[writtenSize++] = iterator.next_Unsafe();
            }

            ArrayListProperties props = ArrayListProperties.getLockedProps_NoValidation(writtenSize);
            list = new MerkyArrayList<>(props);
            list.buffer = size == writtenSize ? buf : Arrays.copyOf(buf, writtenSize);
            list.size = writtenSize;
        }
        catch (Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
        }

        // `list` stays null only when an exception was thrown before it was assigned.
        return list != null ? list : getEmpty();
    }

    /**
     * Creates a new "locked" instance of MerkyArrayList. Locked lists can be filled, but not otherwise modified. <br>
     * By extension, locked lists cannot be expanded.
     * @param values - The objects from which to create the list.
     * @return `MerkyArrayList` - New instance initialized from passed data. <br>
     * If the passed `values` are null or <b>empty</b>,
     * then an empty instanced of <b>this</b> version of MerkyArrayList will be returned instead.
     * @param <E> - The Type of data.
     */
    @SafeVarargs
    public static <E> MerkyArrayList<E> createLocked(E... values)
    {
        boolean isNotNull = HelperMethods.isNotNull("VarArg Values", values);
        if (!isNotNull) return getEmpty();

        int size = values.length;
        if (size == 0) return getEmpty();

        ArrayListProperties props = ArrayListProperties.getLockedProps_NoValidation(size);
        MerkyArrayList<E> list = new MerkyArrayList<>(props);
        // The buffer is a clone, so later writes to the caller's array do not reach this list.
        list.buffer = values.clone();
        list.size = size;

        return list;
    }

    /**
     * Returns an empty (bur unmodifiable) instance of MerkyArrayList. <br>
     * While the cached result of this method will not be additional garbage, it does return an un-modifiable list.
     * @param <E> - The Type of data.
     * @return `MerkyArrayList` - An empty MerkyArrayList instance.
     */
    public static <E> MerkyArrayList<E> getEmpty()
    {
        //this is safe due to return-type being un-modifiable.
        return HelperMethods.cast(EMPTY);
    }

    /**
     * One instance serves every element type through the unchecked cast in `getEmpty`. That only
     * holds while it contains no elements.
     */
    private final static MerkyArrayList<?> EMPTY = new MerkyArrayList<>(ArrayListProperties.EMPTY);




    ///////////////////////////////////////////////////////////////////////////////////////////////
    ////// Interface Methods
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the PrimitiveType of MerkyArrayList, which is always NONE (since this is a list of Objects).
     * @return NONE
     */
    @Override
    public PrimitiveType getType()
    {
        return PrimitiveType.NONE;
    }

    /**
     * Returns a copy of this MerkyArrayList's internal buffer as a new List.
     * @return `MerkyArrayList` - A shallow copy.
     */
    @Override
    public MerkyArrayList<E> copy()
    {
        MerkyArrayList<E> copyList = new MerkyArrayList<>(props);
        // The copy keeps the full capacity and shares the same `props` reference. Only the array
        // is new; the elements themselves are shared.
        copyList.buffer = Arrays.copyOf(buffer, buffer.length);
        copyList.size = size;

        return copyList;
    }

    /**
     * Returns a `MerkyIterator` pointing to the beginning of this List's buffer.
     * @return `MerkyIterator` - New instance initialized from this MerkyArrayList's buffer.
     */
    @Override
    public MerkyIterator<E> toIterator()
    {
        return MerkyIterator.create(this);
    }

    /**
     * Returns the current buffer's size. This is not the same as {@link MerkyArrayList#size()}
     * @return `int` - The current buffer's size.
     */
    @Override
    public int getCapacity()
    {
        return buffer.length;
    }

    /**
     * Clears the buffer in accordance to the requested `BufferClearType`. <br>
     * This method should free up references to objects contained prior to the clearing.
     * @param clearData - See {@link BufferClearType} for more info on these options.
     */
    @Override
    public void clear(BufferClearType clearData)
    {
        if(isLocked())
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot clear values from a locked List.");
            return;
        }

        // The old size is captured before being reset, because the ZERO case must null out exactly
        // the slots that held elements.
        int size = this.size;
        this.size = 0;
        // A zero-length buffer has nothing to clear. Returning here also skips the warnings logged
        // for NONE.
        if(buffer.length == 0) return;

        switch (clearData)
        {
            case NONE:
            {
                MerkyLoggers.MerkyLOGGER_CORE.error(Signifier.createWithMethodName(), false, "No-Op buffer-clearing is not supported for this ArrayList type. This can cause the \"cleared\" buffer to still hold onto references of held objects, even if they are no longer accessible. This can lead to memory-leaks.");
                MerkyLoggers.MerkyLOGGER_CORE.error(Signifier.createWithMethodName(), true, "Defaulting to discarding buffer.");
                // NONE is treated like EMPTY. The buffer is dropped, so no stale references
                // survive, and capacity returns to zero.
                buffer = MerkyLib_Constants.EMPTY_BUFFER_OBJ;
                break;
            }
            case ZERO:
            {
                // ZERO keeps the current capacity and only releases the references in 0..size-1.
                Arrays.fill(buffer, 0, size, null);
                break;
            }
            case EMPTY:
            {
                // EMPTY releases the buffer entirely, so the next add must allocate again.
                buffer = MerkyLib_Constants.EMPTY_BUFFER_OBJ;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Any and all elements of this MerkyArrayList will be passed through the specified Consumer-Action.
     * @param action - The Consumer-Action.
     */
    @Override
    public void forEach(Consumer<E> action)
    {
        try
        {
            // Only slots below `size` are visited. An exception thrown by `action` ends the loop
            // and is logged, so the remaining elements are not visited.
            for (int i = 0; i < size; i++)
            {
                action.accept((E) buffer[i]);
            }
        }
        catch (Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
        }
    }

    @Deprecated
    @Override
    protected void copyIntoRange(int startIndex, int dataStartIndex, int dataEndIndex, E[] data)
    {
        MerkyLoggers.MerkyLOGGER_CORE.methodNotImplemented(Signifier.createWithMethodName());
    }

    @Deprecated
    @Nullable
    @Override
    protected E[][] spawnChunks(int minChunkSize, int maxChunkSize, int requestedChunks)
    {
        MerkyLoggers.MerkyLOGGER_CORE.methodNotImplemented(Signifier.createWithMethodName());
        return null;
    }

    /**
     * Returns this list's internal buffer.
     * @return `Object[]` - The internal buffer.
     */
    @ApiStatus.Experimental
    @Override
    public Object[] getInternalArray()
    {
        // This returns the live backing array, not a copy. Its length is the capacity, only slots
        // below `size` are elements, and writes to it change the list directly.
        return buffer;
    }

    /**
     * Returns an array holding all elements of this list. <br>
     * The size of the returned array is identical to size of this list.
     * @return `Object[]` - All elements of this list.
     */
    @Override
    public Object[] toArray()
    {
        // The copy is trimmed to `size`, so spare capacity is not exposed.
        return Arrays.copyOf(buffer, size);
    }

    /**
     * Returns an array holding all elements of this list. <br>
     * The size of the returned array is identical to size of this list.
     * @param componentArray - The component-array.
     * @return `T_TYPE[]` - All elements of this list.
     */
    @Override
    public <T_TYPE> T_TYPE[] toArray(@NotNull T_TYPE[] componentArray)
    {
        @NotNull T_TYPE[] castArray;
        try
        {
            // The passed array is reused only when its length equals `size` exactly. A longer
            // array is not filled; a new array of exactly `size` with the passed array's runtime
            // type is returned instead.
            if (componentArray.length == size)
            {
                System.arraycopy(buffer, 0, componentArray, 0, size);
                return componentArray;
            }

            // An element that does not fit the requested array type throws ArrayStoreException
            // here, which is caught below.
            castArray = Arrays.copyOf(buffer, size, (Class<? extends T_TYPE[]>) componentArray.getClass());
        }
        catch (Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
            // A null `componentArray` fails at `.length` above, and that path falls back to an
            // empty Object array.
            if(componentArray == null) castArray = (T_TYPE[]) new Object[0];
            else castArray = (T_TYPE[]) Array.newInstance(componentArray.getClass().getComponentType(), 0);
        }

        return castArray;
    }

    /**
     * Returns an array holding all elements of this list. <br>
     * The size of the returned array is identical to size of this list.
     * @param generator -  a function which produces a new array of the desired type and the provided length
     * @param <T> - The component-array's type.
     * @return `T[]` - All elements of this list.
     */
    @Override
    public <T> T[] toArray(IntFunction<T[]> generator)
    {
        // The generator is asked for an array of exactly `size`, so the in-place copy branch above
        // is always taken.
        return toArray(generator.apply(size));
    }

    /**
     * Attempts to synchronize the buffer's capacity with a `targetCapacity`. <br>
     * The `doExactResize` parameter determines, whether or not a resizing should apply a growth-algorithm. <br>
     * ToDo: Modifying the growth-algorithm for MerkyArrayList should be possible.
     * @param doExactResize - Determines how the buffer is resized.
     * @param targetCapacity - The desired capacity-amount.
     * @return `boolean` - `true`, if the desired capacity has been reached or is already present. <br> `false`, if the desired capacity cannot (or was not) achieved.
     */
    @Override
    protected boolean _ensureCapacity(boolean doExactResize, int targetCapacity)
    {
        boolean isLocked = isLocked();
        if (isLocked)
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot expand buffer with a locked List.");
            return false;
        }

        if (targetCapacity < 0)
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Requested TargetCapacity[%s] is invalid.", Formatters.formatNumber(targetCapacity));
            return false;
        }

        int currentCapacity = getCapacity();
        // This is reached only for unlocked lists, so a locked list reports `false` even when it
        // already has enough room.
        if (currentCapacity >= targetCapacity) return true;

        int maxCapacity = getMaxCapacity();
        if (targetCapacity > maxCapacity)
        {
            String currCapStr = Formatters.formatNumber(currentCapacity);
            String trgCapStr = Formatters.formatNumber(targetCapacity);
            String maxCapStr = Formatters.formatNumber(maxCapacity);
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot expand BufferCapacity[%s] to TargetCapacity[%s]: Buffer MaxCapacity[size: %s] will be exceeded.", currCapStr, trgCapStr, maxCapStr);
            return false;
        }

        // An exact resize uses the target as is. Otherwise `_resizeArray` computes a grown
        // capacity from the target. The copy happens only when that result exceeds the current
        // length, and `Arrays.copyOf` pads the new slots with null.
        int resize = doExactResize ? targetCapacity : _resizeArray(targetCapacity);
        if (resize > buffer.length)
        {
            buffer = Arrays.copyOf(buffer, resize);
        }

        return true;
    }

    /**
     * Returns `true` if the list contains a reference to the specified object. <br>
     * @param value - The Object to check for in the list.
     * @return `boolean` - {@code true}, if the passed object is <b>not null</b> and the passed object is referenced by at least one index in the list.
     */
    @Override
    public boolean contains(@NotNull E value)
    {
        return getFirstIndexOf(0, size, value) != -1;
    }

    /**
     * Returns the element at the specified index of this MerkyArrayList, or `null` if an exception would occur.
     * @param index - The index of the element which should be returned.
     * @return `E` - The element at the specified index of this list, or `null` if the specified index is invalid.
     */
    @Nullable
    @Override
    public E get_OrNull(int index)
    {
        boolean isIndexValid = _validateExistingIndex(index);
        if (!isIndexValid) return null;

        return get_Unsafe(index);
    }

    /**
     * Returns the element at the specified index of this MerkyArrayList, or a fallback-object if an exception would occur.
     * @param index    - The index of the element which should be returned.
     * @param fallback - The object to return if an exception would occur.
     * @return `E` - The element at the specified index of this list, or {@code fallback} if the specified index is invalid.
     */
    @Override
    public E get_OrElse(int index, @NotNull E fallback)
    {
        @Nullable E val = get_OrNull(index);
        return HelperMethods.getOrElse(val, fallback);
    }

    /**
     * Returns the first element of this MerkyArrayList, or a fallback-object if an exception would occur.
     * @param fallback - The object to return if this list is empty.
     * @return `E` - The first element of this list, or {@code fallback} if this list is empty.
     */
    @Override
    public E getFirst_OrElse(@NotNull E fallback)
    {
        return get_OrElse(0, fallback);
    }

    /**
     * Returns the last element of this MerkyArrayList, or a fallback-object if an exception would occur.
     * @param fallback - The object to return if this list is empty.
     * @return `E` - The last element of this list, or {@code fallback} if this list is empty.
     */
    @Override
    public E getLast_OrElse(@NotNull E fallback)
    {
        return get_OrElse(getMaxIndex(), fallback);
    }

    /**
     * Returns the a random element of this MerkyArrayList, or a fallback-object if an exception would occur. <br>
     * The index of the returned element is calculated with {@code HelperMethods.getRandomFrom}.
     * @param fallback - The object to return if this list is empty.
     * @return `E` - A random element of this list, or {@code fallback} if this list is empty.
     */
    @Override
    public E getRandom_OrElse(@NotNull E fallback)
    {
        if (isEmpty()) return fallback;
        int rndIndex = Math.round(HelperMethods.getRandomFrom(0L, size()));
        return get_OrElse(rndIndex, fallback);
    }

    /**
     * Sets the internal value of the element at index `index` to `value`.
     * @param index - The index.
     * @param value - The new value.
     * @return `boolean` - {@code true} if the value was set successfully.
     */
    @Override
    public boolean set(int index, @NotNull E value)
    {
        boolean isLocked = isLocked();
        if (isLocked)
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot set values in a locked List. | Index[%d]", index);
            return false;
        }

        boolean isIndexOk = _validateExistingIndex(index);
        if (!isIndexOk) return false;

        // The value is checked after the index, so an invalid index is reported before a null
        // value.
        boolean isNull = _isNull(value);
        if (isNull) return false;

        return _set_Unsafe(index, value);
    }

    /**
     * Returns the old value at index `index` and sets the new value to `value`.
     * Or, returns the value at index `index` if any 'set'-conditions are not met.
     * @param index - The index.
     * @param setterValue - The new value.
     * @return `E` - The old value, or {@code null} if the index is invalid.
     */
    @Nullable
    @Override
    public E getThenSet_OrNull(int index, @NotNull E setterValue)
    {
        boolean isLocked = isLocked();
        if (isLocked)
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot set values in a locked List. | Index[%d]", index);
            // A locked list returns the current value unchanged. The result alone does not tell
            // the caller whether the set happened.
            return get_OrNull(index);
        }

        boolean isIndexOk = _validateExistingIndex(index);
        // Unlike the rejections above, an invalid index yields null rather than a current value.
        if (!isIndexOk) return null;

        boolean isNull = _isNull(setterValue);
        // A null setter leaves the slot as is and returns its current value.
        if (isNull) return get_OrNull(index);

        return _getThenSet_Unsafe(index, setterValue);
    }

    /**
     * Returns the old value at index `index` and sets the new value to `value`.
     * Or, returns the `fallback` if no value could be returned.
     * @param index - The index.
     * @param setterValue - The new value.
     * @param fallback - The object to return if no value could be returned.
     * @return `E` - The old value, or {@code fallback} if no value could be returned.
     */
    @Override
    public E getThenSet_OrElse(int index, @NotNull E setterValue, @NotNull E fallback)
    {
        @Nullable E val = getThenSet_OrNull(index, setterValue);
        return HelperMethods.getOrElse(val, fallback);
    }

    /**
     * Returns the first index at which the passed object is referenced,
     * or `-1` if nothing could be found.
     * @param value - The Object to check for in the list.
     * @return `int` - The first index of the passed object, or `-1` if nothing could be found.
     */
    @Override
    public int getFirstIndexOf(@NotNull E value)
    {
        return _getIndexOf(false, 0, size, value);
    }

    /**
     * Returns the first index at which the passed object is referenced,
     * or `-1` if nothing could be found.
     * @param startIndex - The search's beginning index.
     * @param value - The Object to check for in the list.
     * @return `int` - The first index of the passed object, or `-1` if nothing could be found.
     */
    @Override
    public int getFirstIndexOf(int startIndex, @NotNull E value)
    {
        // The search runs from `startIndex` to the end of the list, covering size - startIndex
        // slots.
        return _getIndexOf(false, startIndex, size - startIndex, value);
    }

    /**
     * Returns the first index at which the passed object is referenced,
     * or `-1` if nothing could be found.
     * @param startIndex - The search's beginning index.
     * @param searchLength - The search's length.
     * @param value - The Object to check for in the list.
     * @return `int` - The first index of the passed object, or `-1` if nothing could be found.
     */
    @Override
    public int getFirstIndexOf(int startIndex, int searchLength, @NotNull E value)
    {
        return _getIndexOf(false, startIndex, searchLength, value);
    }

    /**
     * Returns the last index at which the passed object is referenced,
     * or `-1` if nothing could be found.
     * @param value - The Object to check for in the list.
     * @return `int` - The last index of the passed object, or `-1` if nothing could be found.
     */
    @Override
    public int getLastIndexOf(@NotNull E value)
    {
        return _getIndexOf(true, 0, size, value);
    }

    /**
     * Returns the last index at which the passed object is referenced,
     * or `-1` if nothing could be found.
     * @param startIndex - The search's beginning index.
     * @param value - The Object to check for in the list.
     * @return `int` - The last index of the passed object, or `-1` if nothing could be found.
     */
    @Override
    public int getLastIndexOf(int startIndex, @NotNull E value)
    {
        return _getIndexOf(true, startIndex, size - startIndex, value);
    }

    /**
     * Returns the last index at which the passed object is referenced,
     * or `-1` if nothing could be found.
     * @param startIndex - The search's beginning index.
     * @param searchLength - The search's length.
     * @param value - The Object to check for in the list.
     * @return `int` - The last index of the passed object, or `-1` if nothing could be found.
     */
    @Override
    public int getLastIndexOf(int startIndex, int searchLength, @NotNull E value)
    {
        return _getIndexOf(true, startIndex, searchLength, value);
    }

    /**
     * Removes and returns the element at the specified index of this MerkyArrayList, or `null` no element could be removed.
     * @param index - The index of the element which should be removed and returned.
     * @return `E` - The element at the specified index of this list, or `null` if the specified index is invalid.
     */
    @Nullable
    @Override
    public E removeAt_OrNull(int index)
    {
        boolean isLocked = isLocked();
        if (isLocked)
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot removeAt index in a locked List. | Index[%d]", index);
            // A locked list returns the element without removing it. The index is not validated
            // here, so an invalid index yields null through `get_Unsafe`.
            return get_Unsafe(index);
        }

        boolean isIndexOk = _validateExistingIndex(index);
        if (!isIndexOk) return null;

        return _removeAt_Unsafe(index);
    }

    /**
     * Removes and returns the element at the specified index of this MerkyArrayList, or `fallback` no element could be removed.
     * @param index    - The index of the element which should be removed and returned.
     * @param fallback - The Object to return, if no element could be removed.
     * @return `E` - The element at the specified index of this list, or {@code fallback} if the specified index is invalid.
     */
    @Override
    public E removeAt_OrElse(int index, @NotNull E fallback)
    {
        @Nullable E val = removeAt_OrNull(index);
        return HelperMethods.getOrElse(val, fallback);
    }

    /**
     * Removes and returns the first element of this MerkyArrayList, or a fallback-object if this list is empty.
     * @param fallback - The object to return if this list is empty.
     * @return `E` - The first element of this list, or {@code fallback} if this list is empty.
     */
    @Override
    public E removeFirst_OrElse(@NotNull E fallback)
    {
        return removeAt_OrElse(0, fallback);
    }

    /**
     * Removes and returns the last element of this MerkyArrayList, or a fallback-object if this list is empty.
     * @param fallback - The object to return if this list is empty.
     * @return `E` - The last element of this list, or {@code fallback} if this list is empty.
     */
    @Override
    public E removeLast_OrElse(@NotNull E fallback)
    {
        return removeAt_OrElse(getMaxIndex(), fallback);
    }

    /**
     * Removes and returns a random element of this MerkyArrayList, or a fallback-object if this list is empty.
     * The index of the returned element is calculated with {@code HelperMethods.getRandomFrom}.
     * @param fallback - The object to return if this list is empty.
     * @return `E` - A random element of this list, or {@code fallback} if this list is empty.
     */
    @Override
    public E removeRandom_OrElse(@NotNull E fallback)
    {
        if (isEmpty()) return fallback;
        int rndIndex = Math.round(HelperMethods.getRandomFrom(0L, size()));
        return removeAt_OrElse(rndIndex, fallback);
    }

    /**
     * Inserts the specified element at the specified position of the list.
     * @param index - The index at which to insert.
     * @param value - The element to insert.
     * @return `boolean` - `true` if the value was set successfully.
     */
    @Override
    public boolean insertAt(int index, @NotNull E value)
    {
        boolean isLocked = isLocked();
        if (isLocked)
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot insert value into a locked List.");
            return false;
        }

        boolean isIndexOk = _validateExistingIndex(index);
        if (!isIndexOk) return false;

        boolean isNull = _isNull(value);
        if (isNull) return false;

        // Lock, index and null are checked before capacity, so a rejected request never grows the
        // buffer.
        boolean canHoldData = _ensureCapacity(false, size + 1);
        if (!canHoldData) return false;

        return _insertAt_Unsafe(index, value);
    }

    /**
     * Inserts all remaining elements of the specified array into the array, starting with the specified index. <br>
     * @param index - Index in the list at which the 1st element from the array is added.
     * @param values - A non-null array to add to the list.
     * @return {@code true} - If the collection was modified; {@code false} otherwise.
     */
    @SafeVarargs
    @Override
    public final boolean insertAt_All(int index, @NotNull E... values)
    {
        boolean isLocked = isLocked();
        if (isLocked)
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.");
            return false;
        }

        boolean isIndexOk = index == this.size || _validateExistingIndex(index);
        if (!isIndexOk) return false;

        boolean isNull = _isNull(values);
        if (isNull) return false;

        // A single null element rejects the whole batch; nothing is inserted.
        boolean hasNull = _hasNullObj(values);
        if (hasNull) return false;

        // The local `size` shadows the field here. `size` is the number of values to insert, and
        // `this.size` is the list's element count. Mixing them up changes both the capacity target
        // and the shift length.
        int size = values.length;
        boolean canHoldData = _ensureCapacity(false, this.size + size);
        if (!canHoldData) return false;

        // When inserting at the current end, there is no tail to shift, so this appends instead.
        if(index == this.size)
            return _addAll_Unsafe(size, values);

        return _insertAt_All_Unsafe(index, size, values);
    }

    /**
     * Inserts the specified element at the first position of the list.
     * @param value - The element to insert.
     * @return `boolean` - `true` if the value was set successfully.
     */
    @Override
    public boolean insertFirst(@NotNull E value)
    {
        boolean isLocked = isLocked();
        if (isLocked)
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot insert value into a locked List.");
            return false;
        }

        boolean isNull = _isNull(value);
        if (isNull) return false;

        // Room for one more element must exist before `_insertAt_Unsafe` shifts every element up
        // by one.
        boolean canHoldData = _ensureCapacity(false, size + 1);
        if (!canHoldData) return false;

        return _insertAt_Unsafe(0, value);
    }

    /**
     * Inserts the specified element at the 'last' position of the list. <br>
     * For aesthetic purposes, `insertLast` is an alias for {@link MerkyArrayList#add(Object)}.
     * @param value - The element to insert.
     * @return `boolean` - `true` if the value was set successfully.
     */
    @Override
    public boolean insertLast(@NotNull E value)
    {
        return add(value);
    }

    /**
     * Adds the passed Object to the end of the list.
     * @param value - The Object to add to the list.
     * @return {@code true} if this collection changed as a result of the call.
     */
    @Override
    public boolean add(@NotNull E value)
    {
        boolean isLocked = isLocked();
        if (isLocked)
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new value to a locked List.");
            return false;
        }

        boolean isNull = _isNull(value);
        if (isNull) return false;

        // Capacity is ensured for size + 1 so that `_add_Unsafe` always writes in range on this
        // path.
        boolean canHoldData = _ensureCapacity(false, size + 1);
        if (!canHoldData) return false;

        return _add_Unsafe(value);
    }

    /**
     * Adds all remaining elements of the specified array into the array.
     * @param values - A non-null array to add to the list.
     * @return {@code true} - If the collection was modified; {@code false} otherwise.
     */
    @SafeVarargs
    @Override
    public final boolean addAll(@NotNull E... values)
    {
        boolean isLocked = isLocked();
        if (isLocked)
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.");
            return false;
        }

        boolean isNull = _isNull(values);
        if (isNull) return false;

        boolean hasNull = _hasNullObj(values);
        if (hasNull) return false;

        // The local `size` is the number of incoming values, and `this.size` is the list's current
        // count. An empty array is reported as "no change" with `false`.
        int size = values.length;
        if (size == 0) return false;

        boolean canHoldData = _ensureCapacity(false, this.size + size);
        if (!canHoldData) return false;

        return _addAll_Unsafe(size, values);
    }

    /**
     * Adds all remaining elements of the specified collection to the end of the list.
     * @param collection - A non-null collection to add to the list.
     * @return {@code true} - If the collection was modified; {@code false} otherwise.
     */
    @Override
    public boolean addAll(@NotNull Collection<E> collection)
    {
        boolean isLocked = isLocked();
        if (isLocked)
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.");
            return false;
        }

        boolean isNull = _isNull(collection);
        if (isNull) return false;

        Object objArr = collection.toArray();
        // The cast to E[] is unchecked, and the runtime type is whatever `toArray()` produced.
        // That is harmless because the array is only read by System.arraycopy into the Object[]
        // buffer.
        E[] collArray = HelperMethods.cast(objArr);
        int size = collArray.length;
        // An empty collection counts as "no change" with `false`, and is checked before the null
        // scan.
        if (size == 0) return false;

        boolean hasNull = _hasNullObj(collArray);
        if (hasNull) return false;

        boolean canHoldData = _ensureCapacity(false, this.size + size);
        if (!canHoldData) return false;

        return _addAll_Unsafe(size, collArray);
    }

    /**
     * Adds all remaining elements of the specified list to the end of the list.
     * @param list - A non-null collection to add to the list.
     * @return {@code true} - If the collection was modified; {@code false} otherwise.
     */
    @Override
    public boolean addAll(@NotNull MerkyArrayList<E> list)
    {
        boolean isLocked = isLocked();
        if (isLocked)
        {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.");
            return false;
        }

        boolean isNull = _isNull(list);
        if (isNull) return false;

        // The local `size` is the other list's element count. An empty list is not rejected here:
        // nothing is copied and the call reports `true`.
        int size = list.size();
        boolean canHoldData = _ensureCapacity(false, this.size + size);
        if (!canHoldData) return false;

        // This reads the other list's backing array directly, and only its first `size` slots are
        // copied, so spare capacity is never carried over. `size` is read before `_ensureCapacity`
        // and the array is fetched after it, so appending a list to itself still works. For
        // example, with 3 elements the buffer grows to at least 6, and System.arraycopy copies
        // slots 0..2 into 3..5.
        return _addAll_Unsafe(size, HelperMethods.cast(list.getInternalArray()));
    }




    ///////////////////////////////////////////////////////////////////////////////////////////////
    ////// Class Methods
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Attempts to return the element at position `index`.
     * @param index - The index of the desired element.
     * @return `E` - The element at index `index` if the index is valid, `null` otherwise.
     */
    @ApiStatus.Experimental
    @Nullable
    public E get_Unsafe(int index)
    {
        try
        {
            // Only array bounds are enforced here, not `size`. An index between `size` and the
            // capacity reads the raw slot, and an out-of-range index is logged and yields null.
            return (E) buffer[index];
        }
        catch (Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
        }

        return null;
    }

    /**
     * Attempts to set the internal value of the element at position `index`.
     * @param index - The index at which the item should be set.
     * @param value - The value to set.
     * @return `boolean` - `true` if the requested item was successfully set.
     */
    @ApiStatus.Internal
    private boolean _set_Unsafe(int index, @NotNull E value)
    {
        try
        {
            // There are no lock, null or size checks here. An out-of-range index is caught and
            // reported as `false` instead of throwing.
            buffer[index] = value;
            return true;
        }
        catch (Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
        }

        return false;
    }

    /**
     * Gets the internal value of the element at position `index`,
     * after which sets the element at position `index` to the `setterValue`.
     * @param index - The index at which the item should be set.
     * @param setterValue - The value to set.
     * @return `E` - The previous value, or `null` if the index is invalid.
     */
    @ApiStatus.Internal
    @Nullable
    private E _getThenSet_Unsafe(int index, @NotNull E setterValue)
    {
        try
        {
            // The old value is read before the write so it can be returned.
            E out = (E) buffer[index];
            buffer[index] = setterValue;
            return out;
        }
        catch (Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
        }

        return null;
    }

    /**
     * Attempts to retrieve the first or the last index of object `value`.
     * @param doReverseSearch - Whether or not the search should be reversed (= begin at `endIndex`.
     * @param startIndex - The beginning index of a first search.
     * @param searchLength - The search's length.
     * @param value - The object whose index is sought
     * @return `int` - The index of the searched-for object, or `-1`.
     */
    @ApiStatus.Internal
    private int _getIndexOf(boolean doReverseSearch, int startIndex, int searchLength, @NotNull E value)
    {
        boolean isValueNull = _isNull(value);
        if (isValueNull) return -1;

        // `endIndex` is inclusive. For example, startIndex 2 with searchLength 3 searches slots
        // 2..4.
        int endIndex = startIndex + searchLength -1;

        // Both ends must be existing indices, because `_getIndexOf_Unsafe` indexes the buffer
        // without further checks.
        boolean isStartIndexValid = _validateExistingIndex(startIndex);
        if (!isStartIndexValid) return -1;

        boolean isEndIndexValid = _validateExistingIndex(endIndex);
        if (!isEndIndexValid) return -1;

        return _getIndexOf_Unsafe(doReverseSearch, startIndex, endIndex, value);
    }

    /**
     * Attempts to retrieve the first or the last index of object `value`. <br>
     * This method assumes that all parameters (especially the indices) are valid!
     * @param doReverseSearch - Whether or not the search should be reversed (= begin at `endIndex`.
     * @param startIndex - The beginning index of a first search.
     * @param endIndex - The search's endIndex.
     * @param value - The object whose index is sought
     * @return `int` - The index of the searched-for object, or `-1`.
     */
    @ApiStatus.Internal
    private int _getIndexOf_Unsafe(boolean doReverseSearch, int startIndex, int endIndex, @NotNull E value)
    {
        try
        {
            if (doReverseSearch)
            {
                // The reverse search scans from `endIndex` down to `startIndex` and returns the
                // highest match in that range.
                for (int i = endIndex; i >= startIndex; i--)
                {
                    // Matching uses `equals()`, not identity, so an equal but distinct object also
                    // counts as found.
                    if (!Objects.equals(buffer[i], value)) continue;
                    return i;
                }

                return -1;
            }

            for (int i = startIndex; i <= endIndex; i++)
            {
                if (!Objects.equals(buffer[i], value)) continue;
                return i;
            }
        }
        catch (Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
        }

        return -1;
    }

    @ApiStatus.Internal
    @Nullable
    private E _removeAt_Unsafe(int index)
    {
        try
        {
            E out = (E) buffer[index];

            //compensate for arrays starting counting at 0, rather than 1.
            int elementsMoved = getMaxIndex() - index;
            if (elementsMoved > 0)
            {
                System.arraycopy(buffer, index + 1, buffer, index, elementsMoved);
            }

            //must happen after using current List size for previous calculation.
            size--;
            buffer[size] = null;

            return out;
        }
        catch (Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
        }

        return null;
    }

    /**
     * Inserts the specified element at the specified position of the list. <br>
     * The current index, and all indexes with values greater than the current index, are incremented by one.
     * @param index - The index at which to insert.
     * @param value - The element to insert.
     * @return `boolean` - `true` if the value was set successfully.
     */
    @ApiStatus.Internal
    private boolean _insertAt_Unsafe(int index, @NotNull E value)
    {
        try
        {
            //Move all values from `index` onward up by one, then write the new value at `index`.
            System.arraycopy(buffer, index, buffer, index + 1, size - index);
            boolean doIncrement = _set_Unsafe(index, value);

            if (doIncrement)size++;

            return doIncrement;
        }
        catch (Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
        }

        return false;
    }

    /**
     * Inserts all elements from the passed array into the current buffer.
     * The current index, as well as all indexes with values greater than the current index, are incremented by the array's length.
     * @param index - The index at which to insert.
     * @param size - The passed array's size.
     * @param values - The array whose values to insert.
     * @return `boolean` - `true` if the value was set successfully.
     */
    @SafeVarargs
    @ApiStatus.Internal
    private boolean _insertAt_All_Unsafe(int index, int size, @NotNull E... values)
    {
        try
        {
            //Move existing values up by the length of the array being inserted.
            System.arraycopy(buffer, index, buffer, index + size, this.size - index);
            System.arraycopy(values, 0, buffer, index, size);

            this.size += size;

            return true;
        }
        catch (Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
        }

        return false;
    }

    /**
     * Adds the passed Object to the end of the list.
     * @param value - The value to add.
     * @return `boolean` - `true` if the value was added.
     */
    @ApiStatus.Internal
    private boolean _add_Unsafe(@NotNull E value)
    {
        // `size` grows only if the write succeeded. A full buffer makes `_set_Unsafe` return
        // `false` and leaves the list unchanged.
        boolean doIncrement = _set_Unsafe(size, value);
        if (doIncrement) size++;

        return doIncrement;
    }

    /**
     * Attempts to add an array to the end of the current list.
     * @param size - The passed array's size.
     * @param values - The array whose values to add.
     * @return `boolean` - `true` if the value was set successfully.
     */
    @SafeVarargs
    @ApiStatus.Internal
    private boolean _addAll_Unsafe(int size, @NotNull E... values)
    {
        try
        {
            // The caller must have ensured capacity for this.size + size; the copy starts at the
            // first unused slot.
            System.arraycopy(values, 0, buffer, this.size, size);
            this.size += size;

            return true;
        }
        catch (Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
        }

        return false;
    }

}
