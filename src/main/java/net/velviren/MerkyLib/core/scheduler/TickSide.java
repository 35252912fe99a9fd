/*
 * Selects which tick side's queue AbstractScheduler.isEmpty inspects: START or END.
 */
package net.velviren.MerkyLib.core.scheduler;

public enum TickSide
{
    START,
    END
}
