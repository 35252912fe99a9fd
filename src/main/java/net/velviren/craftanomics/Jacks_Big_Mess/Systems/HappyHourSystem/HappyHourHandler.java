/*
 * Generates, applies, reverts and displays a daily event that sells a random set of items at fixed
 * discounted prices. generateHappyHour picks eligible items from the configured pool and prices
 * each one. loadUpHappyHour stashes each item's normal runtime entry in EconItemManager's temp map
 * and registers the fixed-price version. undoHappyHourOverwrites puts those stashed entries back,
 * so it only works after a load has filled the temp map. All methods share ServerEconomyManager's
 * HAPPY_HOUR_ACTIVE flag and its economy data's nextHappyHour field; the two message builders read
 * the same state to produce clickable chat text.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.HappyHourSystem;

import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.p_PlayerData;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemStatic;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.MarketState;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.EconomyItemSystems.EconItemSerializer;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.TimeUtil;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.EconItemManager;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.enums.BalanceAccount;
import net.velviren.craftanomics.common.util.EconHelper;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public final class HappyHourHandler {



    /**
     * Sends nothing unless the player allows unprompted messages and the event is enabled in
     * config; an active event gets a short notice with INFO and ITEMS buttons, otherwise the start
     * time is shown with a hover giving the countdown to nextStart.
     */
    public static void happyHourPlayerJoinMessage(class_3222 player, p_PlayerData playerData) {
        if (!playerData.isAllowUnpromptedMessages()) return;
        if (!EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowHappyHourEvent) return;

        ZonedDateTime now = ZonedDateTime.now(ServerEconomyManager.serverTimeZone);
        ZonedDateTime nextStart = HappyHourScheduling.getNextHappyHourTarget(true);
        HappyHourScheduling.getNextHappyHourTarget(false);

        String timeUntil = TimeUtil.getTimeUntil(nextStart, ServerEconomyManager.serverTimeZone);
        LocalTime eventStart = ServerEconomyManager.happyHourStart;
        String startTimeStr = TimeUtil.formatTime(eventStart, !playerData.isUseMilitaryTime());

        class_5250 startTimeHover = JackTextUtils.createHoverText(
                class_2561.method_43470("§e" + startTimeStr),
                class_2561.method_43470("§e" + timeUntil + " §ffrom now"));

        class_5250 infoButton = JackTextUtils.createButtonCmdRun(class_2561.method_43470("§3[INFO]"),
                "happyHour info",
                class_2561.method_43470("§7Click to view Happy Hour details"));

        class_5250 itemsButton = JackTextUtils.createButtonCmdRun(class_2561.method_43470("§a[ITEMS]"),
                "happyHour items",
                class_2561.method_43470("§aClick to view today's discounted items"));

        if (ServerEconomyManager.HAPPY_HOUR_ACTIVE) {
            player.method_7353(
                    class_2561.method_43470("§a🎉 Happy Hour is currently active! ")
                            .method_10852(infoButton).method_10852(class_2561.method_43470("  ")).method_10852(itemsButton),
                    false);
        } else {
            // The wording depends on calendar dates in the server zone: with an 18:00 start, a
            // join at 23:00 gets a next start dated tomorrow and so reads "starts tomorrow at".
            boolean startsToday = nextStart.toLocalDate().isEqual(now.toLocalDate());
            String msgText = startsToday ? "§6Happy Hour starts at " : "§6Happy Hour starts tomorrow at ";

            player.method_7353(class_2561.method_43470(msgText).method_10852(startTimeHover)
                            .method_10852(class_2561.method_43470("  ")).method_10852(infoButton)
                            .method_10852(class_2561.method_43470("  ")).method_10852(itemsButton),
                    false);
        }
    }


    /**
     * Picks a fresh event, stores it and resyncs the schedule; this method itself does not
     * register the new prices in EconItemManager.
     */
    public static void reGenerateHappyHour() {
        EconUtils.ECON_LOGGER.info(" Regenerating happy hour.");
        // A running event's prices are undone first; once replaced, its items are out of reach.
        if (ServerEconomyManager.HAPPY_HOUR_ACTIVE) undoHappyHourOverwrites(ServerEconomyManager.getEconomyData().nextHappyHour);

        p_HappyHourEvent happyHour = generateHappyHour(null);
        // Stored in the same field that loadUpHappyHour, undoHappyHourOverwrites and the message
        // builders read.
        ServerEconomyManager.getEconomyData().nextHappyHour = happyHour;

        EconUtils.ECON_LOGGER.info("[Happy Hour Event] New Happy Hour generated:");
        for (p_HappyHourItem hhItem : happyHour.getHappyHourItemsList())
            EconUtils.ECON_LOGGER.info("[Happy Hour Event] - " + hhItem.getHappyHourItemId());

        HappyHourScheduling.scheduleHappyHourSync(true);
    }

    /**
     * Items from lastHappyHour are removed from the pool so they are not picked again; null skips
     * that step. The result can hold fewer items than configured, or none if the pool is empty,
     * and loadUpHappyHour treats an empty event like a missing one.
     */
    public static p_HappyHourEvent generateHappyHour(@Nullable p_HappyHourEvent lastHappyHour) {
        final EconConfigData configData = EconConfigData.INSTANCE;

        p_HappyHourEvent newHappyHour = new p_HappyHourEvent();

        // Get contribution event item if it exists
        String contributionEventItem = "goo goo ga ga";
        // Only when a contribution event exists is its item id matched against the pool; otherwise
        // the comparison is against the fixed literal above.
        if (ServerEconomyManager.getEconomyData().nextContributionEvent != null) contributionEventItem = ServerEconomyManager.getEconomyData().nextContributionEvent.getEventItemId();

        // Build the list of eligible items from the configured pool
        List<class_1792> availablePool = new ArrayList<>();

        // A pool entry is dropped if it matches the contribution item, its id fails to parse, it
        // resolves to class_1802.field_8162, or its runtime item is marked UNAVAILABLE.
        for (String itemIdStr : configData.HAPPY_HOUR_SETTINGS.happyHourItemPool) {
            // Skip contribution event items
            if (Objects.equals(itemIdStr, contributionEventItem)) continue;

            class_2960 id = class_2960.method_12829(itemIdStr);
            if (id == null) continue;

            class_1792 mcItem = class_7923.field_41178.method_63535(id);
            if (mcItem == class_1802.field_8162) continue;

            // Check if available
            E_ItemAbstract eItem = EconItemManager.getOrCreate(mcItem);
            if (eItem.getMarketState() == MarketState.UNAVAILABLE) continue;

            availablePool.add(mcItem);
        }

        if (lastHappyHour != null)
            for (p_HappyHourItem usedItem : lastHappyHour.getHappyHourItemsList()) {
                var item = class_7923.field_41178.method_63535(class_2960.method_12829(usedItem.getHappyHourItemId()));
                // List.remove(Object) drops only the first matching entry, so an item listed twice
                // in the pool keeps one copy.
                availablePool.remove(item);
            }

        List<class_1792> selectedItems = new ArrayList<>();

        // Shuffle the list and take the first `happyHourItemAmount` items
        Collections.shuffle(availablePool);
        // Caps the count at the pool size so get(i) stays in range; e.g. an amount of 5 with 3
        // eligible items selects all 3 in shuffled order.
        long maxItems = Math.min(configData.HAPPY_HOUR_SETTINGS.happyHourItemAmount, availablePool.size());
        for (int i = 0; i < maxItems; i++)
            selectedItems.add(availablePool.get(i));

        for (class_1792 selectedItem : selectedItems) {
            var runtimeItem = EconItemManager.getOrCreate(selectedItem);
            if (runtimeItem == null) continue;

            double buyPrice = runtimeItem.getBuyPrice();
            double saleTax = EconConfigData.INSTANCE.NORMAL_MARKET_CONTROLS.itemSellFactor;
            double mod     = EconConfigData.INSTANCE.HAPPY_HOUR_SETTINGS.happyHourItemModPercent;

            // Both prices move toward the midpoint between the buy price and the normal sell
            // price, by the fraction mod. With saleTax 0.5 and mod 0.5: mid 0.75, buyDiscount
            // 0.875, reducedSaleTax 0.625, so a 100 buy price gives 87.5 to buy and 62.5 to sell.
            // A mod of 0 keeps 100 and 50, and a mod of 1 makes both 75.
            double mid = (1.0 + saleTax) * 0.5;
            double buyDiscount      = 1.0 - ((1.0 - mid) * mod);
            double reducedSaleTax   = saleTax + ((mid - saleTax) * mod);

            E_ItemStatic hhItemBase = new E_ItemStatic(selectedItem);
            hhItemBase.setStaticItemPricing(
                    JackF.round2(buyPrice * buyDiscount),
                    JackF.round2(buyPrice * reducedSaleTax)
            );
            hhItemBase.setMarketState(MarketState.AVAILABLE);

            // The full registry id string is the key that later calls resolve back through
            // JackF.getItemFromId.
            String itemId = class_7923.field_41178.method_10221(selectedItem).toString();

            p_HappyHourItem hhItem = new p_HappyHourItem(itemId, hhItemBase);
            newHappyHour.addItem(hhItem.toEItemStatic());
        }

        return newHappyHour;
    }

    // This takes our happy hour information and actually modifies the items.
    public static void loadUpHappyHour(p_HappyHourEvent happyHour) {
        // This checks if we don't have a happy hour yet.
        if (happyHour == null || happyHour.getItemCount() == 0) {
            // The fallback event is written back to nextHappyHour so a later undo works on the
            // same items that were registered here.
            EconUtils.ECON_LOGGER.warn("[Happy Hour Event] ⚠ No Happy Hour found to load! Generating a new one...");
            happyHour = generateHappyHour(null);

            EconUtils.ECON_LOGGER.info("[Happy Hour Event] New Happy Hour generated:");
            for (p_HappyHourItem hhItem : happyHour.getHappyHourItemsList())
                EconUtils.ECON_LOGGER.info("[Happy Hour Event] - " + hhItem.getHappyHourItemId());

            ServerEconomyManager.getEconomyData().nextHappyHour = happyHour;
        }

        // Persist current item data before overwriting anything.
        EconItemSerializer.saveAll();

        // Counts the items actually registered; if none are, the load falls through to
        // regeneration below.
        int success = 0;
        for (p_HappyHourItem hhItem : happyHour.getHappyHourItemsList()) {
            class_1792 item = JackF.getItemFromId(hhItem.getItemId());
            E_ItemAbstract originalItem = EconItemManager.getOrCreate(item);
            var happyHourItem = hhItem.toEItemStatic();

            // Items whose stored version has no market state are logged and left at their normal
            // runtime pricing.
            if (happyHourItem.getMarketState() != null) {
                // These are the normal prices, for potential restoration

                hhItem.setOriginalBuyPrice(originalItem.getBuyPrice());
                hhItem.setOriginalSellPrice(originalItem.getSellPrice());

                // Save normal item data before modification
                EconItemManager.getTempItemMap().put(item, originalItem);

                // Overwrite with happy hour version
                EconItemManager.register(happyHourItem);
                success++;

            }
            else {
                EconUtils.ECON_LOGGER.warn("[Happy Hour Event] Happy Hour Item failed to load due to invalid market state: " +
                        originalItem.getItemName(1));
            }
        }

        // With nothing applied, a fresh event is generated and stored instead, and the success log
        // below is skipped.
        if (success == 0) {
            // Oopsie, Let's regenerate.
            reGenerateHappyHour();
            return;
        }

        EconUtils.ECON_LOGGER.info("[Happy Hour Event] Happy Hour successfully loaded and applied to runtime items.");
    }

    // This is to undo each item change if needed.
    public static void undoHappyHourOverwrites(p_HappyHourEvent happyHour) {
        // Originals are put straight back into the econ items map rather than re-registered.
        if (happyHour == null || happyHour.getItemCount() == 0) {
            // There were no happy hour changes to undo.
            return;
        }

        for (p_HappyHourItem hhItem : happyHour.getHappyHourItemsList()) {
            class_1792 item = JackF.getItemFromId(hhItem.getItemId());

            // Retrieve normal item data from temp map
            E_ItemAbstract originalItem = EconItemManager.getTempItemMap().get(item);
            // An item with no stashed entry, because it was never loaded or was already restored,
            // is logged and keeps whatever entry it has now.
            if (originalItem == null) {
                EconUtils.ECON_LOGGER.error("[Happy Hour Event] ⚠ Could not find normal data for item: " + class_7923.field_41178.method_10221(item));
                continue;
            }

            // Restore the original item data
            EconItemManager.getEconItemsMap().put(item, originalItem);
            // Removing the stash entry keeps a later load from mixing in stale data for this item.
            EconItemManager.getTempItemMap().remove(item);
            EconUtils.ECON_LOGGER.info("[Happy Hour Event] Restored normal pricing for: " + class_7923.field_41178.method_10221(item)
                    + " | Buy: " + originalItem.getBuyPrice() + " | Sell: " + originalItem.getSellPrice());
        }

        // Clear happy hour state after restoration
        happyHour.clear();
    }

    /**
     * Builds one row per event item, ending with an INFO button. With a null player the balance
     * stays 0 and is never checked, so no button is shown as unaffordable.
     */
    public static class_5250 getHappyHourItemsMsg(p_HappyHourEvent hh, @Nullable class_3222 player) {
        double playerBal = 0;
        if (player != null) playerBal = EconHelper.getBalance_FromAccountRaw(player, BalanceAccount.MAIN);

        boolean isActive = ServerEconomyManager.HAPPY_HOUR_ACTIVE;
        ZonedDateTime now = ZonedDateTime.now(ServerEconomyManager.serverTimeZone);
        ZonedDateTime todayStart = now.with(ServerEconomyManager.happyHourStart);
        ZonedDateTime todayEnd = now.with(ServerEconomyManager.happyHourEnd);

        // Handles windows that cross midnight: with a 22:00 start and a 02:00 end, the end moves
        // to 02:00 tomorrow.
        if (todayEnd.isBefore(todayStart))
            todayEnd = todayEnd.plusDays(1);

        // The header says "Today's" when now is before today's start or inside the window; after
        // the end it says "Tomorrow's".
        String header = (now.isBefore(todayStart) || (now.isAfter(todayStart) && now.isBefore(todayEnd)))
                        ? "Today's" : "Tomorrow's";

        class_5250 msg = class_2561.method_43470("§b🎁 "+header+" Happy Hour Items:\n");

        for (p_HappyHourItem hhItem : hh.getHappyHourItemsList()) {
            String itemId = hhItem.getItemId();
            var mcItem = JackF.getItemFromId(itemId);
            String itemName = JackF.getItemCommonName(itemId);
            String itemNamePlural = JackF.getItemCommonNamePlural(itemId);
            double buy = hhItem.getBuyPrice();
            double sell = hhItem.getSellPrice();

            // Current prices; replaced by the stored originals while happy hour is active
            double originalBuy = EconItemManager.getOrCreate(mcItem).getBuyPrice();
            double originalSell = EconItemManager.getOrCreate(mcItem).getSellPrice();

            // ✅ If happy hour is active, show buy/sell buttons
            if (isActive) {
                // While active, the registry holds the happy hour versions, so the current prices
                // read above would equal the specials; the originals recorded by loadUpHappyHour
                // are used instead.
                originalBuy = hhItem.getOriginalBuyPrice();
                originalSell = hhItem.getOriginalSellPrice();

                class_5250 buyOneButtonText = class_2561.method_43470("§a[Buy]");
                class_5250 buyTenButtonText = class_2561.method_43470(" §a[x10]");

                class_5250 buyOneFailMsg = class_2561.method_43473();
                class_5250 buyTenFailMsg = class_2561.method_43473();

                if (player != null) {
                    // Affordability is checked separately for each button: with buy 12.5 and a
                    // balance of 100, [Buy] stays normal, while [x10] (125) is struck through with
                    // a warning in its hover.
                    if (playerBal < buy) {
                        buyOneButtonText = class_2561.method_43470("§e§m[Buy]");
                        buyOneFailMsg = class_2561.method_43470("\n§c§oNot enough money!");
                    }
                    if (playerBal < buy * 10) {
                        buyTenButtonText = class_2561.method_43470(" §e§m[x10]");
                        buyTenFailMsg = class_2561.method_43470("\n§c§oNot enough money!");
                    }
                }

                class_5250 advice = class_2561.method_43470("\n§7Item must be in offhand");
                class_5250 shulkerAdvice = class_2561.method_43470("\n§7Use a shulker box to bulk sell");

                class_5250 buyButtonOne = JackTextUtils.createButtonCmdRun(buyOneButtonText,
                        "zBuyButton " + itemId + " false",
                        class_2561.method_43470("§aBuy 1 §f" + itemName + " for §6"
                                        + JackF.moneyFormat(buy))
                                .method_10852(buyOneFailMsg));

                // Same command as the single buy with a trailing quantity of 10.
                class_5250 buyButtonTen = JackTextUtils.createButtonCmdRun(buyTenButtonText,
                        "zBuyButton " + itemId + " false 10",
                        class_2561.method_43470("§aBuy 10 §f" + itemNamePlural + " for §6"
                                        + JackF.moneyFormat(buy * 10))
                                .method_10852(buyTenFailMsg));

                class_5250 sellButtonOne = JackTextUtils.createButtonCmdRun(
                        class_2561.method_43470("§c[Sell]"),
                        "zSellButton " + itemId + " false",
                        class_2561.method_43470("§cSell 1 §f" + itemName + " for §6"
                                        + JackF.moneyFormat(sell))
                                .method_10852(advice));

                class_5250 sellButtonTen = JackTextUtils.createButtonCmdRun(
                        class_2561.method_43470(" §c[x10]"),
                        "zSellButton " + itemId + " false 10",
                        class_2561.method_43470("§cSell 10 §f" + itemNamePlural + " for §6"
                                        + JackF.moneyFormat(sell * 10))
                                .method_10852(advice).method_10852(shulkerAdvice));

                msg.method_10852(buyButtonOne).method_10852(buyButtonTen)
                        .method_27693(" | ")
                        .method_10852(sellButtonOne).method_10852(sellButtonTen);
            }

            // ❌ If happy hour is not active, show hover text instead of buttons
            else {
                // Outside the event, the row shows only hovers comparing the special price to the
                // normal one, with no buy or sell commands.
                class_5250 buyingHoverName = class_2561.method_43470("§7For purchasing §6"
                        + itemNamePlural
                        + "\n");
                class_5250 happyBuyPrice = class_2561.method_43470("§aHappy special: §6"
                        + JackF.moneyFormat(buy));
                class_5250 originalBuyPrice = class_2561.method_43470("§aNormal price:  §e"
                        + JackF.moneyFormat(originalBuy));

                class_5250 sellingHoverName = class_2561.method_43470("§7For selling §6" + itemNamePlural + "\n");
                class_5250 happySellPrice = class_2561.method_43470("§cHappy special: §6"
                        + JackF.moneyFormat(sell));
                class_5250 originalSellPrice = class_2561.method_43470("§cNormal price:  §e"
                        + JackF.moneyFormat(originalSell));

                msg.method_10852(JackTextUtils.createHoverText(
                        class_2561.method_43470("§a§oBuy Price"),
                        buyingHoverName.method_10852(happyBuyPrice).method_27693("\n").method_10852(originalBuyPrice)
                ));

                msg.method_27693(" | ");

                msg.method_10852(JackTextUtils.createHoverText(
                        class_2561.method_43470("§c§oSell Price"),
                        sellingHoverName.method_10852(happySellPrice).method_27693("\n").method_10852(originalSellPrice)
                ));
            }

            // The item name closes each row after the buttons or hovers.
            msg.method_27693("  -  "+itemName+"\n");
        }

        return msg.method_10852(JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("§3[INFO]"),
                "happyHour info",
                class_2561.method_43470("§7Click to view Happy Hour details")));
    }


}
