/*
 * A three-string consumer with a do-nothing singleton and ordered composition. chainBefore places
 * the partner ahead of the receiver and chainAfter places it behind. Both keep the argument order
 * intact, and when given null they log an error and return the receiver itself.
 */
package net.velviren.MerkyLib.core.native_extensions.consumers;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface StringTriConsumer extends IChainedOps<StringTriConsumer> {

    /**
     * Useful as the starting point for building a chain, since NOP.chainAfter(c) behaves like c
     * alone.
     */
    StringTriConsumer NOP = (x, y, z) -> {};

    static StringTriConsumer nop() {
        return NOP;
    }

    void accept(String first, String second, String third);

    @Override
    default StringTriConsumer chainBefore(StringTriConsumer before) {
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
    default StringTriConsumer chainAfter(StringTriConsumer after) {
        if(after == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] TriConsumer.");
            return this;
        }

        return (x, y, z) -> {
            this.accept(x, y, z);
            after.accept(x, y, z);
        };
    }
}
