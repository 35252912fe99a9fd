/*
 * Environment causes a death bet can name; UNKNOWN covers unmatched ids.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.deathBetSystem;

public enum EnvironmentActor {
    FALL_DAMAGE,
    LAVA,
    FIRE,
    DROWNING,
    EXPLOSION,
    VOID,
    STARVATION,
    SUFFOCATION,
    LIGHTNING,
    UNKNOWN
}
