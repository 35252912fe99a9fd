/*
 * Holds the settings for one particle aura: the effect, its names, spawn shape, a condition type
 * with bounds, spawn-rate bounds, position offsets, random ranges, radius, speed and particles per
 * tick. Builder fills any setting left null with a default in build() and then calls the protected
 * constructor. getParticleSpawnCount asks _getSpawnRateMultiplier how far the player's motion
 * meets the condition, scales particlesPerTick by that and by an intensity, rounds at random and
 * clamps into the spawn-rate bounds. Setters change the profile in place and return it for
 * chaining, and toString prints every setting on one line.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsDouble;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.strings.StringKeys;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.numbers.vectors.Vector3d;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_3222;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Particle Profile for {@link AuraExecutor}
 * <p>
 * Contains information about how to render the {@link class_2394}
 */
@SuppressWarnings({"unused", "BooleanMethodIsAlwaysInverted"})
public class NENS_AuraProfile {

    // Its getName() supplies the leading type name in toString.
    public static final MessageSignifier<NENS_AuraProfile> Signifier = new MessageSignifier<>(NENS_AuraProfile.class);

    // Takes twelve %s values in the exact order toString passes them, with the spawn rate printed
    // as min <= current <= max; adding a field means changing both places together.
    private static final String TO_STRING_FORMAT =
            "%s{" +
                    "AuraName[\"%s\"] | " +
                    "SpawnShape[\"%s\"], " +
                    "ConditionType[\"%s\"] | " +
                    "ConditionalBounds[%s] | " +
                    "SpawnRate[%s <= %s <= %s] | " +
                    "Radius[%s], Speed[%s] | " +
                    "PosOffsets[%s] | " +
                    "RandomRanges[%s]}";

    // Builder.build copies these defaults instead of handing them out, so writing into one
    // profile's offsets through setPosOffsets cannot change the shared constants or other
    // profiles.
    private static final Vector3d DEFAULT_POS_OFFSETS    = new Vector3d(0, 0.2, 0);
    private static final Vector3d DEFAULT_RANDOM_RANGES  = Vector3d.ZERO();

    // Condition bounds default to 0..1 and the spawn rate to 0..20 when the Builder gets none;
    // SPAWN_RADIUS_BOUNDS clamps both setSpawnRadius methods, for example 10 becomes 5 and 0
    // becomes 0.25, and Builder.setParticleSpeed clamps into PARTICLE_SPEED_BOUNDS.
    private static final BoundsDouble DEFAULT_CONDITION_BOUNDS          = new BoundsDouble(0, 1);
    private static final BoundsDouble DEFAULT_PARTICLES_PER_TICK_BOUNDS = new BoundsDouble(0, 20);
    private static final BoundsDouble SPAWN_RADIUS_BOUNDS               = new BoundsDouble(0.25, 5);
    private static final BoundsDouble PARTICLE_SPEED_BOUNDS             = new BoundsDouble(0, 5);

    private final class_2394 particleEffect;
    private final String effectName;
    private String customEffectName;

    private boolean doAlwaysCheck;
    private boolean isEditable;
    private AuraConditionType conditionType;
    private AuraSpawnShape spawnShape;
    private final Vector3d posOffsets;
    private final Vector3d randomRanges;
    private BoundsDouble conditionBounds;
    private final BoundsDouble particleSpawnRateBounds;
    private double particlesPerTick;
    private double spawnRadius;
    private double particleSpeed;

    // Expects particleSpawnRateBounds to be non-null because it is dereferenced at once; every
    // other value is stored as given.
    protected NENS_AuraProfile(
            class_2394 particleEffect, String effectName, String customEffectName,
            boolean doAlwaysCheck, boolean isEditable,
            AuraSpawnShape spawnShape, AuraConditionType conditionType,
            BoundsDouble conditionBounds, BoundsDouble particleSpawnRateBounds,
            Vector3d posOffsets, Vector3d randomRanges,
            double spawnRadius, double particleSpeed, double particlesPerTick) {

        this.particleEffect = particleEffect;
        this.effectName = effectName;
        this.customEffectName = customEffectName;
        this.doAlwaysCheck = doAlwaysCheck;
        this.isEditable = isEditable;
        this.spawnShape = spawnShape;
        this.conditionType = conditionType;
        this.conditionBounds = conditionBounds;
        this.particleSpawnRateBounds = particleSpawnRateBounds;
        this.posOffsets = posOffsets;
        this.randomRanges = randomRanges;
        this.spawnRadius = spawnRadius;
        this.particleSpeed = particleSpeed;
        // Clamps again because Builder.setParticlesPerTick may have clamped against the default
        // 0..20 before custom bounds were set: setParticlesPerTick(15) followed by
        // setParticleSpawnRateBounds(0, 10) leaves 15 in the Builder, and this line stores 10.
        this.particlesPerTick = this.particleSpawnRateBounds.clamp(particlesPerTick);
    }

    // Returns a factor, 1.0 or 0.0 for the threshold cases and 0 to 1 for the others, taken from
    // conditionType and two values read from the player: the y component of method_18798() and the
    // length of method_60478().
    protected double _getSpawnRateMultiplier(@NotNull class_3222 player) {
        double playerVelocityY = player.method_18798().field_1351;
        double playerSpeed = player.method_60478().method_1033();

        double multiplier;
        // conditionType must be non-null, since switching on a null enum throws
        // NullPointerException.
        switch (conditionType) {
            case ALWAYS:
                multiplier = 1.0;
                break;

            // The two fixed-fraction cases ignore the player's motion and only thin out the spawn
            // rate.
            case HALF_ON_IDLE:
                multiplier = 0.5;
                break;

            case QUARTER_ON_IDLE:
                multiplier = 0.25;
                break;

            // The speed checks use a single end of conditionBounds: SPEED_LESS_THAN reads only max
            // and SPEED_GREATER_THAN only min, both strictly, while SPEED_BETWEEN includes both
            // ends.
            case SPEED_LESS_THAN:
                multiplier = playerSpeed < conditionBounds.max ? 1.0 : 0.0;
                break;

            case SPEED_GREATER_THAN:
                multiplier = playerSpeed > conditionBounds.min ? 1.0 : 0.0;
                break;

            case SPEED_BETWEEN:
                multiplier = (playerSpeed >= conditionBounds.min && playerSpeed <= conditionBounds.max) ? 1.0 : 0.0;
                break;

            case UPWARDS_GREATER_THAN:
                multiplier = playerVelocityY > conditionBounds.min ? 1.0 : 0.0;
                break;

            // Compares against the negated minimum, so with min 0.5 the condition holds only while
            // the y value is below -0.5.
            case DOWNWARDS_GREATER_THAN:
                multiplier = playerVelocityY < -conditionBounds.min ? 1.0 : 0.0;
                break;

            // Linear ramp between the bounds: with min 0.2, max 1.0 and speed 0.6 the result is
            // (0.6 - 0.2) / 0.8 = 0.5. When min equals max, the first two tests cover every speed,
            // so the division is never reached with a zero divisor.
            case SCALE_TO_SPEED:
                multiplier = playerSpeed <= conditionBounds.min ? 0.0 :
                        playerSpeed >= conditionBounds.max ? 1.0 :
                                (playerSpeed - conditionBounds.min) / (conditionBounds.max - conditionBounds.min);
                break;

            // Any constant not handled above logs an error and yields 0, so getParticleSpawnCount
            // returns 0 for it.
            default:
                EconUtils.ECON_LOGGER.error(true, "Unknown AuraConditionType: %s", conditionType.name());
                multiplier = 0.0;
                break;
        }
        return multiplier;
    }

    // Example: 5 per tick, intensity 0.5 and multiplier 0.5 give 1.25, so 1 particle with a 25%
    // chance of 2. The result is then clamped into the spawn-rate bounds, so a minimum of 2 raises
    // it to 2. A negative scaled value truncates toward zero and never gets the extra particle.
    public int getParticleSpawnCount(class_3222 player, double intensity) {
        double spawnRateMul = this._getSpawnRateMultiplier(player);
        // Returns before the clamp so that a positive spawn-rate minimum cannot force particles
        // while the condition fails.
        if (spawnRateMul <= 0) {
            return 0;
        }
        double scaled = this.particlesPerTick * intensity * spawnRateMul;
        // The cast truncates toward zero, and values beyond int range saturate before the clamp.
        int count = (int) scaled;
        // the fractional part becomes the chance of one extra particle
        double fractional = scaled - count;
        if (Math.random() < fractional) {
            count++;
        }
        return (int) this.particleSpawnRateBounds.clamp(count);
    }

    public class_2394 getParticleEffect() { return particleEffect; }
    public String getEffectName() { return effectName; }
    public String getCustomEffectName() { return customEffectName; }
    public boolean doAlwaysCheck() { return doAlwaysCheck; }
    public boolean isEditable() { return isEditable; }
    public AuraSpawnShape getSpawnShape() { return spawnShape; }
    public AuraConditionType getConditionType() { return conditionType; }
    public BoundsDouble getConditionBounds() { return conditionBounds; }
    public BoundsDouble getParticleSpawnRateBounds() { return particleSpawnRateBounds; }
    public Vector3d getPosOffsets() { return posOffsets.copy(); }
    public Vector3d getRandomRanges() { return randomRanges.copy(); }
    public double getSpawnRadius() { return spawnRadius; }
    public double getParticleSpeed() { return particleSpeed; }
    public double getParticlesPerTick() { return particlesPerTick; }

    public NENS_AuraProfile setCustomEffectName(String customEffectName) {
        this.customEffectName = customEffectName;
        return this;
    }
    public NENS_AuraProfile setAlwaysCheck(boolean doAlwaysCheck) {
        this.doAlwaysCheck = doAlwaysCheck;
        return this;
    }
    public NENS_AuraProfile setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
        return this;
    }
    public NENS_AuraProfile setSpawnShape(AuraSpawnShape spawnShape) {
        this.spawnShape = spawnShape;
        return this;
    }
    public NENS_AuraProfile setConditionType(AuraConditionType conditionType) {
        this.conditionType = conditionType;
        return this;
    }
    public NENS_AuraProfile setConditionBounds(double min, double max) {
        return this.setConditionBounds(new BoundsDouble(min, max));
    }
    public NENS_AuraProfile setConditionBounds(BoundsDouble bounds) {
        this.conditionBounds = bounds;
        return this;
    }
    // Writes into the held vector rather than replacing it, because the field is final;
    // setRandomRanges works the same way.
    public NENS_AuraProfile setPosOffsets(double x, double y, double z) {
        this.posOffsets.set(x, y, z);
        return this;
    }
    public NENS_AuraProfile setRandomRanges(double x, double y, double z) {
        this.randomRanges.set(x, y, z);
        return this;
    }
    public NENS_AuraProfile setSpawnRadius(double spawnRadius) {
        this.spawnRadius = SPAWN_RADIUS_BOUNDS.clamp(spawnRadius);
        return this;
    }
    public NENS_AuraProfile setSpeed(double particleSpeed) {
        this.particleSpeed = particleSpeed;
        return this;
    }
    // Clamps into this profile's own spawn-rate bounds, not the Builder default.
    public NENS_AuraProfile setParticlesPerTick(double particlesPerTick) {
        this.particlesPerTick = this.particleSpawnRateBounds.clamp(particlesPerTick);
        return this;
    }

    // Needs non-null spawnShape, conditionType and conditionBounds, since each is dereferenced
    // here; customEffectName is not printed.
    @Override @NotNull
    public String toString() {
        String spawnRateBoundsMin = Formatters.formatNumber(2, particleSpawnRateBounds.min);
        String particleSpawnRateStr = Formatters.formatNumber(2, this.particlesPerTick);
        String spawnRateBoundsMax = Formatters.formatNumber(2, particleSpawnRateBounds.max);
        String spawnRadiusStr = Formatters.formatNumber(2, this.spawnRadius);
        String particleSpeed = Formatters.formatNumber(false, false, 3, this.particleSpeed);
        String conditionBoundsStr = Formatters.formatNumber2(2, conditionBounds.min, conditionBounds.max);
        String posStr = Formatters.formatNumber3(2, posOffsets.x, posOffsets.y, posOffsets.z);
        String rndStr = Formatters.formatNumber3(2, randomRanges.x, randomRanges.y, randomRanges.z);

        return Formatters.format(TO_STRING_FORMAT,
                Signifier.getName(),
                this.effectName,
                this.spawnShape.name(),
                this.conditionType.name(),
                conditionBoundsStr,
                spawnRateBoundsMin, particleSpawnRateStr, spawnRateBoundsMax,
                spawnRadiusStr, particleSpeed,
                posStr, rndStr
        );
    }

    // Collects settings with defaults; the @Nullable fields stay null until build() fills them, so
    // build() can tell "not set" apart from a given value.
    public static class Builder {
        private final class_2394 particleEffect;
        private final String effectName;
        private String customEffectName;

        private boolean doAlwaysCheck;
        private boolean isEditable;
        private AuraSpawnShape spawnShape;
        private AuraConditionType conditionType;
        private @Nullable BoundsDouble conditionBounds;
        private @Nullable BoundsDouble particleSpawnRateBounds;
        private @Nullable Vector3d posOffsets;
        private @Nullable Vector3d randomRanges;
        private double particlesPerTick;
        private double spawnRadius;
        private double particleSpeed;

        /**
         * If either argument is null, falls back to class_2398.field_22247 and
         * StringKeys.NAME_NULL, so the profile never holds null for these two.
         */
        public Builder(@NotNull class_2394 particleEffect, @NotNull String effectName) {
            HelperMethods.isNotNull("particleEffect", particleEffect);
            HelperMethods.isNotNull("effectName", effectName);
            this.particleEffect = particleEffect != null ? particleEffect : class_2398.field_22247;
            this.effectName = effectName != null ? effectName : StringKeys.NAME_NULL;

            // default settings
            this.customEffectName = "";
            this.doAlwaysCheck = false;
            this.isEditable = true;
            this.spawnShape = AuraSpawnShape.POINT;
            this.conditionType = AuraConditionType.ALWAYS;
            this.conditionBounds = null;
            this.particleSpawnRateBounds = null;
            this.spawnRadius = 2;
            this.particleSpeed = 0;
            this.particlesPerTick = 5;
            this.posOffsets = null;
            this.randomRanges = null;
        }

        public Builder doAlwaysCheck(boolean doCheck) {
            this.doAlwaysCheck = doCheck;
            return this;
        }
        public Builder isEditable(boolean isEditable) {
            this.isEditable = isEditable;
            return this;
        }
        /**
         * Uses the boolean from HelperMethods.isNotNull to choose between the given name and
         * StringKeys.NAME_NULL.
         */
        public Builder setCustomName(String customName) {
            boolean isValid = HelperMethods.isNotNull("customName", customName);
            this.customEffectName = isValid ? customName : StringKeys.NAME_NULL;
            return this;
        }
        public Builder setSpawnShape(AuraSpawnShape spawnShape) {
            this.spawnShape = spawnShape;
            return this;
        }
        public Builder setConditionType(AuraConditionType conditionType) {
            this.conditionType = conditionType;
            return this;
        }
        public Builder setConditionBounds(double minBounds, double maxBounds) {
            return this.setConditionBounds(new BoundsDouble(minBounds, maxBounds));
        }
        public Builder setConditionBounds(BoundsDouble bounds) {
            this.conditionBounds = bounds;
            return this;
        }
        public Builder setSpawnRadius(double particleSpawnRadius) {
            this.spawnRadius = SPAWN_RADIUS_BOUNDS.clamp(particleSpawnRadius);
            return this;
        }
        public Builder setParticleSpeed(double particleSpeed) {
            this.particleSpeed = PARTICLE_SPEED_BOUNDS.clamp(particleSpeed);
            return this;
        }
        /**
         * Raises negative ends to zero, so (-3, 10) becomes (0, 10).
         */
        public Builder setParticleSpawnRateBounds(double minBounds, double maxBounds) {
            return this.setParticleSpawnRateBounds(new BoundsDouble(Math.max(0, minBounds), Math.max(0, maxBounds)));
        }
        public Builder setParticleSpawnRateBounds(BoundsDouble bounds) {
            this.particleSpawnRateBounds = bounds;
            return this;
        }
        /**
         * Clamps against whatever bounds are set at the time of the call, so the result depends on
         * call order; the profile constructor clamps again against the final bounds.
         */
        public Builder setParticlesPerTick(double particlesPerTick) {
            BoundsDouble bounds = this.particleSpawnRateBounds != null ? this.particleSpawnRateBounds : DEFAULT_PARTICLES_PER_TICK_BOUNDS;
            this.particlesPerTick = bounds.clamp(particlesPerTick);
            return this;
        }
        public Builder setPositionOffset(double x, double y, double z) {
            return this.setPositionOffset(new Vector3d(x, y, z));
        }
        /**
         * Keeps the given vector itself; build() passes it on as is, and the same holds for
         * setRandomRanges.
         */
        public Builder setPositionOffset(Vector3d posOffsets) {
            this.posOffsets = posOffsets;
            return this;
        }
        public Builder setRandomRanges(double x, double y, double z) {
            return this.setRandomRanges(new Vector3d(x, y, z));
        }
        public Builder setRandomRanges(Vector3d randomRanges) {
            this.randomRanges = randomRanges;
            return this;
        }
        /**
         * Uses defaults only for fields still null; the default vectors are copied, but a vector
         * or bounds object given to the Builder goes into the profile as is.
         */
        public NENS_AuraProfile build() {
            BoundsDouble spawnRateBounds = (this.particleSpawnRateBounds != null) ? this.particleSpawnRateBounds : DEFAULT_PARTICLES_PER_TICK_BOUNDS;
            BoundsDouble conditionBounds = (this.conditionBounds != null) ? this.conditionBounds : DEFAULT_CONDITION_BOUNDS;
            Vector3d offsets = (this.posOffsets != null) ? this.posOffsets  : DEFAULT_POS_OFFSETS.copy();
            Vector3d rndRng = (this.randomRanges != null) ? this.randomRanges  : DEFAULT_RANDOM_RANGES.copy();
            return new NENS_AuraProfile(
                    this.particleEffect, this.effectName, this.customEffectName,
                    this.doAlwaysCheck, this.isEditable,
                    this.spawnShape, this.conditionType,
                    conditionBounds, spawnRateBounds,
                    offsets, rndRng,
                    this.spawnRadius, this.particleSpeed, this.particlesPerTick
            );
        }

    }
}
