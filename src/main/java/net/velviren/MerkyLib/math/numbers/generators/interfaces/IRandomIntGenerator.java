package net.velviren.MerkyLib.math.numbers.generators.interfaces;

/**
 * Integer counterpart of the float generator: results lie between getMin and getMax, and
 * getInterval is the step between possible results.
 */
@SuppressWarnings("unused")
public interface IRandomIntGenerator {
    /**
     * Generates an integer between two numbers.
     *
     * @return result of generation
     */
    long get();
    
    /**
     * @return the value of the lowest number in this interval
     */
    long getMin();
    
    /**
     * @return the value of the highest number in this interval
     */
    long getMax();
    
    /**
     * @return the difference between the two bounds.
     */
    long getRange();
    
    /**
     * @return the step between generated integers.
     */
    long getInterval();
}
