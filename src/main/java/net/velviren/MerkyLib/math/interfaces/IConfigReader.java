package net.velviren.MerkyLib.math.interfaces;

/**
 * One flag of a config held in a long (or int): the bit it occupies, 0 to 63.
 */
public interface IConfigReader {
    int getIndex();
}
