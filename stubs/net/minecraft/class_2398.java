// Stand-in for Minecraft's class_2398 (ParticleTypes): the particle types the mod names, registered under minecraft ids.
package net.minecraft;

public final class class_2398 {
    /**
     * Many types here are registered with their own field name as the id path, unlike the game,
     * which registers each particle type under its particle name.
     */
    public static final class_2400
            field_11201 = s("field_11201"), field_11202 = s("field_11202"), field_11203 = s("field_11203"), field_11204 = s("cloud"), field_11205 = s("crit"),
            field_11207 = s("end_rod"), field_11208 = s("field_11208"), field_11209 = s("damage_indicator"), field_11210 = s("field_11210"), field_11211 = s("happy_villager"),
            field_11214 = s("portal"), field_11215 = s("enchant"), field_11219 = s("field_11219"), field_11220 = s("field_11220"), field_11221 = s("field_11221"),
            field_11222 = s("field_11222"), field_11223 = s("dripping_lava"), field_11224 = s("field_11224"), field_11227 = s("field_11227"), field_11228 = s("field_11228"),
            field_11229 = s("field_11229"), field_11230 = s("field_11230"), field_11231 = s("angry_villager"), field_11232 = s("dripping_water"), field_11233 = s("field_11233"),
            field_11234 = s("field_11234"), field_11236 = s("field_11236"), field_11237 = s("field_11237"), field_11238 = s("field_11238"), field_11239 = s("field_11239"),
            field_11240 = s("flame"), field_11241 = s("field_11241"), field_11242 = s("field_11242"), field_11243 = s("field_11243"), field_11244 = s("field_11244"),
            field_11246 = s("field_11246"), field_11248 = s("field_11248"), field_11249 = s("field_11249"), field_11250 = s("field_11250"), field_11251 = s("field_11251"),
            field_17430 = s("field_17430"), field_17431 = s("field_17431"), field_17741 = s("field_17741"), field_18304 = s("falling_lava"), field_18305 = s("landing_lava"),
            field_18306 = s("falling_water"), field_20534 = s("field_20534"), field_20535 = s("field_20535"), field_20536 = s("field_20536"), field_20537 = s("field_20537"),
            field_22246 = s("soul_fire_flame"), field_22247 = s("field_22247"), field_22248 = s("field_22248"), field_22249 = s("field_22249"), field_22446 = s("field_22446"),
            field_22447 = s("field_22447"), field_22448 = s("field_22448"), field_23114 = s("soul"), field_23190 = s("field_23190"), field_23956 = s("field_23956"),
            field_27783 = s("field_27783"), field_28013 = s("field_28013"), field_28076 = s("field_28076"), field_28077 = s("field_28077"), field_28078 = s("field_28078"),
            field_28079 = s("field_28079"), field_28478 = s("field_28478"), field_28479 = s("field_28479"), field_28802 = s("field_28802"), field_28803 = s("field_28803"),
            field_29642 = s("field_29642"), field_29643 = s("field_29643"), field_29644 = s("electric_spark"), field_29645 = s("field_29645"), field_38002 = s("sculk_soul"),
            field_38004 = s("field_38004"), field_38908 = s("field_38908"), field_43379 = s("cherry_leaves"), field_43380 = s("field_43380"), field_46763 = s("field_46763"),
            field_46911 = s("field_46911"), field_47493 = s("field_47493"), field_47494 = s("field_47494"), field_48975 = s("field_48975"), field_49139 = s("field_49139"),
            field_49140 = s("field_49140"), field_50245 = s("field_50245"), field_50246 = s("field_50246"), field_50247 = s("field_50247"), field_50249 = s("field_50249"),
            field_50250 = s("field_50250"), field_50251 = s("field_50251"), field_50252 = s("field_50252"), field_55169 = s("pale_oak_leaves"), field_56509 = s("firefly");
    /** Types whose effects carry a colour (class_9381). */
    public static final class_2396<class_9381> field_55880 = register("tinted_leaves", new class_2396<>()), field_11226 = register("entity_effect", new class_2396<>());

    private class_2398() { }

    private static class_2400 s(String path) { return register(path, new class_2400()); }

    private static <T extends class_2396<?>> T register(String path, T type) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(path), type);
    }
}
