package net.velviren.MerkyLib.math.numbers.generators.interfaces;

/**
 * Contract for a random double source whose values lie between getMin and getMax; getRange is the
 * span between those bounds.
 */
public interface IRandomFloatGenerator {
    /**
     * Generates a floating-point number between two numbers.
     *
     * @return result of generation
     */
    double get();
    
    /**
     * @return the value of the lowest number in this interval
     */
    double getMin();
    
    /**
     * @return the value of the highest number in this interval
     */
    double getMax();
    
    /**
     * @return the difference between the two bounds.
     */
    double getRange();
    
    /**
     * @return the granularity of a floating-point number.
     */
    double getInterval();
}
