package net.velviren.MerkyLib.core.interfaces.primitives;

import net.velviren.MerkyLib.core.enums.PrimitiveType;

/**
 * A simple wrapper around a String
 */
public interface IPrimitive_String extends IPrimitive {
    /**
     * String wrappers report CUSTOM, so getType alone cannot distinguish them from other CUSTOM
     * wrappers.
     */
    @Override
    default PrimitiveType getType() {
        return PrimitiveType.CUSTOM;
    }
}
