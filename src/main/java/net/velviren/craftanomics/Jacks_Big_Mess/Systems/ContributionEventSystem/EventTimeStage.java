package net.velviren.craftanomics.Jacks_Big_Mess.Systems.ContributionEventSystem;

/**
 * The stage the clock and config say the schedule is in, computed fresh on each sync.
 */
public enum EventTimeStage {
    DRAFTING_EVENT,  // Before the announcement, or outside the event with auto-generation on
    ANNOUNCED,      // Between the announcement and event start
    ACTIVE,         // Now is within event start and end times
    COMPLETED       // Outside the announcement and event window with auto-generation off
}
