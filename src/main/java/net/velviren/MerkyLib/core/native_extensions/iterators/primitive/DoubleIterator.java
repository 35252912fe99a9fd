package net.velviren.MerkyLib.core.native_extensions.iterators.primitive;

import java.util.Collection;

import net.velviren.MerkyLib.core.constants.MerkyLib_Constants;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.consumers.DoubleConsumer;
import net.velviren.MerkyLib.core.native_extensions.iterators.AbstractIterator;
import net.velviren.MerkyLib.core.native_extensions.lists.primitive.DoubleArrayList;
import net.velviren.MerkyLib.core.native_extensions.optionals.DoubleOptional;
import net.velviren.MerkyLib.core.native_extensions.suppliers.BooleanSupplier;
import net.velviren.MerkyLib.core.utils.Boxers;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

/**
 * <h1><b>{@link DoubleIterator}</b></h1>
 * <p>Primitive {@code double}-based implementation of {@link AbstractIterator}.
 */
public class DoubleIterator extends AbstractIterator<DoubleIterator, DoubleOptional, DoubleConsumer> {
    public static final MessageSignifier<DoubleIterator> Signifier = new MessageSignifier<>(DoubleIterator.class);
    /**
     * One shared instance is returned for every null or empty input. Its iteratorIndex and
     * finish() state are therefore seen by every holder.
     */
    private static final DoubleIterator EMPTY = new DoubleIterator(MerkyLib_Constants.EMPTY_BUFFER_F64);

    protected double[] buffer;

    /**
     * values must be non-null, since totalSize is read from its length. The create methods filter
     * out null and empty input first.
     */
    protected DoubleIterator(double[] values) {
        buffer = values;
        totalSize = buffer.length;
    }


    public static DoubleIterator create(DoubleArrayList list) {
        if (!HelperMethods.isNotNull("DoubleArrayList", list)) return getEmpty();
        final int size = list.size();
        if (size == 0) return getEmpty();

        return new DoubleIterator(list.toArray());
    }

    public static DoubleIterator create(Collection<Double> collection) {
        if (!HelperMethods.isNotNull("Collection<Double>", collection)) return getEmpty();
        final int size = collection.size();
        if (size == 0) return getEmpty();

        double[] array = Boxers.unboxCollection_Double(collection);
        return new DoubleIterator(array);
    }

    /**
     * The varargs array becomes the buffer without a copy, so the caller's later writes show up
     * during iteration.
     */
    public static DoubleIterator create(double... values) {
        if (!HelperMethods.isNotNull("VarArgs Values", values)) return getEmpty();
        final int size = values.length;
        if (size == 0) return getEmpty();

        return new DoubleIterator(values);
    }


    public static DoubleIterator getEmpty() {
        return EMPTY;
    }


    @Override
    protected DoubleIterator _self() {
        return this;
    }


    @Override
    public void finish() {
        buffer = MerkyLib_Constants.EMPTY_BUFFER_F64;
        // After this, totalSize is -1, which no real length can be. This includes the 0 of the
        // shared empty iterator.
        totalSize = -1;
        iteratorIndex = 0;
    }


    @Override
    public DoubleOptional nextOptional() {
        // hasNext() is evaluated once, before the optional is built. The read is passed as a
        // method reference, not as a value.
        return DoubleOptional.create_ifConditional(hasNext(), this::nextDouble_Unsafe);
    }
    @Override
    public void forEachRemaining(DoubleConsumer action) {
        if (action == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "NULL Consumer detected.");
            return;
        }

        while (hasNext())
            action.accept(nextDouble_Unsafe());
    }
    @Override
    public void forEachRemaining_While(BooleanSupplier conditional, DoubleConsumer action) {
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
            action.accept(nextDouble_Unsafe());
    }


    /**
     * Convenience method wrapping {@link #nextDouble_Unsafe()}.
     * <p>Only difference is that this will check the current {@link #iteratorIndex}.
     * <p>This method will log an error (including the current {@link #iteratorIndex}) if {@link #hasNext()} returns false.
     * @param fallback The alternative value that's returned if {@link #nextDouble_Unsafe()} isn't safe to call at this time.
     * @return — The next value if conditions are met, otherwise {@code fallback}.
     */
    public double nextDouble(double fallback) {
        if (!hasNext()) {
            // For 3 elements this prints bounds [0, 2]; after finish() it prints [0, -2].
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Index[%d] is out of bounds[0, %d].", iteratorIndex, totalSize - 1);
            return fallback;
        }
        return nextDouble_Unsafe();
    }
    /**
     * Retrieves the next index within {@link #buffer}, then increments the {@link #iteratorIndex} accordingly.
     * <p>The following exceptions may be thrown <i>externally</i>: <ul>
     *      <li>{@link ArrayIndexOutOfBoundsException} — if {@link #iteratorIndex} is out of bounds of {@link #buffer}.
     * </ul>
     * <p>Any exceptions thrown within this method will be caught, printed (via {@link #Signifier}), then {@code 0} will be returned.
     * <p><b>IMPORTANT:</b> This method may not reset the {@link #iteratorIndex} when it reaches the end of the buffer (based on implementation).
     * @return — The next value.
     * @see #nextDouble(double) nextDouble(double)
     * @see #hasNext() hasNext
     */
    public double nextDouble_Unsafe() {
        try {
            // The post-increment happens before the bounds check, so a failing read still advances
            // the index. Index 3 on 3 elements throws and leaves it at 4.
            return buffer[iteratorIndex++];
        } catch (Exception ex) {
            MerkyLoggers.MerkyLOGGER_CORE.trace(DoubleIterator.Signifier.createWithMethodName(), ex);
            // A stored 0.0 looks the same as a failed read.
            return 0D;
        }
    }
}
