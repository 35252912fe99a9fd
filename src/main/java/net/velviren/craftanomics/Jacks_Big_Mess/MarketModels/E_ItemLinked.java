/*
 * Prices and trades one item as a fixed multiple of another item's market, so it keeps no supply
 * of its own. Each query or trade multiplies this item's quantity by the multiplier and hands it
 * to the linked item's model, which is looked up in EconItemManager on every call. Results are
 * converted back to this item's units where needed. A buy or sell first changes the linked item's
 * market and then copies its scaled prices into this item's stored prices. Instances are built
 * from a JSON node or directly from two items and a multiplier.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.MarketModels;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import net.velviren.craftanomics.Jacks_Big_Mess.Utils.FractionFormatter;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.EconItemManager;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

import org.jetbrains.annotations.NotNull;

public final class E_ItemLinked extends E_ItemAbstract {

    private final class_1792 linkedItem;
    /**
     * Linked-item units per unit of this item; for example, 9 means trading 2 of this item trades
     * 18 of the linked one.
     */
    @JsonProperty("multiplier") private final double multiplier;

    /**
     * Written under the same key the JSON constructor reads, so saved data can be parsed back.
     */
    @JsonProperty("linkedItemId")
    public String getLinkedItemId() {
        return class_7923.field_41178.method_10221(linkedItem).toString();
    }

    /**
     --------------------------------------------
     Constructors , Base Methods, & Getters/Setters
     --------------------------------------------
     */

    public E_ItemLinked(@NotNull class_1792 item, @NotNull JsonNode node) {
        // super(item) runs before the node is read, so getItemId and getClassName can be used in
        // the error log.
        super(item);
        String itemId = getItemId();
        try {

            // All three fields must be present. A missing field, an unknown state name or any
            // other exception is logged together with the whole node and rethrown, so no
            // half-built instance is returned.
            if (!node.has("linkedItemId")) {
                throw new IllegalArgumentException("Missing required field: linkedItemId");
            }
            if (!node.has("multiplier")) {
                throw new IllegalArgumentException("Missing required field: multiplier");
            }
            if (!node.has("marketState")) {
                throw new IllegalArgumentException("Missing required field: marketState");
            }

            linkedItem = JackF.getItemFromId(node.get("linkedItemId").asText());
            multiplier = node.get("multiplier").asDouble();
            marketState = Enum.valueOf(MarketState.class, node.get("marketState").asText());


        } catch (Exception e) {
            EconUtils.ECON_LOGGER.error("[" + getClassName() + "] Failed to create instance for item: " + itemId);
            EconUtils.ECON_LOGGER.error("JSON Node:");
            EconUtils.ECON_LOGGER.error(node.toPrettyString());
            EconUtils.ECON_LOGGER.error("Error: " + e.getMessage());
            e.printStackTrace();
            throw new RuntimeException("Critical failure while parsing " + getClassName() + " JSON for item: "+itemId, e);
        }
    }

    /**
     * The market state stays UNAVAILABLE here, but trade availability is decided by the linked
     * item.
     */
    public E_ItemLinked(@NotNull class_1792 item, @NotNull class_1792 linkedItem, double multiplier) {
        super(item);
        this.linkedItem = linkedItem;
        this.multiplier = multiplier;
    }

    @Override
    public boolean isAvailableForTrade(double quantity) {
        return this.getLinkedEItem().isAvailableForTrade(quantity * this.multiplier);
    }

    @Override
    public double getValidTransactionAmount(double quantity) {
        // Converts back to this item's units, rounded to the nearest whole unit the linked amount
        // covers. For example, 18 / 9 = 2, 10 / 9 = 1.11 → 1, and 17 / 9 = 1.89 → 1.
        double linkedValid = this.getLinkedEItem().getValidTransactionAmount(quantity * this.multiplier);
        double validAmount = Math.round(linkedValid / this.multiplier);
        // The sign step moves toward zero in either direction, so a rounded -2 that would exceed
        // the linked limit becomes -1.
        if (Math.abs(validAmount * this.multiplier) > Math.abs(linkedValid)) {
            validAmount -= Math.signum(validAmount);
        }
        return validAmount;
    }

    @Override
    public double getTransactionValue(double quantity) {
        // Logs and returns 0 when the manager yields no linked model.
        if (getLinkedEItem() == null) {
            System.err.println("[ECON ERROR] eItemLinked: Missing linked item for " + item.method_63680().getString());
            return 0;
        }

        double linkedTransactionValue = 0.0d;

        // The value is whatever the linked model charges for the scaled quantity. For example,
        // with multiplier 9 and a per-unit linked buy price of 2, buying 1 costs 18 × 2 = 36.
        linkedTransactionValue = getLinkedEItem().getTransactionValue(quantity * this.multiplier);


        return linkedTransactionValue;
    }

    @Override
    public void doBuy(double absQuantity) {
        // The linked market takes the scaled trade first, so updateMarketValues then copies its
        // post-trade prices.
        this.getLinkedEItem().doBuy(absQuantity * this.multiplier);
        updateMarketValues();
    }

    @Override
    public void doSell(double absQuantity) {
        this.getLinkedEItem().doSell(absQuantity * this.multiplier);
        updateMarketValues();
    }

    @Override
    public void updateMarketValues() {
        // Reads the linked model's stored prices directly; for example, multiplier 0.5 and a
        // linked buy price of 10 give 5.
        this.buyPrice = this.getLinkedEItem().buyPrice * this.multiplier;
        this.sellPrice = this.getLinkedEItem().sellPrice * this.multiplier;
    }

    /**
     --------------------------------------------
     Getters, Setters, JsonProperty Utils
     --------------------------------------------
     */

    /**
     * Retrieves the corresponding EItem for the linked Item.
     *
     * @return The EItem associated with the linked Item.
     */
    public E_ItemAbstract getLinkedEItem() {
        // The model is not cached: the manager is asked on each call, so every delegation sees its
        // current model for the linked item.
        return EconItemManager.getOrCreate(linkedItem);
    }

    public class_1792 getLinkedItem() {
        return linkedItem;
    }

    public double getMultiplier() {
        return multiplier;
    }

    @Override
    public class_5250 getItemMarketInfo(boolean extraInfo){
        String thisItemName = getItemName(1);
        // Uses the linked item's display name rather than the JackF common name used for this
        // item.
        String linkedItemName = getLinkedEItem().getItem().method_63680().getString();
        String multiplier = FractionFormatter.format(getMultiplier());

        return JackTextUtils.createHoverText(class_2561.method_43470(" §7is §3§oLinked"), class_2561.method_43470("§6" + thisItemName + "'s §7pricing is §8(§f" + multiplier + "§8) §7of §e" + linkedItemName + "'s§7\nTrading §6" + thisItemName + "§7 will also affect the supply and demand of §e" + linkedItemName + "§7 by that multiplier"));
    }

    @Override
    public class_5250 getItemHoverText(boolean adminInfo) {
        // The stored prices change only when this item trades; the linked item may have traded since.
        updateMarketValues();
        String multiplier = FractionFormatter.format(getMultiplier());

        class_5250 hover = class_2561.method_43473();

        hover.method_10852(class_2561.method_43470("§3§oLINKED §r§8| §6" + getItemName(1)))
                .method_10852(class_2561.method_43470("\n§7Market State: §f" + getMarketState().getFriendlyName()))
                .method_10852(getBuyPriceHoverText())
                .method_10852(getSellPriceHoverText())
                .method_10852(class_2561.method_43470("\n§7§oLinked to: §b" + getLinkedEItem().getItemName(1)))
                .method_10852(class_2561.method_43470("\n§7Multiplier: §f" + multiplier));

        if (adminInfo) {
            hover.method_10852(class_2561.method_43470("\n§8== Admin Info =="))
                    .method_10852(class_2561.method_43470("\n§7Market State: §f" + getMarketState().toString()));
        }

        return hover;
    }

}
