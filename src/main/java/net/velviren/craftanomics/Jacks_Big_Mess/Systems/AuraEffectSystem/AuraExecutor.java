/*
 * Drives the per-tick aura particle effects for online players and keeps their aura values, emote
 * allowances and particle budget up to date. onEndTick walks three static maps (active auras,
 * timed emotes and dev tests) and passes each player's profiles to prepSpawnPlayerParticles, which
 * chooses profile indices within perPlayerParticleCap; spawnParticles then places each one by its
 * shape. The join and leave handlers fill and empty activePlayerAuraEffectsMap, apply offline
 * decay, and recompute the cap and intensities. Minute and hourly ticks add passive gain and
 * decay. Emote cooldowns are a sliding window of timestamps kept per player.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem;

import com.google.gson.annotations.Expose;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsDouble;
import net.velviren.MerkyLib.math.numbers.vectors.Vector3d;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.p_PlayerData;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.TimeUtil;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.util.EconHelper;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public class AuraExecutor {

    /**
     * Used for every profile in devTestingActiveMap during onEndTick; a value below 0.05 stops
     * those dev spawns.
     */
    public static double devIntensity = 1.0; //for development/testing
    public static final Map<UUID, Integer> currentAuraIndex = new HashMap<>();
    public static final Map<UUID, ExampleProfile> devTestingActiveMap = new HashMap<>(); //for animation testing

    public static final ExampleProfile[] DEFAULT_AURAS = AuraDefaults.getDefaultProfilesArray();
    public static final Map<String, ExampleProfile> DEFAULT_AURA_EFFECTS = AuraDefaults.buildDefaultAuraMap(DEFAULT_AURAS);
    @Expose public static Map<String, ExampleProfile> customAuraEffects = new HashMap<>();
    /**
     * Built once during class initialization, when customAuraEffects is still the new empty map
     * declared just above.
     */
    public static final Map<String, _AuraEconomy> auraEffectsForSale = AuraDefaults.buildEconomyAuraMap(DEFAULT_AURA_EFFECTS, customAuraEffects);

    /**
     * Entries are added on join with putIfAbsent and removed on leave, and onEndTick reads each
     * one every tick.
     */
    public static final Map<UUID, P_PlayerAuraData> activePlayerAuraEffectsMap = new HashMap<>();
    /**
     * Each entry is spawned and counted down once per tick in onEndTick, then dropped when its
     * ticks run out or its player is not found.
     */
    public static final Map<UUID, EmoteData> playersEmotingWithEffectMap = new HashMap<>();
    /**
     * Starts at 0 and is only changed by updatePerPlayerParticleCap, which leaves it as it is when
     * nobody is online.
     */
    public static int perPlayerParticleCap = 0;

    public static final int EMOTE_COOLDOWN_TIME_MINUTES = 3;
    public static final int EMOTES_AVAILABLE = 5;
    public static final int TEST_EMOTE_DURATION_TICKS  = 600;
    /**
     * Holds each player's emote times from the last EMOTE_COOLDOWN_TIME_MINUTES; a missing key
     * means no recent emotes, so all are available.
     */
    public static final Map<UUID, List<ZonedDateTime>> playerEmoteCooldownsMap = new HashMap<>();

    public static void british(){} //do nothing



    public static void onEndTick() {
        // The config switch turns off all three spawn passes below, including dev testing.
        if(!EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowAuraEffectSystem) return;

        //handle the players active auras each tick
        if (!activePlayerAuraEffectsMap.isEmpty()) {
            for (Map.Entry<UUID, P_PlayerAuraData> entry : activePlayerAuraEffectsMap.entrySet()) {
                P_PlayerAuraData data = entry.getValue();

                // Data that is missing or has shouldSpawnAuraParticles false produces no
                // particles, but the entry stays in the map.
                if (data == null || !data.shouldSpawnAuraParticles()) continue;
                UUID playerId = entry.getKey();
                class_3222 player = JackF.getOnlinePlayerFromId(playerId);
                if (player == null || !player.method_5805()) continue;
                //intensity is capped by the player's own maximum
                double intensity = Math.min(data.auraIntensity, data.customMaxIntensity);
                // For example, auraIntensity 0.8 with customMaxIntensity 0.03 gives 0.03, which is
                // skipped.
                if (intensity < 0.05) continue;

                List<ExampleProfile> activeEffects = data.activeAuraEffects;
                if (activeEffects == null || activeEffects.isEmpty()) continue;

                prepSpawnPlayerParticles(player, activeEffects, intensity);
            }
        }

        if(!playersEmotingWithEffectMap.isEmpty()){
            // Tick down emote effects, dropping expired ones and those of offline players
            playersEmotingWithEffectMap.entrySet().removeIf(emoteEntry -> {
                UUID emotePlayerId = emoteEntry.getKey();
                class_3222 player = JackF.getOnlinePlayerFromId(emotePlayerId);
                if (player == null || !player.method_5805()) {
                    return true;
                }

                EmoteData emoteData = emoteEntry.getValue();
                if (emoteData == null || emoteData.aura == null) {
                    return true;
                }

                prepSpawnPlayerParticles(player, List.of(emoteData.aura), EconConfigData.INSTANCE.AURA_SYSTEM_SETTINGS.emoteIntensity);
                // The profile spawns before the decrement, so an entry that starts with 600 ticks
                // spawns on 600 ticks and is removed on the last of them.
                emoteData.ticksLeft--;

                if (emoteData.ticksLeft <= 0) {
                    EconUtils.ECON_LOGGER.dev("[Emote] Emote expired for player " + player.method_5477().getString());
                    return true;
                }
                return false;
            });
        }

        //for in game dev testing
        if (!devTestingActiveMap.isEmpty()) {
            for (UUID id : devTestingActiveMap.keySet()) {
                class_3222 player = ServerEconomyManager.SERVER.method_3760().method_14602(id);
                if (player == null) continue;

                ExampleProfile auraProfile = devTestingActiveMap.get(id);
                if (auraProfile == null || devIntensity < 0.05) continue;
                prepSpawnPlayerParticles(player, List.of(auraProfile), devIntensity);
            }
        }
    }

    //spawn counts are limited by perPlayerParticleCap to keep the particle load down
    public static void prepSpawnPlayerParticles(class_3222 player, List<ExampleProfile> auraMaps, double intensity) {
        // Indices are gathered first and particles are spawned afterwards, so one profile can
        // appear several times in spawnIndices, once for each particle it gets.
        int particlesSpawnedThisTick = 0;
        List<Integer> spawnIndices = new ArrayList<>();

        for(int i =0; i < auraMaps.size(); ++i){
            ExampleProfile auraProfile = auraMaps.get(i);
            if(auraProfile == null) continue;

            // An always-check profile adds at most one index, and only when its condition passes;
            // this branch does not test the cap.
            if(auraProfile.doAlwaysCheck()) {
                if (passesCondition(player, auraProfile)) {
                    spawnIndices.add(i);
                    ++particlesSpawnedThisTick;
                }
                continue;
            }
            int spawnCount = auraProfile.getParticleSpawnCount(player, intensity);
            if(spawnCount <= 0) continue;

            for(int particleNum = 0; particleNum < spawnCount; ++particleNum){
                spawnIndices.add(i);
                ++particlesSpawnedThisTick;
                // The cap is tested after each add: with a cap of 3 and a spawn count of 5, three
                // indices are recorded and every later profile is skipped by the outer break.
                if(particlesSpawnedThisTick >= perPlayerParticleCap) break;
            }
            if(particlesSpawnedThisTick >= perPlayerParticleCap) break;
        }
        if(spawnIndices.isEmpty()) return;

        // World and position are read once, so every particle in this tick uses the same base
        // position.
        class_3218 world = player.method_51469();
        class_243 basePos = player.method_43390();

        for(int index : spawnIndices) {
            ExampleProfile auraProfile = auraMaps.get(index);
            spawnParticles(auraProfile, world, basePos);
        }
    }

    public static void spawnParticles(ExampleProfile auraProfile, class_3218 world, class_243 basePos) {
        // The profile's position offset is combined with the player position, passed as
        // field_1352, field_1351, field_1350 in x, y, z order.
        Vector3d particleSpawnPos = auraProfile.getPosOffsets().add(basePos.field_1352, basePos.field_1351, basePos.field_1350);
        double spawnRadius = auraProfile.getSpawnRadius();

        // Every shape yields an offset only in x and z; the vertical position comes from the
        // offsets alone.
        Vector3d shapeOffset = switch (auraProfile.getSpawnShape()) {
            case POINT -> Vector3d.ZERO();

            case CIRCLE -> {
                double angle = Math.random() * 2 * Math.PI;
                // Because the distance is uniform along the radius instead of over the area,
                // points crowd toward the centre.
                double distance = Math.random() * spawnRadius;
                double offsetX = Math.cos(angle) * distance;
                double offsetZ = Math.sin(angle) * distance;
                yield new Vector3d(offsetX, 0, offsetZ);
            }
            case RING -> {
                double angle = Math.random() * 2 * Math.PI;
                double offsetX = Math.cos(angle) * spawnRadius;
                double offsetZ = Math.sin(angle) * spawnRadius;
                yield new Vector3d(offsetX, 0, offsetZ);
            }
            case SPIRAL -> {
                double t = Math.random() * 4 * Math.PI; //2 rotations
                // The radius grows with the angle, so t = 2π, one full turn, puts the point at
                // half of spawnRadius.
                double r = (t / (4 * Math.PI)) * spawnRadius;
                double offsetX = Math.cos(t) * r;
                double offsetZ = Math.sin(t) * r;
                yield new Vector3d(offsetX, 0, offsetZ);
            }
            default -> Vector3d.ZERO();
        };

        particleSpawnPos.add(shapeOffset);
        Vector3d randomRanges = auraProfile.getRandomRanges();
        // A count of 1 is passed, so each recorded index results in exactly one call, with the
        // profile's random ranges and speed.
        world.method_65096(auraProfile.getParticleEffect(), particleSpawnPos.x, particleSpawnPos.y, particleSpawnPos.z, 1, randomRanges.x,randomRanges.y,randomRanges.z, auraProfile.getParticleSpeed());
    }


    /**
     * Decides the spawn for always-check profiles. Bounds are read per type: less-than uses max,
     * greater-than uses min, and between is inclusive at both ends.
     */
    private static boolean passesCondition(class_3222 player, ExampleProfile auraProfile) {
        class_243 vel = player.method_18798();
        double speed = player.method_60478().method_1033();
        BoundsDouble conditionBounds = auraProfile.getConditionBounds();
        return switch (auraProfile.getConditionType()) {
            case ALWAYS -> true;
            case HALF_ON_IDLE -> player.method_24828() && Math.random() < 0.5;
            case QUARTER_ON_IDLE -> player.method_24828() && Math.random() < 0.25;
            case SPEED_LESS_THAN -> speed < conditionBounds.max;
            case SPEED_GREATER_THAN -> speed > conditionBounds.min;
            case SPEED_BETWEEN -> speed >= conditionBounds.min && speed <= conditionBounds.max;
            case UPWARDS_GREATER_THAN -> vel.field_1351 > conditionBounds.min;
            // Compares the second velocity component with the negated minimum; a min of 0.3 passes
            // only below -0.3.
            case DOWNWARDS_GREATER_THAN -> vel.field_1351 < -conditionBounds.min;
            default -> false;
        };
    }

    //when a player joins we deduct the auras they lost since their last play session
    public static void onPlayerJoin(class_3222 player){
        // Decay is applied first, using the stored last-played time, so the intensity recomputed
        // at the end already reflects the lower aura.
        if(player == null) return;
        p_PlayerData playerData = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player.method_5667());

        deductAuraFromPlayerAtJoin(player, playerData.getDateTimeLastPlayed());

        P_PlayerAuraData auraData = playerData.getAuraData();
        if(auraData == null){
            auraData = new P_PlayerAuraData();
        }
        auraData.loadAuraEffectsFromNames();
        // putIfAbsent keeps any entry already in the map, so a repeat join does not replace live
        // data.
        activePlayerAuraEffectsMap.putIfAbsent(player.method_5667(), auraData);

        // The cap is recomputed here because the online count has changed, and the intensities
        // because the highest aura may have changed.
        updatePerPlayerParticleCap();
        updateOnlinePlayerAuraIntensities();
    }

    public static void onPlayerLeave(class_3222 player){
        if(player == null) return;
        // The entry is removed before the cap is recomputed, so the remaining players share the
        // budget.
        activePlayerAuraEffectsMap.remove(player.method_5667());
        updatePerPlayerParticleCap();
        p_PlayerData playerData = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player.method_5667());
        P_PlayerAuraData auraData = playerData.getAuraData();
        if(auraData != null) {
            auraData.saveAuraEffectsToNames();
        }
    }

    //splits the global per-tick particle cap among online players, bounded by the per-player cap
    public static void updatePerPlayerParticleCap() {
        int playerCount = (int)JackF.getOnlinePlayerCount();
        if(playerCount <= 0) return;
        EconConfigData.AuraSystemSettings s = EconConfigData.INSTANCE.AURA_SYSTEM_SETTINGS;
        // Integer division: a global limit of 200 over 8 players gives 25, so with a per-player
        // limit of 30 the cap becomes 25.
        perPlayerParticleCap = Math.min(s.maxPerTickPerPlayer, s.maxPerTickGlobal / playerCount);
    }


    public static void atOneMinuteIntervalTick() {
        //player passive aura gain
        double aura = EconConfigData.INSTANCE.AURA_SYSTEM_SETTINGS.passiveAuraGainPerHour / 60.0; //runs each minute, so per hour /60
        // For example, a gain of 6 per hour adds 0.1 to each online player per call.
        for(class_3222 player : JackF.getOnlinePlayerList()){
            EconHelper.addPlayerAura(player, aura);
        }
    }

    public static void updateOnlinePlayerAuraIntensities() {
        List<class_3222> players = JackF.getOnlinePlayerList();
        if (players.isEmpty()) {
            EconUtils.ECON_LOGGER.dev("[Aura] No players online to update aura intensities.");
            return;
        }

        // Starting at 1 also means that, when every aura is below 1, players are compared against
        // 1 and not against each other.
        double highestAura = 1; // avoid divide by zero
        //first loop grabs the highest aura for comparison scalers
        for (class_3222 player : players) {
            double aura = EconHelper.getPlayerAura_RAW(player);
            if (aura > highestAura) {
                highestAura = aura;
            }
        }
        //now loop again for updating each aura's intensity for particle spawn controller
        for (class_3222 player : players) {
            p_PlayerData playerData = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player.method_5667());
            double aura = EconHelper.getPlayerAura_RAW(player);
            // Reaches 1 at an aura of 60 or more: an aura of 30 gives 0.5.
            double playTimeScaler = Math.min(aura / 60.0, 1.0);
            double playerRelativeScaler = aura / highestAura; //scaled against the player with the highest aura
            // For aura 30 with highest 120: 0.5 × 0.25 = 0.125.
            double intensity = playTimeScaler * playerRelativeScaler;

            playerData.getAuraData().auraIntensity = intensity;
            EconUtils.ECON_LOGGER.dev("[Aura] %s → Aura: %.2f | Intensity: %.3f%n", player.method_5477().getString(), aura, intensity);
        }
        EconUtils.ECON_LOGGER.dev("[Aura] Total Players: %d | Highest Aura: %.2f%n", players.size(), highestAura);
    }

    public static void deductAuraFromPlayerAtJoin(class_3222 player, ZonedDateTime dateTimeLastPlayed) {
        if (!EconConfigData.INSTANCE.AURA_SYSTEM_SETTINGS.auraDecay) return;
        if (player == null || dateTimeLastPlayed == null){
            return;
        }

        double originalAura = EconHelper.getPlayerAura_RAW(player);
        ZonedDateTime now = ZonedDateTime.now(ServerEconomyManager.serverTimeZone);
        Duration duration = Duration.between(dateTimeLastPlayed, now);
        // toMinutes truncates, so leftover seconds do not count toward decay.
        double hoursPassed = duration.toMinutes() / 60.0;
        // For example, 3 h 30 min away at 2 per hour gives hoursPassed 3.5 and a decay of 7.0,
        // rounded by JackF.round2.
        double decay = JackF.round2(hoursPassed * EconConfigData.INSTANCE.AURA_SYSTEM_SETTINGS.auraDecayPerHour);
        // The result never drops below zero, however long the player was away.
        double newAura = Math.max(originalAura - decay, 0.0);

        EconUtils.ECON_LOGGER.dev("[AuraDecay] Player= %s | Original= %.2f | Decay= %.2f | New= %.2f | HoursPassed= %.2f%n", player.method_5477().getString(), originalAura, decay, newAura, hoursPassed);
        EconHelper.setPlayerAura(player, newAura);
    }

    //decays the aura of online players once per hour
    public static void hourlyAuraDeductionForAllPlayers() {
        if (!EconConfigData.INSTANCE.AURA_SYSTEM_SETTINGS.auraDecay) return;
        for(class_3222 player : JackF.getOnlinePlayerList()){
            if(player == null) continue;
            // Each call subtracts the full hourly rate, so this is meant to run once per hour.
            EconHelper.addPlayerAura(player, -EconConfigData.INSTANCE.AURA_SYSTEM_SETTINGS.auraDecayPerHour);
        }
    }


    /**
     * Drops timestamps older than the cooldown window and removes empty lists, so other methods
     * can treat a missing key as no recent emotes.
     */
    private static void cleanupEmoteCooldowns(UUID playerId) {
        List<ZonedDateTime> list = playerEmoteCooldownsMap.get(playerId);
        if (list == null) return;

        ZonedDateTime now = ZonedDateTime.now();
        ZonedDateTime cutoff = now.minusMinutes(EMOTE_COOLDOWN_TIME_MINUTES);

        // A timestamp exactly at the cutoff is kept, because isBefore is strict.
        list.removeIf(time -> time.isBefore(cutoff));

        if (list.isEmpty()) {
            playerEmoteCooldownsMap.remove(playerId);
        }
    }

    public static int getRemainingEmotes(UUID playerId) {
        cleanupEmoteCooldowns(playerId);
        List<ZonedDateTime> list = playerEmoteCooldownsMap.get(playerId);
        if (list == null) return EMOTES_AVAILABLE;
        // For example, two emotes in the last three minutes leave 3 of the 5.
        return EMOTES_AVAILABLE - list.size();
    }
    //check before applying
    public static boolean canPlayerEmote(UUID playerId) {
        // This only checks; the emote is recorded separately by onPlayerEmote.
        return getRemainingEmotes(playerId) > 0;
    }

    public static void onPlayerEmote(UUID playerId) {
        // No limit is checked here, so callers test canPlayerEmote first.
        List<ZonedDateTime> list = playerEmoteCooldownsMap.computeIfAbsent(playerId, id -> new ArrayList<>());
        list.add(ZonedDateTime.now());
    }

    public static String getSmallestCooldown(UUID playerId) {
        cleanupEmoteCooldowns(playerId);
        List<ZonedDateTime> list = playerEmoteCooldownsMap.get(playerId);
        if (list == null || list.isEmpty()) return "0";
        // The oldest timestamp is the next to leave the window, so its expiry is when a slot
        // frees.
        ZonedDateTime soonest = Collections.min(list);
        ZonedDateTime expiry = soonest.plusMinutes(EMOTE_COOLDOWN_TIME_MINUTES);
        Duration remaining = Duration.between(ZonedDateTime.now(), expiry);
        // For example, an oldest emote 1 min 20 s ago gives 1 min 40 s remaining.
        return remaining.isNegative() ? "0" : TimeUtil.formatDuration(remaining);
    }

    public static String getParticleTypeName(class_2394 effect) {
        try {
            class_2396<?> type = effect.method_10295();
            class_2960 id = class_7923.field_41180.method_10221(type); // particle type registry
            // The id's method_12832 part is returned in upper case; a null id or any exception
            // gives "UNKNOWN".
            return (id != null) ? id.method_12832().toUpperCase() : "UNKNOWN";
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }
    public static @Nullable class_2394 getParticleEffectFromName(String name) {
        if (name == null || name.isEmpty()) return null;

        try {
            // The name is lower-cased, so the upper-cased names returned by getParticleTypeName
            // can be passed back here.
            class_2960 id = class_2960.method_60656(name.toLowerCase());
            class_2396<?> type = class_7923.field_41180.method_63535(id);
            // A type that does not cast to class_2394 throws, and the catch below turns that into
            // null.
            return type != null ? (class_2394) type : null;
        } catch (Exception ignored) {
            return null;
        }
    }

}
