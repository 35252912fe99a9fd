/*
 * Stores and loads an auto-trade key's settings on an item stack. apply_CustomData writes the
 * owner UUID, the mode, two thresholds and the item filter's string id into a compound under five
 * fixed keys. read_CustomData reads those same keys back into an immutable instance, using a
 * default for each missing key. So a stack with a partial compound still yields an object, and
 * reading returns null only when the component is absent or method_57458 reports true.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AutoTradeSystem;

import java.util.UUID;

import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AutoTradeBookData {
    private final UUID ownerID;
    private final boolean selling;
    private final double priceThreshold;
    private final double accountThreshold;
    private final class_1792 itemFilter;

    /**
     * Parses the owner string here, so callers can pass raw stored text; an unparsable value is
     * logged at trace level and replaced by new UUID(0, 0), so the owner field never stops
     * construction.
     */
    private AutoTradeBookData(final String ownerIDStr, final boolean selling, final double priceThreshold,
                              final double accountThreshold, final class_1792 itemFilter){
        UUID ownerID;
        try{
            ownerID = UUID.fromString(ownerIDStr);
        } catch (Exception ex){
            EconUtils.ECON_LOGGER.trace(ex);
            ownerID = new UUID(0, 0);
        }
        this.ownerID = ownerID;
        this.selling = selling;
        this.priceThreshold = priceThreshold;
        this.accountThreshold = accountThreshold;
        this.itemFilter = itemFilter;
    }
    /**
     * Missing keys fall back to defaults: selling true, both thresholds 0, and an item filter of
     * "minecraft:air" resolved through JackF.getItemFromId; createKeyPages, parseAutoTradeKey and
     * the tooltip all read their values through this method.
     */
    @Nullable public static AutoTradeBookData read_CustomData(final @NotNull class_1799 stack){
        class_9279 nbt = stack.method_58694(class_9334.field_49628);

        if (nbt == null || nbt.method_57458()) return null;
        class_2487 data = nbt.method_57461();
        String ownerIDStr = data.method_68564("owner", "");
        boolean selling = data.method_68566("selling", true);
        double priceThreshold = data.method_68563("price_threshold", 0);
        double accountThreshold = data.method_68563("account_threshold", 0);
        class_1792 itemFilter = JackF.getItemFromId(data.method_68564("item_filter", "minecraft:air"));

        return new AutoTradeBookData(ownerIDStr, selling, priceThreshold, accountThreshold, itemFilter);
    }
    /**
     * Builds a fresh compound holding only these five entries and stores it on the stack; the
     * owner is always taken from the given player's UUID, and the same stack is returned so
     * createAutoTradeKey can keep building on it.
     */
    public static class_1799 apply_CustomData(class_1799 stack, class_3222 player, boolean selling, double priceThreshold,
                                             double accountThreshold, class_1792 itemFilter){
        class_2487 data = new class_2487();
        data.method_10556("selling", selling);
        data.method_10582("owner", player.method_5667().toString());
        data.method_10549("price_threshold", priceThreshold);
        data.method_10549("account_threshold", accountThreshold);
        data.method_10582("item_filter", JackF.getItemStringID(itemFilter));

        class_9279.method_57453(class_9334.field_49628, stack, data);
        return stack;
    }

    public UUID getOwnerID() {
        return ownerID;
    }

    public double getPriceThreshold() {
        return priceThreshold;
    }

    public double getAccountThreshold() {
        return accountThreshold;
    }

    public boolean isSelling() {
        return selling;
    }

    public class_1792 getItemFilter() {
        return itemFilter;
    }
}
