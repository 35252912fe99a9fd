/*
 * Holds a pending purchase of one item: its count and the total cost already worked out. It
 * carries the base class's creation timestamp and reports BUY.
 */
package net.velviren.craftanomics.common.util.pending;

import net.minecraft.class_1792;

@SuppressWarnings("FieldCanBeLocal")
public class PendingBuyRequest extends AbstractPendingRequest{
    
    public final class_1792 item;
    public final double totalCost;
    public final long amount;
    
    public PendingBuyRequest(class_1792 item, double totalCost, long amount) {
        this.item = item;
        this.totalCost = totalCost;
        this.amount = amount;
    }
    
    @Override
    public PendingRequestType getType() {
        return PendingRequestType.BUY;
    }
}
