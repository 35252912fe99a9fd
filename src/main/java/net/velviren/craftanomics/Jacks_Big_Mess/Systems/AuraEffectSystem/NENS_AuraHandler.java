/*
 * Holds the aura system's shared static state: maps keyed by player UUID for the active aura
 * index, the dev-testing profile, aura data and emote data, plus the built-in NENS_AuraProfile
 * set. A static initializer builds the default profiles once when the class loads. It adds each
 * one to an ordered list and to a map keyed by effect name, then freezes the list into an array
 * and a locked list. TEST_AURA_MAPS is a separate array of test-only profiles that goes into
 * neither the list nor the name map; its CHERRY_LEAVES entry shares a default's name but allows a
 * spawn-rate maximum of 5000.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.velviren.MerkyLib.core.native_extensions.lists.MerkyArrayList;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_2398;

public class NENS_AuraHandler {

	public static int perPlayerParticleCap = 0;

	public static double devIntensity = 1;

	// Key = UUID, Value = current active aura index.
	public static final Map<UUID, Integer> currentAuraIndex = new HashMap<>();

	// Key = UUID, Value = current dev testing aura profile.
	public static final Map<UUID, NENS_AuraProfile> devTestingActiveMap = new HashMap<>();

	/**
	 * Array order is the order in which the static block below adds the profiles.
	 */
	private static final NENS_AuraProfile[] DEFAULT_AURA_PROFILES;
	/**
	 * Built from DEFAULT_AURA_PROFILES through MerkyArrayList.createLocked once the array is
	 * filled.
	 */
	private static final MerkyArrayList<NENS_AuraProfile> DEFAULT_AURA_PROFILES_READ_ONLY_LIST;

	// Key = Effect Name, Value = aura profile.
	public static final Map<String, NENS_AuraProfile> DEFAULT_AURA_PROFILES_MAP = new HashMap<>();

	// Key = respective player's UUID, Value = P_PlayerAuraData;
	public static final Map<UUID, P_PlayerAuraData> activePlayerAuraEffects = new HashMap<>();

	// Key = UUID, Value = emote data.
	public static final Map<UUID, EmoteData> playersEmotingWithEffect = new HashMap<>();

	static {
		// Static field initializers and this block run in source order, so
		// DEFAULT_AURA_PROFILES_MAP, declared above, already exists when the puts run; moving its
		// declaration below this block would make them throw NullPointerException.
		EconUtils.ECON_LOGGER.dev("Generating default NENS_AuraProfiles.");
		MerkyArrayList<NENS_AuraProfile> profileList = new MerkyArrayList<>();
		NENS_AuraProfile profile;

		// Each profile goes into both profileList and DEFAULT_AURA_PROFILES_MAP. Because the map
		// is keyed by getEffectName, a later profile with the same name would replace the earlier
		// one in the map while both stayed in the list.
		profile = new NENS_AuraProfile.Builder(class_2398.field_17741, "DEFAULT_AURA")
				.setParticlesPerTick(1).setParticleSpawnRateBounds(0, 1)
				.setPositionOffset(0, 0.2, 0).setRandomRanges(0.2, 0.1, 0.2)
				.build();
		profileList.add(profile); DEFAULT_AURA_PROFILES_MAP.put(profile.getEffectName(), profile);

		// ENCHANT_RING and SOUL are the only defaults that set a condition type here:
		// SPEED_LESS_THAN with bounds 0..0.1 here, and SCALE_TO_SPEED with bounds 0..0.2 below.
		profile = new NENS_AuraProfile.Builder(class_2398.field_11215, "ENCHANT_RING")
				.setParticlesPerTick(4)
				.setParticleSpawnRateBounds(0, 5)
				.setPositionOffset(0, 2.9, 0)
				.setSpawnShape(AuraSpawnShape.RING)
				.setConditionType(AuraConditionType.SPEED_LESS_THAN)
				.setConditionBounds(0, 0.1)
				.build();
		profileList.add(profile); DEFAULT_AURA_PROFILES_MAP.put(profile.getEffectName(), profile);

		profile = new NENS_AuraProfile.Builder(class_2398.field_11215, "ENCHANT_SIPHON")
				.setParticlesPerTick(1).setParticleSpawnRateBounds(0, 2)
				.setPositionOffset(0, 3.1, 0).setParticleSpeed(1)
				.build();
		profileList.add(profile); DEFAULT_AURA_PROFILES_MAP.put(profile.getEffectName(), profile);

		profile = new NENS_AuraProfile.Builder(class_2398.field_11240, "FLAME")
				.setParticlesPerTick(1).setParticleSpawnRateBounds(0, 2)
				.setRandomRanges(0.5, 0, 0.5).setParticleSpeed(0.005)
				.build();
		profileList.add(profile); DEFAULT_AURA_PROFILES_MAP.put(profile.getEffectName(), profile);

		profile = new NENS_AuraProfile.Builder(class_2398.field_22246, "SOUL_FIRE_FLAME")
				.setParticlesPerTick(1).setParticleSpawnRateBounds(0, 2)
				.setRandomRanges(0.5, 0, 0.5).setParticleSpeed(0.005)
				.build();
		profileList.add(profile); DEFAULT_AURA_PROFILES_MAP.put(profile.getEffectName(), profile);

		profile = new NENS_AuraProfile.Builder(class_2398.field_11205, "CRIT")
				.setParticlesPerTick(1).setParticleSpawnRateBounds(0, 2)
				.setPositionOffset(0, 0.2, 0).setRandomRanges(0.5, 0.2, 0.5)
				.setParticleSpeed(0.1)
				.build();
		profileList.add(profile); DEFAULT_AURA_PROFILES_MAP.put(profile.getEffectName(), profile);

		profile = new NENS_AuraProfile.Builder(class_2398.field_43379, "CHERRY_LEAVES")
				.setParticlesPerTick(0.5).setParticleSpawnRateBounds(0, 2)
				.setPositionOffset(0, 5, 0).setRandomRanges(1.5, 0.25, 1.5)
				.build();
		profileList.add(profile); DEFAULT_AURA_PROFILES_MAP.put(profile.getEffectName(), profile);

		profile = new NENS_AuraProfile.Builder(class_2398.field_55169, "PALE_OAK_LEAVES")
				.setParticlesPerTick(0.3).setParticleSpawnRateBounds(0, 1)
				.setPositionOffset(0, 5, 0).setSpawnShape(AuraSpawnShape.RING)
				.build();
		profileList.add(profile); DEFAULT_AURA_PROFILES_MAP.put(profile.getEffectName(), profile);

		profile = new NENS_AuraProfile.Builder(class_2398.field_38002, "SCULK_SOUL")
				.setParticlesPerTick(1).setParticleSpawnRateBounds(0, 2)
				.setPositionOffset(0, 0.2, 0).setParticleSpeed(0.06)
				.setSpawnShape(AuraSpawnShape.RING)
				.build();
		profileList.add(profile); DEFAULT_AURA_PROFILES_MAP.put(profile.getEffectName(), profile);

		profile = new NENS_AuraProfile.Builder(class_2398.field_23114, "SOUL")
				.setParticlesPerTick(1).setParticleSpawnRateBounds(0, 2)
				.setPositionOffset(0, 0.2, 0).setRandomRanges(0.2, 0, 0.2)
				.setParticleSpeed(0.2)
				.setConditionType(AuraConditionType.SCALE_TO_SPEED)
				.setConditionBounds(0, 0.2)
				.build();
		profileList.add(profile); DEFAULT_AURA_PROFILES_MAP.put(profile.getEffectName(), profile);

		// The array is taken first, and the locked list is built from that array rather than from
		// profileList.
		DEFAULT_AURA_PROFILES = profileList.toArray(NENS_AuraProfile[]::new);
		DEFAULT_AURA_PROFILES_READ_ONLY_LIST = MerkyArrayList.createLocked(DEFAULT_AURA_PROFILES);
		// profileList is a local used only while building and is cleared only after the array has
		// been taken from it.
		profileList.clear();

		// Logs the array length, which is ten with the profiles added above.
		EconUtils.ECON_LOGGER.dev("Finished generating %s NENS_AuraProfiles.", Formatters.formatNumber(DEFAULT_AURA_PROFILES.length));
	};

	// Profiles that shouldn't be used unless for testing.
	public static final NENS_AuraProfile[] TEST_AURA_MAPS = new NENS_AuraProfile[] {
			new NENS_AuraProfile.Builder(class_2398.field_11211, "HAPPY_VILLAGER").build(),
			new NENS_AuraProfile.Builder(class_2398.field_43379, "CHERRY_LEAVES")
					.setParticlesPerTick(0.5).setParticleSpawnRateBounds(0, 5000)
					.setPositionOffset(0, 5, 0).setRandomRanges(1.5, 0.25, 1.5)
					.build(),
			new NENS_AuraProfile.Builder(class_2398.field_56509, "FIREFLY").build(),
			new NENS_AuraProfile.Builder(class_2398.field_11214, "PORTAL").build(),
			new NENS_AuraProfile.Builder(class_2398.field_11204, "CLOUD").build(),
			new NENS_AuraProfile.Builder(class_2398.field_29644, "ELECTRIC_SPARK").build(),
			new NENS_AuraProfile.Builder(class_2398.field_11231, "ANGRY_VILLAGER").build(),
			new NENS_AuraProfile.Builder(class_2398.field_11209, "DAMAGE_INDICATOR").build(),
			new NENS_AuraProfile.Builder(class_2398.field_11223, "DRIPPING_LAVA").build(),
			new NENS_AuraProfile.Builder(class_2398.field_18304, "FALLING_LAVA").build(),
			new NENS_AuraProfile.Builder(class_2398.field_18305, "LANDING_LAVA").build(),
			new NENS_AuraProfile.Builder(class_2398.field_11232, "DRIPPING_WATER").build(),
			new NENS_AuraProfile.Builder(class_2398.field_18306, "FALLING_WATER").build(),
	};

}
