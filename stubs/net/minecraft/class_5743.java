// Stand-in for Minecraft's class_5743 (DustColorTransitionParticleEffect): dust that fades from one colour to another.
package net.minecraft;

public final class class_5743 implements class_2394 {
    private static final class_2396<class_5743> TYPE =
            class_2378.method_10230(class_7923.field_41180, class_2960.method_60656("dust_transition"), new class_2396<>());

    private final int fromArgb;
    private final int toArgb;
    private final float scale;

    public class_5743(int fromArgb, int toArgb, float scale) {
        this.fromArgb = fromArgb;
        this.toArgb = toArgb;
        this.scale = scale;
    }

    @Override
    public class_2396<class_5743> method_10295() { return TYPE; }
}
