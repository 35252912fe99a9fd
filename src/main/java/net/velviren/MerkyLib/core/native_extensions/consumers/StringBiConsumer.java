/*
 * A consumer of two strings with a shared no-op and sequencing helpers. The composite returned by
 * either chain method passes first and second straight through to both consumers, null or not,
 * without checking them.
 */
package net.velviren.MerkyLib.core.native_extensions.consumers;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface StringBiConsumer extends IChainedOps<StringBiConsumer> {

    StringBiConsumer NOP = (x, y) -> {};

    static StringBiConsumer nop() {
        return NOP;
    }

    void accept(String first, String second);

    @Override
    default StringBiConsumer chainBefore(StringBiConsumer before) {
        if(before == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] BiConsumer.");
            return this;
        }

        // Calling the result with (a, b) runs before.accept(a, b) and then this.accept(a, b).
        return (x, y) -> {
            before.accept(x, y);
            this.accept(x, y);
        };
    }

    @Override
    default StringBiConsumer chainAfter(StringBiConsumer after) {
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
