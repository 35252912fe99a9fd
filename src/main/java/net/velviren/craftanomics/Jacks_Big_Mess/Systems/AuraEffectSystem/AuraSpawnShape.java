/*
 * The shapes spawnParticles uses to pick each particle's horizontal offset.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem;

public enum AuraSpawnShape {
    POINT, CIRCLE, RING, SPIRAL
}
