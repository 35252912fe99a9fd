/*
 * Owns one ObjectMapper and a single root ObjectNode made once at construction. toWriter and
 * toReader both wrap that same root, so values put through any writer it returns are visible to
 * every reader it returns.
 */
package net.velviren.MerkyLib.core.data;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Experimental
public class JsonDataManager {
    private final ObjectMapper mapper;
    private final ObjectNode root;

    public JsonDataManager(ObjectMapper mapper)
    {
        this.mapper = mapper;
        this.root = this.mapper.createObjectNode();
    }

    public ObjectNode getRoot()
    {
        return this.root;
    }

    public JsonReader toReader(String nodeKey)
    {
        return new JsonReader(this.mapper, this.root, nodeKey);
    }

    public JsonWriter toWriter()
    {
        return new JsonWriter(this.root);
    }
}
