/*
 * Defines the shared base for growable, primitive-backed array lists: it holds the element count
 * and an immutable ArrayListProperties, and leaves storage, capacity and element access to
 * subclasses. Mutators check lock, null and index state through the protected helpers and log
 * errors instead of throwing. Growth flows from allocate into the subclass's _ensureCapacity,
 * which can ask _resizeArray for a target size built from the growth settings. The first, last and
 * random shortcuts all route through get_OrNull and removeAt_OrNull with an index derived from
 * size.
 */
package net.velviren.MerkyLib.core.native_extensions.lists;

import net.velviren.MerkyLib.core.enums.BufferClearType;
import net.velviren.MerkyLib.core.interfaces.ICopiable;
import net.velviren.MerkyLib.core.interfaces.IIterable;
import net.velviren.MerkyLib.core.interfaces.primitives.IPrimitive;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.iterators.AbstractIterator;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("SpellCheckingInspection")
@ApiStatus.Experimental
public abstract class AbstractMerkyArrayList<
    T_SELF extends AbstractMerkyArrayList<T_SELF, T_ITERATOR, T_CONSUMER, T_BOXED, T_ARRAY>,
    T_ITERATOR extends AbstractIterator<T_ITERATOR, ?, T_CONSUMER>,
    T_CONSUMER, T_BOXED, T_ARRAY
>
     implements ICopiable<T_SELF>, IIterable<T_ITERATOR>, IPrimitive {

    // MSG: Index, Upper Bound.
    protected static final String ERR_MSG_BAD_INDEX_ARRAY_ACCESS = "Attempted to access Index[%d] | Range[0, %d]: OutOfBounds";

    // MSG: Index.
    protected static final String ERR_MSG_LOCKED_REMOVE_AT = "Cannot removeAt index in a locked List. | Index[%d]";

    //MSG: *Nothing*.
    protected static final String ERR_MSG_LOCKED_CLEAR = "Cannot clear values from a locked List.";

    //MSG: *Nothing*.
    protected static final String ERR_MSG_LOCKED_ADD_ALL = "Cannot add new values to a locked List.";

    //MSG: *Nothing*.
    protected static final String ERR_MSG_LOCKED_EXPAND_BUFFER = "Cannot expand buffer with a locked List.";

    // MSG: Index, Length.
    protected static final String ERR_MSG_LOCKED_COPY = "Cannot copy values into a locked List. | Index[%d], Length[%d]";

    // MSG: Index.
    protected static final String ERR_MSG_LOCKED_SET = "Cannot set values in a locked List. | Index[%d]";

    // MSG: Index, Value.
    protected static final String ERR_MSG_LOCKED_SET_FLOAT = "Cannot set values in a locked List. | Index[%d], Value[%f]";

    // MSG: Index, Value.
    protected static final String ERR_MSG_LOCKED_SET_INTEGER = "Cannot set values in a locked List. | Index[%d], Value[%d]";

    // MSG: Index, Value.
    protected static final String ERR_MSG_LOCKED_SET_BOOLEAN = "Cannot set values in a locked List. | Index[%d], Value[%b]";

    //MSG: *Nothing*.
    protected static final String ERR_MSG_LOCKED_ADD = "Cannot add new value to a locked List.";

    // MSG: Value.
    protected static final String ERR_MSG_LOCKED_ADD_FLOAT = "Cannot add new value to a locked List. | Value[%f]";

    // MSG: Value.
    protected static final String ERR_MSG_LOCKED_ADD_INTEGER = "Cannot add new value to a locked List. | Value[%d]";

    // MSG: Value.
    protected static final String ERR_MSG_LOCKED_ADD_BOOLEAN = "Cannot add new value to a locked List. | Value[%b]";

    //MSG: *Nothing*.
    protected static final String ERR_MSG_LOCKED_INSERT = "Cannot insert value into a locked List.";

    // MSG: Value.
    protected static final String ERR_MSG_LOCKED_INSERT_FLOAT = "Cannot insert value into a locked List. | Value[%f]";

    // MSG: Value.
    protected static final String ERR_MSG_LOCKED_INSERT_INTEGER = "Cannot insert value into a locked List. | Value[%d]";

    // MSG: Value.
    protected static final String ERR_MSG_LOCKED_INSERT_BOOLEAN = "Cannot insert value into a locked List. | Value[%b]";

    //MSG: *Nothing*.
    protected static final String ERR_MSG_PASSED_NULL_DATA = "Attempted to pass null data.";

    //MSG: *Nothing*.
    protected static final String ERR_MSG_ARITH_ERR_IN_PER_CHUNK_CALC = "Arithmetic error in calculating data size per " +
        "chunk.";

    //MSG: Idx Of Chunk, Count Of Chunks, Chunk Capacity, Total Capacity.
    protected static final String ERR_MSG_CHUNK_LOG = "Chunk[%d / %d] | Size[%d] | AvailableSize[%d]";

    // MSG: REQ Capacity.
    protected static final String ERR_MSG_TARGET_CAPACITY_INVALID = "Requested TargetCapacity[%s] is invalid.";

    // MSG: Buffer Curr Size, BufferTarget Size, Buffer Max Size.
    protected static final String ERR_MSG_CANNOT_EXPAND_BUFFER = "Cannot expand BufferCapacity[%s] to TargetCapacity[%s]: Buffer MaxCapacity[size: %s] will be exceeded.";


    /**
     * Shared default settings with validation on, so build clamps every value. The values match
     * the Builder() defaults in ArrayListProperties.
     */
    public static final ArrayListProperties DEFAULT
        = new ArrayListProperties.Builder()
            .doValidateParameters(true)
            .isListLocked(false)
            .setCapacityInitial(16)
            .setCapacityMax(Integer.MAX_VALUE)
            .setMinResize(8)
            .setMinSpareCapacity(0.15d)
            .setGrowthFactor(1.5d)
            .build();


    /**
     * Fixed for the life of the list. Lock state, capacity limits and growth settings are all read
     * from here rather than stored per list.
     */
    @NotNull
    protected final ArrayListProperties props;
    
    /**
     * Number of stored elements, not the buffer capacity. The capacity comes from the subclass
     * through getCapacity, and valid indices are [0, size - 1].
     */
    protected int size;


    /**
     * The count starts at 0 whatever initialCapacity is; allocating the buffer is left to the
     * subclass.
     */
    protected AbstractMerkyArrayList(@NotNull ArrayListProperties props) {
        this.props = props;
        this.size = 0;
    }

    /**
     * Validation is not set here, so it keeps the Builder() default of true. parentSig is passed
     * to build so clamp warnings carry the caller's context.
     */
    protected static ArrayListProperties _createArrayProps(
        @Nullable MessageSignifier<?> parentSig, boolean isLocked,
        int initialCapacity, int maxCapacity,
        int minResize, double requiredSpareCapacity,
        double growthFactor) {

        return new ArrayListProperties.Builder()
            .isListLocked(isLocked)
            .setCapacityInitial(initialCapacity)
            .setCapacityMax(maxCapacity)
            .setMinResize(minResize)
            .setMinSpareCapacity(requiredSpareCapacity)
            .setGrowthFactor(growthFactor)
            .build(parentSig);
    }

    public static ArrayListProperties getDefaultListProps() {
        return DEFAULT;
    }

    public boolean isEmpty() { return this.size == 0; }
    /**
     * Compares by identity, so only the shared EMPTY instance counts. A locked zero-capacity props
     * from getLockedProps_NoValidation is a different instance and returns false.
     */
    public boolean isEmptyInstance() { return this.props == ArrayListProperties.EMPTY; }
    /**
     * Compares against maxCapacity, not the current buffer capacity, so a list whose buffer is
     * merely filled is not "full".
     */
    public boolean isFull() { return this.size == this.props.maxCapacity; }

    public boolean isLocked() { return this.props.isListLocked; }
    
    @NotNull
    public ArrayListProperties getProps() { return this.props; }
    
    public int getInitialCapacity() { return this.props.initialCapacity; }

    public abstract int getCapacity();

    public int getMaxCapacity() { return this.props.maxCapacity; }

    /**
     * Returns -1 on an empty list; getLast_OrNull and removeLast_OrNull pass that value on
     * unchanged.
     */
    public int getMaxIndex() { return this.size - 1; }

    public int getMinResize() { return this.props.minResize; }

    public double getMinSpareCapacity() { return this.props.requiredSpareCapacity; }

    public double getGrowthFactor() { return this.props.growthFactor; }

    /**
     * @return
     *      Size of List.
     * */
    public int size() { return this.size; }

    /**
     *  Alias for clear(BufferClearType.EMPTY).
     * */
    public void clear() { this.clear(BufferClearType.EMPTY); }

    /**
     *  Behaviour is controlled by BufferClearType.
     * */
    public abstract void clear(BufferClearType clearType);

    /**
     *  Alias for allocate(false, size).
     * */
    public void allocate(int size) { allocate(false, size); }

    /**
     *  Ensures capacity for <size> Elements via _ensureCapacity.
     *      Does nothing if size is negative or the List is locked.
     * */
    public void allocate(boolean doExactResize, int size) {
        // Negative sizes and locked lists are ignored without logging. Otherwise the subclass
        // decides whether to grow exactly or through _resizeArray.
        if(size < 0) return;
        if(this.props.isListLocked) return;

        this._ensureCapacity(doExactResize, size);
    }

    /**
     *  Debugging Tool.
     *  Ups the buffer size to max capacity.
     * */
    @Deprecated
    @ApiStatus.Experimental
    public void allocateMax() {
        // Unlike allocate, this skips the lock check and requests an exact resize straight to
        // maxCapacity; with DEFAULT that is Integer.MAX_VALUE elements.
        String sizeStr = Formatters.formatNumber(this.props.maxCapacity);
        MerkyLoggers.MerkyLOGGER_GENERIC.warn(true,"Allocating buffer of size %s", sizeStr);

        this._ensureCapacity(true, this.props.maxCapacity);
    }

    public abstract void forEach(T_CONSUMER consumer);

    protected abstract void copyIntoRange(int index, int offset, int length, T_ARRAY array);

    protected abstract T_ARRAY[] spawnChunks(int chunkCount, int chunkSize, int availableSize);

    /**
     * Logs one error for each null found, so callers can branch on the result without logging
     * again.
     */
    protected boolean _isNull(Object obj) {
        if(obj != null) return false;

        MerkyLoggers.MerkyLOGGER_CORE.error(true,ERR_MSG_PASSED_NULL_DATA);
        return true;
    }
    /**
     * Stops at the first null, so at most one error is logged. The array itself must be non-null,
     * since it is iterated directly.
     */
    protected boolean _hasNullObj(@NotNull Object[] values) {
        for(Object val : values) {
            if(_isNull(val)) return true;
        }
        return false;
    }
    /**
     * Accepts only indices in [0, size - 1]. The logged upper bound is getMaxIndex, which reads -1
     * when the list is empty.
     */
    protected boolean _validateExistingIndex(int index) {
        if(index < 0 || index >= this.size) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true,
                ERR_MSG_BAD_INDEX_ARRAY_ACCESS, index, this.getMaxIndex());

            return false;
        }

        return true;
    }


    /**
     * Subclass hook that grows storage to at least targetCapacity. doExactResize chooses between
     * the exact size and the growth policy, and the boolean result reports the outcome.
     */
    protected abstract boolean _ensureCapacity(boolean doExactResize, int targetCapacity);

    /**
     *  Determines proper size to contain X elements given the List's growth parameters.
     *  Keeps at least minSpareCapacity of the new size free.
     *  Fallback is the clamped initialCapacity, if the calculation fails.
     * */
    protected int _resizeArray(int targetCapacity) {
        // Example with defaults (initial 16, minResize 8, spare 0.15, growth 1.5) and current
        // capacity 16. For target 20, the minResize step gives 24, and 24 * 0.85 = 20.4 > 20, so
        // it returns 24. For target 100, y = ceil(ln(6.25) / ln(1.5)) = ceil(4.52) = 5 and val =
        // 16 * 1.5^5 = 121.5. The spare is 1 - 100/121.5 ≈ 0.18, which is enough, so it returns
        // 121.
        try {
            int workingCapacity = this.getCapacity();

            // Already Big Enough, No Need To Resize Again.
            if(workingCapacity >= targetCapacity) return workingCapacity;

            final int initialCapacity = this.props.initialCapacity;
            final double minSpareCapacity = this.props.requiredSpareCapacity;
            final double growthFactor = this.props.growthFactor;

            // A single minResize step may already be enough.
            workingCapacity += this.props.minResize;
            // The minResize step is accepted only if it leaves more than minSpareCapacity of the
            // new size free; the comparison is strict.
            if( (workingCapacity * (1 - minSpareCapacity)) > targetCapacity)
                return workingCapacity;

            // Smallest power of growthFactor, times initialCapacity, that reaches targetCapacity.
            final double n = Math.log( (double) targetCapacity / (double) initialCapacity);
            final double k = Math.log(growthFactor);

            double y = n / k;
            y = Math.ceil(y);

            double val = (initialCapacity * (1 * Math.pow(growthFactor, y)));

            // Appends minSpareCapacity.
            if((1 - targetCapacity / val) < minSpareCapacity) val = targetCapacity * (1 / (1 -minSpareCapacity));

            // Only logs; execution continues to the clamp below. The (int) cast truncates, so a
            // val just under the target triggers this message.
            if(targetCapacity > (int) val) {
                String sizeStr = Formatters.formatNumber(val);
                String targetStr = Formatters.formatNumber(targetCapacity);

                MerkyLoggers.MerkyLOGGER_CORE.error(true,"Could not find appropriate DataArray resize[%s] for requirement[%s].", sizeStr, targetStr);
                MerkyLoggers.MerkyLOGGER_CORE.error("This should never happen. Please report to author.");
            }

            // The result is kept within [0, maxCapacity], so the returned size can be smaller than
            // targetCapacity when the maximum caps it.
            return MerkyClamps.clampI(0, this.props.maxCapacity, (int) val);
        } catch(Exception ex) {
            MerkyLoggers.MerkyLOGGER_CORE.trace(ex);
        }

        // Reached only when an exception was caught and traced. initialCapacity, clamped to
        // maxCapacity, is then the fallback size.
        return MerkyClamps.clampI(0, this.props.maxCapacity, this.props.initialCapacity);
    }

    /**
     *  Value at index, or null.
     * */
    @Nullable
    public abstract T_BOXED get_OrNull(int index);

    /**
     * Alias for get_OrNull(0).
     * */
    @Nullable
    public T_BOXED getFirst_OrNull() { return this.get_OrNull(0); }

    /**
     * Alias for get_OrNull(getMaxIndex()).
     * */
    @Nullable
    public T_BOXED getLast_OrNull() { return this.get_OrNull(this.getMaxIndex()); }

    /**
     *  Value at a random index, or null.
     * */
    @Nullable
    public T_BOXED getRandom_OrNull() {
        // Returns null directly on an empty list, so getRandomFrom is never called with 0. The
        // random index is drawn from size() and passed to get_OrNull.
        if (this.isEmpty()) return null;
        int rndIndex = HelperMethods.getRandomFrom(this.size());
        return this.get_OrNull(rndIndex);
    }

    @Nullable
    public abstract T_BOXED getThenSet_OrNull(int index, @NotNull T_BOXED value);

    @Nullable
    public abstract T_BOXED removeAt_OrNull(int index);

    @Nullable
    public T_BOXED removeFirst_OrNull() { return this.removeAt_OrNull(0); }

    /**
     * On an empty list this passes -1, leaving the subclass's removeAt_OrNull to reject it.
     */
    @Nullable
    public T_BOXED removeLast_OrNull() { return this.removeAt_OrNull(this.getMaxIndex()); }

    @Nullable
    public T_BOXED removeRandom_OrNull() {
        // The same empty guard as getRandom_OrNull, but the element at the random index is removed
        // and returned.
        if (this.isEmpty()) return null;
        int rndIndex = HelperMethods.getRandomFrom(this.size());
        return this.removeAt_OrNull(rndIndex);
    }
}
