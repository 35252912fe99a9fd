/*
 * Contract to test for, and set, a value's minimum and maximum states.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers;

public interface IMinMax {
    boolean isMin();
    boolean isMax();

    void setToMin();
    void setToMax();
}
