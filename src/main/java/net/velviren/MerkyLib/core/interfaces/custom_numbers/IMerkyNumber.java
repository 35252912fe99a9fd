package net.velviren.MerkyLib.core.interfaces.custom_numbers;

import net.velviren.MerkyLib.core.interfaces.ICopiable;

/**
 * Defines the minimum functionality for custom Merky number types.
 * @param <T_NUMBER> The class type of the custom number type
 */
public interface IMerkyNumber<T_NUMBER> extends
        Comparable<T_NUMBER>,
        ICopiable<T_NUMBER>,
        INumberArithmetic<T_NUMBER> {

    
}
