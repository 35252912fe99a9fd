/*
 * Keeps a player's aura settings in two forms: Gson @Expose fields holding the particle toggle, a
 * custom max intensity, owned effect names and active positions, and transient profile lists
 * resolved from them. loadAuraEffectsFromNames rebuilds both lists by looking names up in
 * AuraExecutor.DEFAULT_AURA_EFFECTS, and saveAuraEffectsToNames writes names and active positions
 * back from the lists. Stored fields use null for their defaults (particles on, no names, no
 * indices), and cleanData and isEmpty collapse values into that form.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class P_PlayerAuraData {

    @Expose @Nullable private Boolean spawnAuraParticles;
    public double auraIntensity;
    @Expose public double customMaxIntensity = 1.0;
    @Expose @Nullable private List<String> ownedAuraEffectNames;
    @Expose @Nullable private List<Integer> activeEffectsIndex;

    public transient List<ExampleProfile> ownedAuraEffects = new ArrayList<>();
    public transient List<ExampleProfile> activeAuraEffects = new ArrayList<>();

    public boolean shouldSpawnAuraParticles() {
        // Null counts as true, so only an explicit false turns particles off.
        return spawnAuraParticles == null || spawnAuraParticles;
    }

    public List<String> getOwnedAuraEffectNames() {
        // Returns a new empty list when nothing is stored; adding to that list does not change the
        // stored data. getActiveEffectsIndex below works the same way.
        return ownedAuraEffectNames != null ? ownedAuraEffectNames : new ArrayList<>();
    }

    public List<Integer> getActiveEffectsIndex() {
        return activeEffectsIndex != null ? activeEffectsIndex : new ArrayList<>();
    }

    public void setSpawnAuraParticles(boolean val) {
        // Stores true as null, keeping the default unstored.
        this.spawnAuraParticles = val ? null : false;
    }

    public void setOwnedAuraEffectNames(@Nullable List<String> names) {
        this.ownedAuraEffectNames = (names != null && !names.isEmpty()) ? names : null;
    }

    public void setActiveEffectsIndex(@Nullable List<Integer> indices) {
        this.activeEffectsIndex = (indices != null && !indices.isEmpty()) ? indices : null;
    }

    /**
     * Names missing from DEFAULT_AURA_EFFECTS are dropped. Active indices are resolved against
     * the stored name positions, so an index pointing at a dropped name is skipped.
     */
    public void loadAuraEffectsFromNames() {
        this.ownedAuraEffects.clear();
        for (String effectName : this.getOwnedAuraEffectNames()) {
            ExampleProfile profile = AuraExecutor.DEFAULT_AURA_EFFECTS.get(effectName);
            if (profile != null) {
                this.ownedAuraEffects.add(profile);
            }
        }
        this.loadActiveAuraEffects();
    }

    /**
     * Indices point into the stored names, not into ownedAuraEffects. With names [A, B, C], B
     * unknown and indices [2], ownedAuraEffects is [A, C], yet C is still made active.
     */
    public void loadActiveAuraEffects() {
        this.activeAuraEffects.clear();
        List<Integer> indices = this.getActiveEffectsIndex();
        if (indices.isEmpty()) {
            return;
        }
        // Indices are positions in the stored names. Out-of-range indices and names no longer
        // in DEFAULT_AURA_EFFECTS are ignored instead of failing.
        List<String> names = this.getOwnedAuraEffectNames();
        for (int index : indices) {
            ExampleProfile profile = index >= 0 && index < names.size() ? AuraExecutor.DEFAULT_AURA_EFFECTS.get(names.get(index)) : null;
            if (profile != null) {
                this.activeAuraEffects.add(profile);
            }
        }
    }

    /**
     * Records each active profile's position in ownedAuraEffects, found with indexOf, so a
     * duplicate records its first position and a profile not owned is skipped.
     */
    public void saveWhichEffectsAreActive() {
        if (this.activeAuraEffects == null || this.activeAuraEffects.isEmpty()) {
            this.activeEffectsIndex = null;
            return;
        }
        List<Integer> indices = new ArrayList<>();
        for (ExampleProfile profile : this.activeAuraEffects) {
            int index = this.ownedAuraEffects.indexOf(profile);
            if (index >= 0) indices.add(index);
        }
        this.setActiveEffectsIndex(indices);
    }

    /**
     * Writes names before active indices, so the indices line up with the names just saved, which
     * loadActiveAuraEffects requires.
     */
    public List<String> saveAuraEffectsToNames() {
        List<String> saved = new ArrayList<>();
        for (ExampleProfile profile : this.ownedAuraEffects) {
            saved.add(profile.getEffectName());
        }

        this.setOwnedAuraEffectNames(saved);
        this.saveWhichEffectsAreActive();
        return saved;
    }

    @Nullable
    public ExampleProfile getOwnedParticleMapFromName(String effectName) {
        if (effectName == null || this.ownedAuraEffects.isEmpty()) {
            return null;
        }
        for (ExampleProfile profile : this.ownedAuraEffects) {
            if (effectName.equals(profile.getEffectName())) {
                return profile;
            }
        }
        return null;
    }

    @Nullable
    public ExampleProfile getActiveParticleMapFromName(String effectName) {
        if (effectName == null || this.activeAuraEffects.isEmpty()) {
            return null;
        }
        for (ExampleProfile profile : this.activeAuraEffects) {
            if (effectName.equals(profile.getEffectName())) {
                return profile;
            }
        }
        return null;
    }

    /**
     * Turns empty lists and a true flag into null, the form the getters treat as default.
     */
    public void cleanData() {
        if (this.ownedAuraEffectNames != null && this.ownedAuraEffectNames.isEmpty()) {
            this.ownedAuraEffectNames = null;
        }
        if (this.activeEffectsIndex != null && this.activeEffectsIndex.isEmpty()) {
            this.activeEffectsIndex = null;
        }
        if(this.spawnAuraParticles != null && this.spawnAuraParticles) {
            this.spawnAuraParticles = null;
        }
    }

    /**
     * Calls cleanData first, so this check also changes the stored fields; only the toggle, names
     * and indices are checked.
     */
    public boolean isEmpty() {
        this.cleanData();
        return (this.spawnAuraParticles == null || this.spawnAuraParticles)
                && (this.ownedAuraEffectNames == null || this.ownedAuraEffectNames.isEmpty())
                && (this.activeEffectsIndex == null || this.activeEffectsIndex.isEmpty());
    }
}
