/*
 * A boolean consumer that can be composed: chainBefore and chainAfter return a new consumer that
 * calls two consumers in sequence with the same value. A null partner is logged as an error and
 * the receiver is returned unchanged, so the chain quietly loses that step.
 */
package net.velviren.MerkyLib.core.native_extensions.consumers;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface BooleanConsumer extends IChainedOps<BooleanConsumer> {

    BooleanConsumer NOP = t -> {};

    static BooleanConsumer nop() {
        return NOP;
    }

    void accept(boolean value);

    @Override
    default BooleanConsumer chainBefore(BooleanConsumer before) {
        if(before == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] Consumer.");
            return this;
        }

        // Given true, before receives true first, then this receives true.
        return x -> {
            before.accept(x);
            this.accept(x);
        };
    }

    @Override
    default BooleanConsumer chainAfter(BooleanConsumer after) {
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
