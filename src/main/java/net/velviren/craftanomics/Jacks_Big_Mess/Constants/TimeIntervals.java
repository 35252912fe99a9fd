/*
 * Names the interval lengths in ascending order, with UNDETERMINED first at ordinal 0.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Constants;

public enum TimeIntervals
{
    UNDETERMINED,
    ONE_MINUTE,
    FIVE_MINUTES,
    THIRTY_MINUTES,
    ONE_HOUR,
    TWO_HOURS,
    FOUR_HOURS,
    ONE_DAY;
}
