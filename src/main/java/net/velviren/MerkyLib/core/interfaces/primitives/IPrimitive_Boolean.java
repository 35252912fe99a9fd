package net.velviren.MerkyLib.core.interfaces.primitives;

import net.velviren.MerkyLib.core.enums.PrimitiveType;

/**
 * A simple wrapper around a boolean
 */
public interface IPrimitive_Boolean extends IPrimitive {
    /**
     * The default pins the type to BOOLEAN for every implementor.
     */
    @Override
    default PrimitiveType getType() { return PrimitiveType.BOOLEAN; }
}
