package net.velviren.MerkyLib.core.data;

import com.fasterxml.jackson.databind.node.ArrayNode;

public class JsonArrayReader {
    private final String nodeKey;
    private final ArrayNode arrayNode;


    /**
     * Package-private. JsonReader.getArray creates these for an existing array node.
     */
    JsonArrayReader(String nodeKey, ArrayNode arrayNode) {
        this.nodeKey = nodeKey;
        this.arrayNode = arrayNode;
    }

}
