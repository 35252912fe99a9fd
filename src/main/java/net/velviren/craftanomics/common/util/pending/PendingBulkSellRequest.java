/*
 * Records a multi-item sell that is waiting on a decision: the count per item, the value per item,
 * and the total. The type reported is BULK_SELL.
 */
package net.velviren.craftanomics.common.util.pending;

import java.util.Map;

import net.minecraft.class_1792;

@SuppressWarnings("FieldCanBeLocal")
public class PendingBulkSellRequest extends AbstractPendingRequest{
    
    //SECTION: Fields
    public final Map<class_1792, Integer> itemsToSell;
    /**
     * Values are keyed by the same items as itemsToSell.
     */
    public final Map<class_1792, Double> itemsValues;
    public final double totalCashValue;
    //!SECTION: Fields
    
    
    //SECTION: Constructors
    public PendingBulkSellRequest(Map<class_1792, Integer> itemsToSell, Map<class_1792, Double> itemsValues, double totalCashValue) {
        // The maps are stored as passed, with no copy made, and the total is taken from the caller
        // rather than computed from the maps.
        this.itemsToSell = itemsToSell;
        this.itemsValues = itemsValues;
        this.totalCashValue = totalCashValue;
    }
    //!SECTION: Constructors
    
    
    //SECTION: Core Logic
    @Override public PendingRequestType getType() { return PendingRequestType.BULK_SELL; }
    //!SECTION: Core Logic
}
