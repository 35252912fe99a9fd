package net.velviren.craftanomics.common.util.pending;

/**
 * Base for actions waiting for the player to confirm or decline. It records when the request was
 * created.
 */
public abstract class AbstractPendingRequest {
    
    //SECTION: Constructors
    public final long timestamp;
    
    /**
     * Wall-clock epoch milliseconds, so the value shifts if the system clock changes.
     */
    public AbstractPendingRequest() { this.timestamp = System.currentTimeMillis(); }
    //!SECTION: Constructors
    
    
    //SECTION: Core Logic
    public abstract PendingRequestType getType();
    //!SECTION: Core Logic
}
