/*
 * Reads typed values out of one Jackson ObjectNode by key, returning a caller-supplied fallback
 * instead of throwing when a key is missing or its value cannot be used. Scalar getters go through
 * _getAs and container getters through _getArrayNode or _getObjectNode, and each failure is logged
 * through MerkyLoggers with Signifier as its tag. getObject and getArray wrap child nodes in new
 * readers that share this reader's mapper, so nested data is read one level at a time.
 */
package net.velviren.MerkyLib.core.data;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.UUID;
import java.util.function.BiFunction;

import net.velviren.MerkyLib.core.data.interfaces.IJsonReader;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Experimental
public class JsonReader implements IJsonReader<JsonReader, JsonArrayReader> {
    /**
     * Passed to every error log in this class to mark where the message came from.
     */
    public static final MessageSignifier<JsonReader> Signifier = new MessageSignifier<>(JsonReader.class);

    /**
     * Format patterns whose %s receives the key that was looked up.
     */
    private static final String GENERIC_NODE_NOT_FOUND_STR = ("Node \"%s\" not found.");
    private static final String ARRAY_NODE_NOT_FOUND_STR = ("ArrayNode \"%s\" not found.");
    private static final String OBJECT_NODE_NOT_FOUND_STR = ("ObjectNode \"%s\" not found.");
    private final ObjectMapper parentMapper;
    private final ObjectNode node;
    private final String nodeKey;

    /**
     * Package-private, so code outside this package gets readers from JsonDataManager.toReader or
     * getObject.
     */
    JsonReader(ObjectMapper parentMapper, ObjectNode node, String nodeKey) {
        this.parentMapper = parentMapper;
        this.node = node;
        this.nodeKey = nodeKey;
    }

    public String getNodeKey() {
        return nodeKey;
    }

    @ApiStatus.Internal
    public JsonNode _getRaw(String key) {
        return this.node.get(key);
    }

    @Override
    @ApiStatus.Internal
    @Nullable
    public JsonArrayReader getArray(String key) {
        var arrNode = _getArrayNode(key);
        if (arrNode == null)
            return null;

        return new JsonArrayReader(key, arrNode);
    }

    @Override
    @ApiStatus.Internal
    @Nullable
    public JsonReader getObject(String key) {
        var objNode = _getObjectNode(key);
        if (objNode == null)
            return null;

        // The key becomes the child's nodeKey as a label only; reads on the child use keys inside
        // that child object.
        return new JsonReader(this.parentMapper, objNode, key);
    }

    @Override
    @ApiStatus.Internal
    public UUID getUuid(String key, UUID fallback) {
        var arrNode = _getArrayNode(key);
        if (arrNode == null)
            return fallback;

        int size = arrNode.size();
        // Any size other than four is rejected, so the [null] array that JsonWriter.putUuid writes
        // for a null id reads back as fallback.
        if (size != 4) {
            // TODO: probably should validate more here, but okay for now
            MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier, true, "Attempted to read UUID from array[size: %d] of more than 4 elements.", size);
            return fallback;
        }

        // asInt() converts each element, giving 0 where no int can be taken from it.
        int[] decomposed = new int[] {
                arrNode.get(0).asInt(),
                arrNode.get(1).asInt(),
                arrNode.get(2).asInt(),
                arrNode.get(3).asInt(),
        };
        @Nullable UUID id = HelperMethods.recomposeUUID(decomposed);
        // recomposeUUID may return null, which also maps to fallback.
        return id != null ? id : fallback;
    }

    @Override
    @ApiStatus.Internal
    public String getString(String key, String fallback) {
        // asText gives non-text values in text form, so a number 5 reads as "5".
        return this._getAs(key, fallback, JsonNode::asText);
    }

    @Override
    @ApiStatus.Internal
    public boolean getBoolean(String key, boolean fallback) {
        // The fallback also reaches Jackson's converter, so it is returned both for a missing key
        // and for an unconvertible value such as the string "maybe".
        return this._getAs(key, fallback, JsonNode::asBoolean);
    }

    @Override
    @ApiStatus.Internal
    public double getDouble(String key, double fallback) {
        return this._getAs(key, fallback, JsonNode::asDouble);
    }

    @Override
    @ApiStatus.Internal
    public float getFloat(String key, float fallback) {
        // Read as a double and narrowed, so a value like 1e40 beyond float range becomes infinity.
        return (float) this.getDouble(key, fallback);
    }

    @Override
    @ApiStatus.Internal
    public long getLong(String key, long fallback) {
        return this._getAs(key, fallback, JsonNode::asLong);
    }

    @Override
    @ApiStatus.Internal
    public int getInt(String key, int fallback) {
        return this._getAs(key, fallback, JsonNode::asInt);
    }

    @Override
    @ApiStatus.Internal
    public short getShort(String key, short fallback) {
        // read as an int, then narrowed to a short
        return (short) this.getInt(key, fallback);
    }

    @Override
    @ApiStatus.Internal
    public byte getByte(String key, byte fallback) {
        // read as an int, then narrowed to a byte
        return (byte) this.getInt(key, fallback);
    }

    @Override
    @ApiStatus.Internal
    public byte[] getBytes(String key, byte[] fallback) {
        // path() yields a missing node rather than null, hence the isMissingNode check instead of
        // a null check.
        var pathNode = this.node.path(key);
        if (pathNode.isMissingNode()) {
            MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier, true, GENERIC_NODE_NOT_FOUND_STR, key);
            return fallback;
        }

        try {
            return pathNode.binaryValue();
        }
        catch (Exception ex) {
            // A throwing binaryValue() is only traced, not logged as an error like a missing key.
            MerkyLoggers.MerkyLOGGER_GENERIC.trace(ex);
            return fallback;
        }
    }

    /**
     * The fallback is handed to the getter so Jackson's as-methods can return it for unconvertible
     * values; primitive fallbacks are boxed through T_TYPE.
     */
    protected <T_TYPE> T_TYPE _getAs(String key, T_TYPE fallback, BiFunction<JsonNode, T_TYPE, T_TYPE> getter) {
        @Nullable var jNode = this.node.get(key);
        if (jNode == null) {
            MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier, true, GENERIC_NODE_NOT_FOUND_STR, key);
            return fallback;
        }

        return getter.apply(jNode, fallback);
    }

    @Nullable
    protected ArrayNode _getArrayNode(String key) {
        @Nullable var jNode = this.node.get(key);
        if (jNode == null) {
            MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier, true, ARRAY_NODE_NOT_FOUND_STR, key);
            return null;
        }

        if (jNode instanceof ArrayNode arrNode)
            return arrNode;

        // A present node of another type logs a mismatch, such as a string under key reporting
        // ARRAY required but STRING found, and yields null.
        var nodeTypeName = jNode.getNodeType().name();
        MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier, true, "Node \"%s\" requires type %s, but is instead %s.", key, JsonNodeType.ARRAY.name(), nodeTypeName);
        return null;
    }

    @Nullable
    protected ObjectNode _getObjectNode(String key) {
        @Nullable var jNode = this.node.get(key);
        if (jNode == null) {
            MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier, true, OBJECT_NODE_NOT_FOUND_STR, key);
            return null;
        }

        if (jNode instanceof ObjectNode objNode)
            return objNode;

        // Same mismatch handling as _getArrayNode, with OBJECT as the required type.
        var nodeTypeName = jNode.getNodeType().name();
        MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier, true, "Node \"%s\" requires type %s, but is instead %s.", key, JsonNodeType.OBJECT.name(), nodeTypeName);
        return null;
    }
}
