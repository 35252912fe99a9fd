/*
 * Appends values to a Jackson ArrayNode in call order, as the array-side partner of JsonWriter.
 * Scalar add methods append one element and return this writer for chaining. addArray and
 * addObject append an empty nested container and return a new writer over it, so the caller holds
 * both handles. addUuid stores an id in the same nested-int layout that JsonWriter.putUuid writes
 * and JsonReader.getUuid reads back.
 */
package net.velviren.MerkyLib.core.data;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.UUID;

import net.velviren.MerkyLib.core.data.interfaces.IJsonArrayWriter;
import net.velviren.MerkyLib.core.utils.HelperMethods;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Experimental
public class JsonArrayWriter implements IJsonArrayWriter<JsonWriter, JsonArrayWriter> {
    private final ArrayNode arrayNode;

    JsonArrayWriter(ArrayNode arrayNode) {
        this.arrayNode = arrayNode;
    }

    @Override
    public JsonArrayWriter addArray() {
        var arrNode = arrayNode.addArray();
        return new JsonArrayWriter(arrNode);
    }

    @Override
    public JsonWriter addObject() {
        var objNode = arrayNode.addObject();
        return new JsonWriter(objNode);
    }

    @Override
    public JsonArrayWriter addNull() {
        arrayNode.addNull();
        return this;
    }

    @Override
    public JsonArrayWriter addUuid(UUID id) {
        // The id fills a single slot of this array as a nested array, not one slot per int.
        var idNode = arrayNode.addArray();

        int[] decomposed = HelperMethods.decomposeUUID(id);
        for (int val : decomposed)
            idNode.add(val);

        return this;
    }

    @Override
    public JsonArrayWriter addString(String val) {
        arrayNode.add(val);
        return this;
    }

    @Override
    public JsonArrayWriter addBoolean(Boolean val) {
        arrayNode.add(val);
        return this;
    }

    @Override
    public JsonArrayWriter addDouble(Double val) {
        arrayNode.add(val);
        return this;
    }

    @Override
    public JsonArrayWriter addFloat(Float val) {
        arrayNode.add(val);
        return this;
    }

    @Override
    public JsonArrayWriter addLong(Long val) {
        arrayNode.add(val);
        return this;
    }

    @Override
    public JsonArrayWriter addInt(Integer val) {
        arrayNode.add(val);
        return this;
    }

    @Override
    public JsonArrayWriter addShort(Short val) {
        arrayNode.add(val);
        return this;
    }

    @Override
    public JsonArrayWriter addByte(Byte val) {
        // byteValue() unboxes val, so val must not be null; the signed byte is widened to a short,
        // so -1 is written as the number -1.
        arrayNode.add((short)val.byteValue());
        return this;
    }

    @Override
    public JsonArrayWriter addBytes(byte[] val) {
        // Jackson keeps the array as binary data, which JsonReader.getBytes reads back through
        // binaryValue().
        arrayNode.add(val);
        return this;
    }
}
