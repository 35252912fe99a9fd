package net.velviren.MerkyLib.core.interfaces.primitives;

import net.velviren.MerkyLib.core.enums.PrimitiveType;

/**
 * A simple wrapper around a long
 */
public interface IPrimitive_Long extends IPrimitive {
    /**
     * The default pins the type to LONG for every implementor.
     */
    @Override default PrimitiveType getType() { return PrimitiveType.LONG; }
}
