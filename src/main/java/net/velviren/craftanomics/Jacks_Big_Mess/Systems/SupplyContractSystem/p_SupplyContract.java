/*
 * Holds one supply contract. Its fixed terms are set in the constructor: ID, item, buy-in price,
 * contract amount and locked sell price. Alongside them it keeps a mutable player name and a
 * running count of how much has been supplied. Both mutators of the supplied count cap it at the
 * contract amount, and isComplete and getRemaining measure progress against that cap. Fields
 * marked @Expose are the ones Gson writes when it is set to serialize only exposed fields.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.SupplyContractSystem;

import com.google.gson.annotations.Expose;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import net.velviren.MerkyLib.core.strings.Formatters;

public class p_SupplyContract {
    @Expose private final String contractId;
    @Expose private final String itemId;
    @Expose private final double buyInPrice;
    @Expose private final long contractAmount;
    @Expose private final double lockedSellPrice;

    /**
     * The player name holds this default until setPlayerName is called.
     */
    @Expose private String playerName = "Steve";
    @Expose private long amountSupplied = 0;

    public p_SupplyContract(String contractId, String itemId, double buyInPrice, long contractAmount, double lockedSellPrice) {
        this.contractId = contractId;
        this.itemId = itemId;
        this.buyInPrice = buyInPrice;
        this.contractAmount = contractAmount;
        this.lockedSellPrice = lockedSellPrice;
    }

    // === Getters ===
    public String getContractId() { return contractId; }
    public String getPlayerName() { return playerName; }
    public String getItemId() { return itemId; }
    public double getLockedSellPrice() { return lockedSellPrice; }
    public double getBuyInPrice() { return buyInPrice; }
    public long getContractAmount() { return contractAmount; }
    public long getAmountSupplied() { return amountSupplied; }

    // === Setters ===
    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setAmountSupplied(long amountSupplied) {
        // With a contract amount of 100, setting 150 stores 100.
        this.amountSupplied = Math.min(amountSupplied, contractAmount); // cap at contractAmount
    }

    public void addSupplied(long amount) {
        // With 90 supplied on a 100 contract, adding 25 gives min(115, 100) = 100, so isComplete
        // returns true and getRemaining returns 0.
        this.amountSupplied = Math.min(this.amountSupplied + amount, this.contractAmount);
    }

    // === Utility ===
    public boolean isComplete() {
        return amountSupplied >= contractAmount;
    }

    public long getRemaining() {
        return contractAmount - amountSupplied;
    }

    @Override
    public String toString() {
        return Formatters.format(
                "eSupplyContract[player=%s, item=%s, price=%.2f, buyIn=%.2f, amount=%d, supplied=%d]",
                playerName, itemId, lockedSellPrice, buyInPrice, contractAmount, amountSupplied
        );
    }

    /**
     * The ID is "SC-", then 10 hex characters from the first 5 bytes of a SHA-1 over the terms
     * plus System.nanoTime(), then 2 random characters from A–Z and 0–9, 15 characters in all. The
     * timestamp and the random suffix make repeat calls with identical terms differ, though
     * nothing here checks for uniqueness.
     */
    public static String generateContractId(String itemId, double lockedSellPrice, int contractAmount) {
        try {
            String base = itemId + lockedSellPrice + contractAmount + System.nanoTime();
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(base.getBytes());

            // Use first 5 bytes (40 bits)
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                hex.append(Formatters.format("%02X", hash[i]));
            }
            // Add a couple extra alphanumeric characters for distinguishability
            String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";  // Set of alphanumeric characters (uppercase)
            Random rand = new Random();
            for (int i = 0; i < 2; i++) {
                hex.append(chars.charAt(rand.nextInt(chars.length())));
            }
            return "SC-" + hex;

        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this path should not occur; the checked
            // exception is rethrown as unchecked.
            throw new RuntimeException(e);
        }
    }
}
