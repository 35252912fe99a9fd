package net.velviren.MerkyLib.core.interfaces.primitives;

import net.velviren.MerkyLib.core.enums.PrimitiveType;

/**
 * A simple wrapper around a double
 */
public interface IPrimitive_Double extends IPrimitive {
    /**
     * The default pins the type to DOUBLE for every implementor.
     */
    @Override default PrimitiveType getType() { return PrimitiveType.DOUBLE; }
}
