/*
 * Turns a damage source into the actor a death bet names, and converts entity types to and from
 * their bare registry path. Both fromDamageSource overloads test the attacker as a player first,
 * then as a creature, and otherwise fall back to the damage type's message id. The two-argument
 * overload maps more ids through mapEnvironment. toSimpleName and fromSimpleName both skip the
 * registry's default entry, so that entry never round-trips.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.deathBetSystem;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeathBetUtils {

    /**
     * A null source gives ActorEnv UNKNOWN. A server-player attacker becomes ActorPlayer keyed by
     * its UUID. A mob attacker becomes ActorMob with its full namespaced type id, such as
     * minecraft:zombie, or unknown_mob when no id comes back.
     */
    public static DeathBetActor fromDamageSource(class_1282 src) {
        if (src == null) {
            return new ActorEnv(EnvironmentActor.UNKNOWN);
        }

        class_1297 attacker = src.method_5529();

        // PLAYER
        if (attacker instanceof class_3222 player) {
            return new ActorPlayer(player.method_5667());
        }

        // MOB
        if (attacker instanceof class_1308 mob) {
            class_2960 id = class_7923.field_41177.method_10221(mob.method_5864());
            return new ActorMob(id != null ? id.toString() : "unknown_mob");
        }

        // ENVIRONMENT
        String damageId = src.method_48792().comp_1242();

        // Keys are bare message ids with no namespace. Lava is counted as FIRE, and any id not listed gives
        // UNKNOWN.
        return switch (damageId) {
            case "fall" -> new ActorEnv(EnvironmentActor.FALL_DAMAGE);
            case "lava", "inFire", "onFire" -> new ActorEnv(EnvironmentActor.FIRE);
            case "drown" -> new ActorEnv(EnvironmentActor.DROWNING);
            case "explosion", "explosion.player" -> new ActorEnv(EnvironmentActor.EXPLOSION);
            default -> new ActorEnv(EnvironmentActor.UNKNOWN);
        };
    }

    public static DeathBetActor fromDamageSource(class_3222 victim, class_1282 source) {

        // Mob or player kills
        class_1297 attacker = source.method_5529();

        source.method_5526(); // projectile (arrows, etc.)

        // Read before the attacker checks but only used when neither of them matches.
        String typeId = source.method_48792().comp_1242();

        // -------------------------
        // PLAYER KILLS
        // -------------------------
        if (attacker instanceof class_3222 killerPlayer) {
            return new ActorPlayer(killerPlayer.method_5667());
        }

        // -------------------------
        // MOB KILLS
        // -------------------------
        if (attacker instanceof class_1309 living && !(attacker instanceof class_3222)) {
            // toString gives the namespaced id, e.g. minecraft:skeleton.
            String mobId = class_7923.field_41177.method_10221(living.method_5864()).toString();
            return new ActorMob(mobId);
        }

        // -------------------------
        // ENVIRONMENT / WORLD KILLS
        // -------------------------
        EnvironmentActor env = mapEnvironment(typeId);
        return new ActorEnv(env);
    }

    /**
     * Unlike the one-argument overload, lava and hotFloor map to LAVA rather than FIRE. An id not
     * listed here, e.g. magic, gives UNKNOWN.
     */
    private static EnvironmentActor mapEnvironment(String id) {
        return switch (id) {
            case "fall" -> EnvironmentActor.FALL_DAMAGE;

            case "lava", "hotFloor" -> EnvironmentActor.LAVA;

            case "inFire", "onFire" -> EnvironmentActor.FIRE;

            case "drown" -> EnvironmentActor.DROWNING;

            case "explosion", "explosion.player", "explosion.mob" -> EnvironmentActor.EXPLOSION;

            case "fellOutOfWorld" -> EnvironmentActor.VOID;

            case "starve" -> EnvironmentActor.STARVATION;

            // Being stuck inside a block and entity cramming both count as SUFFOCATION.
            case "inWall", "cramming" -> EnvironmentActor.SUFFOCATION;

            case "lightning" -> EnvironmentActor.LIGHTNING;

            default -> EnvironmentActor.UNKNOWN;
        };
    }


    /**
     * Returns only the path of the type's registry id, with no namespace, so types from different
     * namespaces with the same path give the same name. Returns null for the default entry.
     */
    @Nullable
    public static String toSimpleName(class_1299<?> type) {
        class_2960 id = class_7923.field_41177.method_10221(type);
        class_2960 defaultID = class_7923.field_41177.method_10137();

        if (id.equals(defaultID)) {    // skip the registry's default entry
            return null;
        }

        return id.method_12832(); // e.g. "sheep"
    }

    /**
     * Scans every registered entity type and compares paths, so the first match in registry order
     * wins. For example, "sheep" finds minecraft:sheep. Blank input or no match gives null.
     */
    @Nullable
    public static class_1299<?> fromSimpleName(@NotNull String name) {
        if (name == null || name.isBlank()) return null;

        class_2960 defaultID = class_7923.field_41177.method_10137();
        for (class_1299<?> type : class_7923.field_41177) {
            class_2960 id = class_7923.field_41177.method_10221(type);


            if (id.equals(defaultID)) continue;  // skip the registry's default entry
            if (id.method_12832().equals(name)) return type;
        }

        return null; // not found
    }
}
