/*
 * Holds a pending player-to-player offer: the item stack, the asking price, and the sending
 * player. It carries the base class's creation timestamp and reports DIRECT_TRADE.
 */
package net.velviren.craftanomics.common.util.pending;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

@SuppressWarnings("FieldCanBeLocal")
public class PendingDirectTradeRequest extends AbstractPendingRequest {
    
    public final class_1799 itemStack;
    public final double price;
    public final class_3222 sender;
    
    public PendingDirectTradeRequest(class_1799 itemStack, double price, class_3222 sender) {
        this.itemStack = itemStack;
        this.price = price;
        this.sender = sender;
    }
    
    @Override
    public PendingRequestType getType() {
        return PendingRequestType.DIRECT_TRADE;
    }
}
