/*
 * Defines Brigadier command executors for live-tuning the aura profile a developer is testing.
 * Most executors resolve the source player through CommandArgumentResolver, look up that player's
 * profile in AuraExecutor.devTestingActiveMap keyed by method_5667, change one setting on that
 * profile and echo the result back. CMD_TOGGLE_AURA is the one that puts or removes the map entry,
 * so it has to run before the setter commands can find a profile; CMD_AURA_SET_INTENSITY instead
 * changes the global AuraExecutor.devIntensity. Return codes are 1 on success, 0 when there is no
 * profile or an edit is rejected, and -1 when the source has no player (and for an unparsable
 * condition type).
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.auraCommandSystems;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.DoubleArgumentType;

import java.util.UUID;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.AuraConditionType;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.AuraDefaults;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.AuraExecutor;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.AuraSpawnShape;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.ExampleProfile;
import net.velviren.craftanomics.common.commands.CommandArgumentResolver;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

public class AuraDevCommands {

    // ---------------- Executors -------------------

    public static final Command<class_2168> CMD_GET_AURA_MAPPING = ctx -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(ctx);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        // -1 marks a command source with no player; 0 below means a player ran the command but had
        // no profile to act on.
        if (srcPlayer == null) return -1;

        // Entries in devTestingActiveMap are added and removed by CMD_TOGGLE_AURA; without one
        // there is nothing to print.
        ExampleProfile profile = AuraExecutor.devTestingActiveMap.get(srcPlayer.method_5667());

        if (profile == null) {
            srcPlayer.method_7353(class_2561.method_43470("§7[AURA] No active aura found."), false);
            return 0;
        }

        // The chat line only names the profile; the full profile string and its
        // getBuilderProfile() form go to the economy logger for inspection.
        resolver.sendMessage(class_2561.method_43470("§a[AURA] Current Aura profile printed to console: §f" + profile.getEffectName()));
        EconUtils.ECON_LOGGER.info("[AURA] " + srcPlayer.method_5477().getString() + " aura -> " + profile);
        EconUtils.ECON_LOGGER.info("[AURA] " + srcPlayer.method_5477().getString() + " aura -> " + profile.getBuilderProfile());
        return 1;
    };

    public static final Command<class_2168> CMD_AURA_CYCLE = ctx -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(ctx);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;
        // AuraCommandExecutors.cycleAura decides which profile comes next; this executor only
        // reports the effect name of what it returns.
        ExampleProfile profile = AuraCommandExecutors.cycleAura(srcPlayer);
        srcPlayer.method_43502(class_2561.method_43470("§a[AURA] Cycled to: §f" + profile.getEffectName()), true);
        return 1;
    };

    public static final Command<class_2168> CMD_AURA_SET_INTENSITY = ctx -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(ctx);

        // Intensity is read with DoubleArgumentType directly, so unlike the setters below there is
        // no fallback value, and the result is one global setting rather than per player.
        double newIntensity = DoubleArgumentType.getDouble(ctx, "Intensity");

        // Negative input is clamped to zero: -2.5 becomes 0.0, while 3.0 is stored unchanged.
        AuraExecutor.devIntensity = Math.max(0.0, newIntensity); // prevent negatives
        resolver.sendMessage(class_2561.method_43470("§b[AURA] Intensity set to §f" + AuraExecutor.devIntensity));
        return 1;
    };

    public static final Command<class_2168> CMD_TOGGLE_AURA = ctx -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(ctx);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        UUID id = srcPlayer.method_5667();

        // A present entry means the aura is on, so the same command switches it off by removing
        // the entry.
        if (AuraExecutor.devTestingActiveMap.containsKey(id)) {
            AuraExecutor.devTestingActiveMap.remove(id);
            resolver.sendMessage(class_2561.method_43470("§c[AURA] Aura disabled."));
        } else {
            // A player with no stored index starts at TEST_AURA_MAPS[0]; this command reads the
            // index but never changes it.
            int currentIndex = AuraExecutor.currentAuraIndex.getOrDefault(id, 0);
            ExampleProfile auraMap = AuraDefaults.TEST_AURA_MAPS[currentIndex];
            // The array element itself is put in the map, so the setter commands below modify that
            // shared TEST_AURA_MAPS object, not a per-player copy.
            AuraExecutor.devTestingActiveMap.put(id, auraMap);
            resolver.sendMessage(class_2561.method_43470("§a[AURA] Aura enabled."));
        }
        return 1;
    };

    public static final Command<class_2168> CMD_AURA_SET_AMOUNT_PER_TICK = ctx -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(ctx);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        @Nullable ExampleProfile profile = AuraExecutor.devTestingActiveMap.get(srcPlayer.method_5667());
        if (profile == null) {
            resolver.sendMessageLiteral("§7[AURA] No active aura found.");
            return 0;
        }

        // An IllegalStateException thrown by a profile setter is reported as a read-only profile
        // and returns 0; the same try/catch shape repeats in every setter below.
        try {
            // 1.0 is the fallback handed to the resolver for this argument.
            double amount = resolver.getDouble_OrElse("ParticlesPerTick", 1.0);
            profile.setParticlesPerTick(amount);

            // The echo reads the value back through the getter, so it shows what the profile
            // actually stored rather than the raw input.
            String msg = Formatters.format("§a[AURA] Updated §fParticlesPerTick §ato %s", profile.getParticlesPerTick());
            resolver.sendMessageLiteral(msg);
            return 1;

        } catch (IllegalStateException ex) {
            resolver.sendMessageLiteral("§c[AURA] Cannot modify this profile — it is read-only.");
            return 0;
        }
    };

        public static final Command<class_2168> CMD_AURA_SET_RADIUS = ctx -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(ctx);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        @Nullable ExampleProfile profile = AuraExecutor.devTestingActiveMap.get(srcPlayer.method_5667());
        if (profile == null) {
            resolver.sendMessageLiteral("§7[AURA] No active aura found.");
            return 0;
        }

        try {
            // Same flow as the particles-per-tick setter, with 1.0 as the fallback for
            // SpawnRadius.
            double amount = resolver.getDouble_OrElse("SpawnRadius", 1.0);
            profile.setSpawnRadius(amount);

            String msg = Formatters.format("§a[AURA] Updated §fSpawn Radius §ato %s", profile.getSpawnRadius());
            resolver.sendMessageLiteral(msg);
            return 1;

        } catch (IllegalStateException ex) {
            resolver.sendMessageLiteral("§c[AURA] Cannot modify this profile — it is read-only.");
            return 0;
        }
    };
        public static final Command<class_2168> CMD_AURA_SPEED = ctx -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(ctx);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        @Nullable ExampleProfile profile = AuraExecutor.devTestingActiveMap.get(srcPlayer.method_5667());
        if (profile == null) {
            resolver.sendMessageLiteral("§7[AURA] No active aura found.");
            return 0;
        }

        try {
            // Same flow again for ParticleSpeed, also with a 1.0 fallback.
            double amount = resolver.getDouble_OrElse("ParticleSpeed", 1.0);
            profile.setParticleSpeed(amount);

            String msg = Formatters.format("§a[AURA] Updated §fSpeed §ato %s", profile.getParticleSpeed());
            resolver.sendMessageLiteral(msg);
            return 1;

        } catch (IllegalStateException ex) {
            resolver.sendMessageLiteral("§c[AURA] Cannot modify this profile — it is read-only.");
            return 0;
        }
    };

    public static final Command<class_2168> CMD_AURA_CONDITION_MIN = ctx -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(ctx);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        @Nullable ExampleProfile profile = AuraExecutor.devTestingActiveMap.get(srcPlayer.method_5667());
        if (profile == null) {
            resolver.sendMessageLiteral("§7[AURA] No active aura found.");
            return 0;
        }

        try {
            // The current max is read first so that only the minimum changes, because
            // setConditionBounds always takes both ends. Example: bounds 2..8 with ConditionMin 3
            // become 3..8.
            double max = profile.getConditionBounds().max;
            double amount = resolver.getDouble_OrElse("ConditionMin", 0.0);
            profile.setConditionBounds(amount, max);

            String msg = Formatters.format("§a[AURA] Updated §fMin Condition §ato %s", profile.getConditionBounds().min);
            resolver.sendMessageLiteral(msg);
            return 1;

        } catch (IllegalStateException ex) {
            resolver.sendMessageLiteral("§c[AURA] Cannot modify this profile — it is read-only.");
            return 0;
        }
    };
    public static final Command<class_2168> CMD_AURA_CONDITION_MAX = ctx -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(ctx);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        @Nullable ExampleProfile profile = AuraExecutor.devTestingActiveMap.get(srcPlayer.method_5667());
        if (profile == null) {
            resolver.sendMessageLiteral("§7[AURA] No active aura found.");
            return 0;
        }

        try {
            // Mirror of the min command: the current min is kept, so bounds 2..8 with ConditionMax
            // 5 become 2..5.
            double min = profile.getConditionBounds().min;
            double amount = resolver.getDouble_OrElse("ConditionMax", 0.0);
            profile.setConditionBounds(min, amount);

            String msg = Formatters.format("§a[AURA] Updated §fMax Condition §ato %s", profile.getConditionBounds().max);
            resolver.sendMessageLiteral(msg);
            return 1;

        } catch (IllegalStateException ex) {
            resolver.sendMessageLiteral("§c[AURA] Cannot modify this profile — it is read-only.");
            return 0;
        }
    };
    public static final Command<class_2168> CMD_AURA_SET_POS_OFFSETS = ctx -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(ctx);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        @Nullable ExampleProfile profile = AuraExecutor.devTestingActiveMap.get(srcPlayer.method_5667());
        if (profile == null) {
            resolver.sendMessageLiteral("§7[AURA] No active aura found.");
            return 0;
        }

        try {
            // Each axis has its own 0.0 fallback, and all three values are passed to
            // setPositionOffset in a single call.
            double x = resolver.getDouble_OrElse("x", 0.0);
            double y = resolver.getDouble_OrElse("y", 0.0);
            double z = resolver.getDouble_OrElse("z", 0.0);
            profile.setPositionOffset(x, y, z);
            // Unlike the single-value setters, the echo formats the requested numbers with
            // Formatters.formatNumber instead of reading them back from the profile.
            String xPosStr = Formatters.formatNumber(x);
            String yPosStr = Formatters.formatNumber(y);
            String zPosStr = Formatters.formatNumber(z);
            String msg = Formatters.format("§a[AURA] Updated §f[posOffsets] §ato [%s, %s, %s].", xPosStr, yPosStr, zPosStr);

            resolver.sendMessageLiteral(msg);
            return 1;

        } catch (IllegalStateException ex) {
            resolver.sendMessageLiteral("§c[AURA] Cannot modify this profile — it is read-only.");
            return 0;
        }
    };
    public static final Command<class_2168> CMD_AURA_SET_RANDOM_RANGES = ctx -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(ctx);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        @Nullable ExampleProfile profile = AuraExecutor.devTestingActiveMap.get(srcPlayer.method_5667());
        if (profile == null) {
            resolver.sendMessageLiteral("§7[AURA] No active aura found.");
            return 0;
        }

        try {
            double x = resolver.getDouble_OrElse("x", 0.0);
            double y = resolver.getDouble_OrElse("y", 0.0);
            double z = resolver.getDouble_OrElse("z", 0.0);
            // Same three-axis pattern as the position offsets, here written through
            // setRandomRanges.
            profile.setRandomRanges(x, y, z);
            String xPosStr = Formatters.formatNumber(x);
            String yPosStr = Formatters.formatNumber(y);
            String zPosStr = Formatters.formatNumber(z);
            String msg = Formatters.format("§a[AURA] Updated §fRandom Ranges §ato [%s, %s, %s].",
                xPosStr, yPosStr, zPosStr
                );

            resolver.sendMessageLiteral(msg);
            return 1;

        } catch (IllegalStateException ex) {
            resolver.sendMessageLiteral("§c[AURA] Cannot modify this profile — it is read-only.");
            return 0;
        }
    };

    public static final Command<class_2168> CMD_AURA_SPAWN_SHAPE = ctx -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(ctx);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        @Nullable ExampleProfile profile = AuraExecutor.devTestingActiveMap.get(srcPlayer.method_5667());
        if (profile == null) {
            resolver.sendMessageLiteral("§7[AURA] No active aura found.");
            return 0;
        }

        try {
            // The name is upper-cased before AuraSpawnShape.valueOf, so a lower-case constant name
            // is accepted; an unknown name makes valueOf throw IllegalArgumentException, which the
            // general handler catches.
            String shape = resolver.getString_OrElse("SpawnShape", "");
            profile.setSpawnShape(
                AuraSpawnShape.valueOf(shape.toUpperCase())
            );

            String msg = Formatters.format("§a[AURA] Updated §fSpawnShape §ato %s", profile.getSpawnShape().toString());
            resolver.sendMessageLiteral(msg);
            return 1;

        } catch (IllegalStateException ex) {
            resolver.sendMessageLiteral("§c[AURA] Cannot modify this profile — it is read-only.");
            return 0;
        } catch (Exception ex) {
            // Any other failure, such as an unknown shape name, is logged at trace level and
            // reported to the player as an invalid shape, returning 0.
            EconUtils.ECON_LOGGER.trace(ex);
            resolver.sendMessageLiteral("§c[AURA] Invalid SpawnShape.");
            return 0;
        }
    };

    public static final Command<class_2168> CMD_AURA_CONDITION_TYPE = ctx -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(ctx);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        @Nullable ExampleProfile profile = AuraExecutor.devTestingActiveMap.get(srcPlayer.method_5667());
        if (profile == null) {
            resolver.sendMessageLiteral("§7[AURA] No active aura found.");
            return 0;
        }

        try {
            // Parsed the same way as the spawn shape: the argument is upper-cased and passed to
            // AuraConditionType.valueOf, matching the names SUGGEST_AURA_CONDITION offers.
            String type = resolver.getString_OrElse("ConditionType", "");
            profile.setConditionType(
                AuraConditionType.valueOf(type.toUpperCase())
            );

            String msg = Formatters.format("§a[AURA] Updated §fcondition §ato %s", profile.getConditionType().toString());
            resolver.sendMessageLiteral(msg);
            return 1;

        } catch (IllegalStateException ex) {
            resolver.sendMessageLiteral("§c[AURA] Cannot modify this profile — it is read-only.");
            return 0;
        } catch (Exception ex) {
            // An unparsable condition is logged at trace level and, unlike the shape command,
            // returns -1 rather than 0.
            EconUtils.ECON_LOGGER.trace(ex);
            resolver.sendMessageLiteral("§c[AURA] Invalid condition.");
            return -1;
        }
    };

}
