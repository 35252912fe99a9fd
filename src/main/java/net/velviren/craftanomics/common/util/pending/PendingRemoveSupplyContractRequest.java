/*
 * Wraps the supply contract for a pending removal. It carries the base class's creation timestamp
 * and reports the REMOVE_SUPPLY_CONTRACT type.
 */
package net.velviren.craftanomics.common.util.pending;

import net.velviren.craftanomics.Jacks_Big_Mess.Systems.SupplyContractSystem.p_SupplyContract;

@SuppressWarnings("FieldCanBeLocal")
public class PendingRemoveSupplyContractRequest extends AbstractPendingRequest {
    public final p_SupplyContract contract;
    
    public PendingRemoveSupplyContractRequest(p_SupplyContract contract) {
        this.contract = contract;
    }
    
    @Override
    public PendingRequestType getType(){
        return PendingRequestType.REMOVE_SUPPLY_CONTRACT;
    }
}
