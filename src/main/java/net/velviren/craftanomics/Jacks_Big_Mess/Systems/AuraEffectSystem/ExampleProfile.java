/*
 * Holds one particle-aura configuration and turns it into a per-tick particle count for a player.
 * A profile is made with Builder, tuned through chained setters, then frozen by build(), after
 * which every setter throws IllegalStateException. At spawn time getParticleSpawnCount asks
 * conditionMultiplier for a factor from the player's speed or vertical velocity, scales
 * particlesPerTick by it, rounds the result at random and clamps it to the spawn-rate bounds. The
 * other methods render the profile as a player-facing description, a log string or builder-style
 * source text, and convert particle types to and from strings.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem;

import java.util.Objects;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsDouble;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.numbers.vectors.Vector3d;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExampleProfile {

    /**
     * Private, so instances come only from Builder, which starts every profile with the field
     * defaults declared below.
     */
    private ExampleProfile(class_2394 particleEffect, String effectName) {
        this.particleEffect = particleEffect;
        this.effectName = effectName;
    }

    private final class_2394 particleEffect;
    private final String effectName;
    /**
     * Starts empty and changes only through setCustomEffectName; neither toString nor
     * getBuilderProfile includes it.
     */
    private String customEffectName = "";

    public class_2394 getParticleEffect() {
        return this.particleEffect;
    }

    public String getEffectName() {
        return this.effectName;
    }

    public String getCustomEffectName() {
        return customEffectName;
    }

    public boolean doAlwaysCheck() {
        return this.doAlwaysCheck;
    }

    public boolean isEditable() {
        return this.isEditable;
    }

    public AuraSpawnShape getSpawnShape() {
        return spawnShape;
    }

    public AuraConditionType getConditionType() {
        return conditionType;
    }

    public BoundsDouble getConditionBounds() {
        return conditionBounds;
    }

    public BoundsDouble getParticleSpawnRateBounds() {
        return particleSpawnRateBounds;
    }

    public double getParticlesPerTick() {
        return particlesPerTick;
    }

    public double getSpawnRadius() {
        return spawnRadius;
    }

    public double getParticleSpeed() {
        return particleSpeed;
    }

    /**
     * Returns posOffsets.copy() rather than the field itself; the field is final and is changed in
     * place only by setPositionOffset, and randomRanges works the same way.
     */
    public Vector3d getPosOffsets() {
        return posOffsets.copy();
    }

    public Vector3d getRandomRanges() {
        return randomRanges.copy();
    }

    /**
     * When effectDescription is empty, text is built from the particle name, the condition type
     * and posOffsets.y; otherwise effectDescription is returned as literal text.
     */
    public class_5250 getEffectDescription() {
        if (effectDescription.isEmpty()) {
            class_5250 desc = class_2561.method_43470("§7This effect uses the §6"
                + JackF.toPrettyName(AuraExecutor.getParticleTypeName(particleEffect)) + "§7 particle. "
            );
            // The listed types get the movement wording; ALWAYS and any type not listed fall to
            // default.
            switch (conditionType) {
                default -> desc.method_10852(class_2561.method_43470("§7It will always spawn, "));
                // Speed dependant.
                case HALF_ON_IDLE, QUARTER_ON_IDLE, SPEED_LESS_THAN,
                     SPEED_GREATER_THAN, SPEED_BETWEEN, UPWARDS_GREATER_THAN,
                     DOWNWARDS_GREATER_THAN, SCALE_TO_SPEED ->
                    desc.method_10852(class_2561.method_43470("§7It spawns based on your movement speed, "));
            }
            // posOffsets.y picks the last clause: above 2 gives "above you", above 0.5 gives
            // "around you", anything else "at your feet", so 2.9 reads "above you" and the default
            // 0.2 reads "at your feet".
            if (posOffsets.y > 2D) desc.method_10852(class_2561.method_43470("§7and may spawn above you."));
            else if (posOffsets.y > 0.5D) desc.method_10852(class_2561.method_43470("§7and may spawn around you."));
            else desc.method_10852(class_2561.method_43470("§7and may spawn at your feet."));

            return desc;
        }
        return class_2561.method_43470((effectDescription));
    }

    /**
     * Supplies the class name printed at the front of toString.
     */
    public static final MessageSignifier<ExampleProfile> Signifier = new MessageSignifier<>(ExampleProfile.class);

    private static final String TO_STRING_FORMAT = "%s{AuraName[\"%s\"] | SpawnShape[\"%s\"], ConditionType[\"%s\"] | ConditionalBounds[%s] | SpawnRate[%s <= %s <= %s] | Radius[%s], Speed[%s] | PosOffsets[%s] | RandomRanges[%s]}";
    /**
     * Shared 0..10 clamp ranges for spawnRadius, particleSpeed and each axis of posOffsets and
     * randomRanges.
     */
    private static final BoundsDouble SPAWN_RADIUS_BOUNDS = new BoundsDouble(0 , 10),
        PARTICLE_SPEED_BOUNDS = new BoundsDouble(0 , 10),
        MAX_OFFSETS_BOUNDS = new BoundsDouble(0 , 10);

    /**
     * Only stored and returned in this class; no code here reads it.
     */
    private boolean doAlwaysCheck = false;

    // If profile can be edited by players.
    private boolean isEditable = false;

    // Determines what shape the particles spawn in.
    private AuraSpawnShape spawnShape = AuraSpawnShape.POINT;

    // Scales or gates spawning based on the player's speed or vertical velocity.
    private AuraConditionType conditionType = AuraConditionType.ALWAYS;

    // Used to retrieve different bounds associated with the conditionType.
    private BoundsDouble conditionBounds = new BoundsDouble(0, 1);

    // The min and max particle spawn rates when this profile is initialized.
    private BoundsDouble particleSpawnRateBounds = new BoundsDouble(0, 20);

    // The particle spawn rate when this profile is initialized.
    private double particlesPerTick = 5D;
    /**
     * Kept within 0..10 by setSpawnRadius; setParticleSpeed does the same for particleSpeed.
     */
    private double spawnRadius = 2D;
    private double particleSpeed = 0D;

    // Clamped to 0..10 blocks on each axis.
    private final Vector3d posOffsets = new Vector3d(0, 0.2, 0);

    // Determines how random, the position offsets are.
    // Clamped to 0..10 blocks on each axis.
    private final Vector3d randomRanges = Vector3d.ZERO();

    // Describes what the particle does, and the contexts when it spawns.
    // Leave empty string to use default description generation from the ExampleProfile class.
    private final String effectDescription = "";

    /**
     * Each setter calls checkReadOnly first and returns this so calls can be chained; after
     * build() they throw instead of changing the field.
     */
    public ExampleProfile setCustomEffectName(String customEffectName) { checkReadOnly(); this.customEffectName = customEffectName; return this; }
    public ExampleProfile setAlwaysCheck(boolean doAlwaysCheck) { checkReadOnly(); this.doAlwaysCheck = doAlwaysCheck; return this; }
    public ExampleProfile setEditable(boolean editable) { checkReadOnly(); this.isEditable = editable; return this; }
    public ExampleProfile setSpawnShape(AuraSpawnShape spawnShape) { checkReadOnly(); this.spawnShape = spawnShape; return this; }
    public ExampleProfile setConditionType(AuraConditionType conditionType) { checkReadOnly(); this.conditionType = conditionType; return this; }
    /**
     * Both bounds setters store min and max exactly as given, with no clamping and no check that
     * min is below max.
     */
    public ExampleProfile setConditionBounds(double min, double max) { checkReadOnly(); this.conditionBounds = new BoundsDouble(min, max); return this; }
    public ExampleProfile setParticleSpawnRateBounds(double particleSpawnRateMin, double particleSpawnRateMax) { checkReadOnly(); this.particleSpawnRateBounds = new BoundsDouble(particleSpawnRateMin, particleSpawnRateMax); return this; }
    /**
     * Clamps against particleSpawnRateBounds as they stand at call time, so order matters: with
     * the default 0..20 bounds, setParticlesPerTick(30) stores 20, and bounds set afterwards do
     * not re-clamp the stored value.
     */
    public ExampleProfile setParticlesPerTick(double particlesPerTick) { checkReadOnly(); this.particlesPerTick = particleSpawnRateBounds.clamp(particlesPerTick); return this; }
    public ExampleProfile setSpawnRadius(double radius) { checkReadOnly(); this.spawnRadius = SPAWN_RADIUS_BOUNDS.clamp(radius); return this; }
    public ExampleProfile setParticleSpeed(double speed) { checkReadOnly(); this.particleSpeed = PARTICLE_SPEED_BOUNDS.clamp(speed); return this; }
    /**
     * Each axis is clamped on its own before the final vector is updated in place, so (-1, 12, 3)
     * is stored as (0, 10, 3).
     */
    public ExampleProfile setPositionOffset(double offsetX, double offsetY, double offsetZ) { checkReadOnly(); this.posOffsets.set(MAX_OFFSETS_BOUNDS.clamp(offsetX), MAX_OFFSETS_BOUNDS.clamp(offsetY), MAX_OFFSETS_BOUNDS.clamp(offsetZ)); return this; }
    public ExampleProfile setRandomRanges(double rangeX, double rangeY, double rangeZ) { checkReadOnly(); this.randomRanges.set(MAX_OFFSETS_BOUNDS.clamp(rangeX), MAX_OFFSETS_BOUNDS.clamp(rangeY), MAX_OFFSETS_BOUNDS.clamp(rangeZ)); return this; }

    /**
     * Set only by build() and never cleared, so freezing cannot be undone.
     */
    private boolean isReadOnly = false;

    private void checkReadOnly() { if (this.isReadOnly) throw new IllegalStateException("Cannot modify profile: it is read-only!"); }

    /**
     * Returns a fresh mutable profile; build() freezes that same object and returns it rather than
     * a copy.
     */
    public static ExampleProfile Builder(class_2394 particleEffect, String effectName) { return new ExampleProfile(particleEffect, effectName); }
    public ExampleProfile build() { this.isReadOnly = true; return this; }

    /**
     * The whole part of the product is spawned and the fractional part becomes the chance of one
     * extra, so the long-run average matches the product. Example: 5 per tick × 0.5 rate × 0.5
     * multiplier = 1.25 gives 1, or 2 one time in four; a product of 0.3 gives 1 three times in
     * ten and otherwise 0.
     */
    public int getParticleSpawnCount(@NotNull class_3222 player, double metaAuraParticleRate) {
        // Determines spawn chance based on player speed, etc.
        double rateMultiplier = this.conditionMultiplier(player);
        // A zero or negative factor returns 0 at once and skips the random rolls and the final
        // clamp.
        if (rateMultiplier <= 0) return 0;
        double player_particleCount = this.particlesPerTick * metaAuraParticleRate * rateMultiplier;
        int finalParticleCount;
        if (player_particleCount < 1) {
            finalParticleCount = (Math.random() < player_particleCount) ? 1 : 0;
        } else {
            finalParticleCount = (int) player_particleCount;
            if (Math.random() < (player_particleCount - finalParticleCount)) finalParticleCount++;
        }
        // The count is clamped to particleSpawnRateBounds and cast back to int, so 25 with bounds
        // 0..20 becomes 20.
        return (int) this.particleSpawnRateBounds.clamp(finalParticleCount);
    }

    /**
     * The gating types give 1 or 0, HALF_ON_IDLE and QUARTER_ON_IDLE give a fixed 0.5 or 0.25
     * whatever the movement, SCALE_TO_SPEED gives a ramp from 0 to 1, and ALWAYS gives 1.
     */
    private double conditionMultiplier(@NotNull class_3222 player) {
        double player_vY = player.method_18798().field_1351;
        double player_Speed = player.method_60478().method_1033();
        double player_multiplier;

        switch (conditionType) {
            case HALF_ON_IDLE -> {
                player_multiplier = 0.5;
            }
            case QUARTER_ON_IDLE -> {
                player_multiplier = 0.25;
            }
            case SPEED_LESS_THAN -> {
                // SPEED_LESS_THAN reads only conditionBounds.max, while the GREATER_THAN types
                // read only conditionBounds.min.
                player_multiplier = (player_Speed < conditionBounds.max) ? 1 : 0;
            }
            case SPEED_GREATER_THAN -> {
                player_multiplier = (player_Speed > conditionBounds.min) ? 1 : 0;
            }
            case SPEED_BETWEEN -> {
                player_multiplier = (player_Speed >= conditionBounds.min && player_Speed <= conditionBounds.max) ? 1 : 0;
            }
            case UPWARDS_GREATER_THAN -> {
                player_multiplier = (player_vY > conditionBounds.min) ? 1 : 0;
            }
            case DOWNWARDS_GREATER_THAN -> {
                // Compares against the negated minimum, so a min of 0.5 passes only when player_vY
                // is below -0.5.
                player_multiplier = (player_vY < -conditionBounds.min) ? 1 : 0;
            }
            // Linear between min and max: with bounds 0..0.2, a speed of 0.05 gives 0.05 / 0.2 =
            // 0.25. When min equals max, every speed is either <= min or >= max, so the division
            // is never reached.
            case SCALE_TO_SPEED -> {
                player_multiplier = (player_Speed <= conditionBounds.min)
                        ? 0
                        : (player_Speed >= conditionBounds.max)
                        ? 1
                        : (player_Speed - conditionBounds.min) / (conditionBounds.max - conditionBounds.min);
            }
            case ALWAYS -> {
                player_multiplier = 1;
            }
            // A type not listed logs an error and yields 0, which makes getParticleSpawnCount
            // return 0.
            default -> {
                EconUtils.ECON_LOGGER.error(true, "Unknown AuraConditionType: %s", conditionType.name());
                player_multiplier = 0;
            }
        }

        return player_multiplier;
    }

    /**
     * The spawn rate is printed as min <= particlesPerTick <= max, after effect name, shape,
     * condition type and condition bounds.
     */
    @Override
    public String toString() {
        String spawnRateBoundsMin = Formatters.formatNumber(2, this.particleSpawnRateBounds.min);
        String particleSpawnRateStr = Formatters.formatNumber(2, this.particlesPerTick);
        String spawnRateBoundsMax = Formatters.formatNumber(2, this.particleSpawnRateBounds.max);
        String spawnRadiusStr = Formatters.formatNumber(2, this.spawnRadius);
        String particleSpeed = Formatters.formatNumber(false, false, 3, this.particleSpeed);
        String conditionBoundsStr = Formatters.formatNumber2(2, this.conditionBounds.min, this.conditionBounds.max);
        String posStr = Formatters.formatNumber3(2, this.posOffsets.x, this.posOffsets.y, this.posOffsets.z);
        String rndStr = Formatters.formatNumber3(2, this.randomRanges.x, this.randomRanges.y, this.randomRanges.z);

        return Formatters.format(TO_STRING_FORMAT,
                Signifier.getName(), this.effectName, this.spawnShape.name(), this.conditionType.name(), conditionBoundsStr,
                spawnRateBoundsMin, particleSpawnRateStr, spawnRateBoundsMax, spawnRadiusStr,
                particleSpeed, posStr, rndStr);
    }

    /**
     * Emits Java source text that rebuilds this profile through Builder and ends in ".build()," so
     * that it can be pasted as an array element. customEffectName, doAlwaysCheck and isEditable
     * are not written. setParticlesPerTick is emitted before setParticleSpawnRateBounds, so when
     * the text is run, the rate is clamped against the default 0..20 bounds.
     */
    public String getBuilderProfile() {
        StringBuilder sb = new StringBuilder();
        sb.append("\nExampleProfile.Builder(ParticleTypes.").append(AuraExecutor.getParticleTypeName(this.particleEffect)).append(", \"").append(this.effectName).append("\")\n");
        sb.append("    .setParticlesPerTick(").append(this.particlesPerTick).append(")\n");
        sb.append("    .setParticleSpawnRateBounds(").append(this.particleSpawnRateBounds.min).append("d, ").append(this.particleSpawnRateBounds.max).append("d)\n");
        sb.append("    .setPositionOffset(").append(this.posOffsets.x).append("d, ").append(this.posOffsets.y).append("d, ").append(this.posOffsets.z).append("d)\n");
        sb.append("    .setRandomRanges(").append(this.randomRanges.x).append("d, ").append(this.randomRanges.y).append("d, ").append(this.randomRanges.z).append("d)\n");
        sb.append("    .setParticleSpeed(").append(this.particleSpeed).append(")\n");
        sb.append("    .setSpawnRadius(").append(this.spawnRadius).append(")\n");
        sb.append("    .setSpawnShape(AuraSpawnShape.").append(this.spawnShape.name()).append(")\n");
        sb.append("    .setConditionType(AuraConditionType.").append(this.conditionType.name()).append(")\n");
        sb.append("    .setConditionBounds(").append(this.conditionBounds.min).append("d, ").append(this.conditionBounds.max).append("d)\n");
        sb.append("    .build(),");
        return sb.toString();
    }

    /**
     * Casts the effect to class_2396, looks up its key in class_7923.field_41180 and upper-cases
     * the string from method_12832; requireNonNull throws NullPointerException when the lookup
     * returns null.
     */
    public String getParticleType() {
        return Objects.requireNonNull(net.minecraft.class_7923.field_41180.method_10221((class_2396<?>) this.getParticleEffect())).method_12832().toUpperCase();
    }

    /**
     * Lower-cases the input before the lookup, the reverse of getParticleType's upper-casing. It
     * returns the effect it finds and does not store it on this profile. Null or empty input, a
     * failed lookup and any exception all give null.
     */
    @Nullable
    public class_2394 setParticleType(String particleType) {
        if (particleType == null || particleType.isEmpty()) return null;
        try {
            class_2960 id_v2 = class_2960.method_60656(particleType.toLowerCase());
            class_2396<?> particle = class_7923.field_41180.method_63535(id_v2);
            if (particle == null) return null;
            return (class_2394) particle;
        } catch (Exception e) {
            return null;
        }
    }
}
