/*
 * Holds the shared state and trade rules for one tradable item: the item, its market state, and
 * stored buy and sell prices that subclasses recompute in updateMarketValues. Subclasses supply
 * quantity limits, pricing and trade effects through the abstract methods. isAvailableForTrade
 * combines the market state with getValidTransactionAmount, where a negative quantity means
 * selling and a positive one means buying. The hover-text methods build a tooltip from the item
 * name, the state and one line per price side, and subclasses may extend or replace them.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.MarketModels;

import com.fasterxml.jackson.annotation.JsonProperty;

import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

import org.jetbrains.annotations.NotNull;

public abstract class E_ItemAbstract {

    @NotNull protected final class_1792 item;
    /**
     * Defaults to UNAVAILABLE, so an item built from only the item blocks all trading until a
     * state is set.
     */
    @JsonProperty("marketState") @NotNull protected MarketState marketState = MarketState.UNAVAILABLE;

    protected double buyPrice;                // The current price per unit
    protected double sellPrice;               // The current price per unit

    /**
     --------------------------------------------
     Constructors , Base Methods, & Getters/Setters
     --------------------------------------------
     */

    public E_ItemAbstract(@NotNull class_1792 item) {
        this.item = item;
        // -1 marks prices that are not yet computed; the hover text treats any price at or below
        // zero as disallowed until updateMarketValues fills them in.
        this.buyPrice = -1.0;
        this.sellPrice = -1.0;
    }

    public E_ItemAbstract(@NotNull class_1792 item, double buyPrice, double sellPrice, @NotNull MarketState marketState) {
        this.item = item;
        this.buyPrice = buyPrice;
        this.sellPrice = sellPrice;
        this.marketState = marketState;
    }

    @NotNull public final class_1792 getItem() { return item; }

    public String getItemId() { return class_7923.field_41178.method_10221(item).toString(); }

    public final double getBuyPrice() { return buyPrice; }

    public final double getSellPrice() { return sellPrice; }

    @NotNull
    public final MarketState getMarketState() {
        // The field is declared non-null, but setMarketState can still store a null, so the getter
        // resets it to UNAVAILABLE instead of returning it.
        if (marketState == null) {
            marketState = MarketState.UNAVAILABLE;
            return marketState;
        }

        return marketState;
    }

    public void setMarketState(@NotNull MarketState state) {
        this.marketState = state;
    }

    /**
     --------------------------------------------
     Functional Utilities
     --------------------------------------------
     */

    public final String getItemName(long amount) {
        // Amounts above 1 use the plural name; 1, 0 and negative amounts all use the singular
        // name.
        if (amount > 1) return JackF.getItemCommonNamePlural(getItemId());
        else return JackF.getItemCommonName(getItemId());
    }

    public String getClassName() {
        return getClass().getSimpleName();
    }

    public boolean isAvailableForTrade(double quantity) {
        // The sign of the quantity sets the direction: a negative quantity is a sell and zero or a
        // positive quantity is a buy.
        boolean isSelling = quantity < 0;

        // Cases that reach break fall through to the final return true, so each restricted state
        // rejects only the direction it blocks.
        switch (marketState) {
            case UNAVAILABLE:
                return false;
            case LIMITED_BUY_ONLY:
                if (isSelling) return false; // Block selling
                break;
            case LIMITED_SELL_ONLY:
            case LIMITED_BY_SUPPLY_DISCOVER_BONUS:
                if (!isSelling) return false; // Block buying
                break;
            case LIMITED_BY_SUPPLY:
                // Only buying is checked against supply. For example, buying 64 when
                // getValidTransactionAmount(64) returns 40 gives false, while any sell is allowed.
                if (!isSelling && getValidTransactionAmount(quantity) < Math.abs(quantity)) return false; // Block buying
                break;
            case AVAILABLE:
            // AVAILABLE and any state not listed allow trading in both directions.
            default: return true;
        }

        return true;
    }

    /**
     --------------------------------------------
     Classes Abstract Methods
     -----------------------
     These methods pertain to higher level functions.
     Methods that need to be implemented differently per child class.
     --------------------------------------------
     */

    public abstract double getValidTransactionAmount(double quantity);

    public abstract double getTransactionValue(double quantity);

    public abstract void updateMarketValues();

    public abstract void doBuy(double absQuantity);

    public abstract void doSell(double absQuantity);

    public class_5250 getItemMarketInfo(boolean extraInfo) {
        return class_2561.method_43473(); // Default empty output
    }

    // Template Hover Text for all classes. Children here will have their own addendum to this.
    public class_5250 getItemHoverText(boolean adminInfo) {
        // Lines are appended in a fixed order: name, friendly state, buy line, sell line, then the
        // raw enum name when adminInfo is set.
        class_5250 hover = class_2561.method_43473();

        hover.method_10852(class_2561.method_43470("§3" + getItemName(1)))
                .method_10852(class_2561.method_43470("\n§7Market State: §f" + getMarketState().getFriendlyName()))
                .method_10852(getBuyPriceHoverText())
                .method_10852(getSellPriceHoverText());

        if (adminInfo) {
            hover.method_10852(class_2561.method_43470("\n§8== Admin Info =="))
                    .method_10852(class_2561.method_43470("\n§7Market State: §f" + getMarketState().toString()));
        }

        return hover;
    }

    // Provides the basic buy price hover info. Could be potentially overriden by child classes.
    protected class_5250 getBuyPriceHoverText() {
        class_5250 text = class_2561.method_43473();
        double buyPrice = getBuyPrice();

        class_5250 price = class_2561.method_43470("§e" + JackF.moneyFormat(buyPrice));
        // Any price at or below zero, including the -1 left by the first constructor, shows as
        // Disallowed instead of a formatted amount.
        if (buyPrice <= 0) price = class_2561.method_43470("§aDisallowed ");

        switch(marketState) {
            case LIMITED_BUY_ONLY: case AVAILABLE: {
                text.method_10852(class_2561.method_43470("\n§7Buy Price: ")).method_10852(price);
                break;
            }
            case LIMITED_BY_SUPPLY_DISCOVER_BONUS: case LIMITED_BY_SUPPLY: {
                // Probes supply by asking how much of a 12000-unit buy is valid, truncated to int.
                // A result of 0 or less shows No Supply, 500 shows In Stock: 500, and 5000 shows
                // only Available.
                int supply = (int) getValidTransactionAmount(12000);
                class_5250 supplyTxt = class_2561.method_43470(" §3Available"); // Default supply value.

                if (supply <= 0) supplyTxt = class_2561.method_43470(" §cNo Supply!");
                else if (supply <= 1000) supplyTxt = class_2561.method_43470(" §fIn Stock: §3" + supply); // Sub 1000 will show total supply.

                text.method_10852(class_2561.method_43470("\n§7Buy Price: ")).method_10852(price).method_10852(supplyTxt);
                break;
            }
            // UNAVAILABLE, LIMITED_SELL_ONLY and any other unlisted state show the buy line as
            // Unavailable.
            default: {
                text.method_10852(class_2561.method_43470("\n§7§mBuy Price:§r §eUnavailable"));
                break;
            }
        }

        return text;
    }

    // Provides the basic sell price hover info. Could be potentially overriden by child classes.
    protected class_5250 getSellPriceHoverText() {
        class_5250 text = class_2561.method_43473();
        double sellPrice = getSellPrice();

        class_5250 price = class_2561.method_43470("§e" + JackF.moneyFormat(sellPrice));
        if (sellPrice <= 0) price = class_2561.method_43470("§cDisallowed ");

        // Uses getMarketState, so a null state reads as UNAVAILABLE and falls to the Unavailable
        // line.
        switch(getMarketState()) {
            // Selling is shown for these four states; LIMITED_BUY_ONLY and UNAVAILABLE take the
            // default branch.
            case LIMITED_SELL_ONLY: case LIMITED_BY_SUPPLY_DISCOVER_BONUS: case LIMITED_BY_SUPPLY: case AVAILABLE: {
                text.method_10852(class_2561.method_43470("\n§7Sell Price: ")).method_10852(price);
                break;
            }
            default: {
                text.method_10852(class_2561.method_43470("\n§7§mSell Price:§r §eUnavailable"));
                break;
            }
        }

        return text;
    }

    /**
     --------------------------------------------
                    Other Utilities
     --------------------------------------------
     */

    public static double getScaledStackSize(class_1792 item) {
        int itemCount = item.method_7882();
        double scaledStack = 32;

        if (itemCount == 1) scaledStack = 8;
        if (itemCount == 16) scaledStack = 16;
        if (itemCount == 64) scaledStack = 64;

        return scaledStack;
    }



}
