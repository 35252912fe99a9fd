/*
 * Supplies the built-in aura particle profiles and turns them into lookup maps.
 * getDefaultProfilesArray builds the profile array, buildDefaultAuraMap keys that array by effect
 * name, and buildEconomyAuraMap takes that map plus an optional custom map and wraps each profile
 * in an _AuraEconomy entry. Because each step takes the previous step's output, callers run them
 * in that order. The remaining arrays hold particle setups used only for testing; some
 * TEST_AURA_MAPS chains end in build() and some do not.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem;

import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_5743;
import net.minecraft.class_9381;

/**
 * Only static members, so no instance state is kept between calls.
 */
public class AuraDefaults {
    /**
     * Runs every builder chain again on each call instead of caching an array, so each call
     * returns a new array.
     */
    public static ExampleProfile[] getDefaultProfilesArray() {
        // Each chain sets only some properties and leaves the rest to the builder, with the effect
        // name string later used as the map key. For example, ENCHANT_RING uses SPEED_LESS_THAN
        // with bounds 0 to 0.1, SOUL_WALKER uses SCALE_TO_SPEED over 0 to 0.2, and the tinted
        // entries pass a color from AuraColorConstants to class_9381.method_58256. All 14 names
        // differ, so none is lost when they are keyed.
        return new ExampleProfile[]{
                ExampleProfile.Builder(class_2398.field_17741, "DEFAULT_AURA").setParticlesPerTick(1).setParticleSpawnRateBounds(0, 1).setPositionOffset(0, 0.2, 0).setRandomRanges(0.2, 0.1, 0.2).build(),
                ExampleProfile.Builder(class_2398.field_11215, "ENCHANT_RING").setParticlesPerTick(4).setParticleSpawnRateBounds(0, 5).setPositionOffset(0, 2.9, 0).setSpawnShape(AuraSpawnShape.RING).setConditionType(AuraConditionType.SPEED_LESS_THAN).setConditionBounds(0, 0.1).build(),
                ExampleProfile.Builder(class_2398.field_11215, "ENCHANT_SIPHON").setParticlesPerTick(1).setParticleSpawnRateBounds(0, 2).setPositionOffset(0, 3.1, 0).setParticleSpeed(1).build(),
                ExampleProfile.Builder(class_2398.field_11240, "FLAME").setParticlesPerTick(1).setParticleSpawnRateBounds(0, 2).setRandomRanges(0.5, 0, 0.5).setParticleSpeed(0.005).build(),
                ExampleProfile.Builder(class_2398.field_22246, "SOUL_FIRE_FLAME").setParticlesPerTick(1).setParticleSpawnRateBounds(0, 2).setRandomRanges(0.5, 0, 0.5).setParticleSpeed(0.005).build(),
                ExampleProfile.Builder(class_2398.field_11205, "CRIT").setParticlesPerTick(1).setParticleSpawnRateBounds(0, 2).setPositionOffset(0, 0.2, 0).setRandomRanges(0.5, 0.2, 0.5).setParticleSpeed(0.1).build(),
                ExampleProfile.Builder(class_2398.field_43379, "CHERRY_LEAVES").setParticlesPerTick(0.5).setParticleSpawnRateBounds(0, 2).setPositionOffset(0, 5, 0).setRandomRanges(1.5, 0.25, 1.5).setParticleSpeed(0.0).setSpawnRadius(2).setSpawnShape(AuraSpawnShape.POINT).setConditionType(AuraConditionType.ALWAYS).setConditionBounds(0, 1).build(),
                ExampleProfile.Builder(class_2398.field_55169, "PALE_OAK_LEAVES").setParticlesPerTick(0.3).setParticleSpawnRateBounds(0, 1).setPositionOffset(0, 5, 0).setSpawnShape(AuraSpawnShape.RING).build(),
                ExampleProfile.Builder(class_2398.field_38002, "SCULK_SOUL").setParticlesPerTick(1).setParticleSpawnRateBounds(0, 2).setPositionOffset(0 ,.2, 0).setParticleSpeed(0.06).setSpawnShape(AuraSpawnShape.RING).build(),
                ExampleProfile.Builder(class_2398.field_23114, "SOUL_WALKER").setParticlesPerTick(0.8).setParticleSpawnRateBounds(0, 2).setPositionOffset(0 ,.2, 0).setRandomRanges(0.2, 0, 0.2).setParticleSpeed(0.15).setConditionType(AuraConditionType.SCALE_TO_SPEED).setConditionBounds(0, 0.2).build(),
                ExampleProfile.Builder(class_9381.method_58256(class_2398.field_55880, AuraColorConstants.ORANGE), "ORANGE_TINTED_LEAVES").setParticlesPerTick(0.25).setParticleSpawnRateBounds(0, 20).setPositionOffset(0, 5, 0).setRandomRanges(2, 0.25, 2).setParticleSpeed(0.0).setSpawnRadius(2).setSpawnShape(AuraSpawnShape.POINT).setConditionType(AuraConditionType.ALWAYS).setConditionBounds(0, 1).build(),
                ExampleProfile.Builder(class_9381.method_58256(class_2398.field_11226, AuraColorConstants.GOLD), "GOLD_ENTITY_EFFECT").setParticlesPerTick(0.5).setParticleSpawnRateBounds(0, 20).setPositionOffset(0, 2.25, 0).setRandomRanges(0.1, 0.1, 0.1).setParticleSpeed(10).setSpawnRadius(2).setSpawnShape(AuraSpawnShape.POINT).setConditionType(AuraConditionType.ALWAYS).setConditionBounds(0, 1).build(),
                ExampleProfile.Builder(class_2398.field_11207, "END_ROD").setParticlesPerTick(1).setParticleSpawnRateBounds(0, 20).setPositionOffset(0, 2.9, 0).setRandomRanges(0, 0 ,0).setParticleSpeed(0.01).setSpawnRadius(2).setSpawnShape(AuraSpawnShape.RING).setConditionType(AuraConditionType.ALWAYS).setConditionBounds(0, 1).build(),
                ExampleProfile.Builder(class_2398.field_11209, "DAMAGE_INDICATOR").setParticlesPerTick(0.1).setParticleSpawnRateBounds(0, 20).setPositionOffset(0, 2.25, 0).setRandomRanges(0.1, 0.1, 0.1).setParticleSpeed(0.05).setSpawnRadius(2).setSpawnShape(AuraSpawnShape.POINT).setConditionType(AuraConditionType.ALWAYS).setConditionBounds(0, 1).build()
        };
    }

    /**
     * Keys each profile by getEffectName(). If a name repeats, HashMap.put keeps the later array
     * element. A null array throws NullPointerException in the for-each, while an empty array
     * gives an empty map. The 14 defaults give 14 keys.
     */
    public static java.util.Map<String, ExampleProfile> buildDefaultAuraMap(ExampleProfile[] defaultMap) {
        // HashMap does not keep the array order, so iterating the result can visit profiles in any
        // order.
        java.util.Map<String, ExampleProfile> map = new java.util.HashMap<>();
        for (ExampleProfile profile : defaultMap) {
            // The null check on profile comes first and && short-circuits, so a null slot never
            // reaches getEffectName().
            if (profile != null && profile.getEffectName() != null) map.put(profile.getEffectName(), profile);
        }
        // Returns a mutable HashMap that the caller owns and may change.
        return map;
    }


    //Testing aura effects

    public static final ExampleProfile[] TEST_AURA_MAPS = {
            ExampleProfile.Builder(class_2398.field_11211, "HAPPY_VILLAGER"),
            ExampleProfile.Builder(class_2398.field_43379, "CHERRY_LEAVES").setParticlesPerTick(0.5).setParticleSpawnRateBounds(0, 2).setPositionOffset(0, 5, 0).setRandomRanges(1.5, 0.25, 1.5),
            ExampleProfile.Builder(class_2398.field_11211, "HAPPY_VILLAGER_IMMUTABLE").build(),
            ExampleProfile.Builder(class_9381.method_58256(class_2398.field_11226, AuraColorConstants.GOLD), "GOLD_ENTITY_EFFECT").setParticlesPerTick(0.25).setParticleSpawnRateBounds(0, 20).setPositionOffset(0, 5, 0).setRandomRanges(2, 0.25, 2).setParticleSpeed(0.0).setSpawnRadius(2).setSpawnShape(AuraSpawnShape.POINT).setConditionType(AuraConditionType.ALWAYS).setConditionBounds(0, 1),
            ExampleProfile.Builder(class_9381.method_58256(class_2398.field_55880, AuraColorConstants.PASTEL_YELLOW), "ENCHANT_PURPLE_TINTED_LEAVES").setParticlesPerTick(0.25).setParticleSpawnRateBounds(0, 20).setPositionOffset(0, 5, 0).setRandomRanges(2, 0.25, 2).setParticleSpeed(0.0).setSpawnRadius(2).setSpawnShape(AuraSpawnShape.POINT).setConditionType(AuraConditionType.ALWAYS).setConditionBounds(0, 1),
            ExampleProfile.Builder(new class_5743(AuraColorConstants.BRONZE, AuraColorConstants.SILVER, 1), "DUST_TRANSITION").setParticlesPerTick(3).setParticleSpawnRateBounds(0, 20).setPositionOffset(0, 1, 0).setRandomRanges(2, 0.25, 2).setParticleSpeed(0.0).setSpawnRadius(2).setSpawnShape(AuraSpawnShape.POINT).setConditionType(AuraConditionType.ALWAYS).setConditionBounds(0, 1),
            ExampleProfile.Builder(class_2398.field_56509, "FIREFLY"),
            ExampleProfile.Builder(class_2398.field_11214, "PORTAL"),
            ExampleProfile.Builder(class_2398.field_11204, "CLOUD"),
            ExampleProfile.Builder(class_2398.field_29644, "ELECTRIC_SPARK"),
            ExampleProfile.Builder(class_2398.field_11231, "ANGRY_VILLAGER"),
            ExampleProfile.Builder(class_2398.field_11223, "DRIPPING_LAVA"),
            ExampleProfile.Builder(class_2398.field_18304, "FALLING_LAVA"),
            ExampleProfile.Builder(class_2398.field_18305, "LANDING_LAVA"),
            ExampleProfile.Builder(class_2398.field_11232, "DRIPPING_WATER"),
            ExampleProfile.Builder(class_2398.field_18306, "FALLING_WATER"),
    };

    /**
     * Holds bare particle option values with no ExampleProfile settings. Only the last three get
     * colors from AuraColorConstants: two through class_9381.method_58256 and one through the
     * class_5743 constructor with SCULK_BLUE, BLOOD_RED and 1.
     */
    private static final class_2394[] TEST_AURAS = {
            class_2398.field_11250,
            class_2398.field_11208,
            class_2398.field_11215,
            class_2398.field_11207,
            class_2398.field_11221,
            class_2398.field_11236,
            class_2398.field_47494,
            class_2398.field_50252,
            class_2398.field_49140,
            class_2398.field_49139,
            class_2398.field_38908,
            class_2398.field_11248,
            class_2398.field_11244,
            class_2398.field_11240,
            class_2398.field_50245,
            class_2398.field_38004,
            class_2398.field_22246,
            class_2398.field_11201,
            class_2398.field_11246,
            class_2398.field_50246,
            class_2398.field_11230,
            class_2398.field_11237,
            class_2398.field_11239,
            class_2398.field_11219,
            class_2398.field_11224,
            class_2398.field_11203,
            class_2398.field_11214,
            class_2398.field_11242,
            class_2398.field_11251,
            class_2398.field_46911,
            class_2398.field_11234,
            class_2398.field_11228,
            class_2398.field_11233,
            class_2398.field_11227,
            class_2398.field_11220,
            class_2398.field_11210,
            class_2398.field_11202,
            class_2398.field_11249,
            class_2398.field_11241,
            class_2398.field_11243,
            class_2398.field_11238,
            class_2398.field_11229,
            class_2398.field_11222,
            class_2398.field_17430,
            class_2398.field_17431,
            class_2398.field_20534,
            class_2398.field_20535,
            class_2398.field_20536,
            class_2398.field_20537,
            class_2398.field_28802,
            class_2398.field_22247,
            class_2398.field_22248,
            class_2398.field_22249,
            class_2398.field_28803,
            class_2398.field_22446,
            class_2398.field_22447,
            class_2398.field_22448,
            class_2398.field_23190,
            class_2398.field_23956,
            class_2398.field_27783,
            class_2398.field_28013,
            class_2398.field_28076,
            class_2398.field_28077,
            class_2398.field_28078,
            class_2398.field_28079,
            class_2398.field_28478,
            class_2398.field_28479,
            class_2398.field_29642,
            class_2398.field_29643,
            class_2398.field_29644,
            class_2398.field_29645,
            class_2398.field_43380,
            class_2398.field_46763,
            class_2398.field_47493,
            class_2398.field_50247,
            class_2398.field_48975,
            class_2398.field_50249,
            class_2398.field_50250,
            class_2398.field_50251,
            class_9381.method_58256(class_2398.field_55880, AuraColorConstants.YELLOW),
            class_9381.method_58256(class_2398.field_11226, AuraColorConstants.YELLOW),
            new class_5743(AuraColorConstants.SCULK_BLUE, AuraColorConstants.BLOOD_RED, 1)
    };
    /**
     * A zero-length array, so a loop over it runs no iterations.
     */
    private static final class_2394[] TEST_AURAS_DISAPPROVED = {};
    /**
     * Also zero-length, like the array above.
     */
    private static final class_2394[] TEST_AURAS_APPROVED = {};

    /**
     * Wraps each default and custom profile in an economy entry. The key comes from the profile's
     * own effect name, not from the key the profile is stored under in the input map, so the result
     * is keyed by name if the two differ. Null values and unnamed profiles are skipped, and empty
     * inputs give an empty map. A custom profile replaces a default profile of the same name.
     */
    public static java.util.Map<String, _AuraEconomy> buildEconomyAuraMap(java.util.Map<String, ExampleProfile> DEFAULT_AURA_EFFECTS, java.util.Map<String, ExampleProfile> customAuraEffects) {
        // A new map on each call, so results from separate calls never share entries.
        java.util.Map<String, _AuraEconomy> map = new java.util.HashMap<>();
        // DEFAULT_AURA_EFFECTS is used with no null check, so passing null throws
        // NullPointerException here; customAuraEffects, by contrast, may be null.
        for (ExampleProfile profile : DEFAULT_AURA_EFFECTS.values()) {
            if (profile != null && profile.getEffectName() != null) {
                String key = profile.getEffectName();
                // Every default profile gets the COMMON tier here, whatever its particle settings.
                map.put(key, new _AuraEconomy(profile, _AuraEconomyTiers.COMMON));
            }
        }
        // When the custom map is null, this block is skipped and the result holds only the
        // defaults.
        if (customAuraEffects != null) {
            for (ExampleProfile profile : customAuraEffects.values()) {
                if (profile != null && profile.getEffectName() != null) {
                    // Custom profiles are also tagged COMMON, so when a custom profile replaces a
                    // default, the entry changes its profile but keeps the same tier.
                    map.put(profile.getEffectName(), new _AuraEconomy(profile, _AuraEconomyTiers.COMMON));
                }
            }
        }
        // With the 14 defaults and a custom map holding profiles named "FLAME" and "NEW", the
        // result has 15 entries: "FLAME" now wraps the custom profile and "NEW" is added.
        return map;
    }
}
