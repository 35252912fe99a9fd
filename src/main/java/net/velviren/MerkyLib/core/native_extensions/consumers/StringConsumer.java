/*
 * A string consumer that can be chained. Each chain method yields a new consumer that feeds the
 * same string to two consumers in a fixed order, and nop() supplies a shared instance that ignores
 * its input.
 */
package net.velviren.MerkyLib.core.native_extensions.consumers;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface StringConsumer extends IChainedOps<StringConsumer> {

    StringConsumer NOP = t -> {};

    static StringConsumer nop() {
        return NOP;
    }

    void accept(String value);

    @Override
    default StringConsumer chainBefore(StringConsumer before) {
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
    default StringConsumer chainAfter(StringConsumer after) {
        if(after == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] Consumer.");
            return this;
        }

        // after runs only once this has returned normally, so it observes any side effects this
        // produced.
        return x -> {
            this.accept(x);
            after.accept(x);
        };
    }
}
