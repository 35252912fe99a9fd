/*
 * Holds a pending single-item sell: the item, the count, the total cash value, and a durability
 * percentage kept within a fixed range. It reports SELL.
 */
package net.velviren.craftanomics.common.util.pending;

import net.minecraft.class_1792;

@SuppressWarnings("FieldCanBeLocal")
public class PendingSellRequest extends AbstractPendingRequest {
    public final class_1792 item;
    public final double totalCashValue;
    public final long amount;
    public final long durabilityPercent;
    
    public PendingSellRequest(class_1792 item, double totalCashValue, long amount, long durabilityPercent) {
        this.item = item;
        this.totalCashValue = totalCashValue;
        this.amount = amount;
        // Limits durability to between 10 and 100; for example 5 becomes 10, 150 becomes 100, and
        // 60 stays 60.
        this.durabilityPercent = Math.max(10, Math.min(durabilityPercent, 100));
    }
    
    @Override
    public PendingRequestType getType() {
        return PendingRequestType.SELL;
    }
}
