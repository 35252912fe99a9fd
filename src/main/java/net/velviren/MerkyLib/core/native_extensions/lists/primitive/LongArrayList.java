package net.velviren.MerkyLib.core.native_extensions.lists.primitive;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.LongConsumer;

import net.velviren.MerkyLib.core.constants.MerkyLib_Constants;
import net.velviren.MerkyLib.core.enums.BufferClearType;
import net.velviren.MerkyLib.core.interfaces.primitives.IPrimitive_Long;
import net.velviren.MerkyLib.core.logger.LoggerUtils;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.iterators.primitive.LongIterator;
import net.velviren.MerkyLib.core.native_extensions.lists.AbstractMerkyArrayList;
import net.velviren.MerkyLib.core.native_extensions.lists.ArrayListProperties;
import net.velviren.MerkyLib.core.native_extensions.lists.interfaces.ILongArrayList;
import net.velviren.MerkyLib.core.native_extensions.optionals.LongOptional;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.Boxers;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A list of primitive longs backed by a long[] buffer. size counts the live elements and the
 * buffer length is the capacity. Writes to a locked list are logged and reported through the
 * return value rather than thrown.
 */
@ApiStatus.Experimental
public class LongArrayList extends AbstractMerkyArrayList<LongArrayList, LongIterator, LongConsumer, Long, long[]> implements ILongArrayList<LongArrayList>, IPrimitive_Long {
	
	public static final MessageSignifier<LongArrayList> Signifier = new MessageSignifier<>(LongArrayList.class);
	/**
	 * Shared instance returned by every factory on null input, and by createLocked on empty input.
	 * Separate calls can therefore hand back the same object.
	 */
	public static final LongArrayList EMPTY = new LongArrayList(ArrayListProperties.EMPTY);
	
	/**
	 * Starts as the shared empty array, so a new list has no storage until the first growth
	 * replaces it.
	 */
	protected long[] buffer = MerkyLib_Constants.EMPTY_BUFFER_I64;
	
	public LongArrayList() {
		this(AbstractMerkyArrayList.DEFAULT);
	}
	
	public LongArrayList(int initialCapacity) {
		// Unlocked, with the same growth defaults as the two-argument form; only the maximum
		// capacity is fixed here.
		this(false, initialCapacity, Integer.MAX_VALUE, 8, 0.15, 1.5);
	}
	
	public LongArrayList(int initialCapacity, int maxCapacity) {
		this(false, initialCapacity, maxCapacity, 8, 0.15, 1.5);
	}
	
	public LongArrayList(ArrayListProperties props) {
		super(props);
	}
	
	protected LongArrayList(boolean isLocked, int initialCapacity, int maxCapacity, int minResize, double requiredSpareCapacity, double growthFactor) {
		this(_createArrayProps(Signifier, isLocked, initialCapacity, maxCapacity, minResize, requiredSpareCapacity, growthFactor));
	}
	
	/**
	 * Creates a new instance of {@link LongArrayList} from an {@link Collection<Long>}.
	 *
	 * @param collection The {@link Collection<Long>} to create the {@link LongArrayList} from.
	 *
	 * @return The generated {@link LongArrayList}, or {@link LongArrayList#EMPTY} if the {@link Collection} was {@code null}.
	 */
	public static LongArrayList create(final Collection<Long> collection) {
		boolean isNotNull = HelperMethods.isNotNull("Collection<Long>", collection);
		if (!isNotNull) {
			return EMPTY;
		}
		
		final LongArrayList list = new LongArrayList();
		// Allocates up front because _add_Unsafe skips capacity checks.
		list.allocate(collection.size());
		collection.forEach(list::_add_Unsafe);
		
		return list;
	}
	
	/**
	 * Creates a new instance of {@link LongArrayList} from {@link LongOptional} elements.
	 *
	 * @param optionals The {@link LongOptional} elements to create the {@link LongArrayList} from.
	 *
	 * @return The generated {@link LongArrayList}, or {@link LongArrayList#EMPTY} if the {@link LongOptional} elements were {@code null}.
	 */
	public static LongArrayList create(final LongOptional ... optionals) {
		boolean isNotNull = HelperMethods.isNotNull(LongOptional.Signifier.getName(), optionals);
		if (!isNotNull) {
			return EMPTY;
		}
		
		final LongArrayList list = new LongArrayList();
		list.allocate(optionals.length);
		
		for (LongOptional opt : optionals) {
			// Only present optionals are added, so the list can be shorter than the array. The
			// cast fixes the method reference's target type to LongConsumer.
			opt.ifPresent((LongConsumer) list::_add_Unsafe);
		}
		
		return list;
	}
	
	/**
	 * Creates a new instance of {@link LongArrayList} from a {@link LongIterator}.
	 *
	 * @param iterator The {@link LongIterator} to create the {@link LongArrayList} from.
	 *
	 * @return The generated {@link LongArrayList}, or {@link LongArrayList#EMPTY} if the {@link LongIterator} was {@code null}.
	 */
	public static LongArrayList create(final LongIterator iterator) {
		boolean isNotNull = HelperMethods.isNotNull(LongIterator.Signifier.getName(), iterator);
		if (!isNotNull) {
			return EMPTY;
		}
		
		final LongArrayList list = new LongArrayList();
		
		int size = iterator.sizeRemaining();
		list.allocate(size);
		// Consumes the iterator; it has nothing left to yield afterwards.
		iterator.forEachRemaining((LongConsumer) list::_add_Unsafe);
		
		return list;
	}
	
	/**
	 * Creates a new instance of {@link LongArrayList} from {@code long} elements.
	 *
	 * @param values The {@code long} elements to create the {@link LongArrayList} from.
	 *
	 * @return The generated {@link LongArrayList}, or {@link LongArrayList#EMPTY} if the {@code long} elements were {@code null}.
	 */
	public static LongArrayList create(final long ... values) {
		boolean isNotNull = HelperMethods.isNotNull("VarLongs", values);
		if (!isNotNull) {
			return EMPTY;
		}
		
		final LongArrayList list = new LongArrayList();
		
		// Goes through the normal checked add path. The values are copied into the list's own
		// buffer, so later changes to the array do not affect the list.
		list.addAll(values);
		
		return list;
	}
	
	/**
	 * Creates a new immutable instance of {@link LongArrayList} from a {@link Collection<Long>}.
	 *
	 * @param collection The {@link Collection<Long>} to create the {@link LongArrayList} from.
	 *
	 * @return The generated immutable {@link LongArrayList}, or {@link LongArrayList#EMPTY} if the {@link Collection} was {@code null} or {@code empty}.
	 */
	public static LongArrayList createLocked(final Collection<Long> collection) {
		boolean isNotNull = HelperMethods.isNotNull("Collection<Long>", collection);
		if (!isNotNull) {
			return EMPTY;
		}
		
		int size = collection.size();
		// An empty collection returns EMPTY instead of a new zero-length locked list.
		if (size == 0) {
			return EMPTY;
		}
		
		// Locked properties are sized exactly to the data. Buffer and size are then set directly,
		// because the normal add path refuses writes to a locked list.
		ArrayListProperties props = ArrayListProperties.getLockedProps_NoValidation(size);
		LongArrayList list = new LongArrayList(props);
		list.buffer = Boxers.unboxCollection_Long(collection);
		list.size = size;
		return list;
	}
	
	/**
	 * Creates a new immutable instance of {@link LongArrayList} from {@link LongOptional} elements.
	 *
	 * @param optionals The {@link LongOptional} elements to create the {@link LongArrayList} from.
	 *
	 * @return The generated immutable {@link LongArrayList}, or {@link LongArrayList#EMPTY} if the {@link LongOptional} elements were {@code null} or {@code empty}.
	 */
	public static LongArrayList createLocked(final LongOptional ... optionals) {
		boolean isNotNull = HelperMethods.isNotNull(LongOptional.Signifier.getName(), optionals);
		if (!isNotNull) {
			return EMPTY;
		}
		
		final int size = optionals.length;
		if (size == 0) {
			return EMPTY;
		}
		
		long[] buf = new long[size];
		int writtenSize = 0;
		for (LongOptional opt : optionals) {
			if (opt.isEmpty()) {
				continue;
			}
			// Empty optionals were skipped above, so the fallback passed here is never the value
			// written.
			buf[writtenSize++] = opt.getOrElse(0L);
		}
		
		ArrayListProperties props = ArrayListProperties.getLockedProps_NoValidation(writtenSize);
		LongArrayList list = new LongArrayList(props);
		// Trims only when some optionals were empty. For example, 5 optionals with 2 empty give
		// writtenSize 3 and a 3-element copy. If every optional is empty, this is a new
		// zero-length locked list, not EMPTY.
		list.buffer = (size == writtenSize ? buf : Arrays.copyOf(buf, writtenSize));
		list.size = writtenSize;
		
		return list;
	}
	
	/**
	 * Creates a new immutable instance of {@link LongArrayList} from a {@link LongIterator}.
	 *
	 * @param iterator The {@link LongIterator} to create the {@link LongArrayList} from.
	 *
	 * @return The generated immutable {@link LongArrayList}, or {@link LongArrayList#EMPTY} if the {@link LongIterator} was {@code null} or {@code empty}.
	 */
	public static LongArrayList createLocked(final LongIterator iterator) {
		boolean isNotNull = HelperMethods.isNotNull(LongIterator.Signifier.getName(), iterator);
		if (!isNotNull) {
			return EMPTY;
		}
		
		final int size = iterator.sizeRemaining();
		if (size == 0) {
			return EMPTY;
		}
		
		// buf is sized from sizeRemaining. If the iterator yields more than that, the write
		// throws, the exception is caught below and EMPTY is returned. If it yields fewer, the
		// buffer is trimmed.
		long[] buf = new long[size];
		int writtenSize = 0;
		
		@Nullable LongArrayList list = null;
		try {
			while (iterator.hasNext()) {
				buf[writtenSize++] = iterator.nextLong_Unsafe();
			}
			
			ArrayListProperties props = ArrayListProperties.getLockedProps_NoValidation(writtenSize);
			list = new LongArrayList(props);
			list.buffer = (size == writtenSize ? buf : Arrays.copyOf(buf, writtenSize));
			list.size = writtenSize;
		} catch (Exception ex) {
			MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
		}
		
		// Any exception while reading leaves list null, so partly read data is discarded and EMPTY
		// is returned.
		return (list != null ? list : EMPTY);
	}
	
	/**
	 * Creates a new immutable instance of {@link LongArrayList} from {@code long} elements.
	 *
	 * @param values The {@code long} elements to create the {@link LongArrayList} from.
	 *
	 * @return The generated immutable {@link LongArrayList}, or {@link LongArrayList#EMPTY} if the {@code long} elements were {@code null} or {@code empty}.
	 */
	public static LongArrayList createLocked(final long ... values) {
		boolean isNotNull = HelperMethods.isNotNull("VarLongs", values);
		if (!isNotNull) {
			return EMPTY;
		}
		
		final int size = values.length;
		if (size == 0) {
			return EMPTY;
		}
		
		ArrayListProperties props = ArrayListProperties.getLockedProps_NoValidation(size);
		LongArrayList list = new LongArrayList(props);
		// Cloned so that later changes to the caller's array do not reach the locked list.
		list.buffer = values.clone();
		list.size = size;
		return list;
	}
	
	@Override
	@SuppressWarnings("all")
	public LongArrayList copy() {
		// Reuses this list's properties, so the copy gets the same settings. The cloned buffer
		// keeps the full capacity, not just size.
		LongArrayList copyList = new LongArrayList(props);
		
		copyList.buffer = this.buffer.clone();
		copyList.size = this.size;
		return copyList;
	}
	
	@Override
	public LongIterator toIterator() {
		return LongIterator.create(this);
	}
	
	/**
	 * Returns the capacity of this {@link LongArrayList}'s internal array.
	 *
	 * @return The capacity of this {@link LongArrayList}'s internal array.
	 */
	@Override
	public int getCapacity() {
		// Capacity is the buffer length, which is independent of size.
		return buffer.length;
	}
	
	/**
	 * Clears this {@link LongArrayList} of all its elements.
	 * <p>
	 * Please note that depending on the {@link BufferClearType} passed, the internal array may also be reset.
	 */
	@Override
	public void clear(final BufferClearType clearData) {
		// A locked list is left untouched, including its size.
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot clear values from a locked List.", new Object[0]);
			return;
		}
		
		//Resetting size to base 0.
		size = 0;
		
		// With no storage there is nothing to zero or release.
		if (buffer.length == 0) {
			return;
		}
		
		// ZERO keeps the capacity but wipes the stored values. EMPTY drops the array for the
		// shared empty constant. Any other type only resets size, leaving stale values in the
		// buffer past size.
		switch (clearData) {
			case ZERO -> Arrays.fill(buffer, (0));
			case EMPTY -> buffer = MerkyLib_Constants.EMPTY_BUFFER_I64;
		}
	}
	
	/**
	 * Performs the specified action for each element in this {@link LongArrayList} until all elements have been processed or the action throws an exception.
	 *
	 * @param action The action to perform on each element.
	 */
	@Override
	public void forEach(final LongConsumer action) {
		// An exception from the action stops the loop and is logged at trace level, not rethrown.
		// Later elements are not visited.
		try {
			for (int i = 0; i < size; i++) {
				action.accept(buffer[i]);
			}
		} catch (Exception ex) {
			MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
		}
	}
	
	/**
	 * Copies a selection of the passed array, into this {@link LongArrayList}'s internal array.
	 * <p>
	 * Discrepancies in the {@code range} parameters may cause data loss.
	 *
	 * @param startIndex     The start index to copy the array into.
	 * @param dataStartIndex The start index to copy from the passed array.
	 * @param dataEndIndex   The end index to copy from the passed array.
	 * @param data           The array to copy into the internal array.
	 */
	@Override
	public void copyIntoRange(int startIndex, int dataStartIndex, int dataEndIndex, long[] data) {
		if (isLocked()) {
			// Math.max keeps a reversed range from logging a negative length.
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot copy values into a locked List. | Index[%d], Length[%d]", new Object[]{startIndex, Math.max(0, (dataEndIndex - dataStartIndex))});
			return;
		}
		
		if (!_validateExistingIndex(startIndex)) { return; }
		if (_isNull(data)) { return; }
		
		boolean isDataStartIndex_OutOfBounds = LoggerUtils.isOutOfBounds(0, data.length - 1, dataStartIndex);
		if (isDataStartIndex_OutOfBounds) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Attempted to access Data Index[%d] | Range[0, %d]: OutOfBounds", new Object[]{dataStartIndex, data.length - 1});
			return;
		}
		
		boolean isDataEndIndex_OutOfBounds = LoggerUtils.isOutOfBounds(dataStartIndex, data.length - 1, dataEndIndex);
		if (isDataEndIndex_OutOfBounds) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Attempted to access Data Index[%d] | Range[%d, %d]: OutOfBounds", new Object[]{dataStartIndex, dataEndIndex, data.length - 1});
			return;
		}
		
		// dataEndIndex is inclusive. For example, dataStartIndex 2 and dataEndIndex 5 copy 4
		// elements.
		final int elementCount = 1 + (dataEndIndex - dataStartIndex);
		// The target is measured from startIndex, not from size, because the copy overwrites from
		// there.
		boolean canHoldData = _ensureCapacity(false, startIndex + elementCount);
		if (!canHoldData) {
			return;
		}
		
		System.arraycopy(data, dataStartIndex, buffer, startIndex, elementCount);
		// Size grows only when the copy runs past the current end. For example, size 10,
		// startIndex 8 and 4 elements give size 12. A copy that lies fully inside the list leaves
		// size unchanged.
		size = Math.max(size, startIndex + elementCount);
	}
	
	/**
	 * Splits this {@link LongArrayList} into multiple arrays ("Chunks") of longs.
	 * <p>
	 * @param minChunkSize   The minimum size of each chunk.
	 * <p>
	 * @param maxChunkSize   The maximum size of each chunk.
	 * <p>
	 * @param requestedChunks The requested number of chunks to be created, subject to clamping.
	 * <p>
	 * @return A two-dimensional array representing the divided chunks, where applicable.
	 * <p>
	 * Note: The actual number of chunks returned may differ from the `requestedChunks` parameter if the
	 * specified values for `minChunkSize` and `maxChunkSize` cause clamping. The method ensures
	 * that the chunk count remains within the valid range defined by these parameters.
	 */
	@Override
	public long[][] spawnChunks(int minChunkSize, int maxChunkSize, int requestedChunks) {
		// Clamps max to at least 1 first, so min can then be clamped into [1, max] and never
		// exceeds max.
		maxChunkSize = MerkyClamps.clamp(1, Integer.MAX_VALUE, maxChunkSize);
		minChunkSize = MerkyClamps.clamp(1, maxChunkSize, minChunkSize);
		
		if (size == 0) {
			return new long[0][];
		}
		// Bounds the chunk count so every chunk fits between the size limits. For example, size 10
		// with max 4 and min 2 gives a minimum of ceil(2.5) = 3 and a maximum of floor(5) = 5.
		int minChunkCount = (int) Math.ceil(((double) size) / maxChunkSize);
		int maxChunkCount = (int) Math.floor(((double) size) / minChunkSize);
		
		requestedChunks = MerkyClamps.clamp(minChunkCount, maxChunkCount, requestedChunks);
		// Spreads the elements evenly. For example, 10 elements in 3 chunks gives base 3 and
		// remainder 1, so the chunks hold 4, 3 and 3.
		int baseChunkSize = this.size / requestedChunks;
		int remainder = this.size % requestedChunks;
		
		long[][] chunks = new long[requestedChunks][];
		int offset = 0;
		
		for (int i = 0; i < requestedChunks; i++) {
			// The local size shadows the field; this.size below is the list's size. The first
			// remainder chunks get one extra element.
			int size = (baseChunkSize + (i < remainder ? 1 : 0));
			// Keeps the last chunk from reading past the list's size.
			size = Math.min(size, this.size - offset);
			// A zero size is only logged. An empty chunk is still stored, so the result always has
			// requestedChunks entries.
			if (size == 0) {
				MerkyLoggers.MerkyLOGGER_CORE.error(true, "Arithmetic error in calculating data size per chunk.", new Object[0]);
				MerkyLoggers.MerkyLOGGER_CORE.error("Chunk[%d / %d] | Size[%d] | AvailableSize[%d]", i + 1, requestedChunks, size, this.size - offset);
			}
			
			long[] chunk = new long[size];
			System.arraycopy(buffer, offset, chunk, 0, size);
			chunks[i] = chunk;
			
			offset += size;
		}
		
		return chunks;
	}
	
	/**
	 * Returns this {@link LongArrayList}'s internal array.
	 * <p>
	 * This method may return array capacities that differ from the {@link #size()} of this {@link LongArrayList}.
	 * <p>
	 * If "pure" size is your intent, see {@link #toArray()}.
	 *
	 * @return This {@link LongArrayList}'s internal array.
	 */
	@Override
	@ApiStatus.Experimental
	public long[] getInternalArray() {
		// This is the live buffer, not a copy. Its length is the capacity, and entries past size()
		// are not elements.
		return this.buffer;
	}
	
	/**
	 * Returns an array of all elements contained in this {@link LongArrayList}.
	 *
	 * @return The "pure" array of elements contained within this {@link LongArrayList}.
	 */
	@Override
	public long[] toArray() {
		// The copy is trimmed to size, so spare capacity is left out.
		return Arrays.copyOf(buffer, size);
	}
	
	/**
	 * Expands this {@link LongArrayList}'s internal array size to accommodate the requested {@code targetCapacity} value.
	 *
	 * @param doExactResize   State if you want to perform an exact resize. If {@code false} will use default resize methods (see {@link ArrayListProperties}).
	 * @param targetCapacity  The capacity this {@link LongArrayList} must be resized to.
	 *
	 * @return State if the {@code targetCapacity} is valid.
	 */
	@Override
	protected boolean _ensureCapacity(boolean doExactResize, final int targetCapacity) {
		// The lock check comes first, so a locked list fails here even when the current capacity
		// would already be enough. This is why the locked factories assign buffer and size
		// directly.
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot expand buffer with a locked List.", new Object[0]);
			return false;
		}
		
		// A negative target is rejected. One way to get one is size + length overflowing int, for
		// example a size near Integer.MAX_VALUE plus a large batch.
		if (targetCapacity < 0) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Requested TargetCapacity[%s] is invalid.", new Object[]{Formatters.formatNumber(targetCapacity)});
			return false;
		}
		
		int currentCapacity = this.getCapacity();
		if (currentCapacity >= targetCapacity) {
			return true;
		}
		
		int maxCapacity = this.getMaxCapacity();
		if (targetCapacity > maxCapacity) {
			String currCapStr = Formatters.formatNumber(currentCapacity);
			String trgCapStr = Formatters.formatNumber(targetCapacity);
			String maxCapStr = Formatters.formatNumber(maxCapacity);
			
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot expand BufferCapacity[%s] to TargetCapacity[%s]: Buffer MaxCapacity[size: %s] will be exceeded.", new Object[]{currCapStr, trgCapStr, maxCapStr});
			return false;
		}
		
		int resize = doExactResize ? targetCapacity : this._resizeArray(targetCapacity);
		// The buffer is replaced only when the computed size is larger than the current length.
		// The method returns true in either case.
		if (resize > buffer.length) {
			long[] buf = buffer;
			
			buffer = new long[resize];
			// Copies the whole old buffer, including stale slots past size, not just the live
			// elements.
			System.arraycopy(buf, 0, buffer, 0, buf.length);
		}
		
		return true;
	}
	
	/**
	 * Returns {@code true} if this {@link LongArrayList} contains the specified element.
	 *
	 * @param value The element whose presence in this {@link LongArrayList} is to be tested.
	 *
	 * @return {@code true} if this {@link LongArrayList} contains the specified element.
	 */
	@Override
	public boolean contains(long value) {
		// Searches indexes 0..size-1. On an empty list the end index is -1, fails validation, and
		// the result is false.
		return (this.getFirstIndexOf(0, size, value) != -1);
	}
	
	/**
	 * Returns the element at the specified index in this {@link LongArrayList}
	 *
	 * @param index The index to retrieve an element from.
	 *
	 * @return The element at the specified index, or {@code null} if the index is invalid.
	 */
	@Override
	@Nullable
	public Long get_OrNull(final int index) {
		if (!_validateExistingIndex(index)) return null;
		
		return get_Unsafe(index);
	}
	
	/**
	 * Returns the element at the specified index in this {@link LongArrayList}
	 *
	 * @param index    The index to retrieve an element from.
	 * @param fallback The value to fall back on if retrieval is unsuccessful.
	 *
	 * @return The element at the specified index, or the {@code fallback} value if the index is invalid.
	 */
	@Override
	public long get_OrElse(final int index, final long fallback) {
		@Nullable Long val = this.get_OrNull(index);
		return HelperMethods.getOrElse(val, fallback);
	}
	
	/**
	 * Returns the first element in this {@link LongArrayList}.
	 *
	 * @param fallback The value to fall back on if retrieval is unsuccessful.
	 *
	 * @return The first element in this {@link LongArrayList}, or the {@code fallback} value if this {@link LongArrayList} is {@code empty}.
	 */
	@Override
	public long getFirst_OrElse(final long fallback) {
		return this.get_OrElse(0, fallback);
	}
	
	/**
	 * Returns the last element in this {@link LongArrayList}.
	 *
	 * @param fallback The value to fall back on if retrieval is unsuccessful.
	 *
	 * @return The last element in this {@link LongArrayList}, or the {@code fallback} value if this {@link LongArrayList} is {@code empty}.
	 */
	@Override
	public long getLast_OrElse(final long fallback) {
		return this.get_OrElse(getMaxIndex(), fallback);
	}
	
	/**
	 * Returns a random element in this {@link LongArrayList}.
	 *
	 * @param fallback The value to fall back on if retrieval is unsuccessful.
	 *
	 * @return A random element in this {@link LongArrayList}, or the {@code fallback} value if this {@link LongArrayList} is {@code empty}.
	 */
	@Override
	public long getRandom_OrElse(final long fallback) {
		if (this.isEmpty()) return fallback;
		int rndIndex = HelperMethods.getRandomFrom(this.size());
		return this.get_OrElse(rndIndex, fallback);
	}
	
	/**
	 * Sets the element at the specified index in this {@link LongArrayList}
	 *
	 * @param index The index to set the element at.
	 * @param value The element to set at the specified index.
	 * @return True if the element was set.
	 */
	@Override
	public boolean set(final int index, final long value) {
		if (!_validateExistingIndex(index)) {
			return false;
		}
		
		return set_Unsafe(index, value);
	}
	
	/**
	 * Sets the value at the specified index in this {@link LongArrayList}, and returns the old element.
	 *
	 * @param index       The index to set the element at.
	 * @param setterValue The value to set at the specified index.
	 *
	 * @return The value previously located at the specified index, or {@code null} if the index is invalid.
	 */
	@Override
	@Nullable
	public Long getThenSet_OrNull(int index, @NotNull Long setterValue) {
		// A locked list returns the current value unchanged. A non-null result therefore does not
		// prove the write happened.
		if(isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot set values in a locked List. | Index[%d]", new Object[]{index});
			return this.get_OrNull(index);
		}
		
		if (!_validateExistingIndex(index)) {
			return null;
		}
		// A null setter leaves the element in place and returns its current value.
		if (_isNull(setterValue)) {
			return this.get_OrNull(index);
		}
		
		return _getThenSet_Unsafe(index, setterValue);
	}
	
	/**
	 * Sets the value at the specified index in this {@link LongArrayList}, and returns the old element.
	 *
	 * @param index       The index to set the element at.
	 * @param setterValue The value to set at the specified index.
	 * @param fallback    The value to fall back on if the specified index is invalid.
	 *
	 * @return The value previously located at the specified index, or the {@code fallback} value if the specified index is invalid.
	 */
	@Override
	public long getThenSet_OrElse(final int index, final long setterValue, final long fallback) {
		@Nullable Long val = this.getThenSet_OrNull(index, setterValue);
		return HelperMethods.getOrElse(val, fallback);
	}
	
	/**
	 * Returns the index of the first occurrence of the specified element in this {@link LongArrayList}, or -1 if the specified element does not exist in this {@link LongArrayList}.
	 *
	 * @param value The value to search for in this {@link LongArrayList}.
	 *
	 * @return The index of the first occurrence of the specified element in this {@link LongArrayList}, or -1 if the specified element does not exist in this {@link LongArrayList}.
	 */
	@Override
	public int getFirstIndexOf(long value) {
		return _getIndexOf(false, 0, this.size, value);
	}
	
	/**
	 * Returns the index of the first occurrence of the specified element in this {@link LongArrayList}, starting from {@code startIndex} and ending at this {@link LongArrayList#size()}, or -1 if the specified element does not exist in this {@link LongArrayList}.
	 *
	 * @param startIndex The index to start searching for the specified element at.
	 * @param value      The value to search for in this {@link LongArrayList}.
	 *
	 * @return The index of the first occurrence of the specified element in this {@link LongArrayList}, or -1 if the specified element does not exist in this {@link LongArrayList}.
	 */
	@Override
	public int getFirstIndexOf(final int startIndex, long value) {
		// The search length runs to the end of the list. For example, size 10 and start 3 give
		// length 7 and end index 9.
		return _getIndexOf(false, startIndex, this.size - startIndex, value);
	}
	
	/**
	 * Returns the index of the first occurrence of the specified element in this {@link LongArrayList}, searching {@code searchLength} elements from {@code startIndex}, or -1 if the specified element does not exist in this {@link LongArrayList}.
	 *
	 * @param startIndex  The index to start searching for the specified element at.
	 * @param searchLength The number of elements to search.
	 * @param value       The value to search for in this {@link LongArrayList}.
	 *
	 * @return The index of the first occurrence of the specified element in this {@link LongArrayList}, or -1 if the specified element does not exist in this {@link LongArrayList}.
	 */
	@Override
	public int getFirstIndexOf(final int startIndex, final int searchLength, long value) {
		return _getIndexOf(false, startIndex, searchLength, value);
	}
	
	/**
	 * Returns the index of the last occurrence of the specified element in this {@link LongArrayList}, or -1 if the specified element does not exist in this {@link LongArrayList}.
	 *
	 * @param value The value to search for in this {@link LongArrayList}.
	 *
	 * @return The index of the last occurrence of the specified element in this {@link LongArrayList}, or -1 if the specified element does not exist in this {@link LongArrayList}.
	 */
	@Override
	public int getLastIndexOf(long value) {
		return _getIndexOf(true, 0, this.size, value);
	}
	
	/**
	 * Returns the index of the last occurrence of the specified element in this {@link LongArrayList}, starting from {@code startIndex} and ending at this {@link LongArrayList#size()}, or -1 if the specified element does not exist in this {@link LongArrayList}.
	 *
	 * @param startIndex The index to start searching for the specified element at.
	 * @param value      The value to search for in this {@link LongArrayList}.
	 *
	 * @return The index of the last occurrence of the specified element in this {@link LongArrayList}, or -1 if the specified element does not exist in this {@link LongArrayList}.
	 */
	@Override
	public int getLastIndexOf(final int startIndex, long value) {
		return _getIndexOf(true, startIndex, this.size - startIndex, value);
	}
	
	/**
	 * Returns the index of the last occurrence of the specified element in this {@link LongArrayList}, searching {@code searchLength} elements from {@code startIndex}, or -1 if the specified element does not exist in this {@link LongArrayList}.
	 *
	 * @param startIndex The index to start searching for the specified element at.
	 * @param searchLength The number of elements to search.
	 * @param value      The value to search for in this {@link LongArrayList}.
	 *
	 * @return The index of the last occurrence of the specified element in this {@link LongArrayList}, or -1 if the specified element does not exist in this {@link LongArrayList}.
	 */
	@Override
	public int getLastIndexOf(final int startIndex, final int searchLength, long value) {
		return _getIndexOf(true, startIndex, searchLength, value);
	}
	
	/**
	 * Removes the element at the specified index from this {@link LongArrayList}, and returns the removed element, if possible.
	 *
	 * @param index The index to remove the element at.
	 *
	 * @return The element previously located at the specified index, or {@code null} if the index is invalid.
	 */
	@Override
	@Nullable
	public Long removeAt_OrNull(final int index) {
		// A locked list returns the element without removing it. This read happens before index
		// validation, so a bad index gives null through get_Unsafe's caught exception.
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot removeAt index in a locked List. | Index[%d]", new Object[]{index});
			return this.get_Unsafe(index);
		}
		if (!_validateExistingIndex(index)) {
			return null;
		}
		
		return _removeAt_Unsafe(index);
	}
	
	/**
	 * Removes the element at the specified index from this {@link LongArrayList}, and returns the removed element.
	 *
	 * @param index    The index to remove the element at.
	 * @param fallback The value to fall back on if removal is unsuccessful.
	 *
	 * @return The element previously located at the specified index, or {@code fallback} if the index is invalid.
	 */
	@Override
	public long removeAt_OrElse(final int index, final long fallback) {
		@Nullable Long val = this.removeAt_OrNull(index);
		return HelperMethods.getOrElse(val, fallback);
	}
	
	/**
	 * Removes the first element in this {@link LongArrayList}, and returns the removed element.
	 *
	 * @param fallback The value to fall back on if retrieval is unsuccessful.
	 *
	 * @return The value previously located at the specified index, or the {@code fallback} value if this {@link LongArrayList} is {@code empty}.
	 */
	@Override
	public long removeFirst_OrElse(final long fallback) {
		return this.removeAt_OrElse(0, fallback);
	}
	
	/**
	 * Removes the last element in this {@link LongArrayList}, and returns the removed element.
	 *
	 * @param fallback The value to fall back on if retrieval is unsuccessful.
	 *
	 * @return The value previously located at the specified index, or the {@code fallback} value if this {@link LongArrayList} is {@code empty}.
	 */
	@Override
	public long removeLast_OrElse(final long fallback) {
		return this.removeAt_OrElse(getMaxIndex(), fallback);
	}
	
	/**
	 * Inserts an element into this {@link LongArrayList}, at the specified index, and shifts the original element and all elements after it up by 1.
	 *
	 * @param index The index to insert an element at.
	 * @param value The value to insert.
	 *
	 * @return State if the value was added successfully.
	 */
	@Override
	public boolean insertAt(int index, long value) {
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot insert value into a locked List. | Value[%d]", new Object[]{value});
			return false;
		}
		
		if(!_validateExistingIndex(index)) { return false; }
		
		boolean canHoldData = this._ensureCapacity(false, this.size + 1);
		if(!canHoldData) {
			return false;
		}
		
		return _insertAt_Unsafe(index, value);
	}
	
	/**
	 * Inserts values into this {@link LongArrayList}, at the specified index, and shifts the original element and all elements after it up by the length of {@code values}.
	 *
	 * @param index  The index to insert an element at.
	 * @param values The values to insert.
	 *
	 * @return State if the values were added successfully.
	 */
	@Override
	public boolean insertAt_All(int index, long ... values) {
		if(isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.", new Object[0]);
			return false;
		}
		
		if (index != this.size && !_validateExistingIndex(index)) {
			return false;
		}
		if (_isNull(values)) {
			return false;
		}
		
		int size = values.length;
		boolean canHoldData = this._ensureCapacity(false, this.size + size);
		if (!canHoldData) {
			return false;
		}
		
		// Appending at the end needs no shift, so it goes straight to the append path. Capacity
		// for the whole batch was already secured above.
		if (index == this.size) {
			return addAll_Unsafe(size, values);
		}
		
		return _insertAt_All_Unsafe(index, size, values);
	}
	
	/**
	 * Inserts an element into this {@link LongArrayList}, at {@code index} {@code 0}, and shifts all elements up by 1.
	 * <p>
	 * This method is equivalent to {@link LongArrayList#insertAt(int, long)}, except the inserted value is always placed at {@code index} {@code 0}.
	 *
	 * @param value The value to insert.
	 *
	 * @return State if the value was added successfully.
	 */
	@Override
	public boolean insertFirst(long value) {
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot insert value into a locked List. | Value[%d]", new Object[]{value});
			return false;
		}
		
		// Index 0 is always a valid insertion point, even on an empty list, so no index validation
		// is needed.
		boolean canHoldData = this._ensureCapacity(false, this.size + 1);
		if(!canHoldData) {
			return false;
		}
		
		return _insertAt_Unsafe(0, value);
	}
	
	/**
	 * Appends an element to the end of this {@link LongArrayList}.
	 * <p>
	 * This method is equivalent to {@link LongArrayList#add(long)}.
	 *
	 * @param value The value to insert.
	 *
	 * @return State if the item was added successfully.
	 */
	@Override
	public boolean insertLast(long value) {
		return this.add(value);
	}
	
	//#region Add Methods
	
	/**
	 * Adds a new element to this {@link LongArrayList}.
	 *
	 * @param value The value to add.
	 *
	 * @return State if the item was added successfully.
	 */
	@Override
	public boolean add(long value) {
		if(isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new value to a locked List. | Value[%d]", new Object[]{value});
			return false;
		}
		
		boolean canHoldData = this._ensureCapacity(false, this.size + 1);
		if(!canHoldData) {
			return false;
		}
		
		return this._add_Unsafe(value);
	}
	
	/**
	 * Adds new elements to this {@link LongArrayList}.
	 *
	 * @param values The values to add.
	 *
	 * @return State if the values were added successfully.
	 */
	@Override
	public boolean addAll(long ... values) {
		if(isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.", new Object[0]);
			return false;
		}
		
		if(_isNull(values)) { return false; }
		
		final int length = values.length;
		boolean canHoldData = this._ensureCapacity(false, this.size + length);
		if(!canHoldData) {
			return false;
		}
		
		return _addAll_Unsafe(length, values);
	}
	
	/**
	 * Adds new elements to this {@link LongArrayList}.
	 *
	 * @param collection The {@link Collection} whose values are added to this {@link LongArrayList}.
	 *
	 * @return State if the values were added successfully.
	 */
	@Override
	public boolean addAll(final Collection<Long> collection) {
		if(isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.", new Object[0]);
			return false;
		}
		
		if (_isNull(collection)) {
			return false;
		}
		
		int size = collection.size();
		boolean canHoldData = this._ensureCapacity(false, this.size + size);
		if (!canHoldData) {
			return false;
		}
		
		final long[] array = Boxers.unboxCollection_Long(collection);
		// Uses the unboxed array's length as the count.
		return _addAll_Unsafe(array.length, array);
	}
	
	/**
	 * Adds new elements to this {@link LongArrayList}.
	 *
	 * @param list The {@link LongArrayList} whose values are added to this {@link LongArrayList}.
	 *
	 * @return State if the values were added successfully.
	 */
	@Override
	public boolean addAll(final LongArrayList list) {
		if(isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.", new Object[0]);
			return false;
		}
		
		if(_isNull(list)) { return false; }
		
		final int length = list.size();
		boolean canHoldData = this._ensureCapacity(false, this.size + length);
		if(!canHoldData) {
			return false;
		}
		
		// Passes the other list's buffer with its size as the length, so only its live elements
		// are copied and its spare capacity is not.
		return _addAll_Unsafe(length, list.getInternalArray());
	}
	//#endregion
	
	//#region Unchecked Methods
	/**
	 * Returns the element at the specified index in this {@link LongArrayList}
	 * <p>
	 * For a better alternative, see {@link LongArrayList#get_OrNull(int)} and {@link LongArrayList#get_OrElse(int, long)}.
	 *
	 * @param index The index to retrieve the element from.
	 *
	 * @return The element at the specified index, or {@code null} if the index is invalid.
	 *
	 * @implNote Safety checks are not performed by this method.
	 */
	@Override
	@Nullable
	@ApiStatus.Experimental
	public Long get_Unsafe(int index) {
		// Only the buffer length bounds this read. An index at or past size but below capacity
		// returns whatever is stored there. Indexes outside the buffer, including negative ones,
		// are caught, logged at trace level and turned into null.
		try {
			return buffer[index];
		} catch (Exception ex) {
			MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
			return null;
		}
	}
	
	/**
	 * Sets the element at the specified index in this {@link LongArrayList}
	 * <p>
	 * For a better alternative, see {@link LongArrayList#set(int, long)}.
	 *
	 * @param index The index to set the element at.
	 * @param value The element to set at the specified index.
	 *
	 * @return true if the element was successfully set.
	 */
	@Override
	@ApiStatus.Experimental
	public boolean set_Unsafe(int index, long value) {
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot set values in a locked List. | Index[%d], Value[%d]", new Object[]{index, value});
			return false;
		}
		if(_isNull(value)) {
			return false;
		}
		
		return _set_Unsafe(index, value);
	}
	
	/**
	 * Sets the value at the specified index in this {@link LongArrayList}, and returns the old element.
	 *
	 * @param index The index to set the element at.
	 * @param setterValue The value to set at the specified index.
	 *
	 * @return The element previously located at the specified index, or {@code null} if the index is invalid.
	 *
	 * @implNote Index checks are not performed by this method.
	 */
	@Override
	@Nullable
	@ApiStatus.Experimental
	public Long getThenSet_Unsafe(int index, long setterValue) {
		if(isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot set values in a locked List. | Index[%d], Value[%d]", new Object[]{index, setterValue});
			return this.get_Unsafe(index);
		}
		
		if (_isNull(setterValue)) {
			return this.get_Unsafe(index);
		}
		
		return _getThenSet_Unsafe(index, setterValue);
	}
	
	/**
	 * Removes the element at the specified index from this {@link LongArrayList}, and returns the removed element
	 * <p>
	 * For a better alternative, see {@link LongArrayList#removeAt_OrNull(int)} and {@link LongArrayList#removeAt_OrElse(int, long)}.
	 *
	 * @param index The index to retrieve the element from.
	 *
	 * @return The element at the specified index, or {@code null} if the index is invalid.
	 *
	 * @implNote Index checks are not performed by this method.
	 */
	@Override
	@Nullable
	@ApiStatus.Experimental
	public Long removeAt_Unsafe(final int index) {
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot removeAt index in a locked List. | Index[%d]", new Object[]{index});
			return this.get_Unsafe(index);
		}
		
		return _removeAt_Unsafe(index);
	}
	
	@Override
	@ApiStatus.Experimental
	public boolean add_Unsafe(long value) {
		if(isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new value to a locked List. | Value[%d]", new Object[]{value});
			return false;
		}
		
		if(_isNull(value)) {
			return false;
		}
		
		// Writes at size with no capacity check. When the buffer is full the write fails, size
		// stays unchanged and false is returned.
		boolean doIncrement = this._set_Unsafe(size, value);
		if(doIncrement) {
			size++;
		}
		return doIncrement;
	}
	
	/**
	 * Adds new elements to this {@link LongArrayList}. This method must be used with utmost care.
	 *
	 * @param length The length of data being added to the array (allows for more optimized conditions).
	 * @param values The values to add.
	 *
	 * @return State if the values were added successfully.
	 *
	 * @implNote Safety checks are <i>partially performed</i> by this method.
	 */
	@Override
	@ApiStatus.Experimental
	public boolean addAll_Unsafe(int length, long ... values) {
		if(isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.", new Object[0]);
			return false;
		}
		
		if(_isNull(values)) { return false; }
		
		return this._addAll_Unsafe(length, values);
	}
	//#endregion
	
	//#region Private Unsafe Methods
	@ApiStatus.Internal
	private boolean _set_Unsafe(int index, long value) {
		try {
			// A write past size but within capacity succeeds without changing size. A write
			// outside the buffer is caught and reported as false.
			buffer[index] = value;
			return true;
		} catch (Exception ex) {
			MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
			return false;
		}
	}
	
	@Nullable
	@ApiStatus.Internal
	private Long _getThenSet_Unsafe(int index, long setterValue) {
		try {
			// The old value is read and boxed before it is overwritten.
			Long out = buffer[index];
			buffer[index] = setterValue;
			return out;
		} catch (Exception ex) {
			MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
			return null;
		}
	}
	
	@ApiStatus.Internal
	private int _getIndexOf(boolean doReverseSearch, final int startIndex, final int searchLength, long value) {
		// endIndex is inclusive, so start 2 with length 3 searches indices 2..4. Both ends must
		// pass index validation, so a range that runs past the list returns -1 instead of being
		// trimmed. A zero length never matches.
		final int endIndex = startIndex + searchLength - 1;
		
		if(!_validateExistingIndex(startIndex)) {
			return -1;
		}
		if(!_validateExistingIndex(endIndex)) {
			return -1;
		}
		
		return _getIndexOf_Unsafe(doReverseSearch, startIndex, endIndex, value);
	}
	
	@ApiStatus.Internal
	private int _getIndexOf_Unsafe(boolean doReverseSearch, final int startIndex, final int endIndex, long value) {
		try {
			if (doReverseSearch) {
				// Scans from the end toward the start, so the highest matching index is returned.
				for (int i = endIndex; i >= startIndex; i--) {
					if (buffer[i] == value) {
						return i;
					}
				}
				return -1;
			}
			
			for (int i = startIndex; i <= endIndex; i++) {
				if (buffer[i] == value) {
					return i;
				}
			}
			return -1;
		} catch (Exception ex) {
			MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
			return -1;
		}
	}
	
	@Nullable
	@ApiStatus.Internal
	private Long _removeAt_Unsafe(final int index) {
		try {
			Long out = buffer[index];
			
			// Counts the elements after index up to getMaxIndex; these shift one place left over
			// the removed slot.
			int elementsMoved = this.getMaxIndex() - index;
			if (elementsMoved > 0) {
				System.arraycopy(buffer, index + 1, buffer, index, elementsMoved);
			}
			// The old last slot keeps its value but now lies past size, so it is no longer an
			// element.
			size--;
			
			return out;
		} catch (Exception ex) {
			MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
			return null;
		}
	}
	
	@ApiStatus.Internal
	private boolean _insertAt_Unsafe(int index, long value) {
		try {
			// Moves size - index elements one place right. System.arraycopy handles the
			// overlapping source and destination correctly. The shift must come before the write,
			// or the value would overwrite a live element.
			System.arraycopy(buffer, index, buffer, index + 1, size - index);
			boolean doIncrement = this._set_Unsafe(index, value);
			if (doIncrement) {
				size++;
			}
			return doIncrement;
		} catch (Exception ex) {
			MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
			return false;
		}
	}
	
	/**
	 * Shifts the tail right by length and then copies values into the gap. For example, size 5,
	 * index 2 and 3 values: elements 2..4 move to 5..7, the values fill 2..4, and size becomes 8.
	 * Callers must ensure capacity for size + length first.
	 */
	@ApiStatus.Internal
	private boolean _insertAt_All_Unsafe(int index, int length, long ... values) {
		try {
			System.arraycopy(buffer, index, buffer, index + length, size - index);
			System.arraycopy(values, 0, buffer, index, length);
			size += length;
			return true;
		} catch (Exception ex) {
			MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
			return false;
		}
	}
	
	@ApiStatus.Internal
	private boolean _add_Unsafe(long value) {
		// Relies on the caller having allocated room first, as the create factories do. Otherwise
		// the write fails and size is left as it was.
		boolean doIncrement = this._set_Unsafe(size, value);
		if (doIncrement) {
			size++;
		}
		return doIncrement;
	}
	
	@ApiStatus.Internal
	private boolean _addAll_Unsafe(int length, long ... values) {
		try {
			// length, not values.length, sets how many are copied, so a buffer with spare capacity
			// can be passed in. No capacity check happens here; an overrun is caught and reported
			// as false with size unchanged.
			System.arraycopy(values, 0, buffer, size, length);
			size += length;
			return true;
		} catch (Exception ex) {
			MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
			return false;
		}
	}
	//#endregion
}
