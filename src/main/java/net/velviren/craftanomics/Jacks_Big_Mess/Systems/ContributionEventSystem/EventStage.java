package net.velviren.craftanomics.Jacks_Big_Mess.Systems.ContributionEventSystem;

/**
 * The stored lifecycle state of an event, which the sync compares against EventTimeStage.
 */
public enum EventStage {
    PENDING_APPROVAL,   //Generated or scheduled but not approved, announced, or started
    ANNOUNCED,          //Approved and announced but not yet started
    ACTIVE,             //Started, Contributions are being tracked, not yet failed or succeeded
    SUCCESS,            //Ended successfully
    FAILED,             //Ended without success
    /**
     * Treated by the sync as finished, so drafting may replace it with a newly generated event.
     */
    COMPLETED
}
