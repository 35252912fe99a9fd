/*
 * Immutable pair of a world tick and the player count recorded then.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Utils.MiscHelperClasses;

public record JoinEvent(long worldTick, int playerCount) {
}
