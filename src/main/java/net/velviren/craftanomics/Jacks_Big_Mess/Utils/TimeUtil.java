/*
 * Formats, computes and parses times for weekly scheduled events. Duration formatters turn
 * seconds, milliseconds or Duration values into "h m s" style strings. Weekly helpers find the
 * next or most recent occurrence of a day and time on the clock of
 * ServerEconomyManager.serverTimeZone, and the event helpers attach a zone and report elapsed or
 * remaining time. ISO helpers round-trip ZonedDateTime through strings normalized to that same
 * static zone, falling back to the current time on bad input. The parsers turn loose user text
 * into ZoneOffset, LocalTime, DayOfWeek or ZoneId and return a fixed default instead of throwing.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Utils;

import java.time.DateTimeException;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAdjusters;
import java.util.Locale;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.util.EconUtils;

import org.jetbrains.annotations.Nullable;

public final class TimeUtil {

    /**
     * Splits by integer division, with hours not capped at 24: 90061 s gives 25 h, then a 61 s
     * remainder gives 1 m and 1 s, so "25h 01m 01s".
     */
    public static String formatDurationFromSeconds(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        return Formatters.format("%02dh %02dm %02ds", hours, minutes, secs);
    }

    /**
     * Sub-second millis are truncated first: 3725999 ms → 3725 s → "01h 02m 05s". It uses
     * String.format, so digits follow the default locale.
     */
    public static String formatDurationFromMillis(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        return String.format("%02dh %02dm %02ds", hours, minutes, secs);
    }


    /**
     * Whole days, hours and minutes are peeled off in turn, so each field is a remainder. Once a
     * larger unit is printed, the smaller ones print even when zero: 1 day and 63 s gives "1d 0h
     * 1m 3s", while 42 s gives just "42s".
     */
    public static String formatDuration(Duration duration) {
        long days = duration.toDays();
        duration = duration.minusDays(days);
        long hours = duration.toHours();
        duration = duration.minusHours(hours);
        long minutes = duration.toMinutes();
        duration = duration.minusMinutes(minutes);
        long seconds = duration.getSeconds();

        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append("d ");
        if (hours > 0 || days > 0) sb.append(hours).append("h ");
        if (minutes > 0 || hours > 0 || days > 0) sb.append(minutes).append("m ");
        sb.append(seconds).append("s");

        return sb.toString();
    }

    public static long computeSecondsUntilNextEvent(LocalTime now, LocalTime then) {
        // Both times are taken on the same day, so a negative result means then is earlier and a
        // day is added. For example, 23:00 to 01:00 is -79200 + 86400 = 7200. Equal times give 0,
        // not a full day.
        long seconds = Duration.between(now, then).getSeconds();
        if(seconds < 0) seconds += 86400;
        return seconds;
    }

    public static String formatTime(LocalTime time) {
        // 24-hour clock with leading zeros: 9:05 → "09:05".
        DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("HH:mm");
        return time.format(timeFormatter);
    }

    public static String formatTime(LocalTime time, boolean useAmPm) {
        DateTimeFormatter timeFormatter;
        if (useAmPm) {
            // Gives e.g. "9:05 PM"; the AM/PM marker text comes from the default locale used by
            // ofPattern.
            timeFormatter = DateTimeFormatter.ofPattern("h:mm a");
        } else {
            timeFormatter = DateTimeFormatter.ofPattern("HH:mm");
        }
        return time.format(timeFormatter);
    }

    public static Duration getWrappedDuration(LocalTime start, LocalTime end) {
        // Same day wrap as computeSecondsUntilNextEvent but as a Duration; equal times give zero.
        Duration duration = Duration.between(start, end);
        if (duration.isNegative()) {
            duration = duration.plusHours(24);
        }
        return duration;

    }

    public static Duration computeDurationUntilDateTime(LocalDateTime targetDateTime) {
        // now comes from the system default zone, not serverTimeZone, and a past target yields a
        // negative duration.
        LocalDateTime now = LocalDateTime.now();
        return Duration.between(now, targetDateTime);
    }


    public static LocalDateTime getNextDateTimeForDayAndTime(DayOfWeek dayOfWeek, LocalTime time) {
        // Uses the clock of the server zone, in which the callers place the result.
        LocalDate today = LocalDate.now(ServerEconomyManager.serverTimeZone);
        // nextOrSame keeps today when it is dayOfWeek, and the check below pushes a passed time a
        // week ahead. On a Wednesday at 15:00, Wednesday 14:00 becomes next Wednesday, while a
        // candidate equal to now is kept.
        LocalDate next = today.with(TemporalAdjusters.nextOrSame(dayOfWeek));
        LocalDateTime candidate = LocalDateTime.of(next, time);

        if (candidate.isBefore(LocalDateTime.now(ServerEconomyManager.serverTimeZone))) {
            candidate = candidate.plusWeeks(1);
        }
        return candidate;
    }

    public static LocalDateTime getMostRecentDateTimeForDayAndTime(DayOfWeek dayOfWeek, LocalTime time) {
        LocalDate today = LocalDate.now(ServerEconomyManager.serverTimeZone);
        // previousOrSame includes today, so a time still ahead today moves a week back. A
        // candidate exactly at now is kept.
        LocalDate targetDate = today.with(TemporalAdjusters.previousOrSame(dayOfWeek));
        // For example, on a Monday asking for Friday 18:00 gives the previous Friday; on a Friday
        // at 10:00 the same request gives the Friday a week earlier.
        LocalDateTime candidate = LocalDateTime.of(targetDate, time);
        if (candidate.isAfter(LocalDateTime.now(ServerEconomyManager.serverTimeZone))) {
            candidate = candidate.minusWeeks(1);
        }
        return candidate;
    }




    /**
     * Calculates how long it will take until the next occurrence of the given weekly event.
     *
     * @param targetDay  the day of the week when the event occurs
     * @param targetTime the time of day the event occurs (in the specified zone)
     * @param zone       the server time zone
     * @return the duration from now until the next event
     */
    public static Duration computeDurationUntilNextEvent(DayOfWeek targetDay, LocalTime targetTime, ZoneId zone) {
        // A missing argument yields zero rather than an exception.
        if (targetDay == null || targetTime == null || zone == null) {
            return Duration.ZERO;
        }

        ZonedDateTime now = ZonedDateTime.now(zone);

        // Go to the next occurrence of the target day (including today if time hasn't passed)
        ZonedDateTime target = now
                .with(TemporalAdjusters.nextOrSame(targetDay))
                .withHour(targetTime.getHour())
                .withMinute(targetTime.getMinute())
                .withSecond(targetTime.getSecond())
                .withNano(0);

        // Using !isAfter sends a target equal to now to next week. An event starting this second
        // reports seven days, unlike getNextDateTimeForDayAndTime, which keeps an equal candidate.
        if (!target.isAfter(now)) {
            // If already passed today, move to next week
            target = target.plusWeeks(1);
        }

        return Duration.between(now, target);
    }


    /**
     * Returns a human-readable elapsed time between two ZonedDateTimes.
     * Negative durations are clamped to zero.
     *
     * Examples: "0h 0m", "1h 5m 12s".
     */
    public static String formatElapsedTime(ZonedDateTime start, ZonedDateTime end) {
        // Hours are the total count, while minutes and seconds are parts, and zero seconds are
        // dropped: 3 h exactly gives "3h 0m", and 26 h 5 m 12 s gives "26h 5m 12s".
        if (start == null || end == null) return "0h 0m";

        Duration duration = Duration.between(start, end);
        if (duration.isNegative()) duration = Duration.ZERO;

        long hours = duration.toHours();
        long minutes = duration.toMinutesPart();
        long seconds = duration.toSecondsPart();

        if (seconds > 0) {
            return Formatters.format("%dh %dm %ds", hours, minutes, seconds);
        } else {
            return Formatters.format("%dh %dm", hours, minutes);
        }
    }

    /**
     * Returns a human-readable elapsed time between a given start time and the current server time.
     * Negative durations are clamped to zero.
     *
     * Examples: "0h 0m", "1h 5m 12s".
     */
    public static String formatElapsedTimeFromNow(ZonedDateTime start, ZoneId serverZone) {
        // Null input gives the same text as zero elapsed time.
        if (start == null || serverZone == null) return "0h 0m";

        ZonedDateTime now = ZonedDateTime.now(serverZone);
        return formatElapsedTime(start, now);
    }


    public static ZonedDateTime getEventStartDateTime(DayOfWeek dayOfWeek, LocalTime startTime, ZoneId serverZone) {
        // The local date-time is computed on the ServerEconomyManager.serverTimeZone clock and
        // then interpreted in serverZone.
        LocalDateTime recent = getMostRecentDateTimeForDayAndTime(dayOfWeek, startTime);
        return recent.atZone(serverZone);
    }


    public static String getElapsedTimeFromEventStartToNow(ZonedDateTime start, ZoneId serverZone) {
        ZonedDateTime now = ZonedDateTime.now(serverZone);
        Duration duration = Duration.between(start, now);

        if (duration.isNegative()) duration = Duration.ZERO;

        // Shows only the two largest units, with hours as a 0–23 part: "2d 3h" when days exist,
        // otherwise "3h 15m", otherwise "15m 42s".
        long days = duration.toDays();
        long hours = duration.toHoursPart();
        long minutes = duration.toMinutesPart();
        long seconds = duration.toSecondsPart();

        if (days > 0) {
            return Formatters.format("%dd %dh", days, hours);
        } else if (hours > 0) {
            return Formatters.format("%dh %dm", hours, minutes);
        } else {
            return Formatters.format("%dm %ds", minutes, seconds);
        }
    }

    public static String getElapsedTimeFromEventStartToTime(ZonedDateTime start, ZonedDateTime end) {
        // Same tiers as getElapsedTimeFromEventStartToNow but with an explicit end; an end before
        // start clamps to "0m 0s".
        Duration duration = Duration.between(start, end);

        if (duration.isNegative()) duration = Duration.ZERO;

        long days = duration.toDays();
        long hours = duration.toHoursPart();
        long minutes = duration.toMinutesPart();
        long seconds = duration.toSecondsPart();

        if (days > 0) {
            return Formatters.format("%dd %dh", days, hours);
        } else if (hours > 0) {
            return Formatters.format("%dh %dm", hours, minutes);
        } else {
            return Formatters.format("%dm %ds", minutes, seconds);
        }
    }



    public static String getTimeUntil(ZonedDateTime target, ZoneId serverZone) {
        // Null input and a target at or before now both give "0m 0s". Otherwise it uses the same
        // tiers: 90061 s left → "1d 1h".
        if (target == null || serverZone == null) return "0m 0s";

        ZonedDateTime now = ZonedDateTime.now(serverZone);
        Duration duration = Duration.between(now, target);

        if (duration.isNegative() || duration.isZero()) duration = Duration.ZERO;

        long days = duration.toDays();
        long hours = duration.toHoursPart();
        long minutes = duration.toMinutesPart();
        long seconds = duration.toSecondsPart();

        if (days > 0) {
            return Formatters.format("%dd %dh", days, hours);
        } else if (hours > 0) {
            return Formatters.format("%dh %dm", hours, minutes);
        } else {
            return Formatters.format("%dm %ds", minutes, seconds);
        }
    }

    public static ZonedDateTime getNextEventStartDateTime(DayOfWeek dayOfWeek, LocalTime startTime, ZoneId serverZone) {
        // The local date-time comes from the server zone's clock and is then placed in serverZone.
        LocalDateTime next = getNextDateTimeForDayAndTime(dayOfWeek, startTime);
        return next.atZone(serverZone);
    }


    public static String toIsoString(ZonedDateTime zdt) {
        if (zdt == null) {
            EconUtils.ECON_LOGGER.error("Failed to convert zoned date time to string as zdt was null");
            // A null input is logged and replaced by the current server time, so callers still
            // receive a parseable timestamp.
            return ZonedDateTime.now(ServerEconomyManager.serverTimeZone).toString();
        }

        // Normalizes to the server zone; toString emits offset plus bracketed region, which
        // fromIsoString parses back.
        return zdt.withZoneSameInstant(ServerEconomyManager.serverTimeZone).toString();
    }


    public static ZonedDateTime fromIsoString(@Nullable String str) {
        // Null, empty and unparsable strings all yield the current server time; the parse
        // exception itself is not logged.
        if (str == null || str.isEmpty()) {
            return ZonedDateTime.now(ServerEconomyManager.serverTimeZone);
        }
        try {
            // The parsed instant is moved to the server zone so values read from storage compare
            // in one zone.
            return ZonedDateTime.parse(str)
                    .withZoneSameInstant(ServerEconomyManager.serverTimeZone);
        } catch (Exception e) {
            EconUtils.ECON_LOGGER.error("fromIsoString -> error");
            return ZonedDateTime.now(ServerEconomyManager.serverTimeZone);
        }
    }

    public static long computeDelayUntil(ZonedDateTime target)
    {
        ZonedDateTime now = ZonedDateTime.now(ServerEconomyManager.serverTimeZone);
        // Milliseconds until target, negative once target has passed.
        return java.time.Duration.between(now, target).toMillis();
    }


    public static ZoneOffset parseZoneOffset(String input) {
        if (input == null || input.isEmpty()) {
            return ZoneOffset.UTC; // дефолт
        }

        input = input.trim();

        // Case 1: plain number (e.g. -5, 0, 3)
        if (input.matches("^[+-]?\\d{1,2}$")) {
            int hours = Integer.parseInt(input);
            // Bare hours are limited to ±18, the ZoneOffset range, and "%+03d:00" adds a sign and
            // two digits: 3 → "+03:00", -5 → "-05:00", and 40 → UTC.
            if (hours < -18 || hours > 18) return ZoneOffset.UTC;
            input = Formatters.format("%+03d:00", hours); // "-5" -> "-05:00"
        }

        // Case 2: short offset (e.g. -5:30, +2:00)
        else if (input.matches("^[+-]\\d:\\d{2}$")) {
            // Applies only with an explicit sign; an unsigned "5:30" reaches ZoneOffset.of
            // unchanged, fails, and yields UTC.
            input = ((input.startsWith("-")) ? "-" : "+") + "0" + input.substring(1); // "-5:30" -> "-05:30"
        }

        try {
            // Other forms such as "+05:30" or "Z" go straight to ZoneOffset.of, and failures
            // return UTC, the same value as a valid UTC input.
            return ZoneOffset.of(input);
        } catch (DateTimeException e) {
            return ZoneOffset.UTC; // дефолт при ошибке
        }
    }


    public static LocalTime parseLocalTime(String input) {
        if (input == null || input.isEmpty()) {
            return LocalTime.MIDNIGHT; // дефолт
        }

        input = input.trim();

        // Case 1: just hours (e.g. "3")
        if (input.matches("^\\d{1,2}$")) {
            // The "H:mm" pattern takes one or two hour digits but exactly two minute digits, hence
            // this padding and the one below. An out-of-range hour such as "25" fails parsing and
            // yields midnight.
            input = input + ":00"; // "3" -> "3:00"
        }

        // Case 2: partial minutes (e.g. "3:4")
        else if (input.matches("^\\d{1,2}:\\d$")) {
            input = input.replaceFirst(":(\\d)$", ":0$1"); // "3:4" -> "3:04"
        }

        try {
            return LocalTime.parse(input, DateTimeFormatter.ofPattern("H:mm"));
        } catch (DateTimeParseException e) {
            return LocalTime.MIDNIGHT; // дефолт при ошибке
        }
    }

    public static DayOfWeek parseDayOfWeek(String input) {
        if (input == null || input.isEmpty()) {
            return DayOfWeek.MONDAY; // дефолт
        }

        // Prefix matching follows enum order MONDAY to SUNDAY and the first hit wins: "T" →
        // TUESDAY, "S" → SATURDAY. Whitespace-only input trims to "", which prefixes MONDAY.
        input = input.trim().toUpperCase();

        try {
            // Если ввели полностью: MONDAY / TUESDAY / etc.
            // Если ввели сокращение: MON / TUE / WED ...
            // Если ввели любое начало: MO / MON / TUESD
            for (DayOfWeek day : DayOfWeek.values()) {
                if (day.name().startsWith(input)) return day;
            }
        } catch (Exception e) {
            // ignore
        }

        return DayOfWeek.MONDAY; // fallback при ошибке
    }



    public static ZoneId parseZoneId(String input) {
        if (input == null || input.isEmpty()) {
            return ZoneOffset.UTC; // дефолт
        }

        input = input.trim();

        try {
            // --- 1️⃣ Нормализация регионального формата ---
            if (input.contains("/")) {
                // Backslashes are replaced only here, when the input already contains "/".
                String normalized = input.replace("\\", "/").trim(); // убрать Windows `\`, пробелы

                // Попытка 1: проверить как есть
                try {
                    return ZoneId.of(normalized);
                } catch (DateTimeException ex) {
                    // Попытка 2: корректировать регистр: "Europe/kiev" -> "Europe/Kiev"
                    String fixedCase = normalized.substring(0, 1).toUpperCase()
                            + normalized.substring(1).toLowerCase(Locale.ROOT);
                    // The exact lookup failed, so every available ID is compared ignoring case;
                    // "europe/KIEV" matches a listed "Europe/Kiev". With no match, control falls
                    // through to the offset steps.
                    for (String zone : ZoneId.getAvailableZoneIds()) {
                        if (zone.equalsIgnoreCase(fixedCase) || zone.equalsIgnoreCase(normalized)) {
                            return ZoneId.of(zone);
                        }
                    }
                }
            }

            // --- 2️⃣ Числовой формат смещения ---
            if (input.matches("^[+-]?\\d{1,2}$")) {
                // Same bare-hour and short-offset normalization as parseZoneOffset.
                int hours = Integer.parseInt(input);
                if (hours < -18 || hours > 18) return ZoneOffset.UTC;
                input = Formatters.format("%+03d:00", hours);
            } else if (input.matches("^[+-]\\d:\\d{2}$")) {
                input = ((input.startsWith("-")) ? "-" : "+") + "0" + input.substring(1);
            }

            // --- 3️⃣ Попытка распарсить как ZoneOffset ---
            try {
                return ZoneOffset.of(input);
            } catch (DateTimeException e) {
                // --- 4️⃣ GMT/UTC формат ---
                if (input.toUpperCase().startsWith("GMT") || input.toUpperCase().startsWith("UTC")) {
                    // All GMT/UTC occurrences are removed ignoring case: "UTC+3" → "+3", which
                    // ZoneOffset.of accepts, and a bare "GMT" leaves "" and returns UTC.
                    String clean = input.replaceAll("(?i)gmt|utc", "").trim();
                    if (clean.isEmpty()) return ZoneOffset.UTC;
                    try {
                        return ZoneOffset.of(clean);
                    } catch (DateTimeException ignored) {}
                }
            }

        } catch (Exception ignored) {}

        // Anything not resolved above, including unexpected exceptions, ends as UTC.
        return ZoneOffset.UTC; // fallback
    }


}
