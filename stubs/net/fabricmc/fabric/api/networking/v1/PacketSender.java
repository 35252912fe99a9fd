// Stand-in for Fabric API's PacketSender: passed to join callbacks, never used by the mod.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
