/*
 * Pairs an emote's aura profile with its remaining ticks, which onEndTick counts down to zero.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem;

public class EmoteData {
    public ExampleProfile aura;
    public int ticksLeft;

    public EmoteData(ExampleProfile aura, int ticksLeft) {
        this.aura = aura;
        this.ticksLeft = ticksLeft;
    }
}
