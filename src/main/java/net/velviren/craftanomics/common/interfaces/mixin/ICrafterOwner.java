/*
 * Gives access to the owner, the cash total, and the last trade error with its world tick, which
 * CrafterBlockEntityMixin stores on each class_8887 block entity.
 */
package net.velviren.craftanomics.common.interfaces.mixin;

import java.util.UUID;

public interface ICrafterOwner {
    UUID craftanomics$getOwnerUUID();
    void craftanomics$setOwnerUUID(UUID uuid);

    void craftanomics$addCashGenerated(double amount);
    double craftanomics$getTotalCashGenerated();


    //Failures
    String craftanomics$getTradeError();

    void craftanomics$setTradeError(String error, long curTick);

    void craftanomics$setLastErrorWorldTick(long tick);

    long craftanomics$getLastErrorWorldTick();
}
