/*
 * Lists the trading states an item market can be in, each with a display name and a description.
 * It derives a category from the first underscore-separated word of the constant name, which
 * groups the states as Unavailable, Available or Limited.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.MarketModels;

import java.util.Locale;

public enum MarketState {

    // Restricted
    UNAVAILABLE("Unavailable", "This item cannot be bought or sold."),

    // Unrestricted
    AVAILABLE("Available", "Both buying and selling are enabled."),

    // Limited
    LIMITED_BUY_ONLY("Buy-Only", "Only buying is allowed."),
    LIMITED_SELL_ONLY("Sell-Only", "Only selling is allowed."),
    LIMITED_BY_SUPPLY("Supply-Limited", "Purchase amounts are limited by available supply."),
    LIMITED_BY_SUPPLY_DISCOVER_BONUS("Undiscovered!", "First seller receives a discovery bonus and unlocks buying.");

    private final String friendlyName;
    private final String description;
    private final String categoryName;

    MarketState(final String friendlyName, final String description) {
        this.friendlyName = friendlyName;
        this.description = description;
        this.categoryName = computeCategoryName(name());
    }

    private static String computeCategoryName(String enumName) {
        // For example, LIMITED_BY_SUPPLY becomes "LIMITED" and then "Limited". Locale.ROOT keeps
        // the case conversion independent of the system locale.
        String firstSegment = enumName.split("_")[0]; // get first word (e.g. LIMITED)
        return firstSegment.substring(0, 1).toUpperCase(Locale.ROOT)
                + firstSegment.substring(1).toLowerCase(Locale.ROOT);
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getDescription() {
        return description;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isLimited() {
        // True for all four LIMITED_ constants, because it tests the derived category rather than
        // listing states.
        return categoryName.equals("Limited");
    }

    public boolean isAvailable() {
        return this == AVAILABLE;
    }
}
