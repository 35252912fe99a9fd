/*
 * Holds a player name, a random UUID made anew for each instance, and a string-to-integer map that
 * starts empty, and implements IJsonData with a writeJson method taking a JsonWriter.
 */
package net.velviren.MerkyLib.core.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.velviren.MerkyLib.core.data.interfaces.IJsonData;

public class DummyPlayerData implements IJsonData {
    protected final String playerName;
    protected final UUID playerID;
    protected final Map<String, Integer> statsMap;

    public DummyPlayerData(String playerName) {
        this.playerName = playerName;
        this.playerID = UUID.randomUUID();
        this.statsMap = new HashMap<>();
    }

    @Override
    public void writeJson(JsonWriter root) {

    }
}
