/*
 * Wraps one fixed double and returns it either raw or combined with an operand through an
 * Operator. Combined results can be memoized in a per-instance HashMap keyed by the operator
 * reference and operand, so a repeated pair skips recomputation. The map has no size limit and no
 * synchronization of its own.
 */
package net.velviren.MerkyLib.math.signal.samplers;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.velviren.MerkyLib.core.native_extensions.numbers.operators.Operator;

public class MerkyConstant {
    protected final Map<CacheKey, Double> CACHED_VALUES = new HashMap<>();

    protected final double value;

    public MerkyConstant(double value) {
        this.value = value;
    }

    public double get() {
        return value;
    }

    /**
     * The cache is checked before anything is computed. A pair stored by an earlier call is
     * therefore returned even when doCacheResult is false; false only stops a fresh result from
     * being stored.
     */
    public double get(boolean doCacheResult, Operator operator, double operand) {
        final CacheKey key = new CacheKey(operator, operand);
        Double cachedValue = CACHED_VALUES.get(key);

        if (cachedValue != null) {
            return cachedValue;
        }

        cachedValue = operator.applyAsDouble(value, operand);
        if (!doCacheResult) {
            return cachedValue;
        }

        CACHED_VALUES.putIfAbsent(key, cachedValue);
        return cachedValue;
    }

    protected record CacheKey(Operator operator, double operand) {
        @Override
        public final int hashCode() {
            return Objects.hash(this.operator, Double.hashCode(operand));
        }

        @Override
        public final boolean equals(final Object obj) {
            // Operators match by reference. Double.compare counts NaN as equal to NaN and 0.0 as
            // distinct from -0.0, which agrees with the Double.hashCode used in hashCode.
            return obj instanceof final CacheKey that && (
                this.operator == that.operator && (
                    Double.compare(this.operand, that.operand) == 0
                )
            );
        }
    }
}
