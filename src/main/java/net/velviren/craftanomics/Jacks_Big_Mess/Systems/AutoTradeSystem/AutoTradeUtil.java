/*
 * Creates, finds, validates and describes auto-trade key books for crafters. createAutoTradeKey
 * stores the settings with AutoTradeBookData.apply_CustomData, reads them back to build the book's
 * pages, and sets a mode-specific title. findKeyItem locates a key in a crafter by that title, and
 * parseAutoTradeKey turns the stored data into an AutoTradeKey after checking the mode and owner.
 * The setCrafterError overloads record failures on the crafter through ICrafterOwner, and message
 * the owner only when the error text changes. getAutoTradeKeyHoverText renders the same stored
 * settings as a tooltip.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AutoTradeSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.common.interfaces.mixin.ICrafterOwner;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_8887;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AutoTradeUtil {

    /**
     * Returns true when every non-empty slot holds class_1802.field_8360, the item type
     * createAutoTradeKey builds keys from. Empty slots are ignored, so an empty crafter also
     * returns true, and the first other item ends the scan.
     */
    public static boolean onlyHasWrittenBooks(class_8887 crafter){
        boolean onlyWrittenBooks = true;
        for(int i = 0; i < crafter.method_5439(); i++){
            class_1799 Istack = crafter.method_5438(i);
            if (!Istack.method_7960() && Istack.method_7909() != class_1802.field_8360){
                onlyWrittenBooks = false;
                break;
            }
        }
        return onlyWrittenBooks;
    }
    /**
     * Returns the first stack of the key item type whose title text exactly equals the title for
     * the requested mode. Only the title is compared here; the stored owner and mode are checked
     * later by parseAutoTradeKey.
     */
    @Nullable public static class_1799 findKeyItem(class_8887 crafter, boolean selling){
        for(class_1799 stack : crafter.method_11282()){
            if (!(stack.method_7909() == class_1802.field_8360)) continue;
            class_9302 content = stack.method_58694(class_9334.field_49606);
            // Stacks of the right type that lack this component cannot be keys, so they are
            // skipped.
            if (content == null) continue;
            final class_9262<String> titlePair = content.comp_2419();
            class_2561 titleText = class_2561.method_30163(titlePair.comp_2369());

            // These literals must stay identical to the titles set in createAutoTradeKey, or keys
            // created there will not be found.
            String KEY = selling ? "Auto-Sell Key" : "Auto-Buy Key";
            if (titleText.getString().equals(KEY)){
                return stack;
            }
        }
        return null;
    }
    /**
     * Stores and sends an error only when it is non-blank and differs from the last stored one, so
     * a repeating failure messages the owner once. For example, "X" at tick 100 is stored and
     * sent, while "X" again at tick 120 only moves the last-error tick to 120. A blank message
     * likewise only refreshes the tick.
     */
    public static void setCrafterError(ICrafterOwner iCrafter, UUID ownerUUID, class_2338 pos, long curTick, String errorMsg){
        final String lastError = iCrafter.craftanomics$getTradeError();

        if(!errorMsg.trim().isEmpty() && !errorMsg.equals(lastError)) {
            iCrafter.craftanomics$setTradeError(errorMsg, curTick);
            sendCrafterErrorMsg(ownerUUID, pos, errorMsg);
        } else{
            iCrafter.craftanomics$setLastErrorWorldTick(curTick);
        }
    }
    /**
     * Follows the same rule as the String overload, using the enum's text. TRADE_IS_VALID's empty
     * text therefore never stores or sends anything; it only refreshes the tick.
     */
    public static void setCrafterError(ICrafterOwner iCrafter, UUID ownerUUID, class_2338 pos, long curTick, TradeFail error){
        final String errorMsg = error.getError();
        final String lastError = iCrafter.craftanomics$getTradeError();

        if(!errorMsg.trim().isEmpty() && !errorMsg.equals(lastError)) {
            iCrafter.craftanomics$setTradeError(errorMsg, curTick);
            sendCrafterErrorMsg(ownerUUID, pos, errorMsg);
        } else{
            iCrafter.craftanomics$setLastErrorWorldTick(curTick);
        }
    }
    /**
     * Sends nothing when JackF.getOnlinePlayerFromId finds no online player for the owner. The
     * error text itself is shown only on hover over the ERROR word appended to the location line.
     */
    public static void sendCrafterErrorMsg(UUID ownerUUID, class_2338 pos, String errorMsg){
        class_3222 player = JackF.getOnlinePlayerFromId(ownerUUID);
        if(player != null){
            class_5250 errorHover = JackTextUtils.createHoverText(class_2561.method_43470("§c§oERROR"), class_2561.method_43470(errorMsg).method_27692(class_124.field_1061));
            // For a crafter at (10, 64, -5) this reads "Your Auto-Crafter at [10, 64, -5]
            // encountered an ", followed by the hover text.
            class_5250 msg = class_2561.method_43470(Formatters.format("§7Your Auto-Crafter at [%d, %d, %d] encountered an ", pos.method_10263(), pos.method_10264(), pos.method_10260()));
            player.method_64398(msg.method_10852(errorHover));
        }
    }
    /**
     * Null optionals become 0, 0 and class_1802.field_8162, which the page and tooltip code in
     * this class display as NOT SET.
     */
    public static class_1799 createAutoTradeKey(boolean selling, class_3222 player, @Nullable Double priceLimit, @Nullable Double accountLimit, @Nullable class_1792 itemFilter){
        class_1799 book = new class_1799(class_1802.field_8360);

        double finalPriceThreshold = priceLimit != null ? priceLimit : 0;
        double finalAccountThreshold = accountLimit != null ? accountLimit : 0;
        class_1792 finalItemFilter = itemFilter != null ? itemFilter : class_1802.field_8162;

        // The data must be stored before createKeyPages runs, because the pages are built by
        // reading it back from this stack.
        class_1799 key = AutoTradeBookData.apply_CustomData(book, player, selling, finalPriceThreshold, finalAccountThreshold, finalItemFilter);

        // This title is what findKeyItem matches on.
        class_9262<String> keyTitle = selling ? class_9262.method_57137("Auto-Sell Key") : class_9262.method_57137("Auto-Buy Key");
        String displayName = player.method_5477().getString();
        List<class_9262<class_2561>> pages = createKeyPages(key, player);

        // The author is the creating player's current name, which page 1 also prints as the owner.
        class_9302 content = new class_9302(keyTitle, displayName, 0, pages, true);
        key.method_57379(class_9334.field_49606, content);

        return key;
    }
    /**
     * Returns an empty list when the stack has no readable data; otherwise it returns two pages:
     * the settings with buttons, then usage info.
     */
    private static List<class_9262<class_2561>> createKeyPages(class_1799 key, class_3222 player){
        List<class_9262<class_2561>> pages = new ArrayList<>();

        //read the key's data back from the stack
        AutoTradeBookData data = AutoTradeBookData.read_CustomData(key);
        if (data == null) return pages;

        //first page: owner, mode, limits, filter and buttons
        class_5250 page1 = class_2561.method_43473();
        page1.method_10852(class_2561.method_43470("§1§lAuthorization Key"))
            .method_10852(class_2561.method_43470("\n§8Owner: §r" + player.method_5477().getString()))
            .method_10852(class_2561.method_43470("\n§8Mode: §r"))
            .method_10852(class_2561.method_43470(data.isSelling() ? "§a§lSELL" : "§c§lBUY"));

        //create formatted text for page
        String priceThreshold = data.getPriceThreshold() > 0 ? String.format("$%.2f", data.getPriceThreshold()) : "§8§oNOT SET";
        // Thresholds at or below 0 show as NOT SET, and a price of 12.5 shows as "$12.50".
        String accountThreshold = data.getAccountThreshold() > 0 ? String.format("$%.2f", data.getAccountThreshold()) : "§8§oNOT SET";
        // The filter's name comes from JackF.getItemName only when the filter differs from the
        // field_8162 value used for "no filter".
        String itemFilter = data.getItemFilter() != class_1802.field_8162 ? JackF.getItemName(data.getItemFilter(), 1) : "§8§oNOT SET";

        page1.method_27693("\n").method_10852(class_2561.method_43470("\n§7Price Limit: §r" + priceThreshold))
                .method_10852(class_2561.method_43470("\n§7Account Min: §r" + accountThreshold))
                .method_10852(class_2561.method_43470("\n§7Item Filter: §r" + itemFilter));

        //make clickable copy cmd button
        String cmdStr = "zMisc suggestCMD makeKey " //the base cmd of /zMisc suggestCMD makeKey
                + (data.isSelling() ? "sell" : "buy") + " addOptionals " //add the mode and the "addOptionals" command string
                + data.getPriceThreshold() + " " //space separate and add the price threshold
                + data.getAccountThreshold() + " " //space separate and add the account threshold
                + JackF.getItemStringID(data.getItemFilter()); //add the item filter's id
        // cmdStr joins the doubles with Double.toString, so a sell key with price 12.5 and no
        // account limit gives "zMisc suggestCMD makeKey sell addOptionals 12.5 0.0 " plus the
        // filter id. Both buttons use createButtonCmdRun with this same string and differ only in
        // label and hover text.
        class_5250 copyBtn = JackTextUtils.createButtonCmdRun(class_2561.method_43470("§3[COPY]"), cmdStr, class_2561.method_43470("§7Make a copy of this key for yourself"));
        class_5250 suggestBtn = JackTextUtils.createButtonCmdRun(class_2561.method_43470("§3[SUGGEST]"), cmdStr, class_2561.method_43470("§7Suggest the cmd string to your text bar"));

        page1.method_27693("\n\n\n") //new lines
            .method_10852(copyBtn) //append the clickable button
            .method_27693(" ") //space between the buttons
            .method_10852(suggestBtn); //append the clickable button

        //info pointer to next page
        page1.method_27693("\n\n")
            .method_10852(class_2561.method_43470("§3§oINFO §ron next page -->"));

        pages.add(class_9262.method_57137(page1));

        //page for basic use info

        //find mode and text for case based info
        boolean selling = data.isSelling();
        String tradeAction = selling ? "sell items for you." : "buy items for you.";

        //create basic info page
        class_5250 page2 = class_2561.method_43470("");
        page2.method_27693("This book grants the Crafter authorization to automatically ")
                .method_10852(class_2561.method_43470(tradeAction))
                .method_27693("\n\n");

        // States the owner rule that parseAutoTradeKey enforces by comparing UUIDs.
        page2.method_27693("Requirement:\n").method_27693("The book's owner (Page 1) MUST match the Crafter block's owner.");

        pages.add(class_9262.method_57137(page2));

        return pages;
    }
    /**
     * Checks run in a fixed order: readable data, then matching mode, then matching owner. The
     * first failure returns defaultFail with its message set, so valid is false and both limits
     * are -1. On success the result carries the stored values, with valid set to true and an empty
     * errorMsg.
     */
    @NotNull public static AutoTradeKey parseAutoTradeKey(boolean selling, final class_1799 book, UUID crafterOwnerUUID){
        //create basic class to avoid null checks and handle failures
        AutoTradeKey defaultFail = new AutoTradeKey(crafterOwnerUUID, selling, -1, -1, class_1802.field_8162, false);

        //data null check since data can be missing or not an auto trade key at all
        @Nullable AutoTradeBookData data = AutoTradeBookData.read_CustomData(book);
        if (data == null) return defaultFail.withError("Book is not an Auto-Trade Key.");

        //variable and mode check of books based on the input type
        boolean isSellMode = data.isSelling();

        // The stored mode must equal the requested one even when findKeyItem already picked the
        // book by title, because the title and the stored flag are separate data on the book.
        if (selling != isSellMode) return defaultFail.withError("Executed trade type not the same as key type....."); //book for the wrong mode/sell thing

        //handle invalid ownership edge cases like legacy books pre owner system, manually made books and general system failures
        if(!data.getOwnerID().equals(crafterOwnerUUID)) {
            // Player names are looked up only for the message; the decision itself is the UUID
            // comparison above.
            String crafterName = JackF.getPlayerName(crafterOwnerUUID);
            String bookOwnerName = JackF.getPlayerName(data.getOwnerID());

            String playerErrorMsg = Formatters.format("Owner mismatch or missing owner field.\nCrafter owner: %s\nBook owner: %s", crafterName, bookOwnerName);
            return defaultFail.withError(playerErrorMsg);
        }
        return new AutoTradeKey(data.getOwnerID(), selling, data.getPriceThreshold(), data.getAccountThreshold(), data.getItemFilter(),
                true);
    }
    /**
     * Builds tooltip text from the stored data, and returns a one-line notice instead of null when
     * the stack has none, so a tooltip can still render.
     */
    public static class_5250 getAutoTradeKeyHoverText(class_1799 key){
        @Nullable AutoTradeBookData data = AutoTradeBookData.read_CustomData(key);

        class_5250 hoverText = class_2561.method_43473();

        //return error message so it still can display the tooltip text box (edge cases but still can happen)
        if (data == null) return hoverText.method_10852(class_2561.method_43470("--- Not an Auto-Trade Key ---")
                .method_27695(class_124.field_1079, class_124.field_1056));

        //header
        hoverText.method_10852(class_2561.method_43470("--- Auto-Trade Key Data ---")
                .method_27695(class_124.field_1065, class_124.field_1067))
                .method_10852(class_2561.method_43470("\n"));

        //Buy vs. Sell mode check
        boolean selling = data.isSelling();

        class_124 typeColor = selling ? class_124.field_1061 : class_124.field_1075;
        String typeStr = selling ? "SELL" : "BUY";
        hoverText.method_10852(class_2561.method_43470("Type: ")
                        .method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(typeStr)
                        .method_27695(typeColor, class_124.field_1067))
                .method_10852(class_2561.method_43470("\n"));

        //Price threshold sub sub text segment
        String priceThresholdText = data.getPriceThreshold() > 0 ? String.format("$%.2f", data.getPriceThreshold()) : "NOT SET";
        // Uses the same rule as the book page: values above 0 show as dollars in field_1054, and
        // anything else shows as NOT SET in field_1063.
        class_124 priceColor = data.getPriceThreshold() > 0 ? class_124.field_1054 : class_124.field_1063;
        hoverText.method_10852(class_2561.method_43470("Price Limit: ")
                        .method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(priceThresholdText)
                        .method_27692(priceColor))
                .method_10852(class_2561.method_43470("\n"));

        //account threshold sub sub text segment
        String accountThresholdText = data.getAccountThreshold() > 0 ? String.format("$%.2f", data.getAccountThreshold()) : "NOT SET";
        class_124 accountColor = data.getAccountThreshold() > 0 ? class_124.field_1060 : class_124.field_1063;
        hoverText.method_10852(class_2561.method_43470("Account Minimum: ")
                        .method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(accountThresholdText)
                        .method_27692(accountColor))
                .method_10852(class_2561.method_43470("\n"));

        //show statement based on if item filter is set or not
        if(data.getItemFilter() != null && data.getItemFilter() != class_1802.field_8162){
            // Shows the item's own name text when the filter is non-null and not the field_8162
            // "no filter" value.
            hoverText.method_10852(class_2561.method_43470("Filtered Item: ")
                            .method_27692(class_124.field_1080))
                    .method_10852(data.getItemFilter()
                            .method_63680().method_27661().method_27692(class_124.field_1076));
        } else{
            hoverText.method_10852(class_2561.method_43470("Filtered Item: ")
                            .method_27692(class_124.field_1080))
                    .method_10852(class_2561.method_43470("NOT SET")
                            .method_27695(class_124.field_1068, class_124.field_1056));
        }
        return hoverText;
    }
}
