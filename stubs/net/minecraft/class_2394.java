// Stand-in for Minecraft's class_2394 (ParticleEffect): a particle to spawn.
package net.minecraft;

public interface class_2394 {
    /** Its particle type (the key in class_7923.field_41180). */
    class_2396<?> method_10295();
}
