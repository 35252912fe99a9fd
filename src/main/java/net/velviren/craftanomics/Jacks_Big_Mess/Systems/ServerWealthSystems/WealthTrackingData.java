/*
 * Persists wealth tracking as pretty-printed JSON: the last snapshot values, the rolling
 * active-player times and the per-item buy and sell history, writing only fields marked @Expose.
 * Saving first copies ServerWealthTracking.rollingActivePlayers into a map of ISO time strings.
 * Loading parses the file into a new instance, installs it as the shared one, then rebuilds the
 * runtime map from those strings. Read and write errors are logged rather than thrown.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.ServerWealthSystems;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.velviren.craftanomics.Jacks_Big_Mess.Utils.TimeUtil;
import net.velviren.craftanomics.common.util.EconUtils;

public class WealthTrackingData {

    /**
     * Relative path, resolved against the process working directory.
     */
    private static final File dataFile = new File("config/craftanomics/server_wealth_tracking.json");
    /**
     * With the Expose filter, only annotated fields are read and written; the static file and Gson
     * fields never are.
     */
    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();

    @Expose
    public double lastServerToAllActivePlayersWealthRatio = 0.0;
    @Expose
    public double lastRecordedServerWealth = 0.0;
    @Expose
    public double lastRecordedTotalActivePlayerWealth = 0.0;
    @Expose
    public double lastRecordedTotalPlayerWealthOfServer = 0.0;
    @Expose
    public double lastRecordedRichestPlayerWealth = 0.0;
    @Expose
    public double lastRecordedMedianPlayerWealth = 0.0;
    @Expose
    public double lastRecordedAveragePlayerWealth = 0.0;
    /**
     * String copy of rollingActivePlayers used only for the file: filled by saveFromRuntime and
     * read back by loadToRuntime.
     */
    @Expose
    public Map<UUID, String> saveableRollingActivePlayers = new HashMap<>();
    @Expose
    public List<UUID> taxedPlayers = new ArrayList<>();
    @Expose
    public Map<String, ItemMarketHistoryData> itemMarketHistoryDataMap = new LinkedHashMap<>();

    public void saveToFile() {
        // Runs before writing so the file holds the current runtime activity map rather than the
        // one read at load.
        saveFromRuntime();
        try {
            if (!dataFile.getParentFile().exists()) {
                dataFile.getParentFile().mkdirs();
            }
            // FileWriter replaces earlier contents, and the writer is closed before the success
            // line is logged.
            try (Writer writer = new FileWriter(dataFile)) {
                gson.toJson(this, writer);
            }
            EconUtils.ECON_LOGGER.info("[WealthTracking] Saved " + saveableRollingActivePlayers.size() + " entries to " + dataFile.getAbsolutePath());
        } catch (Exception e) {
            EconUtils.ECON_LOGGER.error("[WealthTracking] Failed to save wealth tracking data!");
            e.printStackTrace();
        }
    }

    public void loadFromFile() {
        // With no file, the current instance keeps its defaults and the runtime map is left as it
        // is.
        if (!dataFile.exists()) {
            EconUtils.ECON_LOGGER.info("[WealthTracking] No saved file found at " + dataFile.getAbsolutePath() + ". Creating new blank data.");
            return;
        }

        try (Reader reader = new FileReader(dataFile)) {
            WealthTrackingData loaded = gson.fromJson(reader, WealthTrackingData.class);
            // Gson returns null for an empty file, which is treated here as a parse failure.
            if (loaded == null) {
                EconUtils.ECON_LOGGER.error("[WealthTracking] ⚠ Failed to parse file (returned null). Keeping current instance.");
                return;
            }

            // The parsed instance replaces the shared one before its strings are converted; fields
            // absent from the file keep their initializer values, since Gson builds the object
            // through the no-arg constructor.
            ServerWealthTracking.setServerWealthTrackingData(loaded);
            loaded.loadToRuntime();

            EconUtils.ECON_LOGGER.info("[WealthTracking] ✅ Successfully loaded wealth tracking data with " + loaded.saveableRollingActivePlayers.size() + " entries.");
        } catch (Exception e) {
            EconUtils.ECON_LOGGER.error("[WealthTracking] ❌ Error reading wealth tracking file: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // Convert runtime UUIDs & formatted ZonedDateTime to uuid and string before saving - then deformatted on load!

    private void saveFromRuntime() {
        // Cleared first so players no longer in the runtime map are not written again.
        saveableRollingActivePlayers.clear();
        int skipped = 0;

        for (var entry : ServerWealthTracking.rollingActivePlayers.entrySet()) {
            try {
                saveableRollingActivePlayers.put(
                        entry.getKey(),
                        TimeUtil.toIsoString(entry.getValue())
                );
            } catch (Exception e) {
                // A failing entry is left out and counted; the rest are still saved.
                skipped++;
                EconUtils.ECON_LOGGER.error("[WealthTracking] Failed to convert player " + entry.getKey() + " timestamp for saving.");
            }
        }

        EconUtils.ECON_LOGGER.info("[WealthTracking] saveFromRuntime: Saved " + saveableRollingActivePlayers.size() + " entries, skipped " + skipped + " entries.");
    }

    private void loadToRuntime() {
        // Cleared first, so afterwards the runtime map holds exactly the entries that parse.
        ServerWealthTracking.rollingActivePlayers.clear();
        int skipped = 0;

        for (var entry : saveableRollingActivePlayers.entrySet()) {
            try {
                ZonedDateTime zdt = TimeUtil.fromIsoString(entry.getValue());
                // A null parse result is skipped without its own log line, unlike a thrown error.
                if (zdt == null) {
                    skipped++;
                    continue;
                }
                ServerWealthTracking.rollingActivePlayers.put(entry.getKey(), zdt);
            } catch (Exception e) {
                skipped++;
                EconUtils.ECON_LOGGER.error("[WealthTracking] Failed to parse saved player entry: " + entry);
            }
        }

        EconUtils.ECON_LOGGER.info("[WealthTracking] loadToRuntime: Loaded " + ServerWealthTracking.rollingActivePlayers.size() + " entries" + (skipped > 0 ? ", skipped " + skipped + " invalid entries" : ""));
    }
}
