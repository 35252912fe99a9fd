/*
 * Locates a module's properties file as a class-loader resource and reads a version string from
 * it. The constructor stores the file name, extension and folder segments, then runs one
 * validation that records whether the resource can be found. The public setters change one part
 * and validate again. loadModuleVersion refuses to read when that check failed, and otherwise
 * builds a "major.minor.patch[-stage]" string from the file's keys, returning StringKeys.NAME_NULL
 * on any failure rather than throwing.
 */
package net.velviren.MerkyLib.core.utils;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.Properties;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.strings.StringKey;
import net.velviren.MerkyLib.core.strings.StringKeys;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

@ApiStatus.Internal
public final class MerkyModuleInfo {

    public static final MessageSignifier<MerkyModuleInfo> Signifier = new MessageSignifier<>(MerkyModuleInfo.class);
    /**
     * Its string form is empty, so getFullPath_WithFile adds no folder prefix.
     */
    private static final Path EMPTY_PATH = Path.of("");

    /**
     * Its parent class supplies the class loader used to find and open the file, and its name
     * appears in log lines.
     */
    private final MessageSignifier<?> moduleSig;
    private StringKey moduleFileName;
    private String fileExtension;
    private Path fileFolderPath;
    /**
     * Set only by _validate; false makes loadModuleVersion return at once.
     */
    private boolean isValid;

    public MerkyModuleInfo(@NotNull MessageSignifier<?> moduleSig, @NotNull String moduleFileName, @NotNull String fileExtension, String... path) {
        this.moduleSig = moduleSig;
        // A null name becomes an empty key, which _isFileNameValid then replaces with
        // StringKeys.KEY_NULL.
        this.moduleFileName = new StringKey((moduleFileName != null) ? moduleFileName : "");
        // Both parts are set without validating, so _validate runs once, after all three fields
        // are in place.
        this._setFileExtension(false, fileExtension);
        this._setFolderPath(false, path);
        this._validate();
    }

    public StringKey getModuleFileName() {
        return this.moduleFileName;
    }

    public Path getDirectoryPath() {
        return this.fileFolderPath;
    }

    public String getFullPath_WithFile() {
        // Class-loader resource names use '/', so the platform separator is swapped. Path.of drops
        // the trailing slash that _setFolderPath adds, so it is appended again here; segments
        // "assets", "mylib" give the prefix "assets/mylib/".
        String folder = this.fileFolderPath.toString().replace(this.fileFolderPath.getFileSystem().getSeparator(), "/");
        return (folder.isEmpty() ? "" : folder + "/") + this.moduleFileName + this.fileExtension;
    }

    public MerkyModuleInfo setFolderPath(String... path) {
        return this._setFolderPath(true, path);
    }

    public MerkyModuleInfo setFileExtension(String extension) {
        return this._setFileExtension(true, extension);
    }

    /**
     * Returns NAME_NULL when invalid, when the stream is missing, or on any exception, because VER
     * is assigned only after every key has been read.
     */
    public String loadModuleVersion() {
        if (!this.isValid) {
            MerkyLoggers.MerkyLOGGER_GENERIC.error(true, "%s for \"%s\" is invalid and cannot load module version.", this.getFullPath_WithFile(), this.moduleSig.getName());
            return StringKeys.NAME_NULL;
        }
        String VER = StringKeys.NAME_NULL;
        try {
            String propFilePath = this.getFullPath_WithFile();
            String fileTXT = Formatters.formatTextObject("File", "./" + propFilePath);
            // The lookup uses the loader of the module's own class.
            ClassLoader classLoader = this.moduleSig.getParentClass().getClassLoader();
            try (
                    InputStream in = classLoader.getResourceAsStream(propFilePath)) {
                if (in == null) {
                    MerkyLoggers.MerkyLOGGER_GENERIC.error(Signifier.createWithMethodName(), true, "Failed to load %s for Module belonging to \"%s\"", fileTXT, this.moduleSig.getName());
                    return VER;
                }

                Properties props = new Properties();
                StringBuilder builder = new StringBuilder();

                String parsedString;
                props.load(in);

                // Used only in the success log.
                String moduleName = props.getProperty("module_name", "");

                // A missing key reads as "x", so a file holding only vMajor=1 gives "1.x.x-x".
                parsedString = props.getProperty("vMajor", "x").trim();
                builder.append(parsedString).append(".");

                parsedString = props.getProperty("vMinor", "x").trim();
                builder.append(parsedString).append(".");

                parsedString = props.getProperty("vPatch", "x").trim();
                builder.append(parsedString);

                parsedString = props.getProperty("vStage", "x").trim();
                // Only a present but blank vStage drops the suffix: vMajor=1, vMinor=2, vPatch=0,
                // vStage=beta gives "1.2.0-beta", while an empty vStage gives "1.2.0".
                parsedString = parsedString.isBlank() ? parsedString : "-" + parsedString;
                builder.append(parsedString);

                String moduleTXT = Formatters.formatTextObject("Module", moduleName);

                MerkyLoggers.MerkyLOGGER_GENERIC.info(Signifier.createWithMethodName(), "Successfully loaded %s for %s", fileTXT, moduleTXT);
                VER = builder.toString();
            } catch (Exception ex) {
                MerkyLoggers.MerkyLOGGER_GENERIC.trace(Signifier.createWithMethodName(), ex);
            }
        } catch (Exception ex) {
            MerkyLoggers.MerkyLOGGER_GENERIC.trace(Signifier.createWithMethodName(), ex);
        }
        return VER;
    }

    /**
     * A null extension leaves the previous value in place; otherwise a leading dot is added, so
     * "properties" becomes ".properties".
     */
    private MerkyModuleInfo _setFileExtension(boolean doValidate, String extension) {
        boolean isValid = HelperMethods.isNotNull("FileExtensionName", extension);
        if (isValid) {
            this.fileExtension = "." + extension;
        }
        if (doValidate) {
            this._validate();
        }
        return this;
    }

    private MerkyModuleInfo _setFolderPath(boolean doValidate, String... path) {
        try {
            // A null array, or a segment that Path.of rejects, throws into the catch, which keeps
            // the earlier folder or falls back to EMPTY_PATH.
            int length = path.length;
            if (length == 0) {
                this.fileFolderPath = EMPTY_PATH;
            } else {
                StringBuilder builder = new StringBuilder();
                for (String segment : path) {
                    // Every segment, the last included, gets a trailing '/'.
                    builder.append(segment).append("/");
                }
                this.fileFolderPath = Path.of(builder.toString());
            }
        } catch (Exception ex) {
            MerkyLoggers.MerkyLOGGER_GENERIC.trace(Signifier.createWithMethodName(), ex);
            if (this.fileFolderPath == null) {
                this.fileFolderPath = EMPTY_PATH;
            }
        }
        if (doValidate) {
            this._validate();
        }
        return this;
    }

    private void _validate() {
        // Short-circuits, so a bad file name skips the extension and resource checks and leaves
        // the extension unreplaced.
        this.isValid = this._isFileNameValid() && this._isFileExtensionValid() && this._isFolderPathValid();
    }

    private boolean _isFileNameValid() {
        boolean isValid = HelperMethods.isNotNull("ModuleFileName", this.moduleFileName);
        // Validation also rewrites the field, putting KEY_NULL in place of a null or blank name.
        if (!isValid || this.moduleFileName.isBlank()) {
            this.moduleFileName = StringKeys.KEY_NULL;
            return false;
        } else {
            return true;
        }
    }

    private boolean _isFileExtensionValid() {
        boolean isValid = HelperMethods.isNotNull("FileExtensionName", this.fileExtension);
        if (!isValid || this.fileExtension.isBlank()) {
            this.fileExtension = ".BAD_EXTENSION";
            return false;
        } else {
            return true;
        }
    }

    private boolean _isFolderPathValid() {
        // Checks the full file resource, not just the folder: true only when the class loader
        // finds it.
        return !(this.moduleSig.getParentClass().getClassLoader().getResource(this.getFullPath_WithFile()) == null);
    }
}
