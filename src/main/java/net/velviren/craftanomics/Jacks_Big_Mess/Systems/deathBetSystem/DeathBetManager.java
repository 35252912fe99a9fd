package net.velviren.craftanomics.Jacks_Big_Mess.Systems.deathBetSystem;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.velviren.craftanomics.common.util.EconUtils;

/**
 * <p><b>Central persistence manager for DeathBet prediction data.</b></p>
 * <p>This class is responsible for serializing and deserializing the entire state of the DeathBet system
 * to a local JSON file. Without it, all bets would be lost on server restart.</p>
 *
 * <p><b>Data Structure:</b></p>
 * <p>The live data is stored in a nested map:
 * {@code Map<VictimUUID, Map<DeathBetActor, DeathBets>>}</p>
 * <ul>
 *   <li><b>Level 1 Key:</b> The {@link UUID} of the victim being predicted.</li>
 *   <li><b>Level 2 Key:</b> The {@link DeathBetActor} representing the predicted cause of death (e.g., a player, a mob, an environment).</li>
 *   <li><b>Level 2 Value:</b> A {@link DeathBets} object containing all the wagers for that specific prediction.</li>
 * </ul>
 *
 * <p><b>Persistence Format:</b></p>
 * <p>For saving to disk, this data is flattened into a JSON-friendly structure: {@code Map<String, List<DeathBets>>}.
 * The victim's UUID is converted to a string, and the map of bets for that victim is converted into a simple list
 * of {@link DeathBets} objects. This ensures compatibility with the Jackson JSON library.</p>
 */
public class DeathBetManager {

    /**
     * Live storage for all active DeathBet predictions.
     * This is the primary, in-memory representation of the data during a server session.
     */
    public static final Map<UUID, Map<DeathBetActor, DeathBets>> deathBets = new HashMap<>();

    // --- Static Fields for Serialization ---

    /** The Jackson object mapper instance used for all JSON operations. */
    private static final ObjectMapper MAPPER = new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT);

    /** The file path for saving the DeathBet data. */
    private static final File SAVE_FILE = new File("config/craftanomics/deathbet_data.json");


    /**
     * <p><b>Saves all current DeathBet data from memory to the JSON file.</b></p>
     * <p>This method performs the crucial "live format" -> "save format" conversion. It iterates through the live nested map
     * and flattens it into a simple {@code Map<String, List<DeathBets>>} that Jackson can easily serialize.</p>
     */
    public static void save() {
        // Each inner map is saved as a plain list, and its actor keys are dropped. load rebuilds
        // those keys from each DeathBets' getPredictedKiller, so that field has to survive Jackson
        // serialization. Victim UUIDs are saved as strings. A write failure is only logged, and
        // the live map in memory stays as it is.
        try {
            // Create a new map for serialization that will hold the data in a format Jackson can easily process.
            Map<String, List<DeathBets>> saveMap = new HashMap<>();

            // Iterate through each entry in the live nested map.
            for (Map.Entry<UUID, Map<DeathBetActor, DeathBets>> entry : deathBets.entrySet()) {
                // Convert the map of bets for a single player (the values of the inner map) into a flat list.
                saveMap.put(entry.getKey().toString(), new ArrayList<>(entry.getValue().values()));
            }

            // Use the mapper to write the newly flattened map to the physical file.
            MAPPER.writeValue(SAVE_FILE, saveMap);

            // Log a success message for admin/dev tracking.
            EconUtils.ECON_LOGGER.info("[DeathBetManager] Successfully saved " + saveMap.size() + " entries to " + SAVE_FILE.getPath());

        } catch (Exception e) {
            // Log any errors to the console for diagnosis.
            EconUtils.ECON_LOGGER.error("[DeathBetManager] ERROR SAVING: " + e.getMessage());
            e.printStackTrace(); // Print the full stack trace for detailed debugging.
        }
    }

    /**
     * <p><b>Loads DeathBet data from the JSON file into memory.</b></p>
     * <p>This method performs the inverse of {@link #save()}. It reads the flat JSON file and
     * reconstructs it into the live nested map, which the game logic is designed to use.</p>
     */
    public static void load() {
        // If the save file doesn't exist (e.g., first time running the mod), do nothing.
        if (!SAVE_FILE.exists()) {
            EconUtils.ECON_LOGGER.info("[DeathBetManager] No saved file found at " + SAVE_FILE.getPath());
            // With no file, the live map is left as it is, not cleared.
            return;
        }

        // deathBets is cleared only after the whole file has parsed. A read or parse failure skips
        // the clear and leaves the current live map in place.
        try {
            // Read the JSON file and convert it back into the simple map structure,
            // using a TypeReference to preserve generic type information.
            Map<String, List<DeathBets>> loadedMap = MAPPER.readValue(SAVE_FILE,
                    new TypeReference<Map<String, List<DeathBets>>>() {});

            // Clear the static live map before loading to prevent duplicating data
            // if this method were ever called more than once.
            deathBets.clear();

            // Now, reconstruct the nested map from the flat structure we just loaded.
            for (Map.Entry<String, List<DeathBets>> entry : loadedMap.entrySet()) {
                // The try covers a single victim, so a malformed UUID key skips only that victim's
                // bets and the rest still load.
                try {
                    // Convert the string key back to the object key.
                    UUID victimId = UUID.fromString(entry.getKey());

                    // Create the inner map that will hold the list of predictions for THIS victim.
                    Map<DeathBetActor, DeathBets> innerMap = new HashMap<>();

                    // Rebuild the inner map keyed by each bet's predicted killer
                    for (DeathBets bet : entry.getValue()) {
                        // Bets with no predicted killer are dropped. If two saved bets have equal
                        // actors, the later one in the list replaces the earlier one.
                        DeathBetActor actor = bet.getPredictedKiller();
                        if (actor != null) {
                            innerMap.put(actor, bet);
                        }
                    }

                    // Finally, put the fully reconstructed inner map into the main live map.
                    deathBets.put(victimId, innerMap);
                } catch (IllegalArgumentException e) {
                    EconUtils.ECON_LOGGER.error("[DeathBetManager] Invalid UUID in save file: " + entry.getKey());
                }
            }

            // Log a success message for admin/dev tracking.
            EconUtils.ECON_LOGGER.info("[DeathBetManager] Successfully loaded " + deathBets.size() + " victim entries from " + SAVE_FILE.getPath());

        } catch (Exception e) {
            // Log any errors that occur during the reading or parsing process.
            EconUtils.ECON_LOGGER.error("[DeathBetManager] ERROR LOADING: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
