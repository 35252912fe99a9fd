/*
 * Builds JSON by setting fields on one Jackson ObjectNode; each put method replaces any value
 * already under the key and returns a writer for chaining. putArray and putObject attach a new
 * child container and return a writer over that child, so nested structure is built through the
 * returned handles. putUuid, putString, putBoolean and putBytes report a null key through
 * HelperMethods.isNotNull and then write nothing, while the other put methods pass the key
 * straight to Jackson.
 */
package net.velviren.MerkyLib.core.data;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;

import net.velviren.MerkyLib.core.data.interfaces.IJsonWriter;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Experimental
public class JsonWriter implements IJsonWriter<JsonWriter, JsonArrayWriter>
{
    public static final MessageSignifier<JsonWriter> Signifier = new MessageSignifier<>(JsonWriter.class);
    private final ObjectNode node;

    JsonWriter(ObjectMapper mapper)
    {
        // Starts from a fresh node made by the mapper, not attached to any JsonDataManager root.
        this(mapper.createObjectNode());
    }

    JsonWriter(ObjectNode node)
    {
        this.node = node;
    }

    @Override
    @ApiStatus.Internal
    public JsonArrayWriter putArray(String key)
    {
        // Replaces any existing value at key with an empty array.
        ArrayNode arrNode = node.putArray(key);
        return new JsonArrayWriter(arrNode);
    }

    @Override
    @ApiStatus.Internal
    public JsonWriter putObject(String key)
    {
        var newNode = node.putObject(key);
        return new JsonWriter(newNode);
    }

    @Override
    @ApiStatus.Internal
    public JsonWriter putNull(String key) {
        this.node.putNull(key);
        return this;
    }

    @Override
    @ApiStatus.Internal
    public JsonWriter putMap(String key, Map<String, ?> map) {
        // stored as a POJO node and serialized by the mapper
        this.node.putPOJO(key, map);
        return this;
    }

    @Override
    @ApiStatus.Internal
    public JsonWriter putCollection(String key, Collection<?> collection) {
        // see putMap()
        this.node.putPOJO(key, collection);
        return this;
    }

    @Override
    @ApiStatus.Internal
    public JsonWriter putUuid(String key, UUID id) {
        boolean isValidKey = HelperMethods.isNotNull("key", key);
        if (!isValidKey)
            return this;

        // The array is attached before id is checked, so a null id still replaces the key's old
        // value, leaving [null].
        var idNode = this.node.putArray(key);

        boolean isValidValue = HelperMethods.isNotNull("id", id);
        if (!isValidValue) {
            idNode.addNull();
            return this;
        }

        // always 4 for an id
        int[] decomposed = HelperMethods.decomposeUUID(id);
        // Each int becomes one element, read back in the same order by JsonReader.getUuid.
        for (int val : decomposed)
            idNode.add(val);

        return this;
    }

    @Override
    @ApiStatus.Internal
    public JsonWriter putString(String key, String val) {
        boolean isValidKey = HelperMethods.isNotNull("key", key);
        if (!isValidKey)
            return this;

        // only reported; the value is written either way
        HelperMethods.isNotNull("value", val);
        // Jackson stores a null string as JSON null.
        this.node.put(key, val);

        return this;
    }

    @Override
    @ApiStatus.Internal
    public JsonWriter putBoolean(String key, Boolean val) {
        boolean isValidKey = HelperMethods.isNotNull("key", key);
        if (!isValidKey)
            return this;

        // only reported; the value is written either way
        HelperMethods.isNotNull("value", val);
        this.node.put(key, val);
        return this;
    }

    @Override
    @ApiStatus.Internal
    public JsonWriter putNumber(String key, Number val) {
        // No key check here; the Number is kept as a POJO value and written by the mapper at
        // serialization, not turned into a numeric node now.
        this.node.putPOJO(key, val);
        return this;
    }


    @Override
    @ApiStatus.Internal
    public JsonWriter putBytes(String key, byte[] data) {
        boolean isValidKey = HelperMethods.isNotNull("key", key);
        if (!isValidKey)
            return this;

        // only reported; the data is written either way
        HelperMethods.isNotNull("data", data);
        // Jackson stores the bytes as a binary node, which JsonReader.getBytes reads back through
        // binaryValue().
        this.node.put(key, data);

        return this;
    }
}
