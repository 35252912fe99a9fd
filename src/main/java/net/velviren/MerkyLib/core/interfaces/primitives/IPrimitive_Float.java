package net.velviren.MerkyLib.core.interfaces.primitives;

import net.velviren.MerkyLib.core.enums.PrimitiveType;

/**
 * A simple wrapper around a float
 */
public interface IPrimitive_Float extends IPrimitive {
    /**
     * The default pins the type to FLOAT for every implementor.
     */
    @Override default PrimitiveType getType() { return PrimitiveType.FLOAT; }
}
