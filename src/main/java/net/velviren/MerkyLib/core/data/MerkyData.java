/*
 * Ties one JSON file on disk to an in-memory list of IJsonData items. create checks a path string
 * and creates any missing parent directories along the way. It rejects blank, unparseable,
 * directory, unreadable or unwritable, and non-.json paths, then makes sure the file exists; on
 * any failed check it logs and returns null. Callers fill the list through add, clear, forEach or
 * getDataList. writeToFile then has each item write itself into one shared JsonWriter root from
 * JsonDataManager and serializes that root with the pretty-printing writer. readFromFile parses
 * the file and accepts only a JSON object root.
 */
package net.velviren.MerkyLib.core.data;

import com.fasterxml.jackson.core.PrettyPrinter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.velviren.MerkyLib.core.data.interfaces.IJsonData;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.logger.MerkySigLogger;
import net.velviren.MerkyLib.core.native_extensions.lists.MerkyArrayList;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Experimental
public class MerkyData<T_OBJ extends IJsonData> // NOT thread-safe.
{
    /**
     * SIG_LOGGER is the generic logger bound to this signifier, so every message logged by this
     * class carries the MerkyData tag.
     */
    public static final MessageSignifier<MerkyData> Signifier = new MessageSignifier<>(MerkyData.class);
    private static final MerkySigLogger<MerkyData> SIG_LOGGER = MerkyLoggers.MerkyLOGGER_GENERIC.toSigLogger(Signifier);
    @NotNull protected final Path path;
    @NotNull protected final File file;
    protected final ObjectMapper mapper;
    protected final ObjectWriter writer;
    /**
     * Holds the items that writeToFile serializes; getDataList hands out this same list, so
     * outside changes show up in the next write.
     */
    protected final MerkyArrayList<T_OBJ> data;

    protected MerkyData(@NotNull Path path)
    {
        // Defaults to MerkyPrettyPrinter.INSTANCE, which gives tab indentation and ": " between
        // keys and values.
        this(path, MerkyPrettyPrinter.INSTANCE);
    }

    protected MerkyData(@NotNull Path path, @NotNull PrettyPrinter printer)
    {
        this.path = path;
        this.file = this.path.toFile();

        this.mapper = new ObjectMapper();
        // The writer is fixed per instance, so every write from this object uses the same pretty
        // printer.
        this.writer = mapper.writer(printer);
        this.data = new MerkyArrayList<>();
    }


    @Nullable
    public static <T_OBJ extends IJsonData> MerkyData<T_OBJ> create(@NotNull String filePath)
    {
        // Null and blank input are told apart in the log, so "   " logs "blank" and a null
        // argument logs "null".
        boolean isNull = (filePath == null);
        if (isNull || filePath.isBlank())
        {
            SIG_LOGGER.error(true, "Invalid path: given File path is %s.", isNull ? "null" : "blank");
            return null;
        }

        Path path;
        try
        {
            // Path.of throws for strings the default file system can't parse; that exception is
            // traced and null returned.
            path = Path.of(filePath);
        } catch (Exception ex)
        {
            SIG_LOGGER.trace(ex);
            return null;
        }

        // getParent is null for a bare name such as "save.json", so directory creation and the
        // parent write check below are skipped.
        Path parentPath = path.getParent();
        if (parentPath != null && !Files.exists(parentPath))
        {
            try
            {
                Files.createDirectories(parentPath);
                // this creates all of the missing parent directories as well.
            } catch (Exception ex)
            {
                SIG_LOGGER.trace(ex);
                return null;
            }
        }

        String pathObj = Formatters.formatTextObject("Path", filePath);

        boolean doesFileExist = Files.exists(path);
        if (doesFileExist && Files.isDirectory(path))
        {
            SIG_LOGGER.error(true, "%s must represent a File and not a Directory.", pathObj);
            return null;
        } else if (doesFileExist)
        {
            boolean hasReadPerms = Files.isReadable(path);
            boolean hasWritePerms = Files.isWritable(path);
            if (!hasReadPerms || !hasWritePerms)
            {
                String readPermStr = Formatters.formatBoolean("hasReadPerms", hasReadPerms);
                String writePermStr = Formatters.formatBoolean("hasWritePerms", hasWritePerms);
                SIG_LOGGER.error(true, "%s missing permission: %s | %s", pathObj, readPermStr, writePermStr);
                return null;
            }
        } else if (parentPath != null && !Files.isWritable(parentPath))
        {
            // Only reached when the file doesn't exist yet: it will be created inside the parent,
            // so the parent must be writable.
            SIG_LOGGER.error(true, "Parent path of %s does not have write-permission.", pathObj);
            return null;
        }

        // The suffix check ignores case, so "Save.JSON" passes; it runs after directory creation,
        // so directories made above stay behind when this rejects the path.
        if (!filePath.toLowerCase().endsWith(".json"))
        {
            SIG_LOGGER.error(true, "%s has unsupported File type: %s only supports JSON.",
                             pathObj, Signifier.getName());
            return null;
        }

        // CREATE with APPEND makes the file if absent but leaves an existing file's contents
        // untouched; the stream is closed right away.
        try
        {
            // this is just to instantly create the empty file if the rest of the checks have passed.
            OutputStream writer = Files.newOutputStream(path, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            if (writer != null)
                writer.close();
        } catch (Exception ex)
        {
            SIG_LOGGER.trace(ex);
            return null;
        }
        return new MerkyData<>(path);
    }


    /**
     * Returns the live list, not a copy.
     */
    public MerkyArrayList<T_OBJ> getDataList()
    {
        return this.data;
    }


    /**
     * Returns this so calls chain, as in data.add(a).add(b); the object goes to the list as given.
     */
    public MerkyData<T_OBJ> add(T_OBJ object)
    {
        this.data.add(object);
        return this;
    }


    public MerkyData<T_OBJ> clear()
    {
        this.data.clear();
        return this;
    }

    public void forEach(@NotNull Consumer<T_OBJ> action) // shorthand
    {
        this.data.forEach(action);
    }


    /**
     * A missing or zero-byte file logs an error and returns; parse and I/O exceptions are caught
     * and traced. Because create leaves a new file empty, reading before the first write logs the
     * empty-file error.
     */
    public void readFromFile()
    {
        try
        {
            if (!Files.exists(this.path))
            {
                SIG_LOGGER.error(true, "File missing: %s", this.path.toString());
                return;
            }

            byte[] rawBytes = Files.readAllBytes(this.path); // raw byte data from file
            if (rawBytes.length == 0)
            {
                String fileStr = Formatters.formatTextObject("File", this.path.toString());
                SIG_LOGGER.error(true, "Cannot read data from empty %s.", fileStr);
                return;
            }

            JsonNode jsonRoot = this.mapper.readTree(rawBytes);
            // Only an object root is accepted; a root such as [1,2] logs its node type and raw
            // text instead.
            if (jsonRoot instanceof ObjectNode root)
            {
                Set<Map.Entry<String, JsonNode>> rootProps = root.properties();
                rootProps.forEach(entry ->
                {
                    String nodeKey = entry.getKey();
                    JsonNode nodeValue = entry.getValue();
                });
            } else
            {
                String fileNameStr = Formatters.formatTextObject("File", this.file.getName());
                String nodeObjStr = Formatters.formatTextObject("Node", (JsonNodeType.OBJECT.name()));
                String nodeJsonStr = Formatters.formatTextObject("Node", jsonRoot.getNodeType().name());

                SIG_LOGGER.error(true, "Couldn't read JSON data for %s: Expected %s root, got %s \"%s\".",
                                 fileNameStr, nodeObjStr, nodeJsonStr, jsonRoot.toString());
            }
        } catch (Exception ex)
        {
            SIG_LOGGER.trace(ex);
        }
    }


    /**
     * Builds a fresh tree from the current list on every call, in list order, so the file reflects
     * only the items present now.
     */
    public void writeToFile()
    {
        try
        {
            JsonDataManager manager = new JsonDataManager(this.mapper);
            JsonWriter rootWriter = manager.toWriter();

            this.data.forEach(item ->
                              {
                                  item.writeJson(rootWriter);
                              });
            // Serializes the finished root into the file; any exception from the items or the
            // write is logged as a failure and then traced.
            this.writer.writeValue(this.file, manager.getRoot());
        } catch (Exception ex)
        {
            SIG_LOGGER.error(true, "Failed to write data.");
            SIG_LOGGER.trace(ex);
        }
    }


}
