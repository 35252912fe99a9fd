// Stand-in for Minecraft's class_1282 (DamageSource) and its damage-type record.
package net.minecraft;

public class class_1282 {
    private final class_1297 attacker;
    private final DamageType type;

    /** Host-only: a source with an attacker (or null) and a damage-type id such as "fall" or "player". */
    public class_1282(class_1297 attacker, String typeId) { this.attacker = attacker; this.type = new DamageType(typeId); }

    public class_1297 method_5529() { return attacker; }

    /** The direct source (a projectile in Minecraft); the attacker itself here. */
    public class_1297 method_5526() { return attacker; }

    public DamageType method_48792() { return type; }

    /** Stand-in for the damage type: comp_1242 is its message id. */
    public record DamageType(String comp_1242) { }
}
