// Stand-in for Minecraft's class_2400 (SimpleParticleType): a particle type without parameters, which is its own effect.
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
    class_2400() { }

    @Override
    public class_2400 method_10295() { return this; }
}
