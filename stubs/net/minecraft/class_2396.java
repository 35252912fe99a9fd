// Stand-in for Minecraft's class_2396 (ParticleType): a kind of particle, registered in class_7923.field_41180.
package net.minecraft;

public class class_2396<T extends class_2394> {
    class_2396() { }
}
