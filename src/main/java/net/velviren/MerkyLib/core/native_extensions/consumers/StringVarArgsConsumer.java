/*
 * A consumer of a variable number of strings with a shared no-op and two composition helpers. Each
 * helper returns a new consumer that invokes two consumers in sequence on the same argument array.
 */
package net.velviren.MerkyLib.core.native_extensions.consumers;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface StringVarArgsConsumer extends IChainedOps<StringVarArgsConsumer> {

    StringVarArgsConsumer NOP = x -> {};

    static StringVarArgsConsumer nop() {
        return NOP;
    }

    void accept(String... values);

    @Override
    default StringVarArgsConsumer chainBefore(StringVarArgsConsumer before) {
        if(before == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] VarArgsConsumer.");
            return this;
        }

        return x -> {
            before.accept(x);
            this.accept(x);
        };
    }

    @Override
    default StringVarArgsConsumer chainAfter(StringVarArgsConsumer after) {
        if(after == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] VarArgsConsumer.");
            return this;
        }

        // Both calls receive the same String[] reference, so a call with no arguments hands each
        // of them an empty array, not null.
        return x -> {
            this.accept(x);
            after.accept(x);
        };
    }
}
