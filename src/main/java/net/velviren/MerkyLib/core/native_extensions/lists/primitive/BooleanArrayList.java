package net.velviren.MerkyLib.core.native_extensions.lists.primitive;

import java.util.Arrays;
import java.util.Collection;

import net.velviren.MerkyLib.core.constants.MerkyLib_Constants;
import net.velviren.MerkyLib.core.enums.BufferClearType;
import net.velviren.MerkyLib.core.interfaces.primitives.IPrimitive_Boolean;
import net.velviren.MerkyLib.core.logger.LoggerUtils;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.consumers.BooleanConsumer;
import net.velviren.MerkyLib.core.native_extensions.iterators.primitive.BooleanIterator;
import net.velviren.MerkyLib.core.native_extensions.lists.AbstractMerkyArrayList;
import net.velviren.MerkyLib.core.native_extensions.lists.ArrayListProperties;
import net.velviren.MerkyLib.core.native_extensions.lists.interfaces.IBooleanArrayList;
import net.velviren.MerkyLib.core.native_extensions.optionals.BooleanOptional;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.Boxers;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A growable boolean list backed by a boolean[] buffer. Only the first size slots are live. Locked
 * lists refuse every change by logging an error and returning false, null or the current value,
 * never by throwing.
 */
@ApiStatus.Experimental
public class BooleanArrayList
	extends AbstractMerkyArrayList<BooleanArrayList, BooleanIterator, BooleanConsumer,
										Boolean, boolean[]>
	implements IBooleanArrayList<BooleanArrayList>, IPrimitive_Boolean {

	// Static Fields
	/**
	 * <pre>
	 * Both {@link BooleanArrayList#Signifier} and
	 * {@link BooleanArrayList#EMPTY} are null-safe.
	 * You may use the Signifier to log your data.
	 *
	 * Accessing the EMPTY {@link BooleanArrayList} is preferred
	 * to creating a new, empty one.
	 *
	 * Generated as a {@link  net.velviren.MerkyLib.core.utils.MessageSignifier}
	 * via {@link BooleanArrayList.class}.
	 * </pre>*/
	public static final MessageSignifier<BooleanArrayList> Signifier = new MessageSignifier<>(BooleanArrayList.class);
	/**
	 * {@link BooleanArrayList#EMPTY}:
	 * <pre>
	 * A locked, empty {@link BooleanArrayList}.
	 *
	 * Accessing the EMPTY {@link BooleanArrayList} is preferred
	 * to creating a new, empty one.
	 * </pre>*/
	public static final BooleanArrayList EMPTY = new BooleanArrayList(ArrayListProperties.EMPTY);

	// Internal Buffer
	protected boolean[] buffer = MerkyLib_Constants.EMPTY_BUFFER_BOOL;

	// Constructors
	/**
	 * Creates a new {@link BooleanArrayList} with the default size.
	 *
	 * @see AbstractMerkyArrayList#DEFAULT
	 */
	@SuppressWarnings("ConstantConditions")
	public BooleanArrayList() {
		this(DEFAULT);
	}

	/**
	 * Creates a new {@link BooleanArrayList} with an initial capacity, and a max
	 * capacity of {@link Integer#MAX_VALUE}.
	 *
	 * @see #BooleanArrayList(boolean, int, int, int, double, double)
	 */
	public BooleanArrayList(int initialCapacity) { this(false, initialCapacity, Integer.MAX_VALUE, 8, 0.15, 1.5); }

	/**
	 * Creates a new {@link BooleanArrayList}.
	 *
	 * @see #BooleanArrayList(boolean, int, int, int, double, double)
	 */
	public BooleanArrayList(int initialCapacity, int maxCapacity) {
		this(false, initialCapacity, maxCapacity, 8, 0.15, 1.5);
	}

	/**
	 * Internal use only, both for Locked and non-Locked lists. Please use the exposed
	 * constructors to create your {@link BooleanArrayList}.
	 */
	public BooleanArrayList(ArrayListProperties props) {
		super(props);
	}

	/**
	 * Internal use only, for Non-Locked Lists.
	 * <p>
	 * Please use the exposed constructors to create your {@link BooleanArrayList}.
	 */
	protected BooleanArrayList(boolean isLocked, int initialCapacity, int maxCapacity, int minResize, double requiredSpareCapacity, double growthFactor) {
		// Builds the properties under this class's Signifier; the list starts with no elements.
		this(_createArrayProps(Signifier, isLocked, initialCapacity, maxCapacity, minResize, requiredSpareCapacity, growthFactor));
	}

	// Static Initializers
	// - Non-Locked Lists
	/**
	 * <pre>
	 * Creates a new {@link BooleanArrayList} from a
	 * {@link Collection<Boolean>}.
	 *
	 * The {@link BooleanArrayList} will be exactly
	 * the size of the Collection, and {@link BooleanArrayList#isNotLocked()}
	 * will return TRUE.
	 *
	 * {@link HelperMethods#isNotNull(String, Object)} -> {@link BooleanArrayList#EMPTY} and error log.
	 * </pre>
	 *
	 * @param collection - The base {@link Collection<Boolean>}. */
	@NotNull
	public static BooleanArrayList create(@Nullable Collection<Boolean> collection) {
		boolean isNotNull = HelperMethods.isNotNull("Collection<Boolean>", collection);
		if (!isNotNull) { return EMPTY; }

		BooleanArrayList list = new BooleanArrayList();
		list.allocate(collection.size());
		// allocate runs first so the unchecked adds have room for every element.
		collection.forEach(list::_add_Unsafe);

		return list;
	}

	/**
	 * <pre>
	 * Creates a new {@link BooleanArrayList} from the provided
	 * {@link BooleanOptional}s.
	 *
	 * The {@link BooleanArrayList} will be exactly
	 * the size of the {@link BooleanOptional}s, and {@link BooleanArrayList#isNotLocked()}
	 * will return TRUE.
	 *
	 * {@link HelperMethods#isNotNull(String, Object)} -> {@link BooleanArrayList#EMPTY} and error log.
	 * </pre>
	 *
	 * @param optionals - The {@link BooleanOptional}s to be wrapped into a {@link BooleanArrayList}. */
	@NotNull
	public static BooleanArrayList create(@Nullable BooleanOptional... optionals) {
		boolean isNotNull = HelperMethods.isNotNull(BooleanOptional.Signifier.getName(), optionals);
		if (!isNotNull) { return EMPTY; }

		BooleanArrayList list = new BooleanArrayList();
		list.allocate(optionals.length);
		// Empty optionals add nothing, so the list may end up smaller than the allocation.
		for (BooleanOptional opt : optionals) { opt.ifPresent((BooleanConsumer) list::_add_Unsafe); }

		return list;
	}

	/**
	 * <pre>
	 * Creates a new {@link BooleanArrayList} from a
	 * {@link BooleanIterator}.
	 *
	 * The {@link BooleanArrayList} will be exactly
	 * the size of the Iterator, and {@link BooleanArrayList#isNotLocked()}
	 * will return TRUE.
	 *
	 * {@link HelperMethods#isNotNull(String, Object)} -> {@link BooleanArrayList#EMPTY} and error log.
	 * </pre>
	 *
	 * @param iterator - The base {@link BooleanIterator}. */
	@NotNull
	public static BooleanArrayList create(@Nullable BooleanIterator iterator) {
		boolean isNotNull = HelperMethods.isNotNull(BooleanIterator.Signifier.getName(), iterator);
		if (!isNotNull) { return EMPTY; }

		BooleanArrayList list = new BooleanArrayList();

		int size = iterator.sizeRemaining();
		list.allocate(size);
		iterator.forEachRemaining((BooleanConsumer) list::_add_Unsafe);

		return list;
	}

	/**
	 * <pre>
	 * Creates a new {@link BooleanArrayList} from the provided
	 * Varargs.
	 *
	 * The {@link BooleanArrayList} will be exactly
	 * the size of the Varargs, and {@link BooleanArrayList#isNotLocked()}
	 * will return TRUE.
	 *
	 * If the Varargs are null, will return
	 * {@link BooleanArrayList#EMPTY} and error log.
	 * </pre>
	 *
	 * @param values - The varargs to be wrapped into a {@link BooleanArrayList}. */
	@NotNull
	public static BooleanArrayList create(@Nullable boolean... values) {
		boolean isNotNull = HelperMethods.isNotNull("VarBooleans", values);
		if (!isNotNull) { return EMPTY; }

		BooleanArrayList list = new BooleanArrayList();
		// A zero-length varargs array gives a new, unlocked empty list. Only null returns EMPTY.
		list.addAll(values);

		return list;
	}


	// Static Initializers
	// - Locked Lists
	/**
	 * <pre>
	 * Creates a new <code>Locked</code> {@link BooleanArrayList} from
	 * a {@link Collection<Boolean>}.
	 *
	 * The {@link BooleanArrayList} will be exactly
	 * the size of the {@link Collection}, and{@link BooleanArrayList#isLocked()}
	 * will return TRUE.
	 *
	 * If the Collection is null, will return
	 * {@link BooleanArrayList#EMPTY} and error log.
	 * </pre>
	 *
	 * @param collection - The base {@link Collection<Boolean>}. */
	@NotNull
	public static BooleanArrayList createLocked(@Nullable Collection<Boolean> collection) {
		boolean isNotNull = HelperMethods.isNotNull("Collection<Boolean>", collection);
		if (!isNotNull) { return EMPTY; }

		int size = collection.size();
		// An empty source yields the shared EMPTY instance rather than a new locked list.
		if (size == 0) { return EMPTY; }

		ArrayListProperties props = ArrayListProperties.getLockedProps_NoValidation(size);

		BooleanArrayList arrayList = new BooleanArrayList(props);
		arrayList.buffer = Boxers.unboxCollection_Boolean(collection);
		arrayList.size = size;

		return arrayList;
	}

	/**
	 * <pre>
	 * Creates a new <code>Locked</code> {@link BooleanArrayList} from
	 * {@link BooleanOptional}s.
	 *
	 * The {@link BooleanArrayList} will hold the present values
	 * of the {@link BooleanOptional}s, and {@link BooleanArrayList#isLocked()}
	 * will return TRUE.
	 *
	 * If the {@link BooleanOptional}s are null, will return
	 * {@link BooleanArrayList#EMPTY} and error log.
	 * </pre>
	 *
	 * @param optionals - The {@link BooleanOptional}s to be wrapped into a {@link BooleanArrayList}. */
	@NotNull
	public static BooleanArrayList createLocked(@Nullable BooleanOptional... optionals) {
		boolean isNotNull = HelperMethods.isNotNull(BooleanOptional.Signifier.getName(), optionals);
		if (!isNotNull) { return EMPTY; }

		int size = optionals.length;
		if (size == 0) { return EMPTY; }

		boolean[] buf = new boolean[size];

		int writtenSize = 0;
		for (BooleanOptional opt : optionals) {
			if (opt.isEmpty()) { continue; }
			// The fallback is never used, because empty optionals were skipped just above.
			buf[writtenSize++] = opt.getOrElse(false);
		}

		ArrayListProperties props = ArrayListProperties.getLockedProps_NoValidation(writtenSize);

		BooleanArrayList arrayList = new BooleanArrayList(props);
		// Trims away the slots of empty optionals so capacity equals size. If every optional is
		// empty, a new locked list of size 0 is returned, not EMPTY.
		arrayList.buffer = size == writtenSize ? buf : Arrays.copyOf(buf, writtenSize);
		arrayList.size = writtenSize;

		return arrayList;
	}

	/**
	 * <pre>
	 * Creates a new <code>Locked</code> {@link BooleanArrayList} from
	 * a {@link BooleanIterator}.
	 *
	 * The {@link BooleanArrayList} will be exactly
	 * the size of the {@link BooleanIterator}, and {@link BooleanArrayList#isLocked()}
	 * will return TRUE.
	 *
	 * If the Iterator is null, will return
	 * {@link BooleanArrayList#EMPTY} and error log.
	 * </pre>
	 *
	 * @param iterator - The base {@link BooleanIterator}. */
	@NotNull
	public static BooleanArrayList createLocked(@Nullable BooleanIterator iterator) {
		boolean isNotNull = HelperMethods.isNotNull(BooleanIterator.Signifier.getName(), iterator);
		if (!isNotNull) { return EMPTY; }

		// sizeRemaining only sizes the first buffer. An iterator yielding fewer values is trimmed
		// below. One yielding more throws inside the try, which is logged and turns the result
		// into EMPTY.
		int size = iterator.sizeRemaining();
		if (size == 0) { return EMPTY; }

		boolean[] buf = new boolean[size];

		int writtenSize = 0;
		@Nullable BooleanArrayList arrayList = null;
		try {
			while (iterator.hasNext()) { buf[writtenSize++] = iterator.nextBoolean_Unsafe(); }

			ArrayListProperties props = ArrayListProperties.getLockedProps_NoValidation(writtenSize);
			arrayList = new BooleanArrayList(props);
			arrayList.buffer = size == writtenSize ? buf : Arrays.copyOf(buf, writtenSize);
			arrayList.size = writtenSize;
		} catch (Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); }

		return arrayList != null ? arrayList : EMPTY;
	}

	/**
	 * <pre>
	 * Creates a new <code>Locked</code> {@link BooleanArrayList} from
	 * the provided Varargs.
	 *
	 * The {@link BooleanArrayList} will be exactly
	 * the size of the Varargs, and {@link BooleanArrayList#isLocked()}
	 * will return TRUE.
	 *
	 * If the Array is null, will return
	 * {@link BooleanArrayList#EMPTY} and error log.
	 * </pre>
	 *
	 * @param values - The varargs to be wrapped into a {@link BooleanArrayList}. */
	@NotNull
	public static BooleanArrayList createLocked(@Nullable boolean... values) {
		boolean isNotNull = HelperMethods.isNotNull("VarBooleans", values);
		if (!isNotNull) { return EMPTY; }

		int size = values.length;
		if (size == 0) { return EMPTY; }

		ArrayListProperties props = ArrayListProperties.getLockedProps_NoValidation(size);

		BooleanArrayList arrayList = new BooleanArrayList(props);
		// Cloned so later writes to the caller's array do not reach this locked list.
		arrayList.buffer = values.clone();
		arrayList.size = size;

		return arrayList;
	}


	// Meta-Methods
	@Override
	public void clear(@NotNull BufferClearType clearData) {
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true,
												"Cannot clear values from a locked List.");
			return;
		}

		// Size is reset before the buffer check, so a zero-capacity list is still emptied.
		this.size = 0;
		if (buffer.length == 0) { return; }

		// ZERO keeps the capacity and overwrites every slot, including those past size. EMPTY
		// drops the buffer, so the next add must reallocate.
		switch (clearData) {
			case ZERO -> Arrays.fill(buffer, false);
			case EMPTY -> buffer = MerkyLib_Constants.EMPTY_BUFFER_BOOL;
		}
	}

	@Override
	public void forEach(@NotNull BooleanConsumer action) {
		// An exception from the action stops the loop and is logged, not rethrown. Elements before
		// it have already been passed to the action.
		try {
			for (int i = 0; i < this.size; i++) { action.accept(this.buffer[i]); }
		} catch (Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); }
	}

	@NotNull
	@Override
	public BooleanIterator toIterator() { return BooleanIterator.create(this); }
	@Override
	public int getCapacity() { return this.buffer.length; }

	@NotNull
	@Override
	public BooleanArrayList copy() {
		// Shares props, so a locked source gives a locked copy. The whole buffer, spare capacity
		// included, is cloned.
		BooleanArrayList copyList = new BooleanArrayList(this.props);
		copyList.buffer = this.buffer.clone();
		copyList.size = this.size;

		return copyList;
	}


	// Buffer Operations
	@Override
	public void copyIntoRange(int startIndex, int dataStartIndex, int dataEndIndex, @Nullable boolean[] data) {
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true,
				"Cannot copy values into a locked List. | Index[%d], Length[%d]",
				startIndex,
				Math.max(0, dataEndIndex - dataStartIndex));
			return;
		}

		// startIndex must be an existing index, but the copy may run past size. Size then grows to
		// cover the written range, as set in the last line of this method.
		if (!_validateExistingIndex(startIndex)) { return; }
		if (_isNull(data)) { return; }

		boolean isDataStartIndex_OutOfBounds =
			LoggerUtils.isOutOfBounds(0L, data.length - 1, dataStartIndex);

		if (isDataStartIndex_OutOfBounds) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true,
				"Attempted to access Data Index[%d] | Range[0, %d]: OutOfBounds",
				dataStartIndex,
				data.length - 1);

			return;
		}

		boolean isDataEndIndex_OutOfBounds =
			LoggerUtils.isOutOfBounds(dataStartIndex, data.length - 1, dataEndIndex);

		if (isDataEndIndex_OutOfBounds) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true,
				"Attempted to access Data Index[%d] | Range[%d, %d]: OutOfBounds",
				dataStartIndex,
				dataEndIndex,
				data.length - 1);

			return;
		}

		// dataEndIndex is inclusive: copying data[2..5] moves 4 elements.
		int elementCount = 1 + (dataEndIndex - dataStartIndex);

		// Capacity is checked against the end of the written range, not against size plus count,
		// because the copy may overwrite existing elements.
		boolean canHoldData = _ensureCapacity(false, startIndex + elementCount);
		if (!canHoldData) { return; }

		System.arraycopy(data, dataStartIndex, this.buffer, startIndex, elementCount);
		this.size = Math.max(this.size, startIndex + elementCount);
	}

	@NotNull
	@Override
	public boolean[][] spawnChunks(int minChunkSize, int maxChunkSize, int requestedChunks) {
		// Recalculate chunk size and number to be safe
		maxChunkSize = MerkyClamps.clamp(1, Integer.MAX_VALUE, maxChunkSize);
		minChunkSize = MerkyClamps.clamp(1, maxChunkSize, minChunkSize);

		// Worked example: size 10, min 2, max 4 gives at least ceil(10/4)=3 and at most
		// floor(10/2)=5 chunks. A request for 3 becomes base 3 with remainder 1, giving chunks of
		// 4, 3 and 3.
		int minChunkCount = (int) Math.ceil(((double) this.size) / ((double) maxChunkSize));
		int maxChunkCount = (int) Math.floor(((double) this.size) / ((double) minChunkSize));
		requestedChunks = MerkyClamps.clamp(minChunkCount, maxChunkCount, requestedChunks);
		if (requestedChunks == 0) { return new boolean[0][]; }

		// Calculate the base chunk size and how many chunks need an extra element
		int baseChunkSize = this.size / requestedChunks;
		int remainder = this.size % requestedChunks;

		boolean[][] chunks = new boolean[requestedChunks][];
		int offset = 0;

		for (int i = 0; i < requestedChunks; i++) {
			// The first `remainder` chunks get one extra element
			int size = baseChunkSize + (i < remainder ? 1 : 0);

			// Clamp size to not exceed remaining data
			size = Math.min(size, this.size - offset);

			/* - Chunk Creation - */
			if (size == 0) {
				MerkyLoggers.MerkyLOGGER_CORE.error(true, "Arithmetic error in calculating data size per chunk.");
				MerkyLoggers.MerkyLOGGER_CORE.error(
					"Chunk[%d / %d] | Size[%d] | AvailableSize[%d]",
					i + 1,
					requestedChunks,
					size,
					this.size - offset
				);
			}

			// A zero-size chunk is still created and stored after logging, so the returned array
			// never holds null slots.
			boolean[] chunk = new boolean[size];
			System.arraycopy(this.buffer, offset, chunk, 0, size);

			chunks[i] = chunk;
			offset += size;
		}

		return chunks;
	}
	/**
	 * Returns the live buffer: its length is the capacity, not the size, and writes go straight
	 * into the list. A later grow replaces this array, and the returned reference no longer tracks
	 * the list.
	 */
	@Override
	@ApiStatus.Experimental
	public boolean @NotNull [] getInternalArray() { return this.buffer; }
	/**
	 * Trimmed to size, so stale slots past size are not returned.
	 */
	@Override
	public boolean @NotNull [] toArray() { return Arrays.copyOf(this.buffer, this.size); }
	@Override
	protected boolean _ensureCapacity(boolean doExactResize, int targetCapacity) {
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot expand buffer with a locked List.");
			return false;
		}

		// Catches callers whose size plus count overflowed int. For example, a size near
		// Integer.MAX_VALUE plus 10 wraps negative and is rejected here, not allocated.
		if (targetCapacity < 0) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true,
												"Requested TargetCapacity[%s] is invalid.",
												Formatters.formatNumber(targetCapacity));
			return false;
		}

		int currentCapacity = this.getCapacity();
		// A request that already fits succeeds even on a list whose max capacity is now below its
		// buffer length, because the max is only checked when growing.
		if (currentCapacity >= targetCapacity) { return true; }

		int maxCapacity = this.getMaxCapacity();
		if (targetCapacity > maxCapacity) {
			String currCapStr = Formatters.formatNumber(currentCapacity);
			String trgCapStr = Formatters.formatNumber(targetCapacity);
			String maxCapStr = Formatters.formatNumber(maxCapacity);

			MerkyLoggers.MerkyLOGGER_CORE.error(true,
												"Cannot expand BufferCapacity[%s] to TargetCapacity[%s]: Buffer MaxCapacity[size: %s] will be exceeded.",
												currCapStr,
												trgCapStr,
												maxCapStr
			);

			return false;
		}

		// Without exact resizing the growth policy may pick a size above the target. The old
		// buffer is copied in full, including stale slots past size, and the array is replaced
		// rather than grown in place.
		int resize = doExactResize ? targetCapacity : this._resizeArray(targetCapacity);
		if (resize > this.buffer.length) {
			boolean[] buf = this.buffer;

			this.buffer = new boolean[resize];
			System.arraycopy(buf, 0, this.buffer, 0, buf.length);
		}

		return true;
	}


	// `Common` Commands and Queries
	// - Contains Values
	@Override
	public boolean contains(boolean value) { return this.getFirstIndexOf(0, this.size, value) != -1; }
	// - Readers and Modifiers
	@Override
	@Nullable
	public Boolean get_OrNull(int index) {
		if (!_validateExistingIndex(index)) { return null; }
		return this.get_Unsafe(index);
	}

	@Override
	public boolean get_OrElse(int index, boolean fallback) {
		@Nullable Boolean val = this.get_OrNull(index);
		return HelperMethods.getOrElse(val, fallback);
	}
	@Override
	public boolean getFirst_OrElse(boolean fallback) { return this.get_OrElse(0, fallback); }
	@Override
	public boolean getLast_OrElse(boolean fallback) { return this.get_OrElse(this.getMaxIndex(), fallback); }
	@Override
	public boolean getRandom_OrElse(boolean fallback) {
		// The random index still goes through validation, so an out-of-range pick yields the
		// fallback.
		if (this.isEmpty()) return fallback;
		int rndIndex = HelperMethods.getRandomFrom(this.size());
		return this.get_OrElse(rndIndex, fallback);
	}
	@Override
	public boolean set(int index, boolean value) {
		if (!_validateExistingIndex(index)) { return false; }
		return this.set_Unsafe(index, value);
	}

	@Override
	@Nullable
	public Boolean getThenSet_OrNull(int index, @NotNull Boolean setterValue) {
		// A locked list is left unchanged and the current value is returned in place of the old
		// one.
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true,
												"Cannot set values in a locked List. | Index[%d]",
												index
			);
			return this.get_OrNull(index);
		}

		if (!_validateExistingIndex(index)) { return null; }
		// A null setter leaves the slot unchanged and returns its current value.
		if (_isNull(setterValue)) { return this.get_OrNull(index); }

		return this._getThenSet_Unsafe(index, setterValue);
	}

	@Override
	public boolean getThenSet_OrElse(int index, boolean setterValue, boolean fallback) {
		@Nullable Boolean val = this.getThenSet_OrNull(index, setterValue);
		return HelperMethods.getOrElse(val, fallback);
	}
	@Override
	public int getFirstIndexOf(boolean value) { return this._getIndexOf(false, 0, this.size, value); }
	@Override
	public int getFirstIndexOf(int startIndex, boolean value) { return this._getIndexOf(false, startIndex, this.size - startIndex, value); }
	@Override
	public int getFirstIndexOf(int startIndex, int searchLength, boolean value) { return this._getIndexOf(false, startIndex, searchLength, value); }
	@Override
	public int getLastIndexOf(boolean value) { return this._getIndexOf(true, 0, this.size, value); }
	@Override
	public int getLastIndexOf(int startIndex, boolean value) { return this._getIndexOf(true, startIndex, this.size - startIndex, value); }
	@Override
	public int getLastIndexOf(int startIndex, int searchLength, boolean value) { return this._getIndexOf(true, startIndex, searchLength, value); }
	@Override

	@Nullable
	public Boolean removeAt_OrNull(int index) {
		// A locked list is left unchanged; the value at index is returned as if removed.
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true,
												"Cannot removeAt index in a locked List. | Index[%d]",
												index
			);
			return this.get_Unsafe(index);
		}

		if (!_validateExistingIndex(index)) { return null; }
		return this._removeAt_Unsafe(index);
	}

	@Override
	public boolean removeAt_OrElse(int index, boolean fallback) {
		@Nullable Boolean val = this.removeAt_OrNull(index);
		return HelperMethods.getOrElse(val, fallback);
	}
	@Override
	public boolean removeFirst_OrElse(boolean fallback) {
		return this.removeAt_OrElse(0, fallback);
	}

	@Override
	public boolean removeLast_OrElse(boolean fallback) {
		return this.removeAt_OrElse(this.getMaxIndex(), fallback);
	}
	@Override
	public boolean insertAt(int index, boolean value) {
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true,
												"Cannot insert value into a locked List. | Value[%b]", value);
			return false;
		}

		if (!_validateExistingIndex(index)) { return false; }

		boolean canHoldData = _ensureCapacity(false, this.size + 1);
		if (!canHoldData) { return false; }

		return this._insertAt_Unsafe(index, value);
	}
	@Override
	public boolean insertAt_All(int index, boolean... values) {
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true,
												"Cannot add new values to a locked List.");
			return false;
		}

		if (index != this.size && !_validateExistingIndex(index)) { return false; }
		if (_isNull(values)) { return false; }

		int size = values.length;
		boolean canHoldData = _ensureCapacity(false, this.size + size);
		if (!canHoldData) { return false; }

		// Appending at the end needs no shift, so it takes the plain append path.
		if (index == this.size) { return this.addAll_Unsafe(size, values); }

		return this._insertAt_All_Unsafe(index, size, values);
	}
	@Override
	public boolean insertFirst(boolean value) {
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true,
												"Cannot insert value into a locked List. | Value[%b]", value);
			return false;
		}

		boolean canHoldData = _ensureCapacity(false, this.size + 1);
		if (!canHoldData) { return false; }

		return this._insertAt_Unsafe(0, value);
	}
	@Override
	public boolean insertLast(boolean value) { return this.add(value); }
	// - Insert / Add
	@Override
	public boolean add(boolean value) {
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true,
												"Cannot add new value to a locked List. | Value[%b]", value);
			return false;
		}

		boolean canHoldData = _ensureCapacity(false, this.size + 1);
		if (!canHoldData) { return false; }

		return this._add_Unsafe(value);
	}
	@Override
	public boolean addAll(boolean... values) {
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.");
			return false;
		}

		if (_isNull(values)) { return false; }

		int length = values.length;
		boolean canHoldData = _ensureCapacity(false, this.size + length);
		if (!canHoldData) { return false; }

		return this._addAll_Unsafe(length, values);
	}
	@Override
	public boolean addAll(Collection<Boolean> collection) {
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true,
												"Cannot add new values to a locked List.");
			return false;
		}

		if (_isNull(collection)) { return false; }

		int size = collection.size();
		boolean canHoldData = _ensureCapacity(false, this.size + size);
		if (!canHoldData) { return false; }

		// Capacity was reserved from collection.size(); the unboxed array's own length decides how
		// many are appended.
		boolean[] array = Boxers.unboxCollection_Boolean(collection);
		return this._addAll_Unsafe(array.length, array);
	}
	@Override
	public boolean addAll(@NotNull BooleanArrayList list) {
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.");
			return false;
		}

		if (_isNull(list)) { return false; }

		int length = list.size();
		boolean canHoldData = _ensureCapacity(false, this.size + length);
		if (!canHoldData) { return false; }

		// Only the first size elements of the other list's buffer are copied; its spare capacity
		// is left out.
		return this._addAll_Unsafe(length, list.getInternalArray());
	}

	// Unsafe Commands and Queries
	// - Readers and Modifiers
	@ApiStatus.Experimental
	@Override
	@Nullable
	public Boolean get_Unsafe(int index) {
		// Only bounds against the buffer are caught. An index between size and capacity returns
		// whatever stale value that slot still holds.
		try { return this.buffer[index]; }
		catch (Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); }

		return null;
	}
	@ApiStatus.Experimental
	@Override
	public boolean set_Unsafe(int index, boolean value) {
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true,
												"Cannot set values in a locked List. | Index[%d], Value[%b]",
												index,
												value
			);
			return false;
		}

		if (_isNull(value)) { return false; }
		return this._set_Unsafe(index, value);
	}

	@ApiStatus.Experimental
	@Override
	@Nullable
	public Boolean getThenSet_Unsafe(int index, boolean setterValue) {
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true,
												"Cannot set values in a locked List. | Index[%d], Value[%b]",
												index,
												setterValue
			);
			return this.get_Unsafe(index);
		}

		if (_isNull(setterValue)) { return this.get_Unsafe(index); }

		return this._getThenSet_Unsafe(index, setterValue);
	}

	@ApiStatus.Experimental
	@Override
	@Nullable
	public Boolean removeAt_Unsafe(int index) {
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true,
												"Cannot removeAt index in a locked List. | Index[%d]",
												index
			);
			return this.get_Unsafe(index);
		}

		return this._removeAt_Unsafe(index);
	}

	@ApiStatus.Experimental
	@Override
	public boolean add_Unsafe(boolean value) {
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true,
												"Cannot add new value to a locked List. | Value[%b]", value);
			return false;
		}

		if (_isNull(value)) { return false; }

		boolean doIncrement = this._set_Unsafe(this.size, value);
		if (doIncrement) { this.size++; }

		return doIncrement;
	}

	@ApiStatus.Experimental
	@Override
	public boolean addAll_Unsafe(int length , boolean... values) {
		if (isLocked()) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.");
			return false;
		}

		if (_isNull(values)) { return false; }

		return this._addAll_Unsafe(length, values);
	}



	// Internal Buffer Operations
	@ApiStatus.Internal
	private boolean _set_Unsafe(int index, boolean value) {
		try { this.buffer[index] = value; }
		catch (Exception ex) {
			MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
			return false;
		}

		return true;
	}

	@ApiStatus.Internal
	@Nullable
	private Boolean _getThenSet_Unsafe(int index, boolean setterValue) {
		try {
			Boolean out = this.buffer[index];
			this.buffer[index] = setterValue;

			return out;
		} catch (Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); }

		return null;
	}

	@ApiStatus.Internal
	private int _getIndexOf(boolean doReverseSearch, int startIndex, int searchLength, boolean value) {
		// The search covers startIndex..startIndex+searchLength-1 inclusive; for example, start 2
		// and length 3 searches 2, 3 and 4. Both ends must be existing indices, or -1 is returned.
		int endIndex = startIndex + searchLength - 1;

		if (!_validateExistingIndex(startIndex)) { return -1; }
		if (!_validateExistingIndex(endIndex)) { return -1; }

		return this._getIndexOf_Unsafe(doReverseSearch, startIndex, endIndex, value);
	}

	@ApiStatus.Internal
	private int _getIndexOf_Unsafe(boolean doReverseSearch, int startIndex, int endIndex, boolean value) {
		try {
			if (doReverseSearch) {
				for (int i = endIndex; i >= startIndex; i--) {
					if (this.buffer[i] == value) { return i; }
				}

				return -1;
			}

			for (int i = startIndex; i <= endIndex; i++) { if (this.buffer[i] == value) { return i; } }
			return -1;
		} catch (Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); }

		return -1;
	}

	@ApiStatus.Internal
	@Nullable
	private Boolean _removeAt_Unsafe(int index) {
		try {
			// Elements after index shift one slot left. The old last slot is not cleared and keeps
			// its value past the new size.
			Boolean out = this.buffer[index];
			int elementsMoved = this.getMaxIndex() - index;
			if (elementsMoved > 0) {
				System.arraycopy(this.buffer, index + 1, this.buffer, index, elementsMoved);
			}

			this.size--;
			return out;
		} catch (Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); }

		return null;
	}

	@ApiStatus.Internal
	private boolean _insertAt_Unsafe(int index, boolean value) {
		try {
			// Shift every element from index onwards one slot to the right
			System.arraycopy(this.buffer, index, this.buffer, index + 1, this.size - index);

			boolean doIncrement = this._set_Unsafe(index, value);
			if (doIncrement) { this.size++; }

			return doIncrement;
		} catch (Exception ex) {
			MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
			return false;
		}
	}

	@ApiStatus.Internal
	private boolean _insertAt_All_Unsafe(int index, int length, boolean... values) {
		try {
			// The tail must be shifted before the new values are copied in, or they would
			// overwrite it. For example, size 4 with 2 values at index 1 moves indices 1..3 to
			// 3..5, and the values then fill 1..2.
			System.arraycopy(this.buffer, index, this.buffer, index + length, this.size - index);

			System.arraycopy(values, 0, this.buffer, index, length);
			this.size += length;

			return true;
		} catch (Exception ex) { MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); }

		return false;
	}

	@ApiStatus.Internal
	private boolean _add_Unsafe(boolean value) {
		// No lock or capacity check here; callers must reserve room first. A write past the buffer
		// is caught in _set_Unsafe and leaves size unchanged.
		boolean doIncrement = this._set_Unsafe(this.size, value);
		if (doIncrement) { this.size++; }

		return doIncrement;
	}

	@ApiStatus.Internal
	private boolean _addAll_Unsafe(int length, boolean... values) {
		try {
			System.arraycopy(values, 0, this.buffer, this.size, length);
			this.size += length;

			return true;
		} catch (Exception ex) {
			MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
			return false;
		}
	}
}
