// Stand-in for Minecraft's class_124 (Formatting): every chat formatting code, with its code char, "§x" form and saved name.
package net.minecraft;

public enum class_124 {
    field_1074('0', "black"), field_1058('1', "dark_blue"), field_1077('2', "dark_green"), field_1062('3', "dark_aqua"), field_1079('4', "dark_red"),
    field_1064('5', "dark_purple"), field_1065('6', "gold"), field_1080('7', "gray"), field_1063('8', "dark_gray"), field_1078('9', "blue"),
    field_1060('a', "green"), field_1075('b', "aqua"), field_1061('c', "red"), field_1076('d', "light_purple"), field_1054('e', "yellow"),
    field_1068('f', "white"), field_1051('k', "obfuscated"), field_1067('l', "bold"), field_1055('m', "strikethrough"), field_1073('n', "underlined"),
    field_1056('o', "italic"), field_1070('r', "reset");

    private final char code;
    /** Host-only: the name in saved text (a colour's "color" value, a modifier's key). */
    final String jsonName;

    class_124(char code, String jsonName) { this.code = code; this.jsonName = jsonName; }

    /** The code character, as in "§" + code. */
    public char method_36145() { return code; }

    boolean isColor() { return Character.digit(code, 16) >= 0; }

    @Override
    public String toString() { return "§" + code; }
}
