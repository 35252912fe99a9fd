/*
 * Mutable result holder for a parsed auto-trade key: parseAutoTradeKey fills in the owner, mode,
 * limits and filter plus a valid flag, and withError attaches a message in place.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AutoTradeSystem;

import java.util.UUID;

import net.minecraft.class_1792;

public class AutoTradeKey {
    public UUID ownerUUID;
    public boolean isSellMode;
    public double priceLimit;
    public double accountLimit;
    public class_1792 itemFilter;
    public boolean valid;
    public String errorMsg;
    public AutoTradeKey(UUID ownerUUID, boolean isSellMode, double priceLimit, double accountLimit,
                        class_1792 itemFilter, boolean valid) {
        this.ownerUUID = ownerUUID;
        this.isSellMode = isSellMode;
        this.priceLimit = priceLimit;
        this.accountLimit = accountLimit;
        this.itemFilter = itemFilter;
        this.valid = valid;
        this.errorMsg = "";
    }
    /**
     * Mutates this instance and returns it for chaining; errorMsg starts empty, and valid results
     * keep it empty.
     */
    public AutoTradeKey withError(String msg){
        this.errorMsg = msg;
        return this;
    }
}
