/*
 * Marks int wrappers, so that getType on any such wrapper reports PrimitiveType.INT.
 */
package net.velviren.MerkyLib.core.interfaces.primitives;

import net.velviren.MerkyLib.core.enums.PrimitiveType;

public interface IPrimitive_Int extends IPrimitive {
    @Override default PrimitiveType getType() { return PrimitiveType.INT; }
}
