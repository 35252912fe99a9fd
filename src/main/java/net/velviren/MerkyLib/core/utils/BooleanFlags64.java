package net.velviren.MerkyLib.core.utils;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;

import org.jetbrains.annotations.ApiStatus;

/**
 * A utility class for storing and managing boolean flags in a 64-bit long value.
 * <p>
 * This class allows efficient storage of multiple boolean flags in a single long variable.
 * It provides methods to add flags sequentially.
 */
@ApiStatus.Internal
@ApiStatus.Experimental
public class BooleanFlags64 {

    public static final MessageSignifier<BooleanFlags64> Signifier = new MessageSignifier<>(BooleanFlags64.class);

    /** The size of the flags field in bits. */
    protected static final int FLAG_SIZE = 64;

    /** The long value that stores all the flags. */
    protected long flags = 0;

    /** The current position (index) where the next flag will be added. */
    protected int pos = 0;

    /**
     * Gets the current position, representing how many flags have been added.
     *
     * @return The current position (size).
     */
    public int getSize() {
        return pos;
    }

    /**
     * Gets the remaining number of flags that can be added.
     *
     * @return The remaining size available for flags.
     */
    public int getSizeRemaining() {
        // Clamped at 0 so the remaining count is never negative, even if pos passes 64.
        return Math.max(0, FLAG_SIZE - pos);
    }

    /**
     * Gets the 64-bit long value representing all flags.
     *
     * @return The flags as a long value.
     */
    public long getFlags() {
        return flags;
    }

    /**
     * Adds a single boolean flag at the current position.
     * <p>
     * The flag is stored and the position is advanced by 1.
     *
     * @param flag The boolean flag to add (true or false).
     * @return This {@code BooleanFlags64} instance for method chaining.
     */
    public BooleanFlags64 addFlag(boolean flag) {
        // A single bit is written at the current position. The true or false value maps to 1 or 0.
        return updateFlag(pos, 1, flag ? 1L : 0L);
    }

    /**
     * Writes a flag of the given size at the current position and advances the position.
     * <p>
     * This method allows updating a range of bits in the 64-bit flags field to a specified pattern.
     * The index is only validated; the bits are written at the current position.
     *
     * @param index    The index used for validation (0 - 63).
     * @param flagSize The number of bits to update (1 - 8).
     * @param multBitFlag    The new value to set for the specified range of bits.
     * @return This {@code BooleanFlags64} instance for method chaining.
     */
    public BooleanFlags64 updateFlag(int index, int flagSize, long multBitFlag) {
        // Clamp index and flag size to valid ranges
        index = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_CORE, Signifier::createWithMethodName_LAZY, true, "index", 0, FLAG_SIZE - 1, index);
        // flagSize is clamped to 1-8, which also keeps the mask shift below 64.
        flagSize = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_CORE, Signifier::createWithMethodName_LAZY, true, "flagSize", 1, 8, flagSize);

        // Ensure the index and flag size won't exceed the total size
        if (index + flagSize > FLAG_SIZE) {
            // A write may end at bit 63, so index + flagSize may be at most 64. For example, index
            // 60 with size 4 fits, and index 61 with size 4 gives 65 and fails.
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot write flags: Requested index+flagSize[%d] exceeds max index[%d].", index + flagSize, FLAG_SIZE - 1);
            // Returns with flags and pos unchanged, so a rejected write does not consume space.
            return this;
        }

        // Ensure there is room for the requested flag size
        final int SIZE_DIFF = getSizeRemaining();
        // This check is measured from pos, not from the validated index.
        if (flagSize > SIZE_DIFF) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot write flags: Requested size[%d] exceeds remaining capacity[%d].", flagSize, SIZE_DIFF);
            return this;
        }

        // Create a mask for the flag range and update flags
        long mask = ~(0xFFFFFFFFFFFFFFFFL << flagSize) << pos;
        final long INVERSE_MASK = ~mask;
        multBitFlag = multBitFlag << pos;
        // Bits of the value above flagSize are dropped. Writing 0b1011 with size 3 stores 0b011.
        multBitFlag = multBitFlag & mask;
        // The target range is cleared before the OR, so new bits replace old ones instead of
        // merging.
        flags = flags & INVERSE_MASK;
        flags = flags | multBitFlag;

        // pos only advances after a successful write.
        pos += flagSize; // Update position after flag update
        return this;
    }
}
