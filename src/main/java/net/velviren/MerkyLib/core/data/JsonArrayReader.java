/*
 * Pairs the key an array was found under with its Jackson ArrayNode; JsonReader.getArray builds
 * one only after confirming that key holds an array.
 */
package net.velviren.MerkyLib.core.data;

import com.fasterxml.jackson.databind.node.ArrayNode;

import net.velviren.MerkyLib.core.data.interfaces.IJsonArrayReader;

public class JsonArrayReader implements IJsonArrayReader<JsonReader, JsonArrayReader> {
    private final String nodeKey;
    private final ArrayNode arrayNode;


    JsonArrayReader(String nodeKey, ArrayNode arrayNode) {
        this.nodeKey = nodeKey;
        this.arrayNode = arrayNode;
    }

}
