/*
 * Tracks one item that supply contracts can be offered for: its total supply pool, how much of
 * that pool is locked, and the contract sizes on offer. Locking and unlocking change only the
 * locked count. The pool left for new contracts is derived as supply minus locked, floored at
 * zero.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.SupplyContractSystem;

import java.util.List;

import net.minecraft.class_1792;

public class r_PotentialSupplyContractItem {

    private final class_1792 item;
    private long supplyPool;
    private long lockedPool;
    private final List<Integer> contractAmounts;

    public r_PotentialSupplyContractItem(class_1792 item, long supplyPool, long lockedPool, List<Integer> contractAmounts) {
        this.item = item;
        this.supplyPool = supplyPool;
        this.lockedPool = lockedPool;
        this.contractAmounts = contractAmounts;
    }

    public class_1792 getItem() { return item; }
    public long getSupplyPool() { return supplyPool; }
    public long getLockedPool() { return lockedPool; }
    /**
     * The stack size is read from the item on each call rather than stored.
     */
    public long getStackSize() { return item.method_7882(); }
    public List<Integer> getContractAmounts() { return contractAmounts; }

    public void setSupplyPool(long supplyPool) { this.supplyPool = supplyPool; }
    public void setLockedPool(long lockedPool) { this.lockedPool = lockedPool; }

    public void lockAmount(long amount) {
        this.lockedPool += amount;
    }

    public void unlockAmount(long amount) {
        // This floors at zero, so unlocking 80 when 50 is locked leaves 0, not -30.
        this.lockedPool = Math.max(0, this.lockedPool - amount);
    }

    public long getAvailablePool() {
        // Supply 500 with 200 locked gives 300; with 600 locked it gives 0 rather than -100.
        return Math.max(0, supplyPool - lockedPool);
    }

    @Override
    public String toString() {
        return "ePotentialSupplyContractItem{item=" + (item != null ? item.method_63680() : "null") +
                ", pool=" + supplyPool + ", locked=" + lockedPool + ", stack=" + getStackSize() +
                ", options=" + contractAmounts + "}";
    }
}
