/*
 * Static helpers for the economy code: money and number rounding and formatting, turning registry
 * IDs into display names with English plurals and articles, swapping ID colons for a
 * command-friendly form, and online-player and economy-data lookups through ServerEconomyManager's
 * static server and world. Several item lookups fall back to "minecraft:air" or
 * class_1799.field_8037 instead of throwing. Among the server lookups, only getOnlinePlayerList
 * checks SERVER for null. The others need it set before they are called.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Utils;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.p_PlayerData;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_11560;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_239;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_7923;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JackF {


    public static double round2(double number) {
        // Scales by 100, rounds half up to a long, then scales back, e.g. 3.14159 → 314.159 → 314
        // → about 3.14.
        return Math.round(number * 100.00) * 0.01;
    }

    public static int roundToNearest10(int number) {
        // Integer division truncates toward zero: 44 → 49/10 = 4 → 40, and 45 → 50/10 = 5 → 50.
        return ((number + 5) / 10) * 10;
    }

    // Format to display money with the dollar sign
    public static String moneyFormat(double money) {
        // The fixed US locale gives a dollar sign and comma grouping whatever the server's default
        // locale is. Cents are rounded before formatting.
        NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.US);
        return formatter.format(round2(money));
    }

    public static String moneyFormatWhole(double money) {
        NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.US);
        formatter.setMaximumFractionDigits(0);
        // Rounding to a whole number plus zero fraction digits turns 1234.5 into "$1,235".
        return formatter.format(Math.round(money));
    }

    public static String moneyFormatShort(double money, double threshold) {
        // Below the threshold the full cents form is used. Otherwise the amount is divided by the
        // largest unit not above it, rounded to two places and suffixed, e.g. 2,345,678 → 2.35 →
        // "$2.35M".
        if (Math.abs(money) < threshold) {
            return moneyFormat(money);
        }

        double abs = Math.abs(money);
        NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.US);
        formatter.setMaximumFractionDigits(2); // already rounded

        if (abs >= 1_000_000_000_000.0) {
            return formatter.format(JackF.round2(money / 1_000_000_000_000.0)) + "T";
        } else if (abs >= 1_000_000_000) {
            return formatter.format(JackF.round2(money / 1_000_000_000)) + "B";
        } else if (abs >= 1_000_000) {
            return formatter.format(JackF.round2(money / 1_000_000)) + "M";
        } else if (abs >= 1_000) {
            return formatter.format(JackF.round2(money / 1_000)) + "K";
        }

        // Reached only when the threshold is under 1,000 and the amount lies between the threshold
        // and 1,000.
        return moneyFormat(money);
    }

    public static String formatWholeNumber(long number) {
        try {
            // "%,d" adds thousands grouping. Any failure is logged at dev level and falls back to
            // plain digits.
            return Formatters.format("%,d", number);
        }
        catch (Exception exception) {
            EconUtils.ECON_LOGGER.dev("[Craftanomics] Failed to format number: " + number + " | " + exception.getMessage());
            return Long.toString(number);
        }
    }

    public static String toPrettyName(String str) {
        if (str == null || str.isEmpty()) return "";

        // Each underscore-separated word is lowercased and given a capital first letter, e.g.
        // "DIAMOND_SWORD" → "Diamond Sword".
        String[] words = str.split("_");
        StringBuilder out = new StringBuilder();

        for (int i = 0; i < words.length; i++) {
            String w = words[i].toLowerCase(Locale.ROOT);
            w = w.substring(0, 1).toUpperCase() + w.substring(1);

            out.append(w);
            if (i < words.length - 1) out.append(" ");
        }

        return out.toString();
    }



    public static long roundToNearestScaledValue(long value) {
        // Values of 10 or less pass through unchanged.
        if (value <= 10) return value;

        // log is the digit count minus one, base is one tenth of the leading power of ten, and
        // multiplier is the leading value in [1, 10).
        double log = Math.floor(Math.log10(value));
        double base = Math.pow(10, log - 1);
        double multiplier = value / Math.pow(10, log);

        double granularity;

        // Step size grows with the leading value: 1234 uses step 100 → 1200. 3456 uses step 200 →
        // round(17.28)=17 → 3400. 7890 uses step 500 → round(15.78)=16 → 8000.
        if (multiplier < 2) {
            granularity = base;
        } else if (multiplier < 5) {
            granularity = base * 2;
        } else {
            granularity = base * 5;
        }

        return Math.round(value / granularity) * (long) granularity;
    }

    public static long getCurrentWorldTick() {
        // Throws a NullPointerException if MAIN_WORLD has not been set.
        return ServerEconomyManager.MAIN_WORLD.method_8401().method_188();
    }

    public static class_1799 getItemFromRaycast(class_3222 player, double distance) {
        // Returns class_1799.field_8037 when the player or world is missing, when the ray does not
        // hit a block, or when the block's item equals class_1802.field_8162.
        if (player == null || player.method_51469() == null) return class_1799.field_8037;

        class_239 hit = player.method_5745(distance, 0.0F, false);

        if (hit.method_17783() == class_239.class_240.field_1332) {

            // The type check above guards this cast.
            class_3965 blockHit = (class_3965) hit;
            class_2680 state = player.method_51469().method_8320(blockHit.method_17777());
            class_1792 blockItem = state.method_26204().method_8389();

            if (blockItem != class_1802.field_8162) return new class_1799(blockItem);
        }
        return class_1799.field_8037;
    }

    public static String toCommandSafeID(String id) {
        if (id == null || id.isEmpty()) return "minecraft___air";
        // Every colon becomes three underscores, and fromCommandSafeID reverses this. An ID that
        // already contains "___" does not survive the round trip.
        return id.replace(":", "___");
    }

    public static String fromCommandSafeID(String id) {
        if (id == null || id.isEmpty()) return "minecraft:air";
        return id.replace("___", ":");
    }

    public static String getItemStringID(class_1792 item) {
        // A null item, a null registry key or any exception all yield "minecraft:air". Each case
        // is logged at info, and the stack trace goes to standard output.
        if (item == null) {
            EconUtils.ECON_LOGGER.info("[DEBUG] getItemStringID: Item was null, returning 'minecraft:air'");
            return "minecraft:air";
        }

        try {
            class_2960 id = class_7923.field_41178.method_10221(item);

            if (id == null) {
                EconUtils.ECON_LOGGER.info("[DEBUG] getItemStringID: Could not find ID for item '" + item + "', returning 'minecraft:air'");
                return "minecraft:air";
            }

            return id.toString();
        } catch (Exception e) {
            EconUtils.ECON_LOGGER.info("[DEBUG] getItemStringID: Exception while getting ID for item '" + item + "'. Returning 'minecraft:air'");
            e.printStackTrace(System.out);
            return "minecraft:air";
        }
    }

    public static String getItemName(class_1792 item, int quantity) {
        String id = getItemStringID(item);
        // The plural is chosen only when |quantity| > 1, so 0, 1 and -1 stay singular while -5
        // becomes plural.
        return Math.abs(quantity) > 1 ? getItemCommonNamePlural(id) : getItemCommonName(id);
    }

    public static String getItemNameFromId(String itemId, int quantity) {
        return Math.abs(quantity) > 1 ? getItemCommonNamePlural(itemId) : getItemCommonName(itemId);
    }

    public static String getItemCommonName(String id) {
        if (id == null || id.isEmpty()) return "Unknown Item";

        class_1792 itemObj;
        // A parse or lookup exception falls back to class_1802.field_8162. An empty resulting
        // stack is reported as "Unknown Item".
        try {
            class_2960 identifier = class_2960.method_60654(id);
            itemObj = class_7923.field_41178.method_63535(identifier);
        } catch (Exception e) {
            itemObj = class_1802.field_8162;
        }

        class_1799 stack = new class_1799(itemObj);
        return stack.method_7960() ? "Unknown Item" : stack.method_7964().getString();
    }

    /**
     * The rules apply in order, and the first match wins: the irregular table, the already-plural
     * check, the -es endings, consonant-plus-y → "ies", then plain "s". For example, "Oak Planks"
     * stays the same and "Berry" becomes "Berries".
     */
    public static String getItemCommonNamePlural(String id) {
        String base = getItemCommonName(id);

        if (base == null || base.isEmpty()) return "Items";

        String lower = base.toLowerCase(Locale.ROOT);

        // The table is rebuilt on each call. Keys must equal the whole lowercased name, so "Totem
        // of Undying" matches but a longer name ending in "fish" does not.
        Map<String, String> irregulars = Map.ofEntries(
                Map.entry("sugar", "sugar"),
                Map.entry("fish", "fish"),
                Map.entry("sheep", "sheep"),
                Map.entry("cactus", "cacti"),
                Map.entry("ox", "oxen"),
                Map.entry("goose", "geese"),
                Map.entry("mouse", "mice"),
                Map.entry("person", "people"),
                Map.entry("child", "children"),
                Map.entry("bread", "bread"),
                Map.entry("wheat", "wheat"),
                Map.entry("dirt", "dirt"),
                Map.entry("totem of undying", "totems of undying"),
                Map.entry("diorite", "diorite"));


        if (irregulars.containsKey(lower)) {
            String plural = irregulars.get(lower);
            // Only the first letter's case follows base, e.g. "Cactus" → "cacti" → "Cacti".
            return Character.isUpperCase(base.charAt(0))
                    ? Character.toUpperCase(plural.charAt(0)) + plural.substring(1)
                    : plural;
        }

        // Runs before the -es rule, so a name already ending in s is left as it is rather than
        // getting "es" appended.
        if (isAlreadyPlural(lower)) {
            return base;
        }


        if (lower.endsWith("s") || lower.endsWith("x") || lower.endsWith("z") ||
                lower.endsWith("ch") || lower.endsWith("sh")) {
            return base + "es";
        }


        // The length check keeps charAt(length - 2) in range. "Key" keeps its y because e is a
        // vowel, giving "Keys".
        if (lower.endsWith("y") && base.length() > 1) {
            char beforeY = base.charAt(base.length() - 2);
            if (!isVowel(beforeY)) {
                return base.substring(0, base.length() - 1) + "ies";
            }
        }


        return base + "s";
    }

    private static boolean isAlreadyPlural(String lower) {


        // These endings count as plural before the singularS exceptions are consulted.
        if (lower.endsWith("ies")) return true;
        if (lower.endsWith("ves")) return true;
        if (lower.endsWith("men")) return true;
        if (lower.endsWith("feet")) return true;


        if (lower.endsWith("ches") || lower.endsWith("shes") ||
                lower.endsWith("xes") || lower.endsWith("zes")) return true;


        Set<String> singularS = Set.of(
                "glass", "grass", "moss", "boss", "class",
                "press", "compass", "abyss", "gas"
        );
        // A name in singularS returns false, so "glass" later gets "es" added and becomes
        // "glasses".
        if (singularS.contains(lower)) return false;

        return lower.endsWith("s");
    }

    private static boolean isVowel(char c) {
        return "aeiouAEIOU".indexOf(c) != -1;
    }

    public static String getIndefiniteArticle(String name) {
        if (name == null || name.isEmpty()) return "a ";

        // Only the first letter is tested, so "Apple" and "Unicorn" both get "an ". The returned
        // article includes its trailing space.
        char first = Character.toLowerCase(name.charAt(0));
        if ("aeiou".indexOf(first) != -1) return "an ";

        return "a ";
    }


    @Nullable
    public static net.minecraft.class_3222 getOnlinePlayerFromId(UUID id) {
        // The result is null for a UUID that is not online. SERVER itself is not null-checked
        // here.
        return ServerEconomyManager.SERVER.method_3760().method_14602(id);
    }

    public static List<class_3222> getOnlinePlayerList() {
        if (ServerEconomyManager.SERVER == null || ServerEconomyManager.SERVER.method_3760() == null) return Collections.emptyList();
        List<class_3222> playerList = ServerEconomyManager.SERVER.method_3760().method_14571();
        if (playerList == null || playerList.isEmpty()) return Collections.emptyList();
        // Returns a new list with null entries removed instead of the server's own list.
        return playerList.stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    public static long getOnlinePlayerCount() {
        return ServerEconomyManager.SERVER.method_3760().method_14574();
    }

    public static p_PlayerData getEconPlayerData(class_3222 player) {
        // Keyed by the player's UUID, going through getOrCreatePlayerData.
        return ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player.method_5667());
    }

    public static String getPlayerName(@Nullable UUID uuid) {
        if (uuid == null) return "UUID was null";

        // An online player's name is tried first, then the server's cached profile for the UUID,
        // and "Unknown" if neither is found.
        net.minecraft.class_3222 player = ServerEconomyManager.SERVER.method_3760().method_14602(uuid);
        if (player != null) return player.method_5477().getString();

        Optional<class_11560> profile = ServerEconomyManager.SERVER.method_73550().comp_4407().method_14512(uuid);
        return profile.isPresent() ? profile.get().comp_4423() : "Unknown";
    }

    @Nullable
    public static net.minecraft.class_3222 getPlayerFromName(String name) {
        if (name == null || name.isBlank()) return null;

        // Scans online players in list order, ignoring case, and the first match wins.
        for (net.minecraft.class_3222 player : ServerEconomyManager.SERVER.method_3760().method_14571()) {
            if (player.method_5477().getString().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    /**
     * Indexed by digit value. Each entry is a String because these characters do not fit in a
     * single char.
     */
    private static final String[] MONO = {
            "𝟶","𝟷","𝟸","𝟹","𝟺","𝟻","𝟼","𝟽","𝟾","𝟿"
    };

    public static String toMonoDigits(String input) {
        StringBuilder out = new StringBuilder();

        for (char c : input.toCharArray()) {
            if (c >= '0' && c <= '9') {
                // c - '0' maps '0' through '9' to indices 0 through 9, and every other character
                // is copied unchanged.
                out.append(MONO[c - '0']);
            } else {
                out.append(c);
            }
        }

        return out.toString();
    }

    public static String toMonoSpace(String input) {
        StringBuilder out = new StringBuilder();

        for (char c : input.toCharArray()) {
            // '!' (0x21) to '~' (0x7E) shift by a fixed offset, e.g. 'A' 0x41 → 0xFF21. The space
            // character falls outside the range and stays as it is.
            if (c >= '!' && c <= '~') {
                // Shift printable ASCII into the fullwidth forms block
                out.append((char)(c - 0x21 + 0xFF01));
            } else {
                out.append(c);
            }
        }

        return out.toString();
    }

    public static class_1799 getBlockStackFromBlockEntity(@NotNull class_2586 be) {
        class_2248 block = be.method_11010().method_26204();
        class_1799 stack = new class_1799(block);
        // Passes be.method_57590() to the new stack's method_57365 after building it from the
        // block.
        stack.method_57365(be.method_57590());
        return stack;
    }

    public static class_1792 getItemFromId(String id) {
        boolean isValidID = id != null && !id.isEmpty();
        // Unlike getItemCommonName, this method does not catch exceptions from parsing or lookup.
        return isValidID ? class_7923.field_41178.method_63535(class_2960.method_60654(id)) : class_1802.field_8162;
    }

    public static double randomDouble(double min, double max) {
        // Equal bounds return early because ThreadLocalRandom.nextDouble(origin, bound) throws
        // unless origin < bound.
        if (min == max) {
            EconUtils.ECON_LOGGER.dev("[JackF.randomDouble] WARNING: min == max (" + min + ")");
            return min;
        }

        if (min > max) {
            EconUtils.ECON_LOGGER.dev("[JackF.randomDouble] ERROR: min > max (" + min + ", " + max + ") — swapping values.");

            double tmp = min;
            min = max;
            max = tmp;
        }

        // The result lies in [min, max), so max itself is never returned.
        return ThreadLocalRandom.current().nextDouble(min, max);
    }
}
