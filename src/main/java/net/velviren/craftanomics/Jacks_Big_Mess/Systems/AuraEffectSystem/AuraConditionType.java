package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem;

/**
 * All condition types supported by the AuraEffect system.
 * Keep conditional meaning separate from spawn shape or ParticleOptions.
 */
public enum AuraConditionType {
    /** Always available (no condition). */
    ALWAYS,
    /** Reduced to half while idle. */
    HALF_ON_IDLE,
    /** Reduced to a quarter while idle. */
    QUARTER_ON_IDLE,
    /** Only available when player speed is below the bound. */
    SPEED_LESS_THAN,
    /** Only available when player speed is above the bound. */
    SPEED_GREATER_THAN,
    /** Only available when player speed is between the bounds. */
    SPEED_BETWEEN,
    /** Only available when upwards speed is above the bound. */
    UPWARDS_GREATER_THAN,
    /** Only available when downwards speed is above the bound. */
    DOWNWARDS_GREATER_THAN,
    /** Availability scales with speed. */
    SCALE_TO_SPEED
}
