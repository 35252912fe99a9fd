/*
 * A three-boolean consumer with a shared no-op and sequential composition. Each chain method
 * returns a fresh lambda that forwards all three arguments, in the same positions, to two
 * consumers one after the other.
 */
package net.velviren.MerkyLib.core.native_extensions.consumers;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface BooleanTriConsumer extends IChainedOps<BooleanTriConsumer> {

    BooleanTriConsumer NOP = (x, y, z) -> {};

    static BooleanTriConsumer nop() {
        return NOP;
    }

    void accept(boolean first, boolean second, boolean third);

    @Override
    default BooleanTriConsumer chainBefore(BooleanTriConsumer before) {
        if(before == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] TriConsumer.");
            return this;
        }

        return (x, y, z) -> {
            before.accept(x, y, z);
            this.accept(x, y, z);
        };
    }

    @Override
    default BooleanTriConsumer chainAfter(BooleanTriConsumer after) {
        if(after == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] TriConsumer.");
            return this;
        }

        // This runs first. An exception thrown from it propagates out and skips after, because the
        // two calls are plain sequential statements.
        return (x, y, z) -> {
            this.accept(x, y, z);
            after.accept(x, y, z);
        };
    }
}
