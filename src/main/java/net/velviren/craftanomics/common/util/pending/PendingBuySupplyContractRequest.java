/*
 * Wraps the supply contract for a pending purchase. It carries the base class's creation timestamp
 * and reports the BUY_SUPPLY_CONTACT type.
 */
package net.velviren.craftanomics.common.util.pending;

import net.velviren.craftanomics.Jacks_Big_Mess.Systems.SupplyContractSystem.p_SupplyContract;

@SuppressWarnings("FieldCanBeLocal")
public class PendingBuySupplyContractRequest extends AbstractPendingRequest {
    
    public final p_SupplyContract contract;
    
    public PendingBuySupplyContractRequest(p_SupplyContract contract) {
        this.contract = contract;
    }
    
    @Override
    public PendingRequestType getType(){
        return PendingRequestType.BUY_SUPPLY_CONTACT;
    }
}
