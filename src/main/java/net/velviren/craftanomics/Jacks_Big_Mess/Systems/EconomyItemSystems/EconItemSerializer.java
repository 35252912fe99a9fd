/*
 * Keeps the economy item table in config/craftanomics/econ_items.json, nested as entry class name,
 * then EItemOrder name, then item id, with each item's state stored as a raw JSON node. loadAll
 * clears EconItemManager and ITEM_CLASSIFICATIONS_MAP, rebuilds both from the file, fills in any
 * class_7923.field_41178 entries the file lacks, and then writes the file back. A missing file, or
 * one that fails to parse, is replaced with generated defaults, and a damaged file is first moved
 * or copied to a numbered _RECOVER name. saveAll recalculates prices before it writes, while
 * loadAll recalculates only after loading.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.EconomyItemSystems;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemLinked;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemNormal;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemStatic;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.MarketState;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.EconItemManager;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_7923;

@SuppressWarnings("SpellCheckingInspection")
public class EconItemSerializer {

    /**
     * A relative path, so it resolves against the process working directory.
     */
    private static final File JSON_FILE = new File("config/craftanomics/econ_items.json");

    public static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * Maps each item to the classification group it is saved under. It is cleared at the start of
     * every load, and items with no entry are saved under FAILED.
     */
    public final static Map<class_1792, EItemOrder> ITEM_CLASSIFICATIONS_MAP = new LinkedHashMap<>();


    static {
        // Unknown properties are ignored, so a file with extra or older fields still loads.
        MAPPER.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        MAPPER.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        MAPPER.enable(SerializationFeature.INDENT_OUTPUT);

        // All automatic field, getter and setter detection is off, so only @JsonProperty members
        // and creators are read or written. Without the annotation in _EconJsonWrapper, its map
        // would be skipped.
        MAPPER.setVisibility(MAPPER.getSerializationConfig().getDefaultVisibilityChecker()
                .withFieldVisibility(JsonAutoDetect.Visibility.NONE)
                .withGetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withIsGetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withSetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withCreatorVisibility(JsonAutoDetect.Visibility.ANY));
    }

    // ------------------------------------------------------------------------
    // Save/Load MAIN Methods
    // ------------------------------------------------------------------------

    public static void loadAll() {
        loadAllFromJson();
        // Prices are recalculated only after the manager has been refilled from the file.
        EconItemManager.recalculateAllPrices();
    }

    public static void saveAll() {
        // Recalculating first means the saved nodes hold current prices.
        EconItemManager.recalculateAllPrices();
        saveAllToJson();
        EconUtils.ECON_LOGGER.info("[EconItemSerializer] Saving market data was completed!");
    }

    // ------------------------------------------------------------------------
    // JSON-Level Methods (Single-File Implementation)
    // ------------------------------------------------------------------------

    private static void saveAllToJson() {
        try {
            _EconJsonWrapper wrapper = new _EconJsonWrapper();
            int totalItems = EconItemManager.getEconItemsMap().size();

            for (Map.Entry<class_1792, E_ItemAbstract> entry : EconItemManager.getEconItemsMap().entrySet()) {
                class_1792 item = entry.getKey();
                E_ItemAbstract econItem = entry.getValue();

                EItemOrder order = ITEM_CLASSIFICATIONS_MAP.get(item);
                // An item with no classification is written under FAILED, and the loader reads
                // that group back as FAILED.
                String classKey = (order != null ? order : EItemOrder.FAILED).name();

                // A temporary entry for the same item replaces the registered one in the saved
                // output.
                if (EconItemManager.getTempItemMap().containsKey(item)) {
                    econItem = EconItemManager.getTempItemMap().get(item);
                }

                // The simple class name becomes the top-level key. The switch in loadAllFromJson
                // turns that key back into a constructor.
                String typeKey = econItem.getClass().getSimpleName();
                String itemId = class_7923.field_41178.method_10221(item).toString();

                JsonNode econNode = MAPPER.valueToTree(econItem);

                // The nested maps are LinkedHashMaps, so groups and items keep the order of the
                // manager's map.
                wrapper.itemsByTypeAndClass
                        .computeIfAbsent(typeKey, k -> new LinkedHashMap<>())
                        .computeIfAbsent(classKey, k -> new LinkedHashMap<>())
                        .put(itemId, econNode);
            }

            // Creates config/craftanomics on first save. Without it, writeValue would fail.
            JSON_FILE.getParentFile().mkdirs();
            MAPPER.writeValue(JSON_FILE, wrapper);

            EconUtils.ECON_LOGGER.info("[EconItemSerializer] Saved a total of " + totalItems + " to econItems JSON -> " + JSON_FILE.getAbsolutePath());

        } catch (Exception e) {
            // Failures are only printed and nothing is rethrown, so callers cannot tell that a
            // save did not happen.
            e.printStackTrace();
        }
    }

    private static void loadAllFromJson() {
        EconUtils.ECON_LOGGER.dev("[EconItemSerializer] Starting econ item load process...");

        // Both stores are emptied before reading so that entries from an earlier load do not
        // survive.
        EconItemManager.clearAll();
        ITEM_CLASSIFICATIONS_MAP.clear();

        // 1. FILE CHECK — if missing, generate defaults right away
        if (!JSON_FILE.exists()) {
            EconUtils.ECON_LOGGER.warn("[EconItemSerializer] No JSON file found, generating defaults...");

            // On this path the missing-item search is skipped, so the file holds exactly what the
            // generator registered.
            EconItemPriceGenerator.deriveAllDefaultAnchorPrices();
            saveAllToJson(); // Only save now, no load after this
            return; // Defaults created and saved, no need to load
        }

        boolean hadItemFailures = false;

        try {
            _EconJsonWrapper wrapper = MAPPER.readValue(JSON_FILE, _EconJsonWrapper.class);

            // 2. Load items from JSON
            for (Map.Entry<String, Map<String, Map<String, JsonNode>>> typeEntry : wrapper.itemsByTypeAndClass.entrySet()) {
                String typeKey = typeEntry.getKey();

                for (Map.Entry<String, Map<String, JsonNode>> classEntry : typeEntry.getValue().entrySet()) {
                    // An unknown group name makes valueOf throw. This happens outside the per-item
                    // try, so it reaches the outer catch and the whole file is backed up and
                    // regenerated.
                    EItemOrder order = EItemOrder.valueOf(classEntry.getKey());

                    for (Map.Entry<String, JsonNode> itemEntry : classEntry.getValue().entrySet()) {
                        String itemId = itemEntry.getKey();
                        JsonNode econNode = itemEntry.getValue();

                        try {
                            class_1792 item = JackF.getItemFromId(itemId);
                            // The class_1802.field_8162 value counts as a failed lookup unless the
                            // id really is minecraft:air, which is skipped without being flagged.
                            if (item == class_1802.field_8162) {
                                if ("minecraft:air".equals(itemId)) continue;
                                EconUtils.ECON_LOGGER.error("[EconItemSerializer] Failed to find valid Item for ID: " + itemId);
                                hadItemFailures = true;
                                continue;
                            }

                            // Any type key other than the two named ones, including one for a
                            // renamed class, is loaded as E_ItemNormal.
                            E_ItemAbstract econItem = switch (typeKey) {
                                case "E_ItemStatic" -> new E_ItemStatic(item, econNode);
                                case "E_ItemLinked" -> new E_ItemLinked(item, econNode);
                                default -> new E_ItemNormal(item, econNode);
                            };

                            EconItemManager.register(econItem);
                            ITEM_CLASSIFICATIONS_MAP.put(item, order);

                        } catch (Exception inner) {
                            // A failing item is left out and only flagged, so the other items
                            // still load.
                            hadItemFailures = true;
                        }
                    }
                }
            }

            EconUtils.ECON_LOGGER.info("[EconItemSerializer] Loaded econ items from JSON -> " + JSON_FILE.getAbsolutePath());

            // The file is moved aside before saveAllToJson writes a fresh one, so the original
            // contents survive.
            if (hadItemFailures) {
                EconUtils.ECON_LOGGER.error("\u001B[31m[EconItemSerializer] Some items failed to load correctly — backing up JSON...\u001B[0m");
                backupCorruptedFile();
            }

            // 3. Add any missing mc items that aren't in the JSON
            searchForMissingItems(hadItemFailures);

            // 4. Save the updated JSON
            saveAllToJson();

        } catch (Exception e) {
            // Any read or structure failure, including a bad group name, ends here. The
            // half-loaded items are not cleared before defaults are generated.
            EconUtils.ECON_LOGGER.error("[EconItemSerializer] Failed to parse JSON file structure — attempting recovery!");

            try {
                backupCorruptedFile();
            } catch (Exception backupErr) {
                EconUtils.ECON_LOGGER.error("[EconItemSerializer] CRITICAL: Failed to back up corrupted JSON!");
                backupErr.printStackTrace();
                // Regeneration is refused if the damaged file could not be preserved, so it is
                // never overwritten.
                throw new RuntimeException("EconItemSerializer could not recover corrupted JSON.", backupErr);
            }

            EconUtils.ECON_LOGGER.error("[EconItemSerializer] Recreating default mappings...");
            EconItemPriceGenerator.deriveAllDefaultAnchorPrices();
            saveAllToJson();
            EconUtils.ECON_LOGGER.info("[EconItemSerializer] Default econ item mappings recreated after critical error.");

            saveAllToJson();
        }
    }

    private static void searchForMissingItems(boolean searchingForFailures) {
        int itemsFound = 0;
        for (class_1792 item : class_7923.field_41178) {
            if (item == class_1802.field_8162) continue;
            if (!EconItemManager.contains(item)) {
                // Each filler item gets a generated anchor price and is set UNAVAILABLE, so it
                // exists in the table but is marked UNAVAILABLE until edited.
                E_ItemNormal econItem = new E_ItemNormal(item, EconItemPriceGenerator.generateItemAnchorPrice(item));
                econItem.setMarketState(MarketState.UNAVAILABLE);
                EconItemManager.register(econItem);
                EItemOrder order = EItemOrder.FOUND_MISSING;
                if (searchingForFailures) order = EItemOrder.LOAD_FAILURE;
                ITEM_CLASSIFICATIONS_MAP.put(item, order);
                itemsFound++;
            }
        }
        if (itemsFound > 0) {
            // A backup is made only when 21 or more items were missing, unless the load failures
            // already moved the file aside.
            if (itemsFound > 20) {
                EconUtils.ECON_LOGGER.warn("A significant amount of items were found missing! You can use '/econ admin editItems addNew' to add/edit these!\nA backup file will be made just in case");
                try {
                    // When load failures occurred, the file has already been moved aside, so a
                    // second backup would have nothing to rename.
                    if (!searchingForFailures) backupCorruptedFile();
                } catch (Exception backupErr) {
                    EconUtils.ECON_LOGGER.error("[EconItemSerializer] CRITICAL: Failed to back up corrupted JSON!");
                    backupErr.printStackTrace();
                    throw new RuntimeException("EconItemSerializer could not recover corrupted JSON.", backupErr);
                }
            }
            EconUtils.ECON_LOGGER.info("[EconItemSerializer] Added " + itemsFound + " missing items (auto-tagged as FOUND_MISSING or LOAD_FAILURE).");
        } else {
            EconUtils.ECON_LOGGER.info("[EconItemSerializer] No missing items found.");
        }
    }

    private static void backupCorruptedFile() throws IOException {
        File recoverFile = getNextRecoverFile(JSON_FILE);
        // A successful rename removes the original, which the next save then recreates.
        boolean renamed = JSON_FILE.renameTo(recoverFile);
        if (!renamed) {
            EconUtils.ECON_LOGGER.error("[EconItemSerializer] Rename failed — attempting to copy corrupted JSON instead...");
            // The copy fallback leaves the original in place, and success is judged only by
            // whether the target now exists.
            copyFile(JSON_FILE, recoverFile);
            if (!recoverFile.exists()) {
                throw new IOException("Failed to rename or copy corrupted econ JSON file.");
            }
        }
        EconUtils.ECON_LOGGER.error("[EconItemSerializer] Corrupted file moved to: " + recoverFile.getName());
    }

    private static File getNextRecoverFile(File original) {
        // Every ".json" in the name is removed. For econ_items.json, the first free name is tried
        // in the order econ_items_RECOVER.json, econ_items_RECOVER_2.json,
        // econ_items_RECOVER_3.json.
        String baseName = original.getName().replace(".json", "");
        File parent = original.getParentFile();
        int i = 1;
        File candidate;
        do {
            String suffix = (i == 1) ? "_RECOVER.json" : "_RECOVER_" + i + ".json";
            candidate = new File(parent, baseName + suffix);
            i++;
        } while (candidate.exists());
        return candidate;
    }

    private static void copyFile(File source, File target) throws IOException {
        try (FileInputStream in = new FileInputStream(source);
             FileOutputStream out = new FileOutputStream(target)) {
            // Copies in 8192-byte chunks and writes only the bytes read, so the final partial
            // chunk is not padded.
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        }
    }


}
