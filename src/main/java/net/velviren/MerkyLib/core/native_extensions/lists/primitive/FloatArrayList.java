/*
 * Keeps a growable list of primitive floats in a plain float array plus a live element count, so
 * values are stored without boxing. Static factories build either an unlocked list that grows on
 * demand, or a locked list whose buffer is assigned directly and sized exactly to its contents.
 * Public mutators follow one order: refuse on a locked list, validate indices and nulls, grow the
 * buffer through _ensureCapacity, then hand off to a private _Unsafe helper that touches the array
 * and adjusts size. Reads and searches only look at the first size slots, and failures are logged
 * instead of thrown, surfacing as false, null, -1 or a fallback.
 */
package net.velviren.MerkyLib.core.native_extensions.lists.primitive;

import java.util.Arrays;
import java.util.Collection;

import net.velviren.MerkyLib.core.constants.MerkyLib_Constants;
import net.velviren.MerkyLib.core.enums.BufferClearType;
import net.velviren.MerkyLib.core.interfaces.primitives.IPrimitive_Float;
import net.velviren.MerkyLib.core.logger.LoggerUtils;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.consumers.FloatConsumer;
import net.velviren.MerkyLib.core.native_extensions.iterators.primitive.FloatIterator;
import net.velviren.MerkyLib.core.native_extensions.lists.AbstractMerkyArrayList;
import net.velviren.MerkyLib.core.native_extensions.lists.ArrayListProperties;
import net.velviren.MerkyLib.core.native_extensions.lists.interfaces.IFloatArrayList;
import net.velviren.MerkyLib.core.native_extensions.optionals.FloatOptional;
import net.velviren.MerkyLib.core.native_extensions.utils.Comparisons;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.Boxers;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Experimental
public class FloatArrayList extends AbstractMerkyArrayList<FloatArrayList, FloatIterator, FloatConsumer, Float, float[]> implements IFloatArrayList<FloatArrayList>, IPrimitive_Float {
    /**
     * Passed into the property builder and used to tag trace logs with the name of the failing
     * method.
     */
    public static final MessageSignifier<FloatArrayList> Signifier = new MessageSignifier<>(FloatArrayList.class);
    /**
     * Shared instance that the factories return on null or empty input, so callers may receive
     * this same object from several calls.
     */
    public static final FloatArrayList EMPTY = new FloatArrayList(ArrayListProperties.EMPTY);

    /**
     * Starts as the shared empty constant, so a new list holds no array until _ensureCapacity
     * first replaces it; only positions 0 to size - 1 hold live values.
     */
    protected float[] buffer = MerkyLib_Constants.EMPTY_BUFFER_F32;

    public FloatArrayList() {this(DEFAULT);}

    /**
     * Unlocked, with max capacity Integer.MAX_VALUE, a minimum resize of 8, 0.15 required spare
     * capacity and a 1.5 growth factor, all handed to _createArrayProps.
     */
    public FloatArrayList(int initialCapacity) {this(false, initialCapacity, Integer.MAX_VALUE, 8, 0.15, 1.5);}

    public FloatArrayList(int initialCapacity, int maxCapacity) {this(false, initialCapacity, maxCapacity, 8, 0.15, 1.5);}

    public FloatArrayList(ArrayListProperties props) {super(props);}

    protected FloatArrayList(boolean isLocked, int initialCapacity, int maxCapacity, int minResize, double requiredSpareCapacity, double growthFactor) {
        this(_createArrayProps(Signifier, isLocked, initialCapacity, maxCapacity, minResize, requiredSpareCapacity, growthFactor));}

    /**
     * Reserves collection.size() slots with allocate first, so each _add_Unsafe can write without
     * its own capacity check; each Float is unboxed as it is passed to the method reference.
     */
    public static FloatArrayList create(Collection<Float> collection) {
        boolean isNotNull =  HelperMethods.isNotNull("Collection<Float>", collection);
        if(!isNotNull) return EMPTY;

        FloatArrayList list = new FloatArrayList();
        list.allocate(collection.size());
        collection.forEach(list::_add_Unsafe);
        return list;}
    public static FloatArrayList create(FloatOptional... optionals) {
        boolean isNotNull =  HelperMethods.isNotNull(FloatOptional.Signifier.getName(), optionals);
        if(!isNotNull) return EMPTY;

        FloatArrayList list = new FloatArrayList();
        list.allocate(optionals.length);
        // The FloatConsumer cast selects the primitive ifPresent overload; empty optionals add
        // nothing, so the list can end up shorter than optionals.length.
        for (FloatOptional opt : optionals) { opt.ifPresent((FloatConsumer) list::_add_Unsafe); }
        return list;}
    public static FloatArrayList create(FloatIterator iterator) {
        boolean isNotNull =  HelperMethods.isNotNull(FloatIterator.Signifier.getName(), iterator);
        if(!isNotNull) return EMPTY;

        FloatArrayList list = new FloatArrayList();
        // Pre-sizes from sizeRemaining, then the cast picks the primitive forEachRemaining
        // overload.
        int size = iterator.sizeRemaining();
        list.allocate(size);
        iterator.forEachRemaining((FloatConsumer) list::_add_Unsafe);
        return list;}
    public static FloatArrayList create(float... values) {
        boolean isNotNull =  HelperMethods.isNotNull("VarFloats", values);
        if(!isNotNull) return EMPTY;

        FloatArrayList list = new FloatArrayList();
        // Unlike the other create overloads, this goes through addAll, so the normal growth policy
        // decides the capacity.
        list.addAll(values);
        return list;}

    /**
     * Locked lists are filled by assigning buffer and size directly, because every add path
     * refuses a locked list; an empty collection gives EMPTY.
     */
    public static FloatArrayList createLocked(Collection<Float> collection) {
        boolean isNotNull =  HelperMethods.isNotNull("Collection<Float>", collection);
        if(!isNotNull) return EMPTY;

        int size = collection.size();
        if(size == 0) return EMPTY;

        ArrayListProperties props = ArrayListProperties.getLockedProps_NoValidation(size);
        FloatArrayList list = new FloatArrayList(props);
        list.buffer = Boxers.unboxCollection_Float(collection);
        list.size = size;
        return list;}
    /**
     * Only present optionals are written, so getOrElse(0F) never falls back. For example, three
     * optionals with one empty give writtenSize 2, and the buffer is trimmed to length 2. If every
     * optional is empty, the result is a new zero-length locked list, not EMPTY.
     */
    public static FloatArrayList createLocked(FloatOptional... optionals) {
        boolean isNotNull =  HelperMethods.isNotNull(FloatOptional.Signifier.getName(), optionals);
        if(!isNotNull) return EMPTY;

        int size = optionals.length;
        if(size == 0) return EMPTY;

        float[] buf = new float[size]; int writtenSize = 0;
        for (FloatOptional opt : optionals) {
            if(opt.isEmpty()) continue;
            buf[writtenSize++] = opt.getOrElse(0F);}

        ArrayListProperties props = ArrayListProperties.getLockedProps_NoValidation(writtenSize);
        FloatArrayList list = new FloatArrayList(props);
        list.buffer = (size == writtenSize) ? buf : Arrays.copyOf(buf, writtenSize);
        list.size = writtenSize;
        return list;}
    /**
     * Copies into a buffer sized by sizeRemaining and trims it if fewer values arrive. If the
     * iterator yields more than it reported, the array write throws, list stays null, and EMPTY is
     * returned after the trace log.
     */
    public static FloatArrayList createLocked(FloatIterator iterator) {
        boolean isNotNull =  HelperMethods.isNotNull(FloatIterator.Signifier.getName(), iterator);
        if(!isNotNull) return EMPTY;

        int size = iterator.sizeRemaining();
        if(size == 0) return EMPTY;

        float[] buf = new float[size]; int writtenSize = 0; @Nullable FloatArrayList list = null;
        try {
            while(iterator.hasNext()) buf[writtenSize++] = iterator.nextFloat_Unsafe();

            ArrayListProperties props = ArrayListProperties.getLockedProps_NoValidation(writtenSize);
            list = new FloatArrayList(props);
            list.buffer = (size == writtenSize) ? buf : Arrays.copyOf(buf, writtenSize);
            list.size = writtenSize;
            } catch (Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); }
        return (list != null) ? list : EMPTY;}
    /**
     * The values are cloned, so later changes to the caller's array do not reach the list.
     */
    public static FloatArrayList createLocked(float... values) {
        boolean isNotNull =  HelperMethods.isNotNull("VarFloats", values);
        if(!isNotNull) return EMPTY;

        int size = values.length;
        if(size == 0) return EMPTY;

        ArrayListProperties props = ArrayListProperties.getLockedProps_NoValidation(size);
        FloatArrayList list = new FloatArrayList(props);
        list.buffer = values.clone();
        list.size = size;
        return list;}



    /**
     * The copy reuses the same props object and clones the whole buffer, spare capacity included.
     */
    @Override
    public FloatArrayList copy() {
        FloatArrayList copyList = new FloatArrayList(props);
        copyList.buffer = buffer.clone();
        copyList.size = size;
        return copyList;}
    @Override
    public FloatIterator toIterator() { return FloatIterator.create(this); }

    /**
     * Reports the allocated length, not the element count or the max capacity.
     */
    @Override
    public int getCapacity() { return buffer.length; }
    /**
     * size is reset in every case. ZERO overwrites the whole buffer, including slots past size,
     * and keeps the capacity. EMPTY swaps back to the shared empty constant, so the next add must
     * reallocate. Any other type leaves the stale values in place, out of reach because size is 0.
     */
    @Override
    public void clear(BufferClearType clearData) {
        if(isLocked()) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot clear values from a locked List."); return; }
        size = 0;
        if(buffer.length == 0) return;
        switch (clearData) {
            case ZERO: Arrays.fill(buffer, 0F); break;
            case EMPTY: buffer = MerkyLib_Constants.EMPTY_BUFFER_F32; break;
            default: break;}}

    /**
     * The first exception thrown by action ends the loop and is logged, so later elements are not
     * visited.
     */
    @Override
    public void forEach(FloatConsumer action) {
        try {
            for (int i = 0; i < size; i++) {
                action.accept(buffer[i]);}
        } catch (Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); }}

    /**
     * Overwrites the list in place without shifting, and dataEndIndex is inclusive. For example,
     * startIndex 2 with data indices 1 to 3 copies 3 elements into buffer[2..4]. That needs
     * capacity 5 and raises size to max(size, 5), so the copy may extend past the current end.
     */
    @Override
    public void copyIntoRange(int startIndex, int dataStartIndex, int dataEndIndex, float[] data) {
        if(isLocked()) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot copy values into a locked List. | Index[%d], Length[%d]", startIndex, Math.max(0, dataEndIndex - dataStartIndex)); return; }
        if(!_validateExistingIndex(startIndex)) return;
        if(_isNull(data)) return;

        // The end index must lie in [dataStartIndex, data.length - 1], so a reversed range is
        // rejected before any copy.
        boolean isDataStartIndex_OutOfBounds = LoggerUtils.isOutOfBounds(0, data.length - 1, dataStartIndex);
        if(isDataStartIndex_OutOfBounds) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Attempted to access Data Index[%d] | Range[0, %d]: OutOfBounds", dataStartIndex, data.length - 1); return; }
        boolean isDataEndIndex_OutOfBounds = LoggerUtils.isOutOfBounds(dataStartIndex, data.length - 1, dataEndIndex);
        if(isDataEndIndex_OutOfBounds) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Attempted to access Data Index[%d] | Range[%d, %d]: OutOfBounds", dataEndIndex, dataStartIndex, data.length - 1); return; }

        int elementCount = 1 + (dataEndIndex - dataStartIndex);
        boolean canHoldData = _ensureCapacity(false, startIndex + elementCount);
        if(!canHoldData) return;

        System.arraycopy(data, dataStartIndex, buffer, startIndex, elementCount);
        size = Math.max(size, startIndex + elementCount);}

    @Override
    public float[][] spawnChunks(int minChunkSize, int maxChunkSize, int requestedChunks) {
        // Sizes are forced to at least 1, and the minimum never exceeds the maximum.
        maxChunkSize = MerkyClamps.clamp(1, Integer.MAX_VALUE, maxChunkSize); minChunkSize = MerkyClamps.clamp(1, maxChunkSize, minChunkSize);
        // For example, size 10 with min 2 and max 4 gives at least ceil(10/4) = 3 chunks and at
        // most floor(10/2) = 5, and requestedChunks is clamped into that range. An empty list
        // makes both bounds 0 and returns no chunks.
        int minChunkCount = (int) Math.ceil((double) size / maxChunkSize); int maxChunkCount = (int) Math.floor((double) size / minChunkSize);
        requestedChunks = MerkyClamps.clamp(minChunkCount, maxChunkCount, requestedChunks);
        if(requestedChunks == 0) return new float[0][];

        // The first remainder chunks take one extra element. For example, 10 elements in 3 chunks
        // gives base 3 and remainder 1, so the sizes are 4, 3 and 3.
        int baseChunkSize = size / requestedChunks; int remainder = size % requestedChunks;
        float[][] chunks = new float[requestedChunks][]; int offset = 0;
        for (int i = 0; i < requestedChunks; i++) {
            // This local size shadows the field; this.size still means the element count.
            int size = baseChunkSize + ((i < remainder) ? 1 : 0);
            size = Math.min(size, this.size - offset);
            // A zero-size chunk is logged but still created as an empty array, so the result
            // always has requestedChunks entries.
            if(size == 0) {
                MerkyLoggers.MerkyLOGGER_CORE.error(true, "Arithmetic error in calculating data size per chunk.");
                MerkyLoggers.MerkyLOGGER_CORE.error("Chunk[%d / %d] | Size[%d] | AvailableSize[%d]", i + 1, requestedChunks, size, this.size - offset);}

            float[] chunk = new float[size];
            System.arraycopy(buffer, offset, chunk, 0, size); chunks[i] = chunk; offset += size;}
        return chunks;}

    /**
     * Returns the live buffer, not a copy: writes go straight into the list, and its length is the
     * capacity rather than size.
     */
    @Override @ApiStatus.Experimental public float[] getInternalArray() { return buffer; }
    /**
     * Trims to size, so spare capacity is not exposed.
     */
    @Override public float[] toArray() { return Arrays.copyOf(buffer, size); }

    /**
     * A locked list returns false even when the capacity already suffices, and an unlocked one
     * returns true without reallocating when it is already large enough.
     */
    @Override
    protected boolean _ensureCapacity(boolean doExactResize, int targetCapacity) {
        if(isLocked()) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot expand buffer with a locked List."); return false; }
        if(targetCapacity < 0) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Requested TargetCapacity[%s] is invalid.", Formatters.formatNumber(targetCapacity)); return false; }
        int currentCapacity = getCapacity(); if(currentCapacity >= targetCapacity) return true;

        int maxCapacity = getMaxCapacity();
        if(targetCapacity > maxCapacity) {
            String currCapStr = Formatters.formatNumber(currentCapacity); String trgCapStr = Formatters.formatNumber(targetCapacity); String maxCapStr = Formatters.formatNumber(maxCapacity);
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot expand BufferCapacity[%s] to TargetCapacity[%s]: Buffer MaxCapacity[size: %s] will be exceeded.", currCapStr, trgCapStr, maxCapStr);
            return false; }
        // Exact resizing allocates exactly targetCapacity; otherwise _resizeArray applies the
        // growth policy. The buffer is only replaced when the new size is larger, and all old
        // slots are copied across.
        int resize = (doExactResize) ? targetCapacity : _resizeArray(targetCapacity);
        if(resize > buffer.length) { float[] buf = buffer; buffer = new float[resize]; System.arraycopy(buf, 0, buffer, 0, buf.length);}
        return true;}

    /**
     * Both resolve to the startIndex and searchLength overload, searching the whole list from
     * index 0; the first uses epsilon 0.
     */
    @Override public boolean contains(float value) { return getFirstIndexOf(0, size, 0, value) != -1; }
    @Override public boolean contains(float epsilon, float value) { return getFirstIndexOf(0, size, epsilon, value) != -1; }

    /**
     * A null return means the index failed validation; otherwise the value comes back boxed.
     */
    @Override @Nullable public Float get_OrNull(int index) { if(!_validateExistingIndex(index)) return null; return get_Unsafe(index); }
    @Override public float get_OrElse(int index, float fallback) { @Nullable Float val = get_OrNull(index); return HelperMethods.getOrElse(val, fallback); }
    @Override public float getFirst_OrElse(float fallback) { return get_OrElse(0, fallback); }
    @Override public float getLast_OrElse(float fallback) { return get_OrElse(getMaxIndex(), fallback); }
    /**
     * The isEmpty check comes first, so a random index is never drawn from a bound of zero.
     */
    @Override public float getRandom_OrElse(float fallback) { if (isEmpty()) return fallback; int rndIndex = HelperMethods.getRandomFrom(size()); return get_OrElse(rndIndex, fallback); }

    /**
     * Validates the index here; set_Unsafe then applies the lock check.
     */
    @Override public boolean set(int index, float value) { if(!_validateExistingIndex(index)) return false; return set_Unsafe(index, value); }
    /**
     * On a locked list this returns the current value unchanged instead of null, and an invalid
     * index gives null.
     */
    @Override @Nullable public Float getThenSet_OrNull(int index, @NotNull Float setterValue) {
        if(isLocked()) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot set values in a locked List. | Index[%d]", index); return get_OrNull(index);}
        if(!_validateExistingIndex(index)) return null;
        if(_isNull(setterValue)) return get_OrNull(index);
        return _getThenSet_Unsafe(index, setterValue);}
    @Override public float getThenSet_OrElse(int index, float setterValue, float fallback) { @Nullable Float val = getThenSet_OrNull(index, setterValue); return HelperMethods.getOrElse(val, fallback); }

    @Override public int getFirstIndexOf(float value) { return _getIndexOf(false, 0, size, 0, value); }
    @Override public int getFirstIndexOf(float epsilon, float value) { return _getIndexOf(false, 0, size, epsilon, value); }
    /**
     * The window covers searchLength elements from startIndex, inclusive at both ends. For
     * example, startIndex 3 and length 4 scan indices 3 to 6, and the reverse variants scan the
     * same window from its end.
     */
    @Override public int getFirstIndexOf(int startIndex, float epsilon, float value) { return _getIndexOf(false, startIndex, size - startIndex, epsilon, value); }
    @Override public int getFirstIndexOf(int startIndex, int searchLength, float epsilon, float value) { return _getIndexOf(false, startIndex, searchLength, epsilon, value); }
    @Override public int getLastIndexOf(float value) { return _getIndexOf(true, 0, size, 0, value); }
    @Override public int getLastIndexOf(float epsilon, float value) { return _getIndexOf(true, 0, size, epsilon, value); }
    @Override public int getLastIndexOf(int startIndex, float epsilon, float value) { return _getIndexOf(true, startIndex, size - startIndex, epsilon, value); }
    @Override public int getLastIndexOf(int startIndex, int searchLength, float epsilon, float value) { return _getIndexOf(true, startIndex, searchLength, epsilon, value); }

    /**
     * On a locked list, the value at index is returned without being removed, so callers cannot
     * tell a refusal from a removal by the result alone.
     */
    @Override
    @Nullable public Float removeAt_OrNull(int index) {
        if(isLocked()) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot removeAt index in a locked List. | Index[%d]", index); return get_Unsafe(index); }
        if(!_validateExistingIndex(index)) return null;
        return _removeAt_Unsafe(index);}
    @Override public float removeAt_OrElse(int index, float fallback) { @Nullable Float val = removeAt_OrNull(index); return HelperMethods.getOrElse(val, fallback); }
    @Override public float removeFirst_OrElse(float fallback) { return removeAt_OrElse(0, fallback); }
    @Override public float removeLast_OrElse(float fallback) { return removeAt_OrElse(getMaxIndex(), fallback); }

    /**
     * index must already be an existing index, so appending at size goes through add or
     * insertAt_All instead. Capacity for one more element is secured before anything shifts.
     */
    @Override public boolean insertAt(int index, float value) {
        if(isLocked()) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot insert value into a locked List. | Value[%f]", value); return false; }
        if(!_validateExistingIndex(index)) return false;
        boolean canHoldData = _ensureCapacity(false, size + 1);
        if(!canHoldData) return false;

        return _insertAt_Unsafe(index, value);}
    /**
     * Unlike insertAt, index == size is accepted and becomes an append through addAll_Unsafe.
     */
    @Override public boolean insertAt_All(int index, float... values) {
        if(isLocked()) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List."); return false; }
        if(index != size && !_validateExistingIndex(index)) return false;
        if(_isNull(values)) return false;

        // This local size shadows the field and holds the number of values to insert.
        int size = values.length;
        boolean canHoldData = _ensureCapacity(false, this.size + size);
        if(!canHoldData) return false;

        if(index == this.size) return addAll_Unsafe(size, values);

        return _insertAt_All_Unsafe(index, size, values);}
    /**
     * No index validation is needed for slot 0; on an empty list nothing shifts and slot 0 is
     * written.
     */
    @Override public boolean insertFirst(float value) {
        if(isLocked()) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot insert value into a locked List. | Value[%f]", value); return false; }
        boolean canHoldData = _ensureCapacity(false, size + 1);
        if(!canHoldData) return false;

        return _insertAt_Unsafe(0, value);}
    @Override public boolean insertLast(float value) { return add(value); }

    @Override public boolean add(float value) {
        if(isLocked()) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new value to a locked List. | Value[%f]", value); return false; }
        boolean canHoldData = _ensureCapacity(false, size + 1);
        if(!canHoldData) return false;

        return _add_Unsafe(value);}
    @Override public boolean addAll(float... values) {
        if(isLocked()) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List."); return false; }
        if(_isNull(values)) return false;

        int length = values.length;
        boolean canHoldData = _ensureCapacity(false, size + length);
        if(!canHoldData) return false;

        return _addAll_Unsafe(length, values);}
    /**
     * Capacity is reserved from collection.size() before unboxing, then the unboxed array length
     * drives the copy.
     */
    @Override public boolean addAll(Collection<Float> collection) {
        if(isLocked()) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List."); return false; }
        if(_isNull(collection)) return false;

        int size = collection.size();
        boolean canHoldData = _ensureCapacity(false, this.size + size);
        if(!canHoldData) return false;

        float[] array = Boxers.unboxCollection_Float(collection);
        return _addAll_Unsafe(array.length, array);}
    /**
     * Reads the other list's live buffer but copies only its first size slots, ignoring its spare
     * capacity.
     */
    @Override public boolean addAll(FloatArrayList list) {
        if(isLocked()) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List."); return false; }
        if(_isNull(list)) return false;

        int length = list.size();
        boolean canHoldData = _ensureCapacity(false, size + length);
        if(!canHoldData) return false;

        return _addAll_Unsafe(length, list.getInternalArray());}

    //Simple wrappers that call for _Unsafe() methods
    @ApiStatus.Experimental @Override @Nullable public Float get_Unsafe(int index) { try { return buffer[index]; } catch (Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); return null; }}
    /**
     * No bounds validation happens here: an out-of-range index is caught inside _set_Unsafe and
     * returns false.
     */
    @ApiStatus.Experimental @Override public boolean set_Unsafe(int index, float value) {
        if(isLocked()) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot set values in a locked List. | Index[%d], Value[%f]", index, value); return false; }
        if(_isNull(value)) return false;
        return _set_Unsafe(index, value);}
    @ApiStatus.Experimental @Override @Nullable public Float getThenSet_Unsafe(int index, float setterValue) {
        if(isLocked()) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot set values in a locked List. | Index[%d], Value[%f]", index, setterValue); return get_Unsafe(index); }
        if(_isNull(setterValue)) return get_Unsafe(index);
        return _getThenSet_Unsafe(index, setterValue);}
    /**
     * Skips index validation; a bad index is caught in _removeAt_Unsafe and yields null.
     */
    @ApiStatus.Experimental @Override @Nullable public Float removeAt_Unsafe(int index) {
        if(isLocked()) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot removeAt index in a locked List. | Index[%d]", index); return get_Unsafe(index); }
        return _removeAt_Unsafe(index);}
    /**
     * No capacity check: if the buffer is full, the write at size throws inside _set_Unsafe, and
     * size stays unchanged with false returned.
     */
    @ApiStatus.Experimental @Override public boolean add_Unsafe(float value) {
        if(isLocked()) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new value to a locked List. | Value[%f]", value); return false; }
        if(_isNull(value)) return false;

        boolean doIncrement = _set_Unsafe(size, value);
        if(doIncrement) size++;
        return doIncrement;}
    /**
     * Only the first length values are copied, so length may be smaller than values.length but
     * must fit the remaining capacity.
     */
    @ApiStatus.Experimental @Override public boolean addAll_Unsafe(int length, float... values) {
        if(isLocked()) { MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List."); return false; }
        if(_isNull(values)) return false;
        return _addAll_Unsafe(length, values);}

    // // // [ HELPERS ] // // //
    /** Directly modifies internal data. Use with caution. */ @ApiStatus.Internal private boolean _set_Unsafe(int index, float value) { try { buffer[index] = value; return true; } catch (Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); return false; }}
    /** Directly modifies internal data. Use with caution. */ @ApiStatus.Internal @Nullable private Float _getThenSet_Unsafe(int index, float setterValue) { try { Float out = buffer[index]; buffer[index] = setterValue; return out; } catch (Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); return null; }}
    /**
     * endIndex = startIndex + searchLength - 1. Both ends are validated, so the whole window must
     * lie inside the list or -1 is returned.
     */
    @ApiStatus.Internal
    private int _getIndexOf(boolean doReverseSearch, int startIndex, int searchLength, float epsilon, float value) {
        int endIndex = startIndex + searchLength - 1;
        if(!_validateExistingIndex(startIndex)) return -1;
        if(!_validateExistingIndex(endIndex)) return -1;
        return _getIndexOf_Unsafe(doReverseSearch, startIndex, endIndex, epsilon, value);}
    /** Searches without bounds validation; epsilon is clamped to zero or above. */ @ApiStatus.Internal
    private int _getIndexOf_Unsafe(boolean doReverseSearch, int startIndex, int endIndex, float epsilon, float value) {
        try {
            // A negative epsilon is treated as 0.
            epsilon = Math.max(0, epsilon);
            if(doReverseSearch) {
                for(int i = endIndex; i >= startIndex; i--) if(Comparisons.floatEquals(buffer[i], value, epsilon)) return i;
                return -1;}
            for(int i = startIndex; i <= endIndex; i++) if(Comparisons.floatEquals(buffer[i], value, epsilon)) return i;
            return -1;
        } catch (Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); return -1; }}

    /** Directly modifies internal data. Use with caution. */ @ApiStatus.Internal @Nullable private Float _removeAt_Unsafe(int index) {
        // Shifts the elements after index one slot left. For example, removing index 1 from 5
        // elements moves the 3 values at indices 2 to 4. The old last slot keeps a stale copy past
        // the new size.
        try {
            Float out = buffer[index];
            int elementsMoved = getMaxIndex() - index;
            if(elementsMoved > 0) System.arraycopy(buffer,index + 1, buffer,index, elementsMoved);
            size--;
            return out;
        } catch (Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); return null; }}

    /** Directly modifies internal data. Use with caution. */ @ApiStatus.Internal
    private boolean _insertAt_Unsafe(int index, float value) {
        // Shifts size - index elements one slot right before writing. For example, inserting at 1
        // into 4 elements moves indices 1 to 3 up to 2 to 4. Callers must first ensure capacity
        // for size + 1, otherwise the copy throws and false is returned.
        try {
            System.arraycopy(buffer,index, buffer,index + 1, size - index);
            boolean doIncrement = _set_Unsafe(index, value);
            if(doIncrement) size++;
            return doIncrement;
            } catch (Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); return false; }}
    /** Directly modifies internal data. Use with caution. */ @ApiStatus.Internal private boolean _insertAt_All_Unsafe(int index, int length, float... values) {
        try {
            // The tail moves right by length first, so the inserted block cannot overwrite
            // elements that have not been moved yet.
            System.arraycopy(buffer,index, buffer,index + length, size - index);
            System.arraycopy(values,0, buffer,index, length);
            size += length;
            return true;
        } catch (Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); return false; }}
    /** Directly modifies internal data. Use with caution. */ @ApiStatus.Internal private boolean _add_Unsafe(float value) {
        // Used by the create factories right after allocate, so it relies on the capacity already
        // being there.
        boolean doIncrement = _set_Unsafe(size, value);
        if(doIncrement) size++;
        return doIncrement;}
    /** Directly modifies internal data. Use with caution. */ @ApiStatus.Internal private boolean _addAll_Unsafe(int length, float... values) {
        try {
            // Appends length values from values[0] at the current end. If capacity is short,
            // arraycopy throws before writing anything, and size is left unchanged.
            System.arraycopy(values,0, buffer,size, length);
            size += length;
            return true;
        } catch (Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); return false; }}
}
