/*
 * Keeps double values in a growable primitive buffer whose length is the capacity, with a separate
 * size counting the slots in use from index 0. Lock state, maximum capacity and growth settings
 * come from the ArrayListProperties given to the superclass, and within this class growth goes
 * through _ensureCapacity, which reallocates and copies before a write would run past the buffer.
 * Public methods check the lock, the index and null input, then log an error and return false,
 * null or a fallback instead of throwing. After those checks they call the private underscore
 * helpers that do the raw array work. Locked lists are built by the createLocked factories, which
 * assign buffer and size directly because the mutating methods refuse a locked list.
 */
package net.velviren.MerkyLib.core.native_extensions.lists.primitive;

import java.util.Arrays;
import java.util.Collection;

import net.velviren.MerkyLib.core.constants.MerkyLib_Constants;
import net.velviren.MerkyLib.core.enums.BufferClearType;
import net.velviren.MerkyLib.core.interfaces.primitives.IPrimitive_Double;
import net.velviren.MerkyLib.core.logger.LoggerUtils;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.consumers.DoubleConsumer;
import net.velviren.MerkyLib.core.native_extensions.iterators.primitive.DoubleIterator;
import net.velviren.MerkyLib.core.native_extensions.lists.AbstractMerkyArrayList;
import net.velviren.MerkyLib.core.native_extensions.lists.ArrayListProperties;
import net.velviren.MerkyLib.core.native_extensions.lists.interfaces.IDoubleArrayList;
import net.velviren.MerkyLib.core.native_extensions.optionals.DoubleOptional;
import net.velviren.MerkyLib.core.native_extensions.utils.Comparisons;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.Boxers;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 <p> An implementation of {@link AbstractMerkyArrayList} for Primitive double values.
 <p> Values are stored in a primitive {@code double[]} buffer, so no boxing/unboxing is needed
 when working with primitive doubles, as opposed to ArrayList&lt;Double&gt;.
 <p> Supports Lock Mode, Capacity & Size management, input validation, and methods such as {@link #insertFirst(double)}.

 <p> <b> You cannot store {@code null} values in this list. </b>
 <p> This is because the values are held in a primitive array behind the scenes.

 * @see AbstractMerkyArrayList
 * @see ArrayListProperties
 * @see IDoubleArrayList
 */
@ApiStatus.Experimental
public class DoubleArrayList
        extends AbstractMerkyArrayList<DoubleArrayList, DoubleIterator, DoubleConsumer, Double, double[]>
        implements IDoubleArrayList<DoubleArrayList>, IPrimitive_Double {

    /** The MessageSignifier used for this class */
    public static final MessageSignifier<DoubleArrayList> Signifier = new MessageSignifier<>(DoubleArrayList.class);

    /** An empty list, created with {@link ArrayListProperties#EMPTY} */
    public static final DoubleArrayList EMPTY = new DoubleArrayList(ArrayListProperties.EMPTY);

    /** The buffer array to hold the values */
    protected double[] buffer = MerkyLib_Constants.EMPTY_BUFFER_F64;


    //#================================================================================================
    //#region Constructors

    /** Initializes this list with the default list properties */
    public DoubleArrayList() {
        this(DEFAULT);
    }

    /** Initializes this list to start with a capacity of {@code initialCapacity} */
    public DoubleArrayList(int initialCapacity) {
        // Unlocked list with the given starting capacity and Integer.MAX_VALUE as its ceiling; 8,
        // 0.15 and 1.5 are passed on as minResize, requiredSpareCapacity and growthFactor.
        this(false, initialCapacity, Integer.MAX_VALUE, 8, 0.15, 1.5);
    }

    /** Initializes this list to start with a capacity range of {@code initialCapacity} to {@code maxCapacity} */
    public DoubleArrayList(int initialCapacity, int maxCapacity) {
        this(false, initialCapacity, maxCapacity, 8, 0.15, 1.5);
    }

    /** Initializes this list with the listProperties provided (Used for creating locked lists) */
    public DoubleArrayList(ArrayListProperties props) {
        super(props);
    }

    /**
     * Both int constructors funnel here; the raw settings and Signifier are packed into one
     * properties object by _createArrayProps before the props constructor runs.
     */
    @SuppressWarnings("all")
    protected DoubleArrayList(boolean isLocked, int initialCapacity, int maxCapacity, int minResize, double requiredSpareCapacity, double growthFactor) {
        this(_createArrayProps(Signifier, isLocked, initialCapacity, maxCapacity, minResize, requiredSpareCapacity, growthFactor));
    }

    //#endregion Constructors
    //#================================================================================================


    /** Creates a new List from a given input Collection */
    public static DoubleArrayList create(Collection<Double> collection) {
        // A null collection is logged by HelperMethods.isNotNull and answered with the static
        // EMPTY instance, which is shared by every caller that gets it, not a fresh list.
        boolean isNotNull = HelperMethods.isNotNull("Collection<Double>", collection);
        if(!isNotNull) {return EMPTY;}

        var list = new DoubleArrayList();

        // Room for every element is reserved up front, which is why the loop can append through
        // _add_Unsafe without any capacity check.
        list.allocate(collection.size());
        collection.forEach(list::_add_Unsafe);

        return list;
    }

    /** Creates a new List from a given input Optionals */
    public static DoubleArrayList create(DoubleOptional... optionals) {
        boolean isNotNull = HelperMethods.isNotNull(DoubleOptional.Signifier.getName(), optionals);
        if(!isNotNull) {return EMPTY;}

        var list = new DoubleArrayList();

        // Capacity is reserved for all optionals but only present ones are appended, so 5
        // optionals of which 2 are empty give size 3 with spare room for 2.
        list.allocate(optionals.length);
        for (var opt : optionals)
            opt.ifPresent((DoubleConsumer) list::_add_Unsafe);

        return list;
    }

    /** Creates a new List from a given input Iterator */
    public static DoubleArrayList create(DoubleIterator iterator) {
        boolean isNotNull = HelperMethods.isNotNull(DoubleIterator.Signifier.getName(), iterator);
        if(!isNotNull) {return EMPTY;}

        var list     = new DoubleArrayList();
        // sizeRemaining is read first so the buffer is reserved once before forEachRemaining
        // appends each value through _add_Unsafe.
        int size = iterator.sizeRemaining();

        list.allocate(size);
        iterator.forEachRemaining((DoubleConsumer) list::_add_Unsafe);

        return list;
    }

    /** Creates a new List from a given input VarDoubles Values */
    public static DoubleArrayList create(double... values) {
        boolean isNotNull = HelperMethods.isNotNull("VarDoubles", values);
        if(!isNotNull) {return EMPTY;}

        var list = new DoubleArrayList();

        // Unlike the other create overloads, this goes through the checked addAll, which grows the
        // buffer itself.
        list.addAll(values);

        return list;
    }

    //#================================================================================================
    //#region Locked

    /** Creates a new Locked List from a given input Collection */
    public static DoubleArrayList createLocked(Collection<Double> collection) {
        boolean isNotNull = HelperMethods.isNotNull("Collection<Double>", collection);
        if(!isNotNull) {return EMPTY;}

        // The buffer and size are assigned directly instead of appended, because add and
        // _ensureCapacity refuse once the list is locked; an empty collection returns EMPTY
        // instead of a zero-length locked list.
        int size = collection.size();
        if(size == 0) {return EMPTY;}

        var props = ArrayListProperties.getLockedProps_NoValidation(size);
        var list  = new DoubleArrayList(props);

        list.buffer = Boxers.unboxCollection_Double(collection);
        list.size   = size;

        return list;
    }

    /** Creates a new Locked List from a given input Optionals */
    @SuppressWarnings("ManualArrayCopy")
    public static DoubleArrayList createLocked(DoubleOptional... optionals) {
        boolean isNotNull = HelperMethods.isNotNull(DoubleOptional.Signifier.getName(), optionals);
        if(!isNotNull) {return EMPTY;}

        int size = optionals.length;
        if(size == 0) {return EMPTY;}

        // buf is sized for every optional and filled only with present values, writtenSize
        // counting them; the 0D default of getOrElse is not reached because empty optionals are
        // skipped first.
        var buf = new double[size];
        int writtenSize = 0;
        for (var opt : optionals) {
            if(opt.isEmpty()) {continue;}
            buf[writtenSize++] = opt.getOrElse(0D);
        }

        var props = ArrayListProperties.getLockedProps_NoValidation(writtenSize);
        var list  = new DoubleArrayList(props);

        // Trimmed when any optional was empty: 5 optionals with 2 empty give a 3-slot buffer, so
        // capacity equals size. If all are empty the result is a locked list of size 0, not EMPTY.
        list.buffer = size == writtenSize ? buf : Arrays.copyOf(buf, writtenSize);
        list.size   = writtenSize;

        return list;
    }

    /** Creates a new Locked List from a given input Iterator */
    @SuppressWarnings("ManualArrayCopy")
    public static DoubleArrayList createLocked(DoubleIterator iterator) {
        boolean isNotNull = HelperMethods.isNotNull(DoubleIterator.Signifier.getName(), iterator);
        if(!isNotNull) {return EMPTY;}

        int size = iterator.sizeRemaining();
        if(size == 0) {return EMPTY;}

        // buf trusts sizeRemaining; if the iterator yields more values, the write past buf throws,
        // the catch logs it at trace level and EMPTY is returned, while fewer values are trimmed
        // by copyOf.
        var buf = new double[size];
        int writtenSize = 0;

        @Nullable DoubleArrayList list = null;
        try {
            while (iterator.hasNext()) {buf[writtenSize++] = iterator.nextDouble_Unsafe();}

            var props = ArrayListProperties.getLockedProps_NoValidation(writtenSize);
            list      = new DoubleArrayList(props);

            list.buffer = size == writtenSize ? buf : Arrays.copyOf(buf, writtenSize);
            list.size   = writtenSize;
        }
        catch (Exception ex) {MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);}

        // list stays null whenever the try block failed, so any exception yields EMPTY rather than
        // a partial list.
        return list != null ? list : EMPTY;
    }

    /** Creates a new Locked List from a given input VarDoubles Values */
    public static DoubleArrayList createLocked(double... values) {
        boolean isNotNull = HelperMethods.isNotNull("VarDoubles", values);
        if(!isNotNull) {return EMPTY;}

        int size = values.length;
        if(size == 0) {return EMPTY;}

        var props = ArrayListProperties.getLockedProps_NoValidation(size);
        var list  = new DoubleArrayList(props);

        // values is cloned so later writes to the caller's array cannot change this locked list.
        list.buffer = values.clone();
        list.size   = size;

        return list;
    }

    //#endregion Locked
    //#================================================================================================


    @Override public DoubleArrayList copy() {
        // The copy is built on the same properties object reference but gets its own cloned
        // buffer, including the unused capacity past size.
        var copyList    = new DoubleArrayList(props);
            copyList.buffer = buffer.clone();
            copyList.size   = size;

        return copyList;
    }

    @Override public DoubleIterator toIterator() {return DoubleIterator.create(this);}




    //================================================================================================
    //region List Methods


    @Override public int getCapacity() {return buffer.length;}

    /**
     * A locked list keeps its contents; otherwise size is reset first so the list reads as empty
     * even when the buffer is left as is.
     */
    @Override public void clear(BufferClearType clearData) {
        if(isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot clear values from a locked List.");
            return;
        }

        size = 0;

        if(buffer.length == 0) {return;} //unnecessary work
        // ZERO overwrites the whole buffer, spare capacity included, and keeps the allocation;
        // EMPTY swaps in the shared zero-length constant so the next write reallocates; any other
        // clear type only resets size, leaving old values in the unused slots.
        switch (clearData) {
            case ZERO:  Arrays.fill(buffer, 0D); break;
            case EMPTY: buffer = MerkyLib_Constants.EMPTY_BUFFER_F64; break;
        }
    }

    /**
     * Visits only the first size slots; an exception from action stops the loop at that element
     * and is logged at trace level instead of being rethrown.
     */
    @Override public void forEach(DoubleConsumer action) {
        try {for(int i = 0; i < size; i++) {action.accept(this.buffer[i]);}}
        catch (Exception ex) {MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);}
    }

    /**
     * Copies data[dataStartIndex..dataEndIndex], both ends inclusive, into this list from
     * startIndex on, overwriting existing elements and extending the list if the copy runs past
     * its end. startIndex must pass _validateExistingIndex before the data array is looked at.
     */
    @Override public void copyIntoRange(int startIndex, int dataStartIndex, int dataEndIndex, double[] data) {
        if(isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot copy values into a locked List. | Index[%d], Length[%d]", startIndex, Math.max(0, dataEndIndex - dataStartIndex));
            return;
        }

        //| First phase of verification is the index parameter
        boolean validIndex = _validateExistingIndex(startIndex);
        if(!validIndex) {return;}


        //| Second phase is the data.  First checks if the array is a valid object, then validates that the indices for the data make sense
        boolean doAbort1 = _isNull(data);
        if(doAbort1) {return;}

        //| Data first index has to be <= data.length - 1
        boolean dataOOB1 = LoggerUtils.isOutOfBounds(0, data.length - 1, dataStartIndex);
        if(dataOOB1) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Attempted to access Data Index[%d] | Range[0, %d]: OutOfBounds", dataStartIndex, data.length - 1);
            return;
        }

        //| Data end index has to be within [dataStartIndex, data.length - 1]
        boolean dataOOB2 = LoggerUtils.isOutOfBounds(dataStartIndex, data.length - 1, dataEndIndex);
        if(dataOOB2) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Attempted to access Data Index[%d] | Range[%d, %d]: OutOfBounds", dataStartIndex, dataEndIndex, data.length - 1);
            return;
        }


        // The end index is inclusive, hence the +1: dataStartIndex 2 and dataEndIndex 4 copy 3
        // elements. Capacity for the last written slot is ensured before copying, and a refusal
        // leaves the list untouched.
        int elementCount = 1 + (dataEndIndex - dataStartIndex);
        boolean canHoldData = _ensureCapacity(false, startIndex + elementCount);
        if(!canHoldData) return;

        System.arraycopy(data, dataStartIndex, this.buffer, startIndex, elementCount);
        // Size only grows: with size 5, startIndex 3 and 4 elements, slots 3 to 6 are written and
        // size becomes 7; a copy that ends inside the list leaves size at 5.
        this.size = Math.max(this.size, startIndex + elementCount);
    }


    /**
     * Splits the live elements into copied chunks whose lengths differ by at most one. Chunk
     * bounds are clamped first, then the chunk count is clamped between the fewest chunks that
     * respect maxChunkSize and the most that respect minChunkSize.
     */
    @SuppressWarnings("DuplicatedCode")
    @Override public double[][] spawnChunks(int minChunkSize, int maxChunkSize, int requestedChunks) {
        maxChunkSize = MerkyClamps.clamp(1, Integer.MAX_VALUE, maxChunkSize);
        minChunkSize = MerkyClamps.clamp(1, maxChunkSize, minChunkSize);

        // Example: size 10, min 3, max 4 gives minChunkCount ceil(2.5) = 3 and maxChunkCount
        // floor(3.33) = 3, so any requested count becomes 3 chunks.
        int minChunkCount = (int)Math.ceil(this.size / (double) maxChunkSize);
        int maxChunkCount = (int)Math.floor(this.size / (double) minChunkSize);
        if(this.size == 0) {return new double[0][];}

        requestedChunks = MerkyClamps.clamp(minChunkCount, maxChunkCount, requestedChunks);

        // Continuing the example, baseChunkSize is 3 and remainder 1, so the first chunk takes one
        // extra element: sizes 4, 3 and 3, copied from offsets 0, 4 and 7.
        int baseChunkSize = this.size / requestedChunks;
        int remainder = this.size % requestedChunks;

        var chunks = new double[requestedChunks][];
        int offset = 0;

        for (int i = 0; i < requestedChunks; i++) {
            // The local size shadows the field; this.size stays the list length throughout the
            // loop. Each of the first remainder chunks takes one extra element.
            int size = baseChunkSize + (i < remainder ? 1 : 0); // Distribute remainder
            size = Math.min(size, this.size - offset); //Never read past the end of the list
            if(size == 0) {
                MerkyLoggers.MerkyLOGGER_CORE.error(true, "Arithmetic error in calculating data size per chunk.");
                MerkyLoggers.MerkyLOGGER_CORE.error("Chunk[%d / %d] | Size[%d] | AvailableSize[%d]", i + 1, requestedChunks, size, this.size - offset);
            }

            var chunk = new double[size];
            System.arraycopy(this.buffer, offset, chunk, 0, size);
            chunks[i] = chunk;
            offset += size;
        }

        return chunks;
    }


    /**
     * Returns the live buffer, not a copy: its length is the capacity, slots from size on hold
     * leftover or zero values, and writes through it change the list's elements directly. Growth
     * in _ensureCapacity or clear(EMPTY) replaces the buffer, so a held reference stops tracking
     * the list.
     */
    @Override @ApiStatus.Experimental public double[] getInternalArray() {return this.buffer;}


    /**
     * Copies only the first size elements, so spare capacity never appears in the result.
     */
    @Override public double[] toArray() {return Arrays.copyOf(this.buffer, this.size);}


    /**
     * Returns true when the buffer already has, or now has, at least targetCapacity slots. A
     * locked list, a negative target and a target above getMaxCapacity are each refused with a
     * logged error and false before anything is allocated.
     */
    @Override protected boolean _ensureCapacity(boolean doExactResize, int targetCapacity) {
        if(isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot expand buffer with a locked List.");
            return false;
        }
        if(targetCapacity < 0) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Requested TargetCapacity[%s] is invalid.", Formatters.formatNumber(targetCapacity));
            return false;
        }

        int currentCapacity = getCapacity();
        if(currentCapacity >= targetCapacity) {return true;} //Already satisfied

        int maxCapacity = getMaxCapacity();
        if(targetCapacity > maxCapacity) {
            var currCapStr = Formatters.formatNumber(currentCapacity);
            var trgCapStr = Formatters.formatNumber(targetCapacity);
            var maxCapStr = Formatters.formatNumber(maxCapacity);

            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot expand BufferCapacity[%s] to TargetCapacity[%s]: Buffer MaxCapacity[size: %s] will be exceeded.", currCapStr, trgCapStr, maxCapStr);
            return false;
        }

        // doExactResize allocates exactly targetCapacity; otherwise the new length comes from
        // _resizeArray. The buffer is replaced only if that length is larger than the current one.
        int resize = doExactResize ? targetCapacity : _resizeArray(targetCapacity);
        if(resize > this.buffer.length) {
            var buf = buffer;
            this.buffer = new double[resize];

            // The whole old buffer is copied, not just size elements, so values beyond size
            // survive growth; the new tail starts at 0.
            System.arraycopy(buf, 0, this.buffer, 0, buf.length);
        }

        return true;
    }

    //#endregion List Methods
    //================================================================================================





    //================================================================================================
    //#region Functional Getters & Setters


    @Override public boolean contains(double value) {return getFirstIndexOf(0, this.size, 0D, value) != -1;}

    /**
     * Both contains overloads run a forward search over [0, size - 1] and report whether any index
     * was found; the one-argument form passes epsilon 0D to Comparisons.doubleEquals.
     */
    @Override public boolean contains(double epsilon, double value) {return getFirstIndexOf(0, this.size, epsilon, value) != -1;}

    /**
     * Returns null, not an exception, when _validateExistingIndex rejects the index; a valid
     * element comes back boxed.
     */
    @Override @Nullable public Double get_OrNull(int index) {
        boolean validIndex = _validateExistingIndex(index);
        if(!validIndex) {return null;}

        return get_Unsafe(index);
    }

    /**
     * The null that get_OrNull gives for an invalid index is passed with fallback to
     * HelperMethods.getOrElse, which produces the primitive result.
     */
    @Override public double get_OrElse(int index, double fallback) {
        var val = this.get_OrNull(index);
        return HelperMethods.getOrElse(val, fallback);
    }

    @Override public double getFirst_OrElse(double fallback) {return get_OrElse(0, fallback);}

    @Override public double getLast_OrElse(double fallback) {return get_OrElse(getMaxIndex(), fallback);}

    /**
     * The empty check comes first so getRandomFrom is only called with a positive size; the drawn
     * index then goes through get_OrElse like any other read.
     */
    @Override public double getRandom_OrElse(double fallback) {
        //For random, Min should ALWAYS be 0 for Min, size - 1 for Max.
        if (isEmpty()) return fallback;
        int rndIndex = HelperMethods.getRandomFrom(size());
        return get_OrElse(rndIndex, fallback);
    }

    @Override public boolean set(int index, double value) {
        boolean validIndex = _validateExistingIndex(index);
        if(!validIndex) {return false;}

        return this.set_Unsafe(index, value);
    }

    /**
     * A locked list and a null setterValue both return the current value without writing, while an
     * invalid index returns null.
     */
    @Override @Nullable public Double getThenSet_OrNull(int index, @NotNull Double setterValue) {
        if(isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot set values in a locked List. | Index[%d]", index);
            return this.get_OrNull(index); //Returns the current, unchanged value
        }

        boolean validIndex = this._validateExistingIndex(index);
        if(!validIndex) {return null;}

        boolean isNullValue = _isNull(setterValue);
        if(isNullValue) {return this.get_OrNull(index);}

        // _getThenSet_Unsafe reads the old value before writing, so the result is what the slot
        // held before setterValue replaced it.
        return this._getThenSet_Unsafe(index, setterValue);
    }

    @Override public double getThenSet_OrElse(int index, double setterValue, double fallback) {
        var val = this.getThenSet_OrNull(index, setterValue);
        return HelperMethods.getOrElse(val, fallback);
    }

    //endregion

    //================================================================================================
    //#region Indexing Tools

    @Override public int getFirstIndexOf(double value) {return this._getIndexOf(false, 0, this.size, 0D, value);}
    /**
     * All search overloads funnel into _getIndexOf; an omitted epsilon means 0D and omitted bounds
     * mean the whole list.
     */
    @Override public int getFirstIndexOf(double epsilon, double value) {return this._getIndexOf(false, 0, this.size, epsilon, value);}
    /**
     * With only a start, searchLength is size - startIndex so the search runs to the last element:
     * size 8 and startIndex 3 search indices 3 to 7.
     */
    @Override public int getFirstIndexOf(int startIndex, double epsilon, double value) {return this._getIndexOf(false, startIndex, this.size - startIndex, epsilon, value);}
    @Override public int getFirstIndexOf(int startIndex, int searchLength, double epsilon, double value) {return this._getIndexOf(false, startIndex, searchLength, epsilon, value);}


    @Override public int getLastIndexOf(double value) {return this._getIndexOf(true, 0, this.size, 0D, value);}
    @Override public int getLastIndexOf(double epsilon, double value) {return this._getIndexOf(true, 0, this.size, epsilon, value);}
    /**
     * Reverse searches cover the same inclusive range as the forward ones but return the highest
     * matching index in it.
     */
    @Override public int getLastIndexOf(int startIndex, double epsilon, double value) {return this._getIndexOf(true, startIndex, this.size - startIndex, epsilon, value);}
    @Override public int getLastIndexOf(int startIndex, int searchLength, double epsilon, double value) {return this._getIndexOf(true, startIndex, searchLength, epsilon, value);}

    //endregion

    //================================================================================================
    //#region Anti-Func Remove / Insert


    @Override @Nullable public Double removeAt_OrNull(int index) {
        // A locked list returns the current value unremoved; that read skips the index check, so
        // an out-of-range index yields null through the catch in get_Unsafe.
        if(isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot removeAt index in a locked List. | Index[%d]", index);
            return this.get_Unsafe(index); //Returns the current, unchanged value
        }

        boolean validIndex = this._validateExistingIndex(index);
        if(!validIndex) {return null;}

        return this._removeAt_Unsafe(index);
    }

    @Override public double removeAt_OrElse(int index, double fallback) {
        var val = this.removeAt_OrNull(index);
        return HelperMethods.getOrElse(val, fallback);
    }


    /**
     * First and last removal go through removeAt_OrElse, so lock and index handling match
     * removeAt_OrNull; the last position comes from getMaxIndex.
     */
    @Override public double removeFirst_OrElse(double fallback) {return removeAt_OrElse(0, fallback);}
    @Override public double removeLast_OrElse(double fallback) {return removeAt_OrElse(getMaxIndex(), fallback);}



    /**
     * Capacity for one more element is ensured only after the lock and index checks, so a rejected
     * call never grows the buffer.
     */
    @Override public boolean insertAt(int index, double value) {
        if(isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot insert value into a locked List. | Value[%f]", value);
            return false;
        }

        // Unlike insertAt_All, index == size is not accepted separately here; acceptance rests
        // solely on _validateExistingIndex.
        boolean validIndex = this._validateExistingIndex(index);
        if(!validIndex) {return false;}

        boolean canHoldData = _ensureCapacity(false, this.size + 1);
        if(!canHoldData) {return false;}

        return this._insertAt_Unsafe(index, value);
    }

    @Override public boolean insertAt_All(int index, double... values) {
        if(isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.");
            return false;
        }

        // index == size is accepted explicitly so values can be inserted after the last element.
        boolean validIndex  = index == this.size || this._validateExistingIndex(index);
        if(!validIndex) {return false;}

        boolean isNullValues = this._isNull(values);
        if(isNullValues) {return false;}


        var size = values.length;
        // Capacity is ensured for the whole batch before any shifting, so a failure here leaves
        // the list unchanged.
        var canHoldData = _ensureCapacity(false, this.size + size);
        if(!canHoldData) {return false;}

        // Inserting at size needs no shifting, so it becomes a plain append through addAll_Unsafe,
        // which repeats the lock and null checks.
        if(index == this.size) {return addAll_Unsafe(size, values);}

        return this._insertAt_All_Unsafe(index, size, values);
    }

    /**
     * No index check is needed for position 0; on an empty list the shift in _insertAt_Unsafe
     * moves zero elements.
     */
    @Override public boolean insertFirst(double value) {
        if(isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot insert value into a locked List. | Value[%f]", value);
            return false;
        }
        boolean canHoldData = _ensureCapacity(false, this.size + 1);
        if(!canHoldData) {return false;}

        return this._insertAt_Unsafe(0, value);
    }

    @Override public boolean insertLast(double value) {return this.add(value);}


    @Override public boolean add(double value) {
        if(isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new value to a locked List. | Value[%f]", value);
            return false;
        }

        // One extra slot is ensured before _add_Unsafe writes at index size.
        boolean canHoldData = _ensureCapacity(false, this.size + 1);
        if(!canHoldData) {return false;}

        return this._add_Unsafe(value);
    }



    @Override public boolean addAll(double... values) {
        if(isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.");
            return false;
        }

        boolean isNullValues = this._isNull(values);
        if(isNullValues) {return false;}


        var length = values.length;
        var canHoldData = _ensureCapacity(false, this.size + length);
        if(!canHoldData) {return false;}

        return this._addAll_Unsafe(length, values);
    }

    @Override public boolean addAll(Collection<Double> collection) {
        if(isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.");
            return false;
        }

        boolean isNullInput = _isNull(collection);
        if(isNullInput) {return false;}


        // Capacity is checked against collection.size(), and the appended count is the length of
        // the unboxed array.
        var size    = collection.size();
        var canHoldData = _ensureCapacity(false, this.size + size);
        if(!canHoldData) {return false;}

        var array = Boxers.unboxCollection_Double(collection);
        return this._addAll_Unsafe(array.length, array);
    }

    @Override public boolean addAll(DoubleArrayList list) {
        if(isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.");
            return false;
        }

        boolean isNullInput = _isNull(list);
        if(isNullInput) {return false;}


        // Only the source's first size elements are copied, so its spare capacity is ignored. The
        // source buffer is fetched after _ensureCapacity, so when a list is added to itself the
        // copy reads the buffer that growth may just have replaced.
        var length = list.size();
        var canHoldData = _ensureCapacity(false, this.size + length);
        if(!canHoldData) {return false;}

        return this._addAll_Unsafe(length, list.getInternalArray());
    }


    //endregion Anti-Func Remove / Insert
    //================================================================================================




    //================================================================================================
    //#region 'Unsafe' Methods
    //Methods in this region skip index validation.

    /** Performs no validations on input index, or the value at that index */
    @Override @ApiStatus.Experimental @Nullable public Double get_Unsafe(int index) {
        // No size check: an index between size and the capacity returns whatever that slot holds,
        // and only an index outside the buffer is caught, logged at trace level and turned into
        // null.
        try {return buffer[index];}
        catch (Exception ex) {MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); return null;}
    }

    /** Performs no validations on input index */
    @Override @ApiStatus.Experimental public boolean set_Unsafe(int index, double value) {
        if(isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot set values in a locked List. | Index[%d], Value[%f]", index, value);
            return false;
        }

        // _set_Unsafe writes without touching size, so writing at or past size does not add an
        // element.
        boolean isNullValue = _isNull(value);
        if(isNullValue) {return false;}

        return _set_Unsafe(index, value);
    }

    /** Performs no validations on input index */
    @Override @ApiStatus.Experimental @Nullable public Double getThenSet_Unsafe(int index, double setterValue) {
        if(isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot set values in a locked List. | Index[%d], Value[%f]", index, setterValue);
            return this.get_Unsafe(index); //Returns the current, unchanged value
        }

        boolean isNullValue = this._isNull(setterValue);
        if(isNullValue) {return this.get_Unsafe(index);}

        return this._getThenSet_Unsafe(index, setterValue);
    }


    /** Performs no validations on input index or value */
    @Override @ApiStatus.Experimental @Nullable public Double removeAt_Unsafe(int index) {
        if(isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot removeAt index in a locked List. | Index[%d]", index);
            return this.get_Unsafe(index); //Returns the current, unchanged value
        }

        return this._removeAt_Unsafe(index);
    }


    /** Performs no capacity validation.  Auto increments {@link #size} on success */
    @Override @ApiStatus.Experimental public boolean add_Unsafe(double value) {
        // No capacity check: when the buffer is full, the write at size fails inside _set_Unsafe,
        // is logged, and false is returned with size unchanged.
        if(isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new value to a locked List. | Value[%f]", value);
            return false;
        }

        boolean isNullValue = _isNull(value);
        if(isNullValue) {return false;}

        return this._add_Unsafe(value);
    }


    /**
     * length is how many leading elements of values are appended at size; neither it nor free
     * capacity is checked here, and a length too large for either array makes System.arraycopy
     * throw, which _addAll_Unsafe reports as false.
     */
    @Override @ApiStatus.Experimental public boolean addAll_Unsafe(int length, double... values) {
        if(isLocked()) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot add new values to a locked List.");
            return false;
        }

        boolean isNullValues = _isNull(values);
        if(isNullValues) {return false;}

        return this._addAll_Unsafe(length, values);
    }


    //#endregion 'Unsafe' Methods
    //================================================================================================




    //================================================================================================
    //#region Internal Methods


    @ApiStatus.Internal private boolean _set_Unsafe(int index, double value) {
        // Plain slot write with no lock, size or range check; an index outside the buffer is
        // logged at trace level and reported as false rather than thrown.
        try {buffer[index] = value; return true;}
        catch (Exception ex) {MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); return false;}
    }


    /**
     * The old value is read before the write, so on an out-of-range index the catch returns null
     * and nothing is written.
     */
    @ApiStatus.Internal @Nullable private Double _getThenSet_Unsafe(int index, double setterValue) {
        try {
            Double out = buffer[index];
                buffer[index] = setterValue;

            return out;
        }
        catch (Exception ex) {MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); return null;}
    }

    @ApiStatus.Internal private int _getIndexOf(boolean doReverseSearch, int startIndex, int searchLength, double epsilon, double value) {
        //For search methods, if length == 1, then GivenStartIndex should == GivenEndIndex.  Otherwise method performs arithmetic to determine range.  [Start, End]
        int endIndex = startIndex + searchLength - 1;

        // endIndex is inclusive: startIndex 2 and searchLength 3 give endIndex 4, covering slots
        // 2, 3 and 4. Both ends must pass _validateExistingIndex, so a range running past the list
        // returns -1 rather than being shortened.
        boolean validIndex1 = this._validateExistingIndex(startIndex);
        if(!validIndex1) {return -1;}

        boolean validIndex2 = this._validateExistingIndex(endIndex);
        if(!validIndex2) {return -1;}

        return this._getIndexOf_Unsafe(doReverseSearch, startIndex, endIndex, epsilon, value);
    }

    @ApiStatus.Internal private int _getIndexOf_Unsafe(boolean doReverseSearch, int startIndex, int endIndex, double epsilon, double value) {
        try {
            // A negative epsilon is raised to 0 before any comparison with
            // Comparisons.doubleEquals.
            epsilon = Math.max(0, epsilon); //Epsilon should only ever be positive

            if(doReverseSearch) {

                // Reverse mode scans from endIndex down so the highest match is found first; the
                // forward loop below returns the lowest.
                for (int i = endIndex; i >= startIndex; i--) {
                    if(Comparisons.doubleEquals(this.buffer[i], value, epsilon))
                        return i;
                }

                return -1;
            }

            for (int i = startIndex; i <= endIndex; i++) {
                if(Comparisons.doubleEquals(this.buffer[i], value, epsilon))
                    return i;
            }

            return -1;
        }
        catch (Exception ex) {MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); return -1;}
    }



    @ApiStatus.Internal @Nullable private Double _removeAt_Unsafe(int index) {
        try {
            Double out        = this.buffer[index];
            // elementsMoved counts the elements after index: with size 5 and index 1, the three
            // elements at 2 to 4 shift left to 1 to 3. Removing the last element moves nothing.
            int elementsMoved = getMaxIndex() - index; //Num elements to the right of index

            if(elementsMoved > 0) {System.arraycopy(this.buffer, index + 1, this.buffer, index, elementsMoved);}
            // The old last slot is not cleared; it keeps a copy of the final value beyond the new
            // size.
            this.size -= 1;

            return out;
        }
        catch (Exception ex) {MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); return null;}
    }


    @ApiStatus.Internal private boolean _insertAt_Unsafe(int index, double value) {
        try {
            //Shift the elements at and after index one to the right
            System.arraycopy(buffer, index, buffer, index + 1, this.size - index);

            // The shift needs capacity for size + 1, which callers ensure first; with size 4 and
            // index 1, elements 1 to 3 move to 2 to 4 before value is written at 1. size grows
            // only if that write succeeds.
            boolean doIncrement = _set_Unsafe(index, value);
            if(doIncrement) {this.size += 1;}
            return doIncrement;
        }
        catch (Exception ex) {MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); return false;}
    }


    @ApiStatus.Internal private boolean _insertAt_All_Unsafe(int index, int length, double... values) {
        try {
            // Shifts the tail right by length to open a gap, then fills it: size 5, index 2 and 3
            // values move elements 2 to 4 to slots 5 to 7 and write the values at 2 to 4. Capacity
            // for size + length must already be ensured, or the first copy throws and false is
            // returned.
            System.arraycopy(this.buffer, index, this.buffer, index + length, this.size - index); //Move elements to the Right
            System.arraycopy(values, 0, this.buffer, index, length); //Store new values starting at the index
            this.size += length;

            return true;
        }
        catch (Exception ex) {MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); return false;}
    }

    /**
     * Appends by writing at index size; size is incremented only after a successful write, so a
     * full buffer leaves the list unchanged.
     */
    @ApiStatus.Internal private boolean _add_Unsafe(double value) {
        boolean doIncrement = _set_Unsafe(this.size, value);
        if(doIncrement) {this.size += 1;}
        return doIncrement;
    }

    @ApiStatus.Internal private boolean _addAll_Unsafe(int length, double... values) {
        try {
            // System.arraycopy checks bounds before copying anything, so a failure leaves buffer
            // and size untouched and is reported as false.
            System.arraycopy(values, 0, this.buffer, this.size, length);
            this.size += length;

            return true;
        }
        catch (Exception ex) {MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex); return false;}
    }


    //#endregion Internal Methods
    //================================================================================================

}
