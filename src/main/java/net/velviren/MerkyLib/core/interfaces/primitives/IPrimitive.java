package net.velviren.MerkyLib.core.interfaces.primitives;

import net.velviren.MerkyLib.core.enums.PrimitiveType;

/**
 * A marker class that we can use to quickly check which primitive class a wrapper holds
 */
public interface IPrimitive {
    /**
     * Each wrapper interface supplies a default, so implementors never need to override this.
     */
    PrimitiveType getType();
}
