/*
 * Builds the chat messages of the help system. Each topic method passes a title and pre-coloured
 * lines to topic(), which joins them with newlines and appends a back button. playerHelp merges
 * the topic entries from HelperMainEntries with the clickable commands from commandLines(), and
 * shows HELP_LINES_PER_PAGE of them per page above a pagination bar. command() turns a usage
 * string into a suggest button whose inserted text is the usage cut before its first argument.
 * consoleHelp stands apart as one uncoloured message with no buttons.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.helpSystemMsgs;

import java.util.ArrayList;
import java.util.List;

import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * The texts of "/econ help" and its topics. Each text starts with a "§b=== ... ===" header, has
 * white or grey lines below it, and ends with a button back to the help menu.
 */
public class InfoAboutChatMsgs {

    /**
     * Only playerHelp reads this; changing it changes both the page count and where each page
     * starts.
     */
    private static final int HELP_LINES_PER_PAGE = 8;

    /**
     * Console output has its formatting codes stripped, so this is plain text. Player commands
     * need a player; the admin commands below also work from the console.
     */
    public static class_5250 consoleHelp() {
        // Every appended piece begins with its own "\n", so each command lands on a separate line
        // under the header.
        return class_2561.method_43470("=== CRAFTANOMICS (console) ===")
                .method_10852(class_2561.method_43470("\nMost /econ commands need a player. From the console you can use:"))
                .method_10852(class_2561.method_43470("\n- /econ admin saveAll | saveMarket | reloadAll"))
                .method_10852(class_2561.method_43470("\n- /econ admin getServerBal"))
                .method_10852(class_2561.method_43470("\n- /econ admin getBal <Player>, setBal <Player> <Amount>"))
                .method_10852(class_2561.method_43470("\n- /econ admin mainSettings <setting> <true|false>"))
                .method_10852(class_2561.method_43470("\n- /econ admin happyHour resetHappyHour"))
                .method_10852(class_2561.method_43470("\n- /econ admin marketHistory <ItemID>"))
                .method_10852(class_2561.method_43470("\n- /econ admin editItems setMarketState | resetItem | addNew ..."));
    }

    /**
     * Page 1 lists the help topics, then the main commands follow. Pages wrap around, so any page
     * number shows a page.
     */
    public static class_5250 playerHelp(int page) {
        // Copied into an ArrayList because a map's values view does not support addAll; the topics
        // follow the map's iteration order.
        List<class_5250> lines = new ArrayList<>(HelperMainEntries.getPlayerHelpMap().values());
        // Appended after the topics, so the topics fill the first page before any command shows.
        lines.addAll(commandLines());

        // Ceiling division: 27 lines give (27 + 7) / 8 = 4 pages.
        int totalPages = (lines.size() + HELP_LINES_PER_PAGE - 1) / HELP_LINES_PER_PAGE;
        // current is 1-based, which the start and end bounds below rely on.
        int current = JackTextUtils.normalizePage(page, totalPages);

        class_5250 msg = class_2561.method_43470("§b=== CRAFTANOMICS HELP ===");
        // Clamps the last page: page 4 of 27 lines gives end = min(27, 32) = 27, so only 3 lines
        // are shown.
        int end = Math.min(lines.size(), current * HELP_LINES_PER_PAGE);
        for (int i = (current - 1) * HELP_LINES_PER_PAGE; i < end; i++) {
            // The newline goes before each line so the header keeps a line of its own.
            msg.method_10852(class_2561.method_43470("\n")).method_10852(lines.get(i));
        }
        // The bar gets the current page, the total and "help" as the command name.
        return msg.method_10852(JackTextUtils.buildPaginationBar(current, totalPages, "help"));
    }

    public static class_5250 helpAboutMod() {
        // A line starting with "§7  " continues the previous bullet, indented under it.
        return topic("ABOUT CRAFTANOMICS",
                "§fCraftanomics adds a server market that you use with §3/econ§f commands.",
                "§7- Buy and sell items for money. Prices follow supply and demand.",
                "§7- Your money sits in a §fMain§7 balance and an §fAutoTrade§7 balance (§3/econ bal§7).",
                "§7- Send money with §3/econ pay§7, or offer your offhand stack with §3/econ trade directOffer§7.",
                "§7- A crafter with a key book can buy or sell for you (auto trading).",
                "§7- Extras, if the server enables them: Happy Hour, Contribution Events, Supply Contracts,",
                "§7  Aura effects, Death Bets and the McScrooge Tax.");
    }

    public static class_5250 helpEconomy() {
        // §f marks white lead lines, §7 grey detail and §3 the commands a player can type.
        return topic("THE ECONOMY",
                "§fEach item is priced in one of three ways:",
                "§7- §fNormal§7: every unit bought raises the price a little, every unit sold lowers it.",
                "§7- §fLinked§7: a fixed multiple of another item (a block is 9 ingots). Trading it moves that item too.",
                "§7- §fStatic§7: fixed prices.",
                "§7Selling pays less than buying. Some items are buy-only, sell-only, limited to the",
                "§7supply players have sold, or undiscovered until someone sells the first one.",
                "§7Trades may need you in the Overworld and in enough light.",
                "§7See prices with §3/econ info§7 (offhand item or the block you look at) and §3/econ info listByPrice§7.");
    }

    public static class_5250 helpBuy() {
        // The 1 to 1280 range is only text here; nothing in this class checks it.
        return topic("HOW TO BUY",
                "§f1. §3/econ buy <ItemID> [Amount]§f (1 to 1280, default 1).",
                "§f2. You get a price quote. Click §a[CONFIRM]§f or §c[DECLINE]§f, or use §3/econ confirm§f / §3/econ decline§f.",
                "§7The price is paid from your Main balance. Items that don't fit in your inventory are dropped.",
                "§7You can have only one pending request at a time.",
                "§7You cannot buy an item you hold a supply contract for.");
    }

    public static class_5250 helpSell() {
        // §e shows "offhand" in yellow, since the sell commands read only that slot.
        return topic("HOW TO SELL",
                "§f1. Hold the item in your §eoffhand§f.",
                "§f2. §3/econ sell [Amount]§f sells up to that many (default: the whole stack), then confirm.",
                "§7The money goes to your Main balance.",
                "§7Damaged tools sell for less; items with contents can't be sold.",
                "§7A shulker box in your offhand sells its contents in bulk: §3/econ sell [Amount] [ItemID]§7 filters them.");
    }

    public static class_5250 helpAutoTrading() {
        // Numbered steps are white and the grey lines under step 3 explain it; wrapped bullets
        // carry two spaces after §7.
        return topic("HOW TO AUTO TRADE",
                "§f1. Right-click a crafter nobody owns to become its owner.",
                "§f2. §3/econ makeKey buy§f or §3/econ makeKey sell§f gives you a key book (limits and an item filter are optional).",
                "§f3. Put the key in your crafter. When it is powered it trades instead of crafting:",
                "§7- Sell key: sells one item from each filled slot, paid to your AutoTrade balance",
                "§7  (or Main, with §3/econ playerSettings set autoTradeDepositToMain true§7).",
                "§7- Buy key: buys one more of the item for each filled slot (all slots the same item),",
                "§7  paid from your AutoTrade balance, into the inventory the crafter faces or dropped out.",
                "§7The key only works in a crafter you own.",
                "§7Move money between balances with §3/econ transfer <from> <to> <Amount>§7.",
                "§7Errors are sent to the owner and shown by §3/econ info§7 on the crafter.");
    }

    // ---------- Builders ----------

    private static class_5250 topic(String title, String... lines) {
        // The same "§b=== ... ===" header form as playerHelp, so every help text looks alike.
        class_5250 msg = class_2561.method_43470("§b=== " + title + " ===");
        for (String line : lines) {
            // Each string becomes its own line; its colour comes only from the codes inside the
            // string.
            msg.method_10852(class_2561.method_43470("\n" + line));
        }
        // The newline puts the [HELP] button on its own line; it is bound to "help", with "Back to
        // the help menu" as its description.
        return msg.method_10852(class_2561.method_43470("\n")).method_10852(JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("§3[HELP]"), "help", class_2561.method_43470("§7Back to the help menu")));
    }

    /** Clicking a command puts it in the chat box. */
    private static class_5250 command(String usage, String description) {
        // Cuts at the first " <", " [" or "|": "info search <ItemID>" gives "info search",
        // "makeKey buy|sell" gives "makeKey buy", "info listByPrice [ascending|descending] [Page]"
        // gives "info listByPrice", and "confirm" has no match so it stays whole.
        String base = usage.split(" [<\\[]|\\|", 2)[0];
        // The trailing space lets the player type the first argument straight after the inserted
        // text.
        return JackTextUtils.createButtonCmdSuggest(class_2561.method_43470("» §3/econ " + usage),
                base + " ", class_2561.method_43470("§7" + description));
    }

    private static List<class_5250> commandLines() {
        // List.of gives an unmodifiable list; its order is the order the commands appear after the
        // topics. A new usage should put its fixed words before any argument or "|" so the cut in
        // command() keeps them.
        return List.of(
                command("info", "Market info for your offhand item or the block you look at"),
                command("info search <ItemID>", "Market info for any item"),
                command("info listByPrice [ascending|descending] [Page]", "All market items by price"),
                command("buy <ItemID> [Amount]", "Buy items from the market"),
                command("sell [Amount] [ItemID]", "Sell the item in your offhand"),
                command("confirm", "Accept your pending request"),
                command("decline", "Cancel your pending request"),
                command("bal", "Your Main and AutoTrade balances"),
                command("pay <Player> <Amount>", "Send money from your Main balance"),
                command("transfer <from> <to> <Amount>", "Move money between Main and AutoTrade"),
                command("trade directOffer <Player> <Price>", "Offer your offhand stack to a player"),
                command("makeKey buy|sell", "Get an auto-trade key book"),
                command("collectRewards", "Collect your pending event rewards"),
                command("happyHour info|items", "Happy Hour times and discounted items"),
                command("contribution info", "The current Contribution Event"),
                command("supplyContract info", "Buy the right to sell an item at a fixed price"),
                command("tax about", "The McScrooge wealth tax"),
                command("aura myAura", "Your aura; see also aura shop"),
                command("deathBet <Victim> diesToPlayer|diesToMob|diesToEnvironment ...", "Bet on how a player will die"),
                command("playerSettings set <setting> <true|false>", "Your personal settings"));
    }
}
