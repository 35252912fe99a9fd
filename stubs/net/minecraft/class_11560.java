// Stand-in for Minecraft's class_11560 (a known player's profile entry): UUID and name.
package net.minecraft;

import java.util.UUID;

public record class_11560(UUID id, String comp_4423) {
}
