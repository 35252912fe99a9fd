/*
 * Supplies the Brigadier suggestion providers for the aura commands. Each player-dependent
 * provider first reads the command source's class_3222 through method_44023. If that is null it
 * returns the builder's future with nothing added; otherwise it passes a name list from one of the
 * static helpers, with the builder, to class_2172.method_9265. The owned, active and
 * owned-but-inactive lists all read the player's aura data from the economy data, keyed by
 * method_5667, so they reflect that shared state at the moment of typing. The condition and shape
 * providers need no player and suggest every enum constant name.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.auraCommandSystems;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.AuraConditionType;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.AuraExecutor;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.AuraSpawnShape;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.ExampleProfile;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.P_PlayerAuraData;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.minecraft.class_2168;
import net.minecraft.class_2172;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

public class AuraCommandSuggestions {

    // ---------------- Suggestion Providers -------------------

    public static final SuggestionProvider<class_2168> SUGGEST_USE_SHOP_CMD =
            (context, builder) -> {
                // Suggestions are built only when the source yields a class_3222; any other source
                // gets a completed future from the builder with no suggestions added.
                @Nullable class_3222 srcPlayer = context.getSource().method_44023();
                if (srcPlayer == null) {return builder.buildFuture();}

                // Offers a single fixed hint string in place of real values, so whatever argument
                // this provider is attached to never lists actual aura names.
                return class_2172.method_9265(getShopSuggestion(), builder);
            };
    
    public static final SuggestionProvider<class_2168> SUGGEST_EFFECT_NAME_ALL =
            (context, builder) -> {
                @Nullable class_3222 srcPlayer = context.getSource().method_44023();
                if (srcPlayer == null) {return builder.buildFuture();}

                // Lists the keys of AuraExecutor.auraEffectsForSale, the same names the shop
                // sells, regardless of what this player owns.
                return class_2172.method_9265(getAuraSuggestions(), builder);
            };
    
        public static final SuggestionProvider<class_2168> SUGGEST_EFFECT_NAME_OWNED =
            (context, builder) -> {
                @Nullable class_3222 srcPlayer = context.getSource().method_44023();
                if (srcPlayer == null) {return builder.buildFuture();}

                // Owned names come from the player's stored aura data, so a purchase shows up in
                // these suggestions as soon as ownedAuraEffects holds it.
                return class_2172.method_9265(getOwnedAuraSuggestions(srcPlayer), builder);
            };
        public static final SuggestionProvider<class_2168> SUGGEST_EFFECT_NAME_OWNED_ACTIVE =
            (context, builder) -> {
                @Nullable class_3222 srcPlayer = context.getSource().method_44023();
                if (srcPlayer == null) {return builder.buildFuture();}

                return class_2172.method_9265(getActiveAuraSuggestions(srcPlayer), builder);
            };
        public static final SuggestionProvider<class_2168> SUGGEST_EFFECT_NAME_OWNED_INACTIVE =
            (context, builder) -> {
                @Nullable class_3222 srcPlayer = context.getSource().method_44023();
                if (srcPlayer == null) {return builder.buildFuture();}

                return class_2172.method_9265(getOwnedButNotActiveAuraSuggestions(srcPlayer), builder);
            };

        public static final SuggestionProvider<class_2168> SUGGEST_AURA_CONDITION =
            (context, builder) -> {
                // Suggests the exact enum constant names, which are the form the condition-type
                // executor accepts after it upper-cases the argument for valueOf.
                Arrays.stream(AuraConditionType.values())
                .map(Enum::name)
                .forEach(builder::suggest);

                return builder.buildFuture();
            };
        public static final SuggestionProvider<class_2168> SUGGEST_SPAWN_SHAPE =
            (context, builder) -> {
                // Same pattern as the condition provider: every AuraSpawnShape constant name,
                // matching what the spawn-shape executor passes to valueOf.
                Arrays.stream(AuraSpawnShape.values())
                .map(Enum::name)
                .forEach(builder::suggest);

                return builder.buildFuture();
            };

    public static List<String> getShopSuggestion() {
        String shop = "Use_the_shop_command_instead!";

        List<String> shopList = new ArrayList<>();
        shopList.add("Use_the_shop_command_instead!");

        return shopList;
    }

    public static List<String> getAuraSuggestions() {
        // Copies the keys into a new ArrayList, so the returned list is separate from the sale
        // map's key view and later map changes do not alter it.
        List<String> auraSuggestions = new ArrayList<String>(AuraExecutor.auraEffectsForSale.keySet());

        return auraSuggestions;
    }

    public static List<String> getOwnedAuraSuggestions(class_3222 player) {
    // The player record comes from getOrCreatePlayerData keyed by method_5667; only the aura data
    // taken from it is null-checked below.
    P_PlayerAuraData auraData = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player.method_5667())
            .getAuraData();

    // Returns an immutable empty list when there is no aura data or nothing is owned, so the
    // provider suggests nothing.
    if (auraData == null || auraData.ownedAuraEffects.isEmpty()) {
        return List.of();
    }

    // Collectors.toList keeps duplicates, so two owned entries with the same effect name produce
    // the same suggestion twice.
    return auraData.ownedAuraEffects.stream()
            .map(ExampleProfile::getEffectName)
            .collect(Collectors.toList());
}
    public static List<String> getActiveAuraSuggestions(class_3222 player) {
    P_PlayerAuraData auraData = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player.method_5667())
            .getAuraData();

    // Active effects are checked independently of owned ones here; an active entry is listed even
    // if the owned list does not contain it.
    if (auraData == null || auraData.activeAuraEffects.isEmpty()) {
        return List.of();
    }

    return auraData.activeAuraEffects.stream()
            .map(a -> a.getEffectName())
            .collect(Collectors.toList());
}
    public static List<String> getOwnedButNotActiveAuraSuggestions(class_3222 player) {
    P_PlayerAuraData auraData = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player.method_5667())
            .getAuraData();

    // Early exit on null or empty ownedAuraEffects
    if (auraData == null || auraData.ownedAuraEffects.isEmpty()) {
        // When nothing is owned the active list is never consulted, since there would be nothing
        // to filter.
        return List.of();
    }

    // Active names go into a set so each owned name is checked with a hash lookup, matching by
    // effect name only. Example: owned Flame, Frost, Spark with Frost active yields [Flame,
    // Spark].
    Set<String> activeNames = auraData.activeAuraEffects.stream()
            .map(a -> a.getEffectName())
            .collect(Collectors.toSet());

    // Return owned auras not currently active
    return auraData.ownedAuraEffects.stream()
            .map(a -> a.getEffectName())
            .filter(name -> !activeNames.contains(name))
            .collect(Collectors.toList());
}

}
