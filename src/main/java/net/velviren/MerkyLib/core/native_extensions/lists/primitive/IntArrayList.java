/*
 * Keeps primitive ints in a growable int buffer where only the first size slots hold list elements
 * and the rest is spare capacity. Public methods check the lock state, the indices and the
 * arguments. They report a problem through the core logger and return false, null, -1 or a
 * fallback instead of throwing. The real array work is then done by the private _..._Unsafe
 * helpers, which catch array errors themselves. Any write past the current capacity must first go
 * through _ensureCapacity, which grows the buffer by copying it into a larger array. Null or empty
 * input to the static factories yields the shared EMPTY instance.
 */
package net.velviren.MerkyLib.core.native_extensions.lists.primitive;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.IntConsumer;

import net.velviren.MerkyLib.core.constants.MerkyLib_Constants;
import net.velviren.MerkyLib.core.enums.BufferClearType;
import net.velviren.MerkyLib.core.interfaces.primitives.IPrimitive_Int;
import net.velviren.MerkyLib.core.logger.LoggerUtils;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.iterators.primitive.IntIterator;
import net.velviren.MerkyLib.core.native_extensions.lists.AbstractMerkyArrayList;
import net.velviren.MerkyLib.core.native_extensions.lists.ArrayListProperties;
import net.velviren.MerkyLib.core.native_extensions.lists.interfaces.IIntArrayList;
import net.velviren.MerkyLib.core.native_extensions.optionals.IntOptional;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.Boxers;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p>
 * An extension of the {@link AbstractMerkyArrayList} class that represents
 * a list of Primitive Integers.
 *
 * @see IPrimitive_Int
 * @see IIntArrayList
 */
@ApiStatus.Experimental
public class IntArrayList extends AbstractMerkyArrayList<IntArrayList, IntIterator, IntConsumer, Integer, int[]> implements IIntArrayList<IntArrayList>, IPrimitive_Int {

    /**
     * Passed to the logger as createWithMethodName() so that traced exceptions name the method
     * that failed. It is also passed to _createArrayProps by the protected constructor.
     */
    public static final MessageSignifier<IntArrayList> Signifier = new MessageSignifier<>(IntArrayList.class);

    /**
     * Shared instance returned by every factory for null input, and by the createLocked factories
     * for empty input. Callers must therefore not expect a fresh object from those paths.
     */
    public static final IntArrayList EMPTY = new IntArrayList(ArrayListProperties.EMPTY);

    /**
     * Starts as the shared empty constant and is replaced, never resized in place, when
     * _ensureCapacity grows it. Slots from size up to length are spare capacity.
     */
    protected int[] buffer = MerkyLib_Constants.EMPTY_BUFFER_I32;


    public IntArrayList() {
        this(DEFAULT);
    }

    public IntArrayList(int initialCapacity) {
        // Unlocked, with no practical upper bound, a minimum resize of 8, 0.15 required spare
        // capacity and a 1.5 growth factor; these settings are built into the props by the
        // protected constructor.
        this(false, initialCapacity, Integer.MAX_VALUE, 8, 0.15d, 1.5d);
    }

    public IntArrayList(int initialCapacity, int maxCapacity) {
        // Same defaults as the single-argument constructor, but growth past maxCapacity is refused
        // by _ensureCapacity.
        this(false, initialCapacity, maxCapacity, 8, 0.15d, 1.5d);
    }

    public IntArrayList(ArrayListProperties props) {
        super(props);
    }

    protected IntArrayList(boolean isLocked, int initialCapacity, int maxCapacity, int minResize, double requiredSpareCapacity, double growthFactor) {
        // Turns the loose settings into a props object, tagged with Signifier, before the props
        // constructor runs.
        this(_createArrayProps(Signifier, isLocked, initialCapacity, maxCapacity, minResize, requiredSpareCapacity, growthFactor));

    }


    //------------------------------------
    // region: Allocate & Destroy Methods
    //------------------------------------

    public static IntArrayList create(Collection<Integer> collection) {
        // A null collection yields the shared EMPTY list rather than a new one.
        final var isNotNull = HelperMethods.isNotNull("Collection<Integer>", collection);
        if (!isNotNull) return EMPTY;

        final var list = new IntArrayList();
        // Reserves room for every element up front, because _add_Unsafe writes at size without
        // checking capacity. If an element did not fit, its write would fail and size would stay
        // unchanged.
        list.allocate(collection.size());
        collection.forEach(list::_add_Unsafe);
        return list;
    }

    public static IntArrayList create(IntOptional... optionals) {
        final var isNotNull = HelperMethods.isNotNull(IntOptional.Signifier.getName(), optionals);
        if (!isNotNull) return EMPTY;

        final var list = new IntArrayList();
        list.allocate(optionals.length);

        // Empty optionals are skipped, so the list can end up shorter than the reserved capacity.
        // For example, five optionals with two empty give size 3 and capacity 5.
        for (final var opt : optionals)
            opt.ifPresent((IntConsumer) list::_add_Unsafe);
        return list;
    }

    public static IntArrayList create(IntIterator iterator) {
        final var isNotNull = HelperMethods.isNotNull(IntIterator.Signifier.getName(), iterator);
        if (!isNotNull) return EMPTY;

        final var list = new IntArrayList();

        // The space is reserved from sizeRemaining before iterating, so the elements are appended
        // straight into the buffer.
        final var size = iterator.sizeRemaining();
        list.allocate(size);

        iterator.forEachRemaining((IntConsumer) list::_add_Unsafe);
        return list;
    }

    public static IntArrayList create(int... values) {
        final var isNotNull = HelperMethods.isNotNull("VarInts", values);
        if (!isNotNull) return EMPTY;

        final var list = new IntArrayList();
        // Unlike the other create overloads, this goes through the checked addAll, which grows the
        // buffer via _ensureCapacity.
        list.addAll(values);
        return list;
    }

    // endregion

    //-----------------------------------------------
    // region: LockedList Creation (Static Factories)
    //-----------------------------------------------

    public static IntArrayList createLocked(Collection<Integer> collection) {
        final var isNotNull = HelperMethods.isNotNull("Collection<Integer>", collection);
        if (!isNotNull) return EMPTY;

        final var size = collection.size();
        // An empty collection also returns the shared EMPTY, so a locked list built here always
        // holds at least one element.
        if (size == 0) return EMPTY;

        final var props = ArrayListProperties.getLockedProps_NoValidation(size);
        final var list = new IntArrayList(props);

        // The unboxed array becomes the buffer directly, with no extra copy, and size is set by
        // hand because no add method runs on a locked list.
        list.buffer = Boxers.unboxCollection_Int(collection);
        list.size = size;

        return list;
    }

    public static IntArrayList createLocked(IntOptional... optionals) {
        final var isNotNull = HelperMethods.isNotNull(IntOptional.Signifier.getName(), optionals);
        if (!isNotNull) return EMPTY;

        final var size = optionals.length;
        if (size == 0) return EMPTY;

        // Sized for the worst case in which every optional is present, and trimmed afterwards.
        final var buf = new int[size];
        var writtenSize = 0;

        // Present values are packed to the front. For example, optionals [3, empty, 7] give buf
        // [3, 7, 0] with writtenSize 2.
        for (final var opt : optionals)
            if (!opt.isEmpty())
                buf[writtenSize++] = opt.getOrElse(0);

        final var props = ArrayListProperties.getLockedProps_NoValidation(writtenSize);
        final var list = new IntArrayList(props);

        // Trims only when some optional was empty, so the buffer length always equals the list
        // size. If all were empty, the result is a locked list of size 0 rather than EMPTY.
        list.buffer = size == writtenSize ? buf : Arrays.copyOf(buf, writtenSize);
        list.size = writtenSize;

        return list;
    }

    public static IntArrayList createLocked(IntIterator iterator) {
        final var isNotNull = HelperMethods.isNotNull(IntIterator.Signifier.getName(), iterator);
        if (!isNotNull) return EMPTY;

        final var size = iterator.sizeRemaining();
        if (size == 0) return EMPTY;

        final var buf = new int[size];
        var writtenSize = 0;
        // Stays null if anything in the try block throws, which makes the method fall back to
        // EMPTY.
        @Nullable IntArrayList list = null;

        try {
            // Reads until hasNext is false instead of counting to size. If the iterator yields
            // more than sizeRemaining promised, the write past buf throws, the exception is traced
            // and EMPTY is returned.
            while (iterator.hasNext())
                buf[writtenSize++] = iterator.nextInt_Unsafe();

            final var props = ArrayListProperties.getLockedProps_NoValidation(writtenSize);
            list = new IntArrayList(props);

            // Yielding fewer values than promised is handled by trimming the buffer to the count
            // actually read.
            list.buffer = size == writtenSize ? buf : Arrays.copyOf(buf, writtenSize);
            list.size = writtenSize;
        } catch (final Exception ex) {
            MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
        }

        return list != null ? list : EMPTY;
    }

    public static IntArrayList createLocked(int... values) {
        final var isNotNull = HelperMethods.isNotNull("VarInts", values);
        if (!isNotNull) return EMPTY;

        final var size = values.length;
        if (size == 0) return EMPTY;

        final var props = ArrayListProperties.getLockedProps_NoValidation(size);
        final var list = new IntArrayList(props);
        // Cloned so that later changes to the caller's varargs array do not reach the locked list.
        list.buffer = values.clone();
        list.size = size;

        return list;
    }

    //endregion

    //-----------------------------------
    // region: Standard Methods
    //-----------------------------------

    @Override
    public IntArrayList copy() {
        // The new list reuses this list's props, including its locked state. The whole buffer is
        // cloned, spare capacity included, so the copy has the same capacity and does not share
        // storage with the original.
        final var copyList = new IntArrayList(this.props);
        copyList.buffer = this.buffer.clone();
        copyList.size = this.size;
        return copyList;
    }

    @Override
    public IntIterator toIterator() {
        return IntIterator.create(this);
    }

    @Override
    public int getCapacity() {
        // Capacity is the buffer length, not the number of elements; size is tracked separately.
        return this.buffer.length;
    }

    @Override
    public void clear(BufferClearType clearData) {
        // A locked list is left untouched, size included.
        if (this.isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot clear values from a locked List.");
            return;
        }

        // Resetting size is enough to empty the list logically; the switch below only decides what
        // happens to the old storage.
        this.size = 0;

        // With a zero-length buffer there is nothing to zero or release.
        if (this.buffer.length == 0)
            return;

        switch (clearData) {
            // ZERO keeps the capacity but overwrites every slot, spare ones included. EMPTY drops
            // the storage entirely, so the next add must reallocate. Any other type keeps the
            // stale values in place.
            case ZERO -> Arrays.fill(this.buffer, 0);
            case EMPTY -> this.buffer = MerkyLib_Constants.EMPTY_BUFFER_I32;
            default -> { }
        }
    }

    @Override
    public void forEach(final IntConsumer action) {
        // An exception thrown by the action stops the iteration at that element and is only
        // traced. Elements after it are not visited, and the caller gets no signal.
        try {
            for (var i = 0; i < this.size; i++)
                action.accept(this.buffer[i]);
        } catch (final Exception ex) {
            MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
        }
    }

    @Override
    public void copyIntoRange(final int startIndex, final int dataStartIndex, final int dataEndIndex, final int[] data) {
        if (this.isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot copy values into a locked List. | Index[%d], Length[%d]",
                    startIndex, Math.max(0, dataEndIndex - dataStartIndex));
            return;
        }

        // The destination start must be an index the list already accepts as existing, so this
        // method overwrites or extends from inside the list and cannot start at or past its end.
        if (!this._validateExistingIndex(startIndex)) return;
        if (this._isNull(data)) return;

        // --------------- Validations ----------------

        final var isDataStartIndex_OutOfBounds = LoggerUtils.isOutOfBounds(0, data.length - 1, dataStartIndex);
        if (isDataStartIndex_OutOfBounds) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Attempted to access Data Index[%d] | Range[0, %d]: OutOfBounds", dataStartIndex, data.length - 1);
            return;
        }

        final var isDataEndIndex_OutOfBounds = LoggerUtils.isOutOfBounds(dataStartIndex, data.length - 1, dataEndIndex);
        if (isDataEndIndex_OutOfBounds) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Attempted to access Data Index[%d] | Range[%d, %d]: OutOfBounds", dataEndIndex, dataStartIndex, data.length - 1);
            return;
        }

        // ---------------------------------------------------

        final var elementCount = 1 + (dataEndIndex - dataStartIndex);

        // May grow the buffer so that startIndex + elementCount slots exist. The check is against
        // capacity, not size, so the copy may run past the current end of the list.
        final var canHoldData = _ensureCapacity(false, startIndex + elementCount);
        if (!canHoldData) return;

        System.arraycopy(data, dataStartIndex, this.buffer, startIndex, elementCount);
        // Size grows only when the copy reaches beyond the old end. For example, size 4,
        // startIndex 2 and 3 elements write slots 2..4, so size becomes 5. A copy wholly inside
        // the list leaves size unchanged.
        this.size = Math.max(this.size, startIndex + elementCount);
    }

    @Override
    public int[][] spawnChunks(int minChunkSize, int maxChunkSize, int requestedChunks) {
        // Both bounds are forced to at least 1 and min to at most max, so the divisions below
        // never divide by zero.
        maxChunkSize = MerkyClamps.clamp(1, Integer.MAX_VALUE, maxChunkSize);
        minChunkSize = MerkyClamps.clamp(1, maxChunkSize, minChunkSize);

        if (this.size == 0) return new int[0][];

        // The fewest chunks that keep each chunk at most maxChunkSize, and the most that keep each
        // at least minChunkSize. For example, size 10, min 2, max 4 gives 3 and 5.
        final var minChunkCount = (int) Math.ceil((double) this.size / (double) maxChunkSize);
        final var maxChunkCount = (int) Math.floor((double) this.size / (double) minChunkSize);

        // The requested count is forced into that range, so asking for 1 chunk with the numbers
        // above yields 3 chunks.
        requestedChunks = MerkyClamps.clamp(minChunkCount, maxChunkCount, requestedChunks);

        // The elements are split as evenly as possible, and the first remainder chunks get one
        // extra element. For example, size 10 in 3 chunks gives base 3, remainder 1, and sizes 4,
        // 3, 3.
        final var baseChunkSize = this.size / requestedChunks;
        final var remainder = this.size % requestedChunks;
        final var chunks = new int[requestedChunks][];
        var offset = 0;

        for (var i = 0; i < requestedChunks; i++) {
            var size = baseChunkSize + (i < remainder ? 1 : 0);
            // Caps a chunk at the elements still left, so offset never runs past size.
            size = Math.min(size, this.size - offset);

            // A zero-size chunk means the split produced more chunks than elements. It is logged,
            // and an empty array is still stored so the result keeps its requested length.
            if (size == 0) {
                MerkyLoggers.MerkyLOGGER_CORE.error(true, "Arithmetic error in calculating data size per chunk.");
                MerkyLoggers.MerkyLOGGER_CORE.error("Chunk[%d / %d] | Size[%d] | AvailableSize[%d]",
                        i + 1, requestedChunks, size, this.size - offset);
            }

            final var chunk = new int[size];
            // Each chunk is an independent copy, so changing a chunk does not affect the list.
            System.arraycopy(this.buffer, offset, chunk, 0, size);
            chunks[i] = chunk;

            offset += size;
        }

        return chunks;
    }

    @Override
    @ApiStatus.Experimental
    public int[] getInternalArray() {
        // Returns the live buffer, not a copy. Its length is the capacity, so only indices below
        // size are list elements, and writes through it change the list directly.
        return this.buffer;
    }

    @Override
    public int[] toArray() {
        // A trimmed copy holding exactly size elements, independent of the buffer.
        return Arrays.copyOf(this.buffer, this.size);
    }

    @Override
    protected boolean _ensureCapacity(final boolean doExactResize, final int targetCapacity) {
        // Order matters: the locked and negative checks come first, and an already-large-enough
        // buffer returns true before maxCapacity is consulted.
        if (this.isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot expand buffer with a locked List.");
            return false;
        }

        if (targetCapacity < 0) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Requested TargetCapacity[%s] is invalid.", Formatters.formatNumber(targetCapacity));
            return false;
        }

        final var currentCapacity = this.getCapacity();
        if (currentCapacity >= targetCapacity)
            return true;

        final var maxCapacity = this.getMaxCapacity();
        // The limit applies to the requested target itself. Growth that would need more than
        // maxCapacity slots is refused and the buffer stays as it is.
        if (targetCapacity > maxCapacity) {
            final var currCapStr = Formatters.formatNumber(currentCapacity);
            final var trgCapStr = Formatters.formatNumber(targetCapacity);
            final var maxCapStr = Formatters.formatNumber(maxCapacity);

            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot expand BufferCapacity[%s] to TargetCapacity[%s]: Buffer MaxCapacity[size: %s] will be exceeded.",
                    currCapStr, trgCapStr, maxCapStr);
            return false;
        }

        // With doExactResize the buffer grows to exactly the target. Otherwise _resizeArray picks
        // the new length from the target.
        final var resize = doExactResize ? targetCapacity : this._resizeArray(targetCapacity);

        // The buffer is replaced only when the chosen length really grows it. The whole old array
        // is copied, spare slots included, and the old array is dropped.
        if (resize > this.buffer.length) {
            final var buf = this.buffer;
            this.buffer = new int[resize];
            System.arraycopy(buf, 0, this.buffer, 0, buf.length);
        }

        return true;
    }

    // endregion

    //----------------------------------------------------------
    //                       Basic Operations
    //----------------------------------------------------------

    @Override
    public boolean contains(final int value) {
        // Searches the whole list through the validated index search, so any value missing from
        // the list, or a failed range check, gives false.
        return this.getFirstIndexOf(0, this.size, value) != -1;
    }

    @Override
    @Nullable
    public Integer get_OrNull(final int index) {
        // Returns null both for an invalid index and, via get_Unsafe, for a failed array read. The
        // fallback variants map both cases to the fallback value.
        if (!this._validateExistingIndex(index)) return null;
        return this.get_Unsafe(index);
    }

    @Override
    public int get_OrElse(final int index, final int fallback) {
        final var val = this.get_OrNull(index);
        return HelperMethods.getOrElse(val, fallback);
    }

    @Override
    public int getFirst_OrElse(final int fallback) {
        return this.get_OrElse(0, fallback);
    }

    @Override
    public int getLast_OrElse(final int fallback) {
        // On an empty list, getMaxIndex gives an index that fails validation, so the fallback is
        // returned.
        return this.get_OrElse(this.getMaxIndex(), fallback);
    }

    @Override
    public int getRandom_OrElse(final int fallback) {
        // Checked before drawing a random index, so getRandomFrom is never called with a size of
        // 0.
        if (this.isEmpty()) return fallback;
        final var rndIndex = HelperMethods.getRandomFrom(this.size());
        return this.get_OrElse(rndIndex, fallback);
    }

    @Override
    public boolean set(final int index, final int value) {
        if (!this._validateExistingIndex(index)) return false;
        return this.set_Unsafe(index, value);
    }

    @Override
    @Nullable
    public Integer getThenSet_OrNull(final int index, final @NotNull Integer setterValue) {
        // A locked list is not changed, but the current value at the index is still returned (or
        // null if the index is invalid).
        if (this.isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot set values in a locked List. | Index[%d]", index);
            return this.get_OrNull(index);
        }
        if (!this._validateExistingIndex(index)) return null;
        // A null setter leaves the slot unchanged and returns the value already stored there.
        if (this._isNull(setterValue)) return this.get_OrNull(index);

        return this._getThenSet_Unsafe(index, setterValue);
    }

    @Override
    public int getThenSet_OrElse(final int index, final int setterValue, final int fallback) {
        final var val = this.getThenSet_OrNull(index, setterValue);
        return HelperMethods.getOrElse(val, fallback);
    }

    @Override
    public int getFirstIndexOf(final int value) {
        return this._getIndexOf(false, 0, this.size, value);
    }

    @Override
    public int getFirstIndexOf(final int startIndex, final int value) {
        // The search runs from startIndex to the end of the list. For example, size 10 and
        // startIndex 4 give a search length of 6, covering indices 4..9.
        return this._getIndexOf(false, startIndex, this.size - startIndex, value);
    }

    @Override
    public int getFirstIndexOf(final int startIndex, final int searchLength, final int value) {
        return this._getIndexOf(false, startIndex, searchLength, value);
    }

    @Override
    public int getLastIndexOf(final int value) {
        return this._getIndexOf(true, 0, this.size, value);
    }

    @Override
    public int getLastIndexOf(final int startIndex, final int value) {
        // Same range as the forward variant, but scanned from the end, so the highest matching
        // index in [startIndex, size - 1] is returned.
        return this._getIndexOf(true, startIndex, this.size - startIndex, value);
    }

    @Override
    public int getLastIndexOf(final int startIndex, final int searchLength, final int value) {
        return this._getIndexOf(true, startIndex, searchLength, value);
    }

    @Override
    @Nullable
    public Integer removeAt_OrNull(final int index) {
        if (this.isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot removeAt index in a locked List. | Index[%d]", index);
            // A locked list is not changed, and the value at the index is returned as if it had
            // been removed. The index is not validated on this path, so a bad index yields null
            // from get_Unsafe.
            return this.get_Unsafe(index);
        }
        if (!this._validateExistingIndex(index)) return null;

        return this._removeAt_Unsafe(index);
    }

    @Override
    public int removeAt_OrElse(final int index, final int fallback) {
        final var val = this.removeAt_OrNull(index);
        return HelperMethods.getOrElse(val, fallback);
    }

    @Override
    public int removeFirst_OrElse(final int fallback) {
        return this.removeAt_OrElse(0, fallback);
    }

    @Override
    public int removeLast_OrElse(final int fallback) {
        return this.removeAt_OrElse(this.getMaxIndex(), fallback);
    }

    @Override
    public boolean insertAt(final int index, final int value) {
        if (this.isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot insert value into a locked List. | Value[%d]", value);
            return false;
        }
        // The index must already exist, so this cannot append. insertLast and add handle the end
        // position.
        if (!this._validateExistingIndex(index)) return false;

        // Growth happens before the shift, because _insertAt_Unsafe moves elements one slot right
        // and needs a free slot at size.
        final var canHoldData = this._ensureCapacity(false, this.size + 1);
        if (!canHoldData) return false;

        return this._insertAt_Unsafe(index, value);
    }

    @Override
    public boolean insertAt_All(final int index, final int... values) {
        if (this.isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.");
            return false;
        }
        // index == size is the one non-existing index allowed here. It turns the insert into an
        // append through addAll_Unsafe.
        if (index != this.size && !this._validateExistingIndex(index)) return false;
        if (this._isNull(values)) return false;

        final var size = values.length;
        // Capacity for every new value is reserved before either path writes, so neither the shift
        // nor the append can overrun the buffer.
        final var canHoldData = this._ensureCapacity(false, this.size + size);
        if (!canHoldData) return false;

        if (index == this.size)
            return this.addAll_Unsafe(size, values);

        return this._insertAt_All_Unsafe(index, size, values);
    }

    @Override
    public boolean insertFirst(final int value) {
        if (this.isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot insert value into a locked List. | Value[%d]", value);
            return false;
        }

        final var canHoldData = this._ensureCapacity(false, this.size + 1);
        if (!canHoldData) return false;

        // Index 0 is inserted directly without validation, so this also works on an empty list,
        // where the shift moves zero elements.
        return this._insertAt_Unsafe(0, value);
    }

    @Override
    public boolean insertLast(final int value) {
        return this.add(value);
    }

    @Override
    public boolean add(final int value) {
        if (this.isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new value to a locked List. | Value[%d]", value);
            return false;
        }

        // add is the checked path: it checks the lock, then capacity, then writes at size.
        final var canHoldData = this._ensureCapacity(false, this.size + 1);
        if (!canHoldData) return false;

        return this._add_Unsafe(value);
    }

    @Override
    public boolean addAll(final int... values) {
        if (this.isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.");
            return false;
        }
        if (this._isNull(values)) return false;

        final var length = values.length;
        // Room for all values is reserved first, so _addAll_Unsafe can copy them in one
        // System.arraycopy.
        final var canHoldData = this._ensureCapacity(false, this.size + length);
        if (!canHoldData) return false;

        return this._addAll_Unsafe(length, values);
    }

    @Override
    public boolean addAll(final Collection<Integer> collection) {
        if (this.isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.");
            return false;
        }
        if (this._isNull(collection)) return false;

        final var size = collection.size();
        // Capacity is reserved from the collection's own size, and the copy length then comes from
        // the unboxed array.
        final var canHoldData = this._ensureCapacity(false, this.size + size);
        if (!canHoldData) return false;

        final var array = Boxers.unboxCollection_Int(collection);
        return this._addAll_Unsafe(array.length, array);
    }

    @Override
    public boolean addAll(final IntArrayList list) {
        if (this.isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.");
            return false;
        }
        if (this._isNull(list)) return false;

        final var length = list.size();
        final var canHoldData = this._ensureCapacity(false, this.size + length);
        if (!canHoldData) return false;

        // Copies only the first length entries of the other list's buffer, so its spare capacity
        // is never appended.
        return this._addAll_Unsafe(length, list.getInternalArray());
    }

    //----------------------------------------------------------
    //                          "Unsafe" Operations
    // ---------------------------------------------------------

    @Override
    @ApiStatus.Experimental
    @Nullable
    public Integer get_Unsafe(final int index) {
        // Any array error, such as a negative index or one past capacity, is traced and turned
        // into null. An index between size and capacity is not rejected and returns a stale spare
        // slot.
        try { return this.buffer[index]; } catch (final Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); }
        return null;
    }

    @Override
    @ApiStatus.Experimental
    public boolean set_Unsafe(final int index, final int value) {
        if (this.isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot set values in a locked List. | Index[%d], Value[%d]", index, value);
            return false;
        }
        if (this._isNull(value)) return false;

        // Writes with no index check against size, so any index below capacity is accepted, and
        // size is not changed.
        return this._set_Unsafe(index, value);
    }

    @Override
    @ApiStatus.Experimental
    @Nullable
    public Integer getThenSet_Unsafe(final int index, final int setterValue) {
        if (this.isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot set values in a locked List. | Index[%d], Value[%d]", index, setterValue);
            // A locked list returns the current value without writing, matching getThenSet_OrNull
            // but without index validation.
            return this.get_Unsafe(index);
        }
        if (this._isNull(setterValue)) return this.get_Unsafe(index);

        return this._getThenSet_Unsafe(index, setterValue);
    }

    @Override
    @ApiStatus.Experimental
    @Nullable
    public Integer removeAt_Unsafe(final int index) {
        if (this.isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot removeAt index in a locked List. | Index[%d]", index);
            return this.get_Unsafe(index);
        }

        // Skips index validation. A bad index makes the array access throw inside
        // _removeAt_Unsafe, which yields null with size unchanged.
        return this._removeAt_Unsafe(index);
    }

    @Override
    @ApiStatus.Experimental
    public boolean add_Unsafe(final int value) {
        if (this.isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new value to a locked List. | Value[%d]", value);
            return false;
        }
        if (this._isNull(value)) return false;

        // Nothing ensures capacity here. If the buffer is full, the write throws inside
        // _set_Unsafe, false is returned and size stays the same.
        final var doIncrement = this._set_Unsafe(this.size, value);
        if (doIncrement) this.size++;

        return doIncrement;
    }

    @Override
    @ApiStatus.Experimental
    public boolean addAll_Unsafe(final int length, final int... values) {
        if (this.isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.");
            return false;
        }
        if (this._isNull(values)) return false;

        // The caller must make sure capacity is at least size + length and that length is no
        // larger than values.length. Otherwise the copy fails and false is returned.
        return this._addAll_Unsafe(length, values);
    }

    //----------------------------------------------------------
    //                      Core Helper Methods
    //----------------------------------------------------------

    @ApiStatus.Internal
    private boolean _set_Unsafe(final int index, final int value) {
        // Returns whether the write landed, and callers increment size only on true, so a failed
        // write never leaves size pointing past the buffer.
        try {
            this.buffer[index] = value;
            return true;
        } catch (final Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); }
        return false;
    }

    @ApiStatus.Internal
    @Nullable
    private Integer _getThenSet_Unsafe(final int index, final int setterValue) {
        try {
            // The old value is read before overwriting, so callers receive what was replaced. An
            // out-of-range index fails on the read, so nothing is written.
            final var out = this.buffer[index];
            this.buffer[index] = setterValue;
            return out;
        } catch (final Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); }
        return null;
    }

    @ApiStatus.Internal
    private int _getIndexOf(final boolean doReverseSearch, final int startIndex, final int searchLength, final int value) {
        // searchLength counts elements, so the end is inclusive. For example, start 2 with length
        // 3 gives endIndex 4. Both ends must be existing indices, or the search returns -1 without
        // scanning.
        final var endIndex = startIndex + searchLength - 1;
        if (!this._validateExistingIndex(startIndex)) return -1;
        if (!this._validateExistingIndex(endIndex)) return -1;

        return this._getIndexOf_Unsafe(doReverseSearch, startIndex, endIndex, value);
    }

    /**
     * Searches the inclusive range [startIndex, endIndex] without validating it.
     */
    @ApiStatus.Internal
    private int _getIndexOf_Unsafe(final boolean doReverseSearch, final int startIndex, final int endIndex, final int value) {
        try {
            if (doReverseSearch) {
                // The reverse scan returns the highest matching index in the range, the forward
                // scan the lowest, and both return -1 when no element matches.
                for (var i = endIndex; i >= startIndex; i--)
                    if (this.buffer[i] == value) return i;

                return -1;
            }

            for (var i = startIndex; i <= endIndex; i++)
                if (this.buffer[i] == value) return i;

            return -1;
        } catch (final Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); }
        return -1;
    }

    @ApiStatus.Internal
    @Nullable
    private Integer _removeAt_Unsafe(final int index) {
        try {
            // The value is read first, so an invalid index throws before anything moves or size
            // changes.
            final var out = this.buffer[index];

            // Counts the elements after index up to getMaxIndex. For example, if getMaxIndex is 4
            // and index is 1, elements 2..4 shift left into 1..3. The last old slot keeps its
            // stale value.
            final var elementsMoved = this.getMaxIndex() - index;
            if (elementsMoved > 0)
                System.arraycopy(this.buffer, index + 1, this.buffer, index, elementsMoved);

            this.size--;
            return out;
        } catch (final Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); }
        return null;
    }

    @ApiStatus.Internal
    private boolean _insertAt_Unsafe(final int index, final int value) {
        try {
            // Opens a gap by shifting the size - index elements from index onward one slot right.
            // This relies on the caller having ensured a free slot at size.
            System.arraycopy(this.buffer, index, this.buffer, index + 1, this.size - index);
            final var doIncrement = this._set_Unsafe(index, value);

            if (doIncrement)
                this.size++;

            return doIncrement;
        } catch (final Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); }
        return false;
    }

    @ApiStatus.Internal
    private boolean _insertAt_All_Unsafe(final int index, final int length, final int... values) {
        try {
            // Both copies need capacity for size + length. The tail shifts right first so the new
            // values do not overwrite elements that have not moved yet.
            System.arraycopy(this.buffer, index, this.buffer, index + length, this.size - index);
            System.arraycopy(values, 0, this.buffer, index, length);
            // size grows only after both copies succeed.
            this.size += length;
            return true;
        }
        catch (final Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); }
        return false;
    }

    @ApiStatus.Internal
    private boolean _add_Unsafe(final int value) {
        // The write goes at the current size, so only a successful write extends the list by one.
        final var doIncrement = this._set_Unsafe(this.size, value);
        if (doIncrement)
            this.size++;

        return doIncrement;
    }

    @ApiStatus.Internal
    private boolean _addAll_Unsafe(final int length, final int... values) {
        try {
            // System.arraycopy checks all bounds before copying, so on failure neither the buffer
            // contents nor size change.
            System.arraycopy(values, 0, this.buffer, this.size, length);
            this.size += length;
            return true;
        }
        catch (final Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); }
        return false;
    }

}
