/*
 * The root object of the econ items file: a map from class name to group name to item id to a raw
 * item node.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.EconomyItemSystems;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class _EconJsonWrapper {

    @JsonProperty("itemsByTypeAndClass")
    public Map<String, Map<String, Map<String, JsonNode>>> itemsByTypeAndClass = new LinkedHashMap<>();
}
