/*
 * Takes two booleans and returns nothing, with a shared do-nothing instance and two ways to
 * compose consumers. chainBefore and chainAfter each build a new consumer that passes both
 * arguments to two consumers in a fixed order, and neither changes the receiver.
 */
package net.velviren.MerkyLib.core.native_extensions.consumers;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface BooleanBiConsumer extends IChainedOps<BooleanBiConsumer> {

    /**
     * Shared do-nothing instance; nop() returns this same object on every call.
     */
    BooleanBiConsumer NOP = (x, y) -> {};

    static BooleanBiConsumer nop() {
        return NOP;
    }

    void accept(boolean first, boolean second);

    @Override
    default BooleanBiConsumer chainBefore(BooleanBiConsumer before) {
        if(before == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] BiConsumer.");
            return this;
        }

        return (x, y) -> {
            before.accept(x, y);
            this.accept(x, y);
        };
    }

    @Override
    default BooleanBiConsumer chainAfter(BooleanBiConsumer after) {
        if(after == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] BiConsumer.");
            return this;
        }

        return (x, y) -> {
            this.accept(x, y);
            after.accept(x, y);
        };
    }
}
