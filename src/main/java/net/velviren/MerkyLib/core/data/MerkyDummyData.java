/*
 * A fixed sample IJsonData item that exercises the JSON writer and reader with a string, every
 * primitive type, a UUID, a map, a list, an explicit null and a mixed numeric array. The shared
 * INSTANCE gets preset values and a UUID from HelperMethods through the private no-argument
 * constructor. writeJson nests everything under a "DummyNode" object on the given root writer and
 * logs the name and UUID. readJson reads name, UUID and level back through JsonReader with
 * fallback values, looks up the raw null node, and logs what it found.
 */
package net.velviren.MerkyLib.core.data;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.velviren.MerkyLib.core.data.interfaces.IJsonData;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.strings.StringKey;
import net.velviren.MerkyLib.core.strings.StringKeys;
import net.velviren.MerkyLib.core.utils.HelperMethods;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Experimental
@ApiStatus.Internal
public final class MerkyDummyData implements IJsonData
{
    public static final MerkyDummyData INSTANCE = new MerkyDummyData();

    /**
     * Name of the nested object holding all of this item's fields inside the shared root.
     */
    private static final StringKey KEY_DUMMY = new StringKey("DummyNode");
    private static final StringKey KEY_NAME = new StringKey("Name");
    private static final StringKey KEY_ID = new StringKey("ID");
    private static final StringKey KEY_LVL = new StringKey("Level");
    private static final StringKey KEY_STATS = new StringKey("Stats");

    /**
     * Keys for the sample primitive values, one per type, plus keys for the null entry and the
     * array.
     */
    private static final StringKey KEY_STRING = new StringKey("DummyString");
    private static final StringKey KEY_BOOL = new StringKey("DummyBoolean");
    private static final StringKey KEY_DOUBLE = new StringKey("DummyDouble");
    private static final StringKey KEY_FLOAT = new StringKey("DummyFloat");
    private static final StringKey KEY_LONG = new StringKey("DummyLong");
    private static final StringKey KEY_INT = new StringKey("DummyInt");
    private static final StringKey KEY_SHORT = new StringKey("DummyShort");
    private static final StringKey KEY_BYTE = new StringKey("DummyByte");
    private static final StringKey KEY_NULL = new StringKey("DummyNull");
    private static final StringKey KEY_ARRAY = new StringKey("DummyArray");

    private final String name;
    private final UUID id;
    private final int level;
    private final Map<String, Integer> statsMap;


    private final String dummyDataString;
    private final boolean dummyDataBoolean;
    private final double dummyDataDouble;
    private final float dummyDataFloat;
    private final long dummyDataLong;
    private final int dummyDataInt;
    private final short dummyDataShort;
    private final byte dummyDataByte;

    private MerkyDummyData()
    {
        this.name = "DummyData";
        // The ID is generated once when INSTANCE is built at class load, not on each write.
        this.id = HelperMethods.createRandomUUID();
        this.level = 37;
        this.statsMap = new HashMap<>();
        this.statsMap.put("Strength", 37);
        this.statsMap.put("Attack", 35);
        this.statsMap.put("HP", 40);

        this.dummyDataString = "TestString";
        this.dummyDataBoolean = true;
        this.dummyDataDouble = Math.E;
        this.dummyDataFloat = (float)Math.PI;
        this.dummyDataLong = -1L;
        this.dummyDataInt = 1000069;
        // 128 fits a short (range -32768 to 32767) though it is past the byte range; the byte
        // value 64 stays within -128 to 127.
        this.dummyDataShort = 128;
        this.dummyDataByte = 64;
    }

    private MerkyDummyData(String name, UUID id, int lvl, Map<String, Integer> statsMap,
                           String dString, boolean dBool, double dDouble, float dFloat,
                           long dLong, int dInt, short dShort, byte dByte)
    {
        this.name = name;
        this.id = id;
        this.level = lvl;
        // Keeps the map reference as passed, so the caller and this object share one map.
        this.statsMap = statsMap;
        this.dummyDataString = dString;
        this.dummyDataBoolean = dBool;
        this.dummyDataDouble = dDouble;
        this.dummyDataFloat = dFloat;
        this.dummyDataLong = dLong;
        this.dummyDataInt = dInt;
        this.dummyDataShort = dShort;
        this.dummyDataByte = dByte;
    }

    @Nullable
    public static MerkyDummyData readJson(JsonReader reader)
    {
        // Each getter is given a fallback: StringKeys.NAME_NULL for the name, a UUID built from
        // two zero longs for the ID, and -1 for the level.
        String name = reader.getString(KEY_NAME, StringKeys.NAME_NULL);
        UUID id = reader.getUuid(KEY_ID, new UUID(0, 0));
        int lvl = reader.getInt(KEY_LVL, -1);
        // Uses the literal "DummyNull", which matches the key writeJson passes to putNull.
        JsonNode dummyNull = reader._getRaw("DummyNull");

        // Logs the raw null node both as text and through asLong with 37 as the default.
        MerkyLoggers.MerkyLOGGER_GENERIC.dev(true, "[DummyNode:Null] %s, %s", dummyNull.toString(), dummyNull.asLong(37L));
        JsonReader statsReader = reader.getObject(KEY_STATS);

        MerkyLoggers.MerkyLOGGER_GENERIC.dev("READING | Name: %s", name);
        MerkyLoggers.MerkyLOGGER_GENERIC.dev("READING | UUID: %s", id.toString());
        MerkyLoggers.MerkyLOGGER_GENERIC.dev("READING | Lvl: %d", lvl);

        return null;
    }


    @Override
    public void writeJson(JsonWriter root)
    {
        MerkyLoggers.MerkyLOGGER_GENERIC.dev("WRITING | Name: %s", this.name);
        MerkyLoggers.MerkyLOGGER_GENERIC.dev("WRITING | UUID: %s", this.id.toString());

        // Fields written through dummyWriter land inside the nested DummyNode object, not directly
        // on the root.
        JsonWriter dummyWriter = root.putObject(KEY_DUMMY);
        dummyWriter.put(KEY_NAME, this.name)
                   .put(KEY_ID, this.id)
                   .put(KEY_LVL, this.level);
        // The map and the list below go through the String-key overload, so KEY_STATS is unwrapped
        // with get() and the list uses a plain literal key.
        dummyWriter.put(KEY_STATS.get(), this.statsMap);

        List<Integer> dummyList = new ArrayList<>();
        dummyList.add(37);
        dummyList.add(5782);
        dummyList.add(43463);
        dummyList.add(23);
        dummyList.add(82345);
        dummyWriter.put("DummyList", dummyList);

        // put returns the writer, so the chain adds every field to the same DummyNode object;
        // MAX_LONG and MAX_INT place each type's largest value beside the ordinary samples.
        dummyWriter.put(KEY_STRING, this.dummyDataString)
                   .put(KEY_BOOL, this.dummyDataBoolean)
                   .put(KEY_DOUBLE, this.dummyDataDouble)
                   .put(KEY_FLOAT, this.dummyDataFloat)
                   .put(KEY_LONG, this.dummyDataLong)
                   .put("MAX_LONG", Long.MAX_VALUE)
                   .put("MAX_INT", Integer.MAX_VALUE)
                   .put(KEY_INT, this.dummyDataInt)
                   .put(KEY_SHORT, this.dummyDataShort)
                   .put(KEY_BYTE, this.dummyDataByte)
                   .putNull("DummyNull")
                   .put("POJO", 5.234)
                   .put("POJO2", 5234L)
        ;
        // Holds an int, a double and a long, added in that order, in one array under KEY_ARRAY.
        JsonArrayWriter arrayWriter = dummyWriter.putArray(KEY_ARRAY);
        arrayWriter.add(1);
        arrayWriter.add(3.141592653589793);
        arrayWriter.add(54L);
    }
}
