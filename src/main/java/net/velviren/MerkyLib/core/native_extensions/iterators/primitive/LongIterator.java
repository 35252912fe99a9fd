package net.velviren.MerkyLib.core.native_extensions.iterators.primitive;

import java.util.Collection;
import java.util.function.LongConsumer;

import net.velviren.MerkyLib.core.constants.MerkyLib_Constants;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.iterators.AbstractIterator;
import net.velviren.MerkyLib.core.native_extensions.lists.primitive.LongArrayList;
import net.velviren.MerkyLib.core.native_extensions.optionals.LongOptional;
import net.velviren.MerkyLib.core.native_extensions.suppliers.BooleanSupplier;
import net.velviren.MerkyLib.core.utils.Boxers;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

/**
 * <h1><b>{@link LongIterator}</b></h1>
 * <p>Primitive {@code long}-based implementation of {@link AbstractIterator}.
 */
public class LongIterator extends AbstractIterator<LongIterator, LongOptional, LongConsumer> {
    public static final MessageSignifier<LongIterator> Signifier = new MessageSignifier<>(LongIterator.class);
    /**
     * One shared instance is returned for every null or empty input. Its iteratorIndex and
     * finish() state are therefore seen by every holder.
     */
    private static final LongIterator EMPTY = new LongIterator(MerkyLib_Constants.EMPTY_BUFFER_I64);

    protected long[] buffer;

    /**
     * values must be non-null, since totalSize is read from its length. The create methods filter
     * out null and empty input first.
     */
    protected LongIterator(long[] values) {
        buffer = values;
        totalSize = buffer.length;
    }


    public static LongIterator create(LongArrayList list) {
        if (!HelperMethods.isNotNull("LongArrayList", list)) return getEmpty();
        final int size = list.size();
        if (size == 0) return getEmpty();

        return new LongIterator(list.toArray());
    }

    public static LongIterator create(Collection<Long> collection) {
        if (!HelperMethods.isNotNull("Collection<Long>", collection)) return getEmpty();
        final int size = collection.size();
        if (size == 0) return getEmpty();

        long[] array = Boxers.unboxCollection_Long(collection);
        return new LongIterator(array);
    }

    /**
     * The varargs array becomes the buffer without a copy, so the caller's later writes show up
     * during iteration.
     */
    public static LongIterator create(long... values) {
        if (!HelperMethods.isNotNull("VarArgs Values", values)) return getEmpty();
        final int size = values.length;
        if (size == 0) return getEmpty();

        return new LongIterator(values);
    }


    public static LongIterator getEmpty() {
        return EMPTY;
    }


    @Override
    protected LongIterator _self() {
        return this;
    }


    @Override
    public void finish() {
        buffer = MerkyLib_Constants.EMPTY_BUFFER_I64;
        // After this, totalSize is -1, which no real length can be. This includes the 0 of the
        // shared empty iterator.
        totalSize = -1;
        iteratorIndex = 0;
    }


    @Override
    public LongOptional nextOptional() {
        // hasNext() is evaluated once, before the optional is built. The read is passed as a
        // method reference, not as a value.
        return LongOptional.of_ifPresent(hasNext(), this::nextLong_Unsafe);
    }
    @Override
    public void forEachRemaining(LongConsumer action) {
        if (action == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "NULL Consumer detected.");
            return;
        }

        while (hasNext())
            action.accept(nextLong_Unsafe());
    }
    @Override
    public void forEachRemaining_While(BooleanSupplier conditional, LongConsumer action) {
        if (conditional == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "NULL conditional-Supplier detected.");
            return;
        }
        if (action == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "NULL Consumer detected.");
            return;
        }

        // The conditional is checked before hasNext(), so false stops the loop without consuming
        // anything. With 3 left and an always-true conditional, it runs 4 times and action runs 3
        // times.
        while (conditional.getAsBoolean() && hasNext())
            action.accept(nextLong_Unsafe());
    }


    /**
     * Convenience method wrapping {@link #nextLong_Unsafe()}.
     * <p>Only difference is that this will check the current {@link #iteratorIndex}.
     * <p>This method will log an error (including the current {@link #iteratorIndex}) if {@link #hasNext()} returns false.
     * @param fallback The alternative value that's returned if {@link #nextLong_Unsafe()} isn't safe to call at this time.
     * @return — The next value if conditions are met, otherwise {@code fallback}.
     */
    public long nextLong(long fallback) {
        if (!hasNext()) {
            // For 3 elements this prints bounds [0, 2]; after finish() it prints [0, -2].
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Index[%d] is out of bounds[0, %d].", iteratorIndex, totalSize - 1);
            return fallback;
        }
        return nextLong_Unsafe();
    }
    /**
     * Retrieves the next index within {@link #buffer}, then increments the {@link #iteratorIndex} accordingly.
     * <p>The following exceptions may be thrown <i>externally</i>: <ul>
     *      <li>{@link ArrayIndexOutOfBoundsException} — if {@link #iteratorIndex} is out of bounds of {@link #buffer}.
     * </ul>
     * <p>Any exceptions thrown within this method will be caught, printed (via {@link #Signifier}), then {@code 0} will be returned.
     * <p><b>IMPORTANT:</b> This method may not reset the {@link #iteratorIndex} when it reaches the end of the buffer (based on implementation).
     * @return — The next value.
     * @see #nextLong(long) nextLong(long)
     * @see #hasNext() hasNext
     */
    public long nextLong_Unsafe() {
        try {
            // The post-increment happens before the bounds check, so a failing read still advances
            // the index. Index 3 on 3 elements throws and leaves it at 4.
            return buffer[iteratorIndex++];
        } catch (Exception ex) {
            MerkyLoggers.MerkyLOGGER_CORE.trace(LongIterator.Signifier.createWithMethodName(), ex);
            // A stored 0L looks the same as a failed read.
            return 0L;
        }
    }
}
