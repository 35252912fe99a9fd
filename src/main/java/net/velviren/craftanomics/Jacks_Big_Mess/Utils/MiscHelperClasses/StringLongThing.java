/*
 * Mutable holder pairing a string with a long, both fields marked with Gson's Expose annotation
 * for serialization.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Utils.MiscHelperClasses;

import com.google.gson.annotations.Expose;

public class StringLongThing {

    @Expose String aString;

    @Expose private long aLong;

    public StringLongThing(String string, long aLong) {
        this.aString = string;
        this.aLong = aLong;
    }

    public String getString() {
        // A null string reads back as a fixed placeholder, so this getter never returns null.
        return aString != null ? aString : " Goo goo ga ga ";
    }

    public void setString(String string) {
        this.aString = string;
    }

    public long getaLong() {
        return aLong;
    }

    public void setaLong(long aLong) {
        this.aLong = aLong;
    }
}
