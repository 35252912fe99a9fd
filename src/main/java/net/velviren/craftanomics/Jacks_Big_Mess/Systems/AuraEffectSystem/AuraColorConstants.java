/*
 * Holds named colors as int constants in 0xAARRGGBB layout, all with a top byte of FF for full
 * opacity. AuraDefaults reads them when it builds tinted particle options through
 * class_9381.method_58256 and the class_5743 constructor.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem;

/**
 * The class has only static final int fields with constant initializers, so Java inlines these
 * values into the classes that use them, and changing a value means recompiling those classes too.
 */
public final class AuraColorConstants {

    // ---- Warm Colors ----
    public static final int RED         = 0xFFFF0000;
    /**
     * After the leading FF, the bytes are red, green and blue: ORANGE splits into red 0xFF, green
     * 0xA5 and blue 0x00.
     */
    public static final int ORANGE      = 0xFFFFA500;
    public static final int YELLOW      = 0xFFFFFF00;

    // ---- Greens / Teal / Navy ----
    public static final int GREEN       = 0xFF00FF00;
    public static final int LIME        = 0xFF32CD32;
    public static final int TEAL        = 0xFF008080;
    public static final int NAVY        = 0xFF000080;

    // ---- Blues / Cyans ----
    public static final int CYAN        = 0xFF00FFFF;
    public static final int BLUE        = 0xFF0000FF;
    public static final int AQUA        = 0xFF1EFFFF;
    public static final int TURQUOISE   = 0xFF40E0D0;
    public static final int SKY_BLUE    = 0xFF87CEEB;

    // ---- Purples / Pinks ----
    public static final int PURPLE      = 0xFF8000FF;
    public static final int MAGENTA     = 0xFFFF00FF;
    public static final int PINK        = 0xFFFF69B4;

    // ---- Neutrals ----
    public static final int WHITE       = 0xFFFFFFFF;
    /**
     * The neutrals have equal red, green and blue bytes, so they differ only in brightness: GRAY
     * at 0x80 is about half intensity and GRAY_DARK at 0x40 about a quarter.
     */
    public static final int BLACK       = 0xFF000000;
    public static final int GRAY        = 0xFF808080;
    public static final int GRAY_DARK   = 0xFF404040;
    public static final int GRAY_LIGHT  = 0xFFD3D3D3;

    // ---- Metallics ----
    public static final int GOLD        = 0xFFFFD700;
    public static final int SILVER      = 0xFFC0C0C0;
    public static final int BRONZE      = 0xFFCD7F32;
    public static final int COPPER      = 0xFFB87333;

    // ---- Deep / Saturated Colors ----
    public static final int BLOOD_RED   = 0xFFFF0000;
    /**
     * BLOOD_RED, just above, has the same value as RED, so the two compare equal as ints.
     */
    public static final int EMERALD     = 0xFF00A86B;
    /**
     * AuraDefaults.TEST_AURAS uses SCULK_BLUE as the first color of its class_5743 entry.
     */
    public static final int SCULK_BLUE  = 0xFF39D6E0;

    // ---- Pastels ----
    public static final int PASTEL_RED    = 0xFFFFB3B3;
    /**
     * The pastels keep each hue's main channels at 0xFF and lift the others to about 0xB3:
     * PASTEL_RED is red 0xFF with green and blue 0xB3.
     */
    public static final int PASTEL_ORANGE = 0xFFFFD1A6;
    public static final int PASTEL_YELLOW = 0xFFFFFFB3;
    public static final int PASTEL_GREEN  = 0xFFB3FFB3;
    public static final int PASTEL_CYAN   = 0xFFB3FFFF;
    public static final int PASTEL_BLUE   = 0xFFB3D1FF;
    public static final int PASTEL_PURPLE = 0xFFE0B3FF;
    public static final int PASTEL_PINK   = 0xFFFFC1E3;

    // ---- Earth Tones / Minecraft-Themed ----
    public static final int BROWN         = 0xFFA52A2A;
    public static final int CHOCOLATE     = 0xFF8B4513;
    public static final int TAN           = 0xFFD2B48C;
    public static final int SAND          = 0xFFC2B280;
    public static final int ENCHANT_PURPLE= 0xFF6633FF;
    public static final int WITHER_PURPLE = 0xFF4B0082;
    public static final int SLIME_GREEN   = 0xFF7FFF00;
    public static final int NETHER_RED    = 0xFFAA0000;
    public static final int END_PURPLE    = 0xFFB56BFF;
}
