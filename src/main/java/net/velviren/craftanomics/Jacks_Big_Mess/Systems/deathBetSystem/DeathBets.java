/*
 * Holds one death bet pool: the predicted killer, each bettor's summed stake and the running
 * total. Jackson sees none of the raw fields. It reads and writes predictedKiller as a prefixed
 * string, contributions as a map keyed by UUID strings, and totalPool directly. Only
 * addContribution changes contributions and the total together; the other setters replace one
 * without touching the other.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.deathBetSystem;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeathBets {

    // Who you bet on
    @JsonIgnore private DeathBetActor predictedKiller;

    // Each player's contribution
    @JsonIgnore private Map<UUID, Double> contributions = new HashMap<>();

    // Total pool
    @JsonIgnore private double totalPool = 0;

    public DeathBets() {} // needed for Jackson

    public DeathBets(DeathBetActor predictedKiller) {
        this.predictedKiller = predictedKiller;
    }

    // --- GETTERS / SETTERS IGNORED FOR JSON ---

    @JsonIgnore
    public DeathBetActor getPredictedKiller() { return predictedKiller; }

    /**
     * Returns the live map, so edits made through it do not change totalPool.
     */
    @JsonIgnore
    public Map<UUID, Double> getContributions() { return contributions; }

    @JsonIgnore
    public void setContributions(Map<UUID, Double> contributions) { this.contributions = contributions; }

    /**
     * Merges into the bettor's existing stake and adds the same amount to the pool. Bets of 5 then
     * 3 from one UUID leave that entry at 8 and raise the pool by 8.
     */
    public void addContribution(UUID bettor, double amount) {
        contributions.merge(bettor, amount, Double::sum);
        totalPool += amount;
    }

    // ----------------------- JSON HANDLERS -----------------------

    @JsonProperty("predictedKiller")
    public String getPredictedKillerString() {
        // Writes a prefix plus payload, e.g. PLAYER_<uuid>, MOB_minecraft:zombie or
        // ENV_FALL_DAMAGE. A null killer writes UNKNOWN, which has no prefix and so reads back as
        // ActorEnv UNKNOWN.
        if (predictedKiller instanceof ActorPlayer p)
            return "PLAYER_" + p.getPlayerId();

        if (predictedKiller instanceof ActorMob m)
            return "MOB_" + m.getMobId();

        if (predictedKiller instanceof ActorEnv e)
            return "ENV_" + e.getType().name();

        return "UNKNOWN";
    }

    @JsonProperty("predictedKiller")
    public void setPredictedKillerString(String value) {

        if (value == null || value.isBlank()) {
            predictedKiller = new ActorEnv(EnvironmentActor.UNKNOWN);
            return;
        }

        if (value.startsWith("PLAYER_")) {
            // The text after the prefix must be a UUID string, in the form the getter writes.
            UUID id = UUID.fromString(value.substring("PLAYER_".length()));
            predictedKiller = new ActorPlayer(id);
        }
        else if (value.startsWith("MOB_")) {
            // The rest of the string is kept as-is, so mob ids that contain a colon survive the
            // round trip.
            String mobId = value.substring("MOB_".length());
            predictedKiller = new ActorMob(mobId);
        }
        else if (value.startsWith("ENV_")) {
            String envName = value.substring("ENV_".length());
            // valueOf needs an exact, case-sensitive constant name, so an unknown name such as
            // ENV_METEOR becomes UNKNOWN instead of failing the load.
            try {
                predictedKiller = new ActorEnv(EnvironmentActor.valueOf(envName));
            } catch (IllegalArgumentException ex) {
                predictedKiller = new ActorEnv(EnvironmentActor.UNKNOWN);
            }
        }
        else {
            predictedKiller = new ActorEnv(EnvironmentActor.UNKNOWN);
        }
    }

    @JsonProperty
    public double getTotalPool() { return totalPool; }

    /**
     * Restores the pool as it was saved; the pool is not recomputed from contributions.
     */
    @JsonProperty
    public void setTotalPool(double totalPool) { this.totalPool = totalPool; }


    // ------------------ CONTRIBUTIONS SERIALIZATION ------------------

    @JsonProperty("contributions")
    public Map<String, Double> getContributionsStringMap() {
        // Builds a fresh copy with the UUID keys turned into strings, because JSON object keys are
        // strings.
        Map<String, Double> map = new HashMap<>();

        for (var entry : contributions.entrySet()) {
            map.put(entry.getKey().toString(), entry.getValue());
        }
        return map;
    }


    @JsonProperty("contributions")
    public void setContributionsStringMap(Map<String, Double> stringMap) {
        // Starts from an empty map even when stringMap is null. Keys that do not parse as UUIDs
        // are dropped, and values are kept as saved.
        contributions = new HashMap<>();

        if (stringMap == null) return;

        for (var entry : stringMap.entrySet()) {
            try {
                UUID id = UUID.fromString(entry.getKey());
                contributions.put(id, entry.getValue());
            } catch (IllegalArgumentException ignored) {
                // skip invalid entries
            }
        }
    }

}
