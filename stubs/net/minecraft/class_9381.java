// Stand-in for Minecraft's class_9381 (EntityEffectParticleEffect): a particle of a given type tinted with a colour.
package net.minecraft;

public final class class_9381 implements class_2394 {
    private final class_2396<class_9381> type;
    private final int argb;

    private class_9381(class_2396<class_9381> type, int argb) {
        this.type = type;
        this.argb = argb;
    }

    public static class_9381 method_58256(class_2396<class_9381> type, int argb) { return new class_9381(type, argb); }

    @Override
    public class_2396<class_9381> method_10295() { return type; }
}
