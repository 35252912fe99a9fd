/*
 * Runs a two-step sale of an item stack between two players for money. offerDirectTrade copies the
 * sender's offhand stack into a pending request stored on the target and messages both players,
 * and the item stays with the sender until the trade is accepted. acceptDirectTrade looks in the
 * sender's offhand and main inventory for a stack equal to that copy in item, components and
 * count. It then checks the accepter's main balance, moves the item and the money, and clears the
 * request. cancelDirectTradeOffer lets only the stored sender clear the request before that.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.PlayerTrading;

import java.util.Map;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.EconItemManager;
import net.velviren.craftanomics.common.commands.CommandArgumentResolver;
import net.velviren.craftanomics.common.util.EconHelper;
import net.velviren.craftanomics.common.util.EconUtils;
import net.velviren.craftanomics.common.util.pending.AbstractPendingRequest;
import net.velviren.craftanomics.common.util.pending.PendingDirectTradeRequest;
import net.velviren.craftanomics.common.util.pending.PendingRequestHandler;
import net.velviren.craftanomics.common.util.pending.PendingRequestType;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public final class DirectItemStackTrade {

    public static void offerDirectTrade(class_3222 sender, class_3222 target, double price) {
        // method_6079 reads the offhand stack, so the offer is always taken from the offhand and
        // never from the main hand.
        class_1799 offerStack = sender.method_6079();

        // Step 1: Ensure offhand is holding something
        if (offerStack.method_7960()) {
            sender.method_7353(class_2561.method_43470("§cYou must hold the item you want to offer in your offhand."), false);
            return;
        }

        // Step 2: Check if target already has a pending request
        Map<PendingRequestType, AbstractPendingRequest> pendingMap = PendingRequestHandler.getAll(target);
        // A pending request of any type blocks a new offer, not just another trade, so this path
        // never stacks a second request on the same target.
        if (!pendingMap.isEmpty()) {
            // Notify the sender
            sender.method_7353(
                    class_2561.method_43470("§cTarget player already has a pending request, tell them to handle it."),
                    false
            );
            return;
        }

        // Step 3: Register new trade offer
        PendingDirectTradeRequest pending = new PendingDirectTradeRequest(offerStack.method_7972(), price, sender);
        PendingRequestHandler.add(target, pending);

        // Step 4: Generate quantity + item name
        String itemId = JackF.getItemStringID(offerStack.method_7909());
        int count = offerStack.method_7947();

        // With a count of 64 this gives a grey "64 " prefix and the plural common name; with a
        // count of 1 it gives the singular name and an article such as "a ".
        boolean plural = count > 1;
        String baseName = plural
                ? JackF.getItemCommonNamePlural(itemId)
                : JackF.getItemCommonName(itemId);

        String countPrefix = plural
                ? "§7" + count + " " // ex: "64 "
                : JackF.getIndefiniteArticle(baseName); // "a " or "an "

        class_5250 displayName = class_2561.method_43470("§b" + baseName);

        // Step 5: Apply item hover info if available
        class_5250 theHoverText = EconItemManager.itemStackDataHoverText(offerStack);
        // Hover details are attached only when the item manager returns text for this stack;
        // otherwise the name is shown plain.
        if (theHoverText != null) {
            displayName = JackTextUtils.createHoverText(displayName, theHoverText);
        }

        String targetName = target.method_5477().getString();

        // Step 6: Sender message
        class_5250 senderCancelButton = JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("§c [CANCEL]"),
                "trade zCancelOffer " + targetName,
                class_2561.method_43470("§bClick to cancel your trade offer with " + targetName)
        );

        class_5250 senderMessage = class_2561.method_43470("§fYou offered ")
                .method_27693(countPrefix)
                .method_10852(displayName)
                .method_10852(class_2561.method_43470("§f to " + targetName + "§f for §6" + JackF.moneyFormat(price))
                        .method_10852(senderCancelButton));

        // Step 7: Target message
        class_5250 targetMessage = class_2561.method_43470("§f" + sender.method_5477().getString() + " has offered you ")
                .method_27693(countPrefix)
                .method_10852(displayName)
                .method_10852(class_2561.method_43470("§f for §6" + JackF.moneyFormat(price)));

        sender.method_7353(senderMessage, false);
        target.method_7353(targetMessage, false);

        // Step 8: Notify user to confirm
        PendingRequestHandler.sendConfirmLine(target);
    }


    /**
     * The request is read again from the handler under DIRECT_TRADE, so the accepter must hold a
     * trade request at the time the command runs.
     */
    public static void acceptDirectTrade(CommandArgumentResolver resolver, AbstractPendingRequest pendingRequest) {
        class_3222 accepter = resolver.getSourcePlayer();
        if (accepter == null) return;

        Map<PendingRequestType, AbstractPendingRequest> pendingMap = PendingRequestHandler.getAll(accepter);
        if (!pendingMap.containsKey(PendingRequestType.DIRECT_TRADE)) {
            accepter.method_7353(class_2561.method_43470("§cNo pending trade to accept."), false);
            return;
        }

        PendingDirectTradeRequest request = (PendingDirectTradeRequest) pendingMap.get(PendingRequestType.DIRECT_TRADE);
        class_3222 sender = request.sender;

        // A request with no sender can't complete, so it is removed and the accepter isn't left
        // holding it.
        if (sender == null) {
            accepter.method_7353(class_2561.method_43470("§cThe player who sent the trade is no longer online."), false);
            PendingRequestHandler.remove(accepter, PendingRequestType.DIRECT_TRADE);
            return;
        }

        String accepterName = accepter.method_5477().getString();
        String senderName = sender.method_5477().getString();

        // The sender may have moved, split or used the item since offering. Only one stack with
        // the same item, components and exact count qualifies, so an offer of 64 split into two
        // slots of 32 fails here.
        int matchingStackSlot = findMatchingInventorySlot(sender, request.itemStack);
        if (matchingStackSlot == -1) {
            sender.method_7353(class_2561.method_43470("§c" + accepterName + " accepted your trade but the item wasn't found in your inventory. Trade canceled."), false);
            accepter.method_7353(class_2561.method_43470("§c" + senderName + " didn't have the trade item. Trade canceled."), false);
            PendingRequestHandler.remove(accepter, PendingRequestType.DIRECT_TRADE);
            return;
        }

        // Only the accepter's main balance is checked and charged, against the stored price; with
        // a balance of 90 and a price of 100 the trade is canceled.
        double balance = EconHelper.getPlayerBalance_MainRAW(accepter);
        if (balance < request.price) {
            sender.method_7353(class_2561.method_43470("§c" + accepterName + " didn't have enough money to accept. Trade canceled."), false);
            accepter.method_7353(class_2561.method_43470("§cYou do not have enough money to accept. Trade canceled."), false);
            PendingRequestHandler.remove(accepter, PendingRequestType.DIRECT_TRADE);
            return;
        }
        // Read before the item is added, because adding it changes the inventory. A result of -1
        // means there is no empty slot, but the stack can still merge into partial stacks, which
        // is why the warning only says the item may have dropped.
        boolean fullInventory = accepter.method_31548().method_7376() == -1;
        // Exchange
        removeMatchingAmount(sender, request.itemStack);
        accepter.method_31548().method_7398(request.itemStack.method_7972());
        // The price is debited from the accepter and the same amount is credited to the sender.
        EconHelper.addPlayerBalance_Main(accepter, -request.price);
        EconHelper.addPlayerBalance_Main(sender, request.price);

        // For a single item, the stack's displayed name with an article is used; for more than
        // one, the plural common name and a count prefix such as "16 " replace them.
        String itemName = request.itemStack.method_7964().getString();
        String prefix = JackF.getIndefiniteArticle(itemName); // "a" / "an"

        if (request.itemStack.method_7947() > 1) {
            itemName = JackF.getItemCommonNamePlural(JackF.getItemStringID(request.itemStack.method_7909()));
            prefix = request.itemStack.method_7947() + " "; // "64 " etc.
        }
        // Price format
        String price = JackF.moneyFormat(request.price);

        sender.method_7353(class_2561.method_43470(Formatters.format("§a%s accepted your trade! You received %s.", accepterName, price)), false);
        accepter.method_7353(class_2561.method_43470(Formatters.format("§aYou paid §6%s§a for %s§b%s§a from %s.", price, prefix, itemName, senderName)), false);

        if (fullInventory){
            accepter.method_7353(class_2561.method_43470("§cYour inventory was full, "+itemName+" may have dropped on ground."), false);
        }

        // The request is cleared last, after the exchange and the messages.
        PendingRequestHandler.remove(accepter, PendingRequestType.DIRECT_TRADE);
    }


    /**
     * Returns 1 when the request is removed and -1 otherwise; accepter is the player the request
     * is stored on.
     */
    public static int cancelDirectTradeOffer(class_3222 sender, class_3222 accepter){

        Map<PendingRequestType, AbstractPendingRequest> pendingMap = PendingRequestHandler.getAll(accepter);
        if (!pendingMap.containsKey(PendingRequestType.DIRECT_TRADE)) {
            sender.method_7353(class_2561.method_43470("§cTrade request already completed or canceled."), false);
            return -1;
        }

        PendingDirectTradeRequest request = (PendingDirectTradeRequest) pendingMap.get(PendingRequestType.DIRECT_TRADE);
        class_3222 actualSender = request.sender;

        if (actualSender == null) {
            accepter.method_7353(class_2561.method_43470("§cThe player who sent the trade is no longer online."), false);
            PendingRequestHandler.remove(accepter, PendingRequestType.DIRECT_TRADE);
            return -1;
        }

        String accepterName = accepter.method_5477().getString();
        String senderName = sender.method_5477().getString();

        // This compares player object references, so only the player stored as sender may cancel;
        // anyone else gets an error and the request stays in place.
        if (actualSender != sender){
            sender.method_7353(class_2561.method_43470("§cYou can not cancel a trade request that you didn't send...."), false);
            return -1;
        }

        sender.method_7353(class_2561.method_43470("§cYou canceled the trade request with "+accepterName+"."), false);
        accepter.method_7353(class_2561.method_43470("§c"+senderName+" canceled the trade request!"), false);
        PendingRequestHandler.remove(accepter, PendingRequestType.DIRECT_TRADE);
        return 1;
    }

    /**
     * Finds the most appropriate inventory slot to use the trade item from.
     * Prioritizes:
     * 1. Offhand slot (40) — if it matches
     * 2. Any main inventory slot (0–35) with an exact match
     * 3. Returns -1 if no valid match is found
     *
     * @param player   The player whose inventory is being checked
     * @param template The ItemStack we want to match (trade item)
     * @return The best-matching slot index, or -1 if not found
     */
    public static int findMatchingInventorySlot(class_1657 player, class_1799 template) {
        class_1661 inv = player.method_31548();

        // Check offhand slot first
        class_1799 offhandStack = inv.method_5438(40);
        // The offhand (slot 40) is checked first because offers come from there. The loop then
        // returns the lowest matching index from 0 to 35, and slots 36 to 39 are not searched.
        if (areExactlyEqual(offhandStack, template)) {
            return 40;
        }

        // Check main inventory (0–35)
        for (int i = 0; i < 36; i++) {
            class_1799 stack = inv.method_5438(i);
            if (areExactlyEqual(stack, template)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Checks whether two ItemStacks are exactly equal:
     * Same item type, components (NBT), and count.
     *
     * @param a First ItemStack
     * @param b Second ItemStack
     * @return true if they are a perfect match
     */
    private static boolean areExactlyEqual(class_1799 a, class_1799 b) {
        // Identity short-circuits, and null on either side fails. Count is compared before the
        // library check, so stacks with the same item and components but different sizes never
        // match.
        if (a == b) return true;
        if (a == null || b == null) return false;
        if (a.method_7947() != b.method_7947()) return false;
        return class_1799.method_31577(a, b);
    }


    /**
     * Removes exactly the amount defined in the template stack
     * from the specified player's inventory.
     *
     * @param player The player to remove the item from
     * @param template The stack describing exactly what to remove (matching NBT + count)
     * @return true if successful, false if no matching stack was found
     */
    public static boolean removeMatchingAmount(class_1657 player, class_1799 template) {
        class_1661 inv = player.method_31548();
        int slot = findMatchingInventorySlot(player, template);

        if (slot == -1) {
            // On a miss nothing is removed; the details are logged and false is returned.
            EconUtils.ECON_LOGGER.error("[DIRECT TRADE ERROR] Could not find matching ItemStack in player inventory!");
            EconUtils.ECON_LOGGER.error("  Player: " + player.method_5477().getString());
            EconUtils.ECON_LOGGER.error("  Template Item: " + template.method_7909().toString());
            EconUtils.ECON_LOGGER.error("  Template Count: " + template.method_7947());
            EconUtils.ECON_LOGGER.error("  Offhand: " + player.method_6079());
            EconUtils.ECON_LOGGER.error("  ---- END DEBUG ----");
            return false;
        }

        class_1799 stack = inv.method_5438(slot);
        int toRemove = template.method_7947();
        int available = stack.method_7947();

        // With a found stack of 16 and a template of 16, the slot is set to the empty stack; a
        // larger stack is shrunk by the template count and written back.
        if (available <= toRemove) {
            inv.method_5447(slot, class_1799.field_8037);
        } else {
            stack.method_7934(toRemove);
            inv.method_5447(slot, stack);
        }

        // The inventory is marked changed after either branch.
        inv.method_5431();
        return true;
    }

}
