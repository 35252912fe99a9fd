/*
 * Holds settings as one shared INSTANCE whose nested section objects a Jackson ObjectMapper maps
 * field by field to config/craftanomics/config.json. When the file is missing, loadConfig writes
 * the defaults. Otherwise it overlays the file onto INSTANCE in place and rewrites it, so new
 * fields appear in the file with their defaults. If reading or writing throws IOException, the
 * existing file is renamed to a numbered _BACKUP name and the in-memory values are saved fresh.
 * After a load that reaches its end, the CRAFTANOMICS_SETTINGS section is handed to the command
 * registry for syncing.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.DataContainers;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.velviren.craftanomics.common.registry.CommandRegistryController;
import net.velviren.craftanomics.common.util.EconUtils;

/**
 * A single shared settings object: the private constructor keeps INSTANCE as the only instance,
 * and loading fills it in place rather than building a new root.
 */
@SuppressWarnings({"CanBeFinal", "FieldMayBeFinal"})
public final class EconConfigData
{
    public static final EconConfigData INSTANCE = new EconConfigData();
    // A relative path, so it resolves against the process working directory; its parent folder is
    // created on save.
    private static final File CONFIG_FILE = new File("config/craftanomics/config.json");
    // Each section field becomes a top-level JSON object keyed by the field name exactly as
    // written, e.g. CRAFTANOMICS_SETTINGS.
    public final CraftanomicsSettings CRAFTANOMICS_SETTINGS = new CraftanomicsSettings();
    public final ServerBalanceControls SERVER_BALANCE_CONTROLS = new ServerBalanceControls();
    public final AutoTradeSettings AUTO_TRADE_SETTINGS = new AutoTradeSettings();
    public final NormalMarketControls NORMAL_MARKET_CONTROLS = new NormalMarketControls();
    public final AuraSystemSettings AURA_SYSTEM_SETTINGS = new AuraSystemSettings();
    public final HappyHourSettings HAPPY_HOUR_SETTINGS = new HappyHourSettings();
    public final ContributionEventSettings CONTRIBUTION_EVENT_SETTINGS = new ContributionEventSettings();
    public final Misc MISC = new Misc();

    public static final class CraftanomicsSettings
    {
        /**
         * Stored as plain text; this class neither parses nor validates it.
         */
        public String serverTimeZoneOffset = "-08:00";

        public boolean allowAutoTradingSystem = true;
        public boolean allowAuraEffectSystem = true;
        public boolean allowSupplyContractSystem = true;
        public boolean allowDeathBettingSystem = true;
        public boolean allowHappyHourEvent = true;
        public boolean allowContributionEvent = true;
        public boolean allowMcScroogeTax = true;
        public boolean restrictTradeIfPlayerUnsafe = true;
        public int minSafeLightLevel = 7;
        public boolean displaySetupMsg = true;
    }

    public static final class ServerBalanceControls
    {
        /**
         * Private yet still serialized, because the mapper reads and writes fields directly
         * regardless of access; values from the file go straight into this field without passing
         * through the clamp in setTheServerBalance.
         */
        private double serverBalance = 0d;
        public double serverBalanceGainPerNewPlayer = 50000d;

        /**
         * Not a JSON property, since getter detection is off; it returns the raw stored double.
         */
        public double getTheServerBalance_RAW(){return serverBalance;}

        /**
         * Clamps into 0 to 1e12 and reports whether the request was already in range:
         * setTheServerBalance(1.5e12) stores 1e12 and returns false, and setTheServerBalance(-5)
         * stores 0 and returns false.
         */
        public boolean setTheServerBalance(double newServerBalance)
        {
            final boolean success = newServerBalance >= 0d && newServerBalance <= 1000000000000d;
            serverBalance = Math.max(0d, Math.min(newServerBalance, 1000000000000d));
            return success;
        }

        /**
         * Applies the same clamp to the sum, so a rejected add still changes the balance: with 100
         * stored, adding -250 gives -150, stores 0 and returns false.
         */
        public boolean addServerBalance(final double addingServerBalance)
        {
            final double newServerBalance = serverBalance + addingServerBalance;
            final boolean success = newServerBalance >= 0d && newServerBalance <= 1000000000000d;
            serverBalance = Math.max(0d, Math.min(newServerBalance, 1000000000000d));
            return success;
        }
    }

    public static final class AutoTradeSettings
    {
        /**
         * 100 ticks is five seconds at Minecraft's standard 20 ticks per second.
         */
        public long failureCooldownTicks = 100;
    }

    public static final class NormalMarketControls
    {
        public float itemSellFactor = 0.5f;

        public float volatileMarketThreshold = 1.0f;
        public float demandDamper = 0.5f;

        public float stabilityTargetStackX = 2f;
        public double startingStabilityPercent = 0.25;
        public float decayRate = 0.5f;
    }

    public static final class AuraSystemSettings
    {
        public boolean auraDecay = true;
        public double auraDecayPerHour = 1.0d;
        public double passiveAuraGainPerHour = 1.0d;
        public double boostedAuraGainPerMinute = 1.0d;
        public int maxAuraEffectsPerPlayer = 4;
        public int maxPerTickPerPlayer = 5000;
        public int maxPerTickGlobal = 16384;
        public double emoteIntensity = 1.0d;
    }

    public static final class ContributionEventSettings
    {
        public boolean eventAutoGeneration = true;
        public String dayOfAnnouncement = "Friday";
        public String dayOfEvent = "Sunday";
        /**
         * Times and day names are stored as plain strings; this class does not parse or check
         * them.
         */
        public String eventStartTime = "6:00";
        public String eventEndTime = "23:59";
        public long happyHourBonusContribution = 2;
        public double postSuccessBonus = 1.25;

        /**
         * The two default splits add to 1.0 (0.25 + 0.75); nothing in this class keeps edited
         * values summing to that.
         */
        public double itemRewardPoolSplit = 0.25;
        public double participationPrizePoolSplit = 0.75;

        public int maxRewardItemTypes = 3;
        /**
         * The List.of default is unmodifiable, so adding to or removing from it in place throws
         * UnsupportedOperationException.
         */
        public List<String> contributionItemRewardPool = List.of(
                "minecraft:netherite_scrap", "minecraft:netherite_ingot", "minecraft:diamond",
                "minecraft:emerald", "minecraft:gold_ingot", "minecraft:iron_ingot",
                "minecraft:copper_ingot", "minecraft:obsidian", "minecraft:coal", "minecraft:redstone",
                "minecraft:lapis_lazuli", "minecraft:gunpowder", "minecraft:slime_ball",
                "minecraft:enchanted_golden_apple", "minecraft:totem_of_undying", "minecraft:shulker_shell",
                "minecraft:nautilus_shell", "minecraft:trident", "minecraft:saddle", "minecraft:name_tag",
                "minecraft:wet_sponge", "minecraft:torchflower");
    }

    public static final class HappyHourSettings
    {
        public String happyHourStart = "17:00";
        public String happyHourEnd = "22:00";
        public long happyHourItemAmount = 5;
        public double happyHourBonus = 500;
        public double happyHourItemModPercent = 0.5;
        public List<String> happyHourItemPool = List.of(
                "minecraft:iron_ingot", "minecraft:gold_ingot", "minecraft:diamond", "minecraft:emerald",
                "minecraft:coal", "minecraft:lapis_lazuli", "minecraft:redstone", "minecraft:copper_ingot",
                "minecraft:stone", "minecraft:cobblestone", "minecraft:sand", "minecraft:gravel",
                "minecraft:oak_log", "minecraft:spruce_log", "minecraft:birch_log", "minecraft:jungle_log",
                "minecraft:acacia_log", "minecraft:dark_oak_log", "minecraft:stone_bricks",
                "minecraft:mossy_stone_bricks", "minecraft:andesite", "minecraft:granite", "minecraft:diorite",
                "minecraft:smooth_stone", "minecraft:obsidian", "minecraft:glass",
                "minecraft:iron_sword", "minecraft:iron_pickaxe", "minecraft:iron_shovel", "minecraft:iron_axe",
                "minecraft:iron_hoe", "minecraft:golden_sword", "minecraft:golden_pickaxe", "minecraft:golden_shovel",
                "minecraft:golden_axe", "minecraft:golden_hoe", "minecraft:diamond_sword", "minecraft:diamond_pickaxe",
                "minecraft:diamond_shovel", "minecraft:diamond_axe", "minecraft:diamond_hoe",
                "minecraft:iron_helmet", "minecraft:iron_chestplate", "minecraft:iron_leggings",
                "minecraft:iron_boots", "minecraft:golden_helmet", "minecraft:golden_chestplate",
                "minecraft:golden_leggings", "minecraft:golden_boots", "minecraft:diamond_helmet",
                "minecraft:diamond_chestplate", "minecraft:diamond_leggings", "minecraft:diamond_boots",
                "minecraft:bow", "minecraft:crossbow", "minecraft:shield", "minecraft:arrow",
                "minecraft:torch", "minecraft:campfire", "minecraft:furnace", "minecraft:crafting_table",
                "minecraft:water_bucket", "minecraft:lava_bucket", "minecraft:milk_bucket", "minecraft:cauldron",
                "minecraft:stone_sword", "minecraft:stone_pickaxe", "minecraft:stone_shovel",
                "minecraft:stone_axe", "minecraft:stone_hoe",
                "minecraft:bread", "minecraft:apple", "minecraft:golden_apple",
                "minecraft:cooked_beef", "minecraft:cooked_chicken", "minecraft:cooked_porkchop",
                "minecraft:cooked_mutton", "minecraft:cooked_cod", "minecraft:cooked_salmon",
                "minecraft:egg", "minecraft:milk_bucket", "minecraft:wheat", "minecraft:leather",
                "minecraft:feather", "minecraft:string", "minecraft:gunpowder", "minecraft:slime_ball",
                "minecraft:ender_pearl", "minecraft:magma_cream", "minecraft:prismarine_crystals",
                "minecraft:prismarine_shard", "minecraft:bone", "minecraft:rotten_flesh",
                "minecraft:gold_nugget", "minecraft:nether_wart", "minecraft:sugar"
        );
    }

    public static final class Misc
    {
        /**
         * The uppercase field name is used verbatim as the JSON key.
         */
        public List<String> FALLBACK_SUPPLY_CONTRACT_LIST = List.of(
                "minecraft:repeater", "minecraft:comparator", "minecraft:observer",
                "minecraft:piston", "minecraft:sticky_piston", "minecraft:dropper",
                "minecraft:dispenser", "minecraft:hopper", "minecraft:barrel",
                "minecraft:bookshelf", "minecraft:lantern", "minecraft:shulker_box",
                "minecraft:campfire", "minecraft:white_banner", "minecraft:painting",
                "minecraft:item_frame", "minecraft:anvil", "minecraft:blast_furnace",
                "minecraft:smoker", "minecraft:grindstone", "minecraft:cartography_table",
                "minecraft:fletching_table", "minecraft:loom", "minecraft:stonecutter",
                "minecraft:smithing_table", "minecraft:brewing_stand", "minecraft:iron_pickaxe",
                "minecraft:iron_shovel", "minecraft:iron_axe", "minecraft:iron_hoe",
                "minecraft:diamond_pickaxe", "minecraft:diamond_shovel", "minecraft:diamond_axe",
                "minecraft:diamond_hoe", "minecraft:fishing_rod", "minecraft:iron_helmet",
                "minecraft:iron_chestplate", "minecraft:iron_leggings", "minecraft:iron_boots",
                "minecraft:diamond_helmet", "minecraft:diamond_chestplate", "minecraft:diamond_leggings",
                "minecraft:diamond_boots", "minecraft:shield", "minecraft:firework_rocket",
                "minecraft:cooked_beef", "minecraft:cooked_chicken", "minecraft:cooked_porkchop",
                "minecraft:cooked_mutton", "minecraft:cooked_rabbit", "minecraft:cooked_cod", "minecraft:cooked_salmon",
                "minecraft:bread", "minecraft:apple", "minecraft:golden_apple", "minecraft:carrot",
                "minecraft:golden_carrot", "minecraft:potato", "minecraft:baked_potato", "minecraft:pumpkin_pie",
                "minecraft:cookie", "minecraft:cake", "minecraft:suspicious_stew", "minecraft:mushroom_stew",
                "minecraft:beetroot_soup", "minecraft:honey_bottle", "minecraft:melon_slice", "minecraft:glistering_melon_slice"
        );
    }
    // Private, so INSTANCE stays the only object of this class; loading updates it rather than
    // replacing it.
    private EconConfigData(){}

    // Never throws IOException to the caller: every I/O failure is logged and handled by backing
    // up the file and resaving.
    public static void loadConfig()
    {
        try
        {
            final ObjectReader reader;

            // On a first run the defaults are written, and the early return also skips the command
            // sync at the end of this method.
            if(!CONFIG_FILE.exists())
            {
                EconUtils.ECON_LOGGER.warn("[CONFIG LOADING] No config found, creating default...");
                saveConfig();
                return;
            }
            // readerForUpdating overlays the JSON onto the existing INSTANCE: keys absent from the
            // file keep their current values, and unknown keys are ignored because
            // FAIL_ON_UNKNOWN_PROPERTIES is off.
            reader = CONFIG_MAPPER.readerForUpdating(INSTANCE);
            reader.readValue(CONFIG_FILE);

            EconUtils.ECON_LOGGER.info("[CONFIG LOADING] Config loaded successfully.");

            // Resave the config, so any fields missing from the file get written back with their current values
            saveConfig();
        }
        catch(IOException e)
        {
            // Malformed JSON also lands here, since Jackson's parse exceptions extend IOException;
            // the bad file is renamed aside so the following save does not overwrite it.
            EconUtils.ECON_LOGGER.error("[CONFIG LOADING] Failed to load or save economy config!");
            e.printStackTrace();
            backupConfigFile();
            // If the rename succeeded, this creates a new config.json from what INSTANCE now
            // holds; if it failed, the original file is overwritten.
            saveConfig();
        }
        // Reached after a successful load or after the failure handling, but not after the
        // missing-file return above.
        CommandRegistryController.syncCommandsToConfigData(INSTANCE.CRAFTANOMICS_SETTINGS);
    }

    // Failures are logged and swallowed, so callers cannot tell whether the write happened.
    public static void saveConfig()
    {
        try
        {
            // Pretty printing is also enabled on the mapper through INDENT_OUTPUT, so the output
            // is indented either way.
            final ObjectWriter writer = CONFIG_MAPPER.writerWithDefaultPrettyPrinter();

            // Creates config/craftanomics when it is missing; the boolean result is ignored, and a
            // real failure surfaces as an IOException from writeValue.
            CONFIG_FILE.getParentFile().mkdirs();
            writer.writeValue(CONFIG_FILE, INSTANCE);
            EconUtils.ECON_LOGGER.info("[CONFIG SAVING] Config saved.");
        }
        catch(IOException e)
        {
            EconUtils.ECON_LOGGER.error("[CONFIG SAVING] Failed to save config!");
            e.printStackTrace();
        }
    }

    // Moves the current file aside instead of copying it, so CONFIG_FILE no longer exists once the
    // rename succeeds; a missing file means there is nothing to do.
    private static void backupConfigFile()
    {
        if(!CONFIG_FILE.exists())
            return;

        EconUtils.ECON_LOGGER.warn("[CONFIG BACKUP] Created new config with default values.");

        try
        {
            // For config.json the base is config_BACKUP, so the first backup is
            // config_BACKUP.json, then config_BACKUP_1.json, config_BACKUP_2.json and so on, and
            // the first free name is used.
            String baseName = CONFIG_FILE.getName().replace(".json", "_BACKUP");
            File parentDir = CONFIG_FILE.getParentFile();

            File backupFile = new File(parentDir, baseName + ".json");
            int counter = 1;

            while(backupFile.exists())
            {
                backupFile = new File(parentDir, baseName + "_" + counter + ".json");
                counter++;
            }

            // File.renameTo reports failure by returning false rather than throwing, hence the
            // explicit check.
            if(CONFIG_FILE.renameTo(backupFile))
            {
                EconUtils.ECON_LOGGER.info("[CONFIG BACKUP] Existing config backed up -> " + backupFile.getName());
            }
            else
            {
                EconUtils.ECON_LOGGER.error("[CONFIG BACKUP] Failed to create backup for existing config!");
            }
        }
        catch(Exception ex)
        {
            // The broad catch keeps a SecurityException or any other runtime failure from file
            // access from escaping into loadConfig.
            EconUtils.ECON_LOGGER.error("[CONFIG BACKUP] Exception while backing up config file: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    // Field visibility ANY with getters and setters disabled maps JSON straight to fields, private
    // ones included, and NON_NULL drops null fields from the output. This mapper is declared after
    // INSTANCE even though static fields initialize in textual order; that still works because
    // building INSTANCE never touches the mapper, and loadConfig and saveConfig run only after
    // class initialization.
    private static final ObjectMapper CONFIG_MAPPER = new ObjectMapper()
            .enable(SerializationFeature.INDENT_OUTPUT)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .setVisibility(PropertyAccessor.GETTER, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.IS_GETTER, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.SETTER, JsonAutoDetect.Visibility.NONE)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
}
