/*
 * Handles the player-facing aura commands: listing effects for sale with buy and test buttons,
 * buying an effect, moving owned effects in and out of the active list, showing a player's active
 * and owned effects, cycling test auras and starting a timed emote. Each method reads state from
 * ServerEconomyManager's player data and the static maps on AuraExecutor, and writes results back
 * to those same objects. Owned and active effects are held as ExampleProfile lists on
 * P_PlayerAuraData, while the purchase checks ownership through its owned-name list. The cap on
 * active effects comes from EconConfigData's aura settings and is checked when buying, adding and
 * listing. Clickable buttons re-enter this code by running the aura shop, buy, emote and myEffects
 * commands.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.auraCommandSystems;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.p_PlayerData;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.AuraDefaults;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.AuraExecutor;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.EmoteData;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.ExampleProfile;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.P_PlayerAuraData;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem._AuraEconomy;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.util.EconHelper;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public class AuraCommandExecutors {

    // Helper to send buyable aura effects (pretty format)
    public static void sendAuraShopMessage(class_3222 player, P_PlayerAuraData auraData, int pageInput) {
        // Six rows per page; this constant drives both the page count and the slice bounds below.
        final int ITEMS_PER_PAGE = 6;

        // Get all buyable aura effects that aren't already purchased
        List<Map.Entry<String, _AuraEconomy>> availableEffects = AuraExecutor.auraEffectsForSale.entrySet().stream()
                .filter(entry -> !auraData.getOwnedAuraEffectNames().contains(entry.getKey()))
                .toList();

        // Returning here keeps totalPages at least 1 for the code below; an empty shop and a
        // player who owns every effect for sale both get only this line.
        if (availableEffects.isEmpty()) {
            player.method_7353(
                    class_2561.method_43470("§6You already own all available aura effects."), false);
            return;
        }

        // Floating-point division then ceiling rounds a partial last page up: 13 unowned effects
        // give 13 / 6 = 2.17, so 3 pages.
        int totalPages = (int) Math.ceil((double) availableEffects.size() / ITEMS_PER_PAGE);

        // Normalize page input
        int page = JackTextUtils.normalizePage(pageInput, totalPages);

        // Empty root component that the header, one row per effect and the pagination bar are
        // appended to in order, so the player gets a single message.
        class_5250 msg = class_2561.method_43473();

        msg.method_10852(class_2561.method_43470("\n§b=== Aura Effects Shop === "));
        msg.method_10852(JackTextUtils.createHoverText(class_2561.method_43470("§3§oINFO"), AuraCommandMessaging.getAuraEffectsHoverInfo()));

        // Calculate page bounds
        int startIndex = (page - 1) * ITEMS_PER_PAGE;
        // The bounds rely on normalizePage returning a page from 1 to totalPages. For page 3 of 13
        // effects, startIndex is 12 and endIndex is min(18, 13) = 13, so only the last effect is
        // listed; the min stops the final page reading past the list.
        int endIndex = Math.min(startIndex + ITEMS_PER_PAGE, availableEffects.size());

        // Display effects for current page
        for (int i = startIndex; i < endIndex; i++) {
            var entry = availableEffects.get(i);
            String effectName = entry.getKey();
            _AuraEconomy economy = entry.getValue();

            // Create pretty name and formatted price
            String prettyName = JackF.toPrettyName(effectName);
            String formattedPrice = JackF.moneyFormat(economy.getEffectPrice());

            // Create hover text for effect name using its description
            class_5250 hoverName = JackTextUtils.createHoverText(
                    class_2561.method_43470(prettyName),
                    economy.effectDescription  // Uses the public field directly
            );

            // Each row is the buy button, then the test button, then this name part, whose hover
            // text is the effect's description.
            class_5250 namePart = class_2561.method_43470("§7| ").method_10852(hoverName);

            // Create buy button
            class_5250 buyButton = JackTextUtils.createButtonCmdRun(
                    class_2561.method_43470("§6[BUY] §f"),
                    "aura buy " + effectName,
                    class_2561.method_43470("§7Click to purchase §f" + prettyName + "§7 effect for §6" + formattedPrice)
            );

            // Create test button
            class_5250 testButton = JackTextUtils.createButtonCmdRun(
                    class_2561.method_43470("§3[TEST] §f"),
                    "aura emote " + effectName,
                    class_2561.method_43470("§7Click to test §f" + prettyName + "§7 for 30 seconds")
            );

            // Append all components
            msg.method_10852(class_2561.method_43470("\n")
                    .method_10852(buyButton)
                    .method_10852(testButton)
                    .method_10852(namePart));
        }

        // Add pagination controls at the bottom
        msg.method_10852(JackTextUtils.buildPaginationBar(page, totalPages, "aura shop"));

        player.method_64398(msg);
    }


    // Helper method to handle auraEffect purchase
    public static boolean buyAuraEffect(class_3222 player, String effectName) {
        // Acquire player data
        p_PlayerData playerData = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player.method_5667());
        // Player data comes from getOrCreatePlayerData keyed on the player's UUID, and the aura
        // data object is changed in place below.
        P_PlayerAuraData auraData = playerData.getAuraData();

        // Find the aura effect among those for sale
        _AuraEconomy economy = AuraExecutor.auraEffectsForSale.get(effectName);
        // Only names in auraEffectsForSale that carry a profile can be bought; an unknown name
        // returns false without sending anything, so any reply is left to the caller.
        if (economy == null || economy.auraEffectMap == null) {
            return false; // Effect does not exist
        }
        ExampleProfile profile = economy.auraEffectMap;
        String prettyEffectName = JackF.toPrettyName(effectName);

        // Check if already owned
        if (auraData.getOwnedAuraEffectNames().contains(effectName)) {
            // Ownership is checked against the owned-name list, while the purchase below adds to
            // the ownedAuraEffects profile list.
            class_5250 msg = class_2561.method_43470("§cYou already own this aura effect: "+prettyEffectName);
            player.method_7353(msg, false);
            return false;
        }
        // Check if player has enough money
        double playerBalance = EconHelper.getPlayerBalance_MainRAW(player);
        // The balance must be at least the price: with a price of 500, a balance of 450 is refused
        // and left unchanged, while 600 passes.
        if (playerBalance < economy.getEffectPrice()) {
            // Not enough money
            class_5250 msg = class_2561.method_43470("§cNot enough money to purchase: "+ prettyEffectName);
            player.method_7353(msg, false);
            return false;
        }
        // Transaction: withdraw money and add effect
        EconHelper.setPlayerBalance_Main(player, playerBalance - economy.getEffectPrice());

        // The effect is added only after the balance is written, and the new balance is computed
        // from the value read for the check, e.g. 600 - 500 = 100.
        auraData.ownedAuraEffects.add(profile);
        class_5250 successMsg = class_2561.method_43470("§aSuccessfully purchased aura: "+ prettyEffectName +" for "+ JackF.moneyFormat(economy.getEffectPrice()));
        player.method_7353(successMsg, false);

        // Add to active aura effects if below max active limit
        if (auraData.activeAuraEffects.size() < EconConfigData.INSTANCE.AURA_SYSTEM_SETTINGS.maxAuraEffectsPerPlayer) {
            // New purchases are activated at once only under the cap, e.g. with a cap of 3 and 2
            // active effects the new one becomes the third.
            auraData.activeAuraEffects.add(profile);
            class_5250 activeMsg = class_2561.method_43470("§6Aura effect is now active: "+ prettyEffectName);
            player.method_7353(activeMsg, false);
        } else {
            // maxActive reached
            class_5250 warningMsg = class_2561.method_43470("§eYou have reached the maximum active aura effects ("
                    + EconConfigData.INSTANCE.AURA_SYSTEM_SETTINGS.maxAuraEffectsPerPlayer + ").");
            // At the cap the purchase still succeeds and returns true; the effect stays owned but
            // inactive, and the MY EFFECTS button lets the player choose which effects are active.
            player.method_7353(warningMsg, false);
            player.method_7353(sendAuraMyEffectsButton(), false);
        }
        // Runs once after each successful purchase, after the owned list and possibly the active
        // list have changed; every failing path returns before it.
        auraData.saveAuraEffectsToNames();
        return true;
    }

    /**
     * Builds, without sending, a button that runs "aura myEffects"; callers send it after their
     * cap warnings.
     */
    public static class_5250 sendAuraMyEffectsButton(){
        return JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("§b[MY EFFECTS]"),
                "aura myEffects",
                class_2561.method_43470("§eClick to manage your active aura effects")
        );
    }

    // Add an aura effect to a player's active list
    public static boolean addActiveAura(class_3222 player, String effectName) {
        p_PlayerData playerData = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player.method_5667());
        P_PlayerAuraData auraData = playerData.getAuraData();
        // A player without aura data gets false and no message.
        if (auraData == null) return false;

        // The cap is checked before ownership and duplicates, so a player at the cap gets the cap
        // message even for a name they don't own or one already active.
        if (auraData.activeAuraEffects.size() >= EconConfigData.INSTANCE.AURA_SYSTEM_SETTINGS.maxAuraEffectsPerPlayer) {
            class_5250 maxMsg = class_2561.method_43470("§eYou have the maximum active aura effects ("
                    + EconConfigData.INSTANCE.AURA_SYSTEM_SETTINGS.maxAuraEffectsPerPlayer
                    + "). Remove an active effect first.");
            player.method_7353(maxMsg, false);
            player.method_7353(sendAuraMyEffectsButton(), false);
            return false;
        }

        // A null result from the owned-name lookup is treated as not owned.
        ExampleProfile auraMap = auraData.getOwnedParticleMapFromName(effectName);
        if (auraMap == null) {
            class_5250 notOwnedMsg = class_2561.method_43470("§cYou do not own this aura effect: "+JackF.toPrettyName(effectName));
            player.method_7353(notOwnedMsg, false);
            return false;
        }

        // contains compares with ExampleProfile's equals, so this path can't list the same profile
        // twice.
        if (auraData.activeAuraEffects.contains(auraMap)) {
            class_5250 notOwnedMsg = class_2561.method_43470("§cThis effect is already active: "+JackF.toPrettyName(effectName));
            player.method_7353(notOwnedMsg, false);
            return false;
        }

        auraData.activeAuraEffects.add(auraMap);
        // Active state is saved right after the list change, before the confirmation is sent.
        auraData.saveWhichEffectsAreActive();
        class_5250 addedMsg = class_2561.method_43470("§aAura effect added to active list: "+ JackF.toPrettyName(effectName));
        player.method_7353(addedMsg, false);

        return true;
    }

    // Remove an aura effect from a player's active list
    public static boolean removeActiveAura(class_3222 player, String effectName) {
        // A null player or name returns false silently, before any player data is fetched or
        // created.
        if (player == null || effectName == null) return false;

        p_PlayerData playerData = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player.method_5667());
        P_PlayerAuraData auraData = playerData.getAuraData();
        if (auraData == null) return false;

        // The lookup searches only the active list, so an owned but inactive effect gets the
        // not-active message.
        ExampleProfile auraMap = auraData.getActiveParticleMapFromName(effectName);
        if (auraMap == null) {
            class_5250 notActiveMsg = class_2561.method_43470("§cThis aura effect is not currently active: "+JackF.toPrettyName(effectName));
            player.method_7353(notActiveMsg, false);
            return false;
        }


        // remove reports whether the profile was found; the active state is saved either way, and
        // the success message is sent only when something was removed.
        boolean removed = auraData.activeAuraEffects.remove(auraMap);
        auraData.saveWhichEffectsAreActive();

        if (removed) {
            class_5250 removedMsg = class_2561.method_43470("§aAura effect removed from active list: "+ JackF.toPrettyName(effectName));
            player.method_7353(removedMsg, false);
        }

        return removed;
    }



    /**
     * Builds one message in the order active header, active entries, intensity line, owned header,
     * owned entries, and sends it once at the end.
     */
    public static void showPlayersAuraEffects(class_3222 player, P_PlayerAuraData auraData) {
        class_5250 divider = class_2561.method_43470("§8 | ");

        //ACTIVE AURA EFFECT SECTION
        int activeCount = auraData.activeAuraEffects.size();
        // The cap is read once so the header count and the add-button rule below use the same
        // value; 2 active with a cap of 3 shows "(2/3)".
        int maxActive = EconConfigData.INSTANCE.AURA_SYSTEM_SETTINGS.maxAuraEffectsPerPlayer;
        class_5250 activeHeader;
        activeHeader = class_2561.method_43470("\n§b== Active Aura Effects (" +  activeCount + "/" + maxActive + ")");

        class_5250 actives;
        //Make the text components for each active effect if they have at least 1
        if (auraData.activeAuraEffects.isEmpty()) {
            actives = class_2561.method_43470("\n§7No active aura effects.");
        } else {
            actives = class_2561.method_43473();
            for (ExampleProfile profile : auraData.activeAuraEffects) {
                String prettyName = JackF.toPrettyName(profile.getEffectName());
                class_5250 effectNameText = class_2561.method_43470("§7" + prettyName + " ");
                // Each active entry is a REMOVE button running "aura myEffects remove <name>",
                // then the divider, then the name; as its hover says, removing touches only the
                // active list.
                class_5250 removeButton = JackTextUtils.createButtonCmdRun(
                        class_2561.method_43470("\n§c[REMOVE]"),
                        "aura myEffects remove " + profile.getEffectName(),
                        class_2561.method_43470("§bClick to remove this effect from active list\nThis will not remove it from your owned list")
                );
                actives.method_10852(removeButton).method_10852(divider).method_10852(effectNameText);
            }
        }

        //OWNED AURA EFFECTS DISPLAY
        class_5250 ownedHeader = class_2561.method_43470("\n§3== Owned Aura Effects ==");

        class_5250 owneds;
        if (auraData.ownedAuraEffects.isEmpty()) {
            owneds = class_2561.method_43470("\n§7No owned aura effects.");
        } else {
            owneds = class_2561.method_43473();
            for (ExampleProfile profile : auraData.ownedAuraEffects) {
                String prettyName = JackF.toPrettyName(profile.getEffectName());
                boolean isActive = auraData.activeAuraEffects.contains(profile);
                class_5250 effectNameText = class_2561.method_43470("§7" + prettyName + " ");
                // Default is a struck-through grey [ADD] label with no click action.
                class_5250 addButton = class_2561.method_43470("\n§8§m[ADD]");
                // For example, with a cap of 3 and 3 active effects, every owned entry keeps the
                // struck-through label.
                if(!isActive && activeCount < maxActive) {//only add an actual the button if they have less active than the max AND if they aren't active
                    addButton = JackTextUtils.createButtonCmdRun(
                            class_2561.method_43470("\n§a[ADD]"),
                            "aura myEffects add "+profile.getEffectName(),
                            class_2561.method_43470("§bClick to add this effect to your active list")
                    );
                }
                owneds.method_10852(addButton).method_10852(divider).method_10852(effectNameText);
            }
        }

        //DISPLAY AURA RATIO
        double customMaxIntensity = auraData.customMaxIntensity;
        // The relative intensity is shown with the "%.2f" pattern, two decimal places.
        double auraIntensity = auraData.auraIntensity;
        String relInt = Formatters.format("%.2f", auraIntensity);
        class_5250 effectIntensity = class_2561.method_43470("\n")
                .method_10852(JackTextUtils.createHoverText(class_2561.method_43470("§e§oRelative Intensity"), AuraCommandMessaging.getAuraIntensityHoverInfo()))
                .method_10852(class_2561.method_43470("§f "+relInt));
        // A customMaxIntensity below 0.999 replaces the whole relative-intensity line with a
        // custom-intensity line, so 0.5 shows "Custom Intensity 0.50" and hides the relative
        // value, while 1.0 keeps the relative line.
        if (customMaxIntensity < 0.999) {
            String cusInt = Formatters.format("%.2f", customMaxIntensity);
            effectIntensity = JackTextUtils.createHoverText(class_2561.method_43470("\n§e§oCustom Intensity §f" + cusInt),
                    class_2561.method_43470("§7Effect intensity is set to §f"+ cusInt + "§7 out of §b1\n"+
                    "§7Use§3/econ aura myEffects customIntensity"));
        }


        // COMBINE ALL MESSAGES AND SEND TO PLAYER
        class_5250 msg = activeHeader
                .method_10852(actives)
                .method_10852(effectIntensity)
                .method_10852(ownedHeader)
                .method_10852(owneds);
        player.method_64398(msg);
    }

    /**
     * Moves the player to the next test aura in AuraDefaults.TEST_AURA_MAPS, sets it as their
     * dev-testing aura and returns the chosen profile.
     */
    public static ExampleProfile cycleAura(class_3222 player) {
        UUID id = player.method_5667();

        // A player with no stored index starts from -1, so the first call picks index 0, and the
        // modulo wraps: with 4 test auras the sequence is 0, 1, 2, 3, 0. An empty array makes the
        // modulo throw ArithmeticException.
        int nextIndex = (AuraExecutor.currentAuraIndex.getOrDefault(id, -1) + 1) % AuraDefaults.TEST_AURA_MAPS.length;
        AuraExecutor.currentAuraIndex.put(id, nextIndex);

        ExampleProfile profile = AuraDefaults.TEST_AURA_MAPS[nextIndex];
        // Both the index and the profile are stored per UUID, so the next call continues from this
        // position.
        AuraExecutor.devTestingActiveMap.put(id, profile);

        // Logs to standard output, not to the player.
        System.out.println("[AuraTest] " + player.method_5477().getString() + " now has aura " + profile.getEffectName());
        return profile;
    }

    public static void startPlayerEmote(class_3222 player, String effectName, int durationTicks){ //effectName is the name of the particle effect, and durationTicks is how long it should last
        // Invalid input returns silently with no message, as does a name that isn't for sale
        // (checked just below).
        if (player == null || effectName == null || durationTicks <= 0) return;
        UUID playerId = player.method_5667();
        _AuraEconomy economy = AuraExecutor.auraEffectsForSale.get(effectName);
        if (economy == null || economy.auraEffectMap == null) return;
        // The profile comes from the for-sale entry, so any effect in the shop can be emoted
        // whether or not the player owns it; putting a new EmoteData under the same UUID replaces
        // any emote already running.
        ExampleProfile profile = economy.auraEffectMap;

        // Track emote usage
        AuraExecutor.onPlayerEmote(playerId);

        // Start the emote
        AuraExecutor.playersEmotingWithEffectMap.put(playerId, new EmoteData(profile, durationTicks));

        //Send message
        class_5250 emoteInfo = JackTextUtils.createHoverText(class_2561.method_43470("§3§oINFO"), profile.getEffectDescription());
        // The remaining count is read after onPlayerEmote has been called for this emote.
        int emotesLeft = AuraExecutor.getRemainingEmotes(playerId);
        class_5250 colorCodedHover;
        // Label colour: green with more than one emote left, yellow with exactly one, red at zero
        // or below.
        if (emotesLeft > 1) {
            colorCodedHover = class_2561.method_43470("§a§oEmoting");
        } else if (emotesLeft == 1) {
            colorCodedHover = class_2561.method_43470("§e§oEmoting");
        } else {
            colorCodedHover = class_2561.method_43470("§c§oEmoting");
        }
        // The used count is 5 minus the remaining count, e.g. 2 left shows (3/5); the 5 is fixed
        // in this text.
        class_5250 emoteFuncInfo = JackTextUtils.createHoverText(
                colorCodedHover,
                class_2561.method_43470(
                        "§7You have used §f("+(5-emotesLeft)+"/5) §7free emotes!"
                )
        );
        // Seconds come from integer division by 20, so 600 ticks show 30 and 30 ticks show 1.
        player.method_64398(emoteFuncInfo
                .method_10852(class_2561.method_43470("§7 with §6"+(JackF.toPrettyName(profile.getEffectName()))+"§7 for §f"+durationTicks/20+" §7seconds. "))
                .method_10852(emoteInfo));
    }



}
