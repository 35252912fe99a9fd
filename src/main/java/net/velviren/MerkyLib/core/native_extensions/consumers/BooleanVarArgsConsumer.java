/*
 * A consumer of a variable number of booleans that can be composed with chainBefore and
 * chainAfter. Each returns a new consumer that runs two consumers in order over the same input.
 */
package net.velviren.MerkyLib.core.native_extensions.consumers;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface BooleanVarArgsConsumer extends IChainedOps<BooleanVarArgsConsumer> {

    BooleanVarArgsConsumer NOP = x -> {};

    static BooleanVarArgsConsumer nop() {
        return NOP;
    }

    void accept(boolean... values);

    @Override
    default BooleanVarArgsConsumer chainBefore(BooleanVarArgsConsumer before) {
        if(before == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] VarArgsConsumer.");
            return this;
        }

        // x is the single boolean[] built at the call site and is passed unchanged to both
        // consumers, so any element the first one writes is seen by the second.
        return x -> {
            before.accept(x);
            this.accept(x);
        };
    }

    @Override
    default BooleanVarArgsConsumer chainAfter(BooleanVarArgsConsumer after) {
        if(after == null) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot perform operation with a null [that] VarArgsConsumer.");
            return this;
        }

        return x -> {
            this.accept(x);
            after.accept(x);
        };
    }
}
