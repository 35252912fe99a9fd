/*
 * Pairs an identifier with a text value and writes the pair as one JSON string entry. The entry is
 * keyed by the identifier's translation key. The nested Builder puts the value together in call
 * order from class_124 style text and formatted strings. build passes the key and finished text to
 * the protected constructor, so code outside this package and its subclasses gets instances only
 * through Builder. toString formats the pair once and caches the result.
 */
package net.velviren.TO_MERKY_LIB.WIP;

import net.velviren.MerkyLib.core.data.JsonWriter;
import net.velviren.MerkyLib.core.data.interfaces.IJsonData;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MerkyIdentifier;
import net.minecraft.class_124;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

//TODO: WIP
@ApiStatus.Experimental

public class MCTextTranslation implements IJsonData {
    protected static final String TO_STRING_FORMAT = "%s: %s";
    protected static final boolean DO_EMPTY_TRANSLATION = false;

    protected final MerkyIdentifier key;
    protected final String value;

    /**
     * Stays null until the first toString call fills it. key and value are final, so the cached
     * text never goes out of date.
     */
    protected @Nullable String toString;

    protected MCTextTranslation(MerkyIdentifier key, String value) {
        this.key = key;
        this.value = value;
    }


    @Override
    public void writeJson(JsonWriter rootWriter) {
        var val = this.value;
        var key = this.key.getTranslationKey();

        // The entry's name is the identifier's translation key, not the identifier itself, and its
        // value is the assembled text.
        rootWriter.putString(key, val);
    }


    public MerkyIdentifier getKey() { return this.key; }
    public String getValue() { return this.value; }



    @Override
    public String toString() {
        if (this.toString == null) {
            this.toString = Formatters.format(MCTextTranslation.TO_STRING_FORMAT, this.key.getTranslationKey(), this.value);
        }

        return this.toString;
    }




    /**
     * Collects the value text in the order the appends are made, and each append returns this for
     * chaining. build does not empty the buffer, so a later build makes another instance with the
     * same key and everything appended so far.
     */
    public static class Builder {
        protected final MerkyIdentifier key;
        protected final StringBuilder builder;

        public Builder(@NotNull MerkyIdentifier key) {
            this.key = key;
            this.builder = new StringBuilder();
        }


        public Builder resetFormatting() {
            // Adds the string form of one fixed class_124 constant to the value text. Like the
            // other style appends, it becomes part of the string and is not a separate setting.
            this.builder.append(class_124.field_1070.toString());
            return this;
        }

        public Builder append(String str, Object... args) {
            // Only the result of Formatters.format(str, args) is stored; the raw pattern and its
            // arguments are not kept.
            var fmtStr = Formatters.format(str, args);
            this.builder.append(fmtStr);
            return this;
        }

        public Builder append(class_124... formatters) {
            for (class_124 style : formatters) {
                this.builder.append(style.toString());
            }

            return this;
        }

        /**
         * The style text is written first, so it sits in the value directly before the formatted
         * text that follows it.
         */
        public Builder append(class_124 style, String str, Object... args) {
            this.builder.append(style.toString());
            return this.append(str, args);
        }


        public MCTextTranslation build() {
            return new MCTextTranslation(this.key, this.builder.toString());
        }
    }

}
