/*
 * A double-valued consumer with its own no-op singleton and ordered composition. The chain methods
 * never mutate the receiver; they wrap it and the partner in a new lambda, so chaining can be
 * repeated to build longer sequences. For example, a.chainAfter(b).chainAfter(c) runs a, then b,
 * then c.
 */
package net.velviren.MerkyLib.core.native_extensions.consumers;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface DoubleConsumer extends IChainedOps<DoubleConsumer> {

    DoubleConsumer NOP = t -> {};

    static DoubleConsumer nop() {
        return NOP;
    }

    void accept(double value);

    @Override
    default DoubleConsumer chainBefore(DoubleConsumer before) {
        // A null partner only logs an error and falls back to this.
        if(before == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] Consumer.");
            return this;
        }

        return x -> {
            before.accept(x);
            this.accept(x);
        };
    }

    @Override
    default DoubleConsumer chainAfter(DoubleConsumer after) {
        if(after == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] Consumer.");
            return this;
        }

        return x -> {
            this.accept(x);
            after.accept(x);
        };
    }
}
