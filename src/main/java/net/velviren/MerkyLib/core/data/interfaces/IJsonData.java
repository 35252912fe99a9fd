package net.velviren.MerkyLib.core.data.interfaces;

import net.velviren.MerkyLib.core.data.JsonWriter;

/**
 * This interface is to be implemented by data classes which can be written as JSON data
 */
public interface IJsonData
{
    /**
     * Takes the concrete JsonWriter, not the generic IJsonWriter.
     */
    void writeJson(JsonWriter w);
}
