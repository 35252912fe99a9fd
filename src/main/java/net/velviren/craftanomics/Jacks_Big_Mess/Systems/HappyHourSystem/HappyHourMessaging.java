/*
 * Builds the chat panel a player sees for happy hour details, reading the active flag, the stored
 * event and the start and end times from ServerEconomyManager. The status line is chosen among
 * three cases: active, not active with an event stored (showing a countdown), or no event stored.
 * The panel always offers the ITEMS button; an aura section with its own buttons is added only
 * when the aura system is enabled in config.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.HappyHourSystem;

import java.time.Duration;
import java.time.LocalTime;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.auraCommandSystems.AuraCommandMessaging;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.TimeUtil;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class HappyHourMessaging {


    public static class_5250 getHappyHourInfoMsg(@Nullable class_3222 player) {
        class_5250 msg = class_2561.method_43473();

        boolean isActive = ServerEconomyManager.HAPPY_HOUR_ACTIVE;
        p_HappyHourEvent hh = ServerEconomyManager.getEconomyData().nextHappyHour;

        LocalTime now = LocalTime.now(ServerEconomyManager.serverTimeZone);
        LocalTime start = ServerEconomyManager.happyHourStart;
        LocalTime end = ServerEconomyManager.happyHourEnd;

        // Without a player the times use the non-military format; otherwise the player's saved
        // preference decides.
        boolean useMilitaryTime = false;
        if (player != null)
            useMilitaryTime = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player).isUseMilitaryTime();

        String startTimeStr = TimeUtil.formatTime(start, !useMilitaryTime);
        String endTimeStr = TimeUtil.formatTime(end, !useMilitaryTime);

        String statusLine;

        if (isActive) {
            statusLine = "§a☀ Happy Hour is ACTIVE right now!";
        } else if (hh != null) {
            // Computed on clock times only: a negative gap means today's start has passed, so 24
            // hours are added. At 20:30 with an 18:00 start, -2h30m becomes 21h30m and displays as
            // "21h 30m".
            Duration untilStart = Duration.between(now, start);
            if (untilStart.isNegative()) untilStart = untilStart.plusHours(24);

            long hours = untilStart.toHours();
            // Minutes are the remainder after whole hours, so they stay between 0 and 59.
            long minutes = untilStart.minusHours(hours).toMinutes();

            statusLine = Formatters.format("§eNext Happy Hour starts in §b%02dh %02dm§e.", hours, minutes);
        } else {
            statusLine = "The next happy hour event has yet to be set up!";
        }

        class_5250 itemsBtn = JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("§a[ITEMS]"),
                "happyHour items",
                class_2561.method_43470("§aClick to view today's special offers!")
        );

        class_5250 dailyMarket = JackTextUtils.createHoverText(
                class_2561.method_43470("§3§oDaily Market"),
                class_2561.method_43470("§7The daily market offers items at a fixed price with §fsell prices §3§oboosted§r§7, and §fbuy prices §3§odiscounted!§r\n§8(The daily market is only open while happy hour is active!)")
        );

        msg.method_10852(class_2561.method_43470("§b🎉=== HAPPY HOUR ===🎉\n")
                .method_10852(class_2561.method_43470(statusLine + "\n"))
                .method_10852(class_2561.method_43470("§7Start: §f" + startTimeStr + "  §7End: §f" + endTimeStr))
                .method_10852(class_2561.method_43470("\n§fHappy Hour is a daily event that offers:"))
                .method_10852(class_2561.method_43470("\n§7- The ")).method_10852(dailyMarket)
                .method_10852(class_2561.method_43470(" §8| §7View market ")).method_10852(itemsBtn)
        );

        // The aura line reads its gain rates from config and formats each rate with one decimal
        // place.
        if (EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowAuraEffectSystem) {
            String gainPerMinute = Formatters.format("%.1f", EconConfigData.INSTANCE.AURA_SYSTEM_SETTINGS.boostedAuraGainPerMinute);
            String gainPerHour = Formatters.format("%.1f", EconConfigData.INSTANCE.AURA_SYSTEM_SETTINGS.passiveAuraGainPerHour);

            class_5250 boosted = JackTextUtils.createHoverText(
                    class_2561.method_43470("§3§oBoosted"),
                    class_2561.method_43470(
                            "§7Aura is gained through play time, and during happy hour you will gain Aura at a rate of §6"
                                    + gainPerMinute + " §fper minute!\n§8(Passive gain is §f" + gainPerHour + " §7per hour§8)"
                    )
            );

            class_5250 auraBtn = JackTextUtils.createButtonCmdRun(
                    class_2561.method_43470("§b[AURA]"),
                    "aura myAura",
                    class_2561.method_43470("§bClick to view your current AURA balance")
            );

            class_5250 auraHover = JackTextUtils.createHoverText(
                    class_2561.method_43470("§6§oAura"),
                    AuraCommandMessaging.getAuraHoverAbout()
            );

            msg.method_10852(class_2561.method_43470("\n§7- "))
                    .method_10852(boosted)
                    .method_10852(class_2561.method_43470(" "))
                    .method_10852(auraHover)
                    .method_10852(class_2561.method_43470(" §7gains! §8| §7View your "))
                    .method_10852(auraBtn);
        }

    return msg;
    }
}
