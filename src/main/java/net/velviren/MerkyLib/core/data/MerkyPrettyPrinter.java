/*
 * Jackson pretty printer with a configurable key/value separator and one indentation string shared
 * by objects and arrays. INSTANCE uses ": " with tab indentation and line-feed newlines.
 * createInstance gives Jackson a fresh copy for each write.
 */
package net.velviren.MerkyLib.core.data;

import com.fasterxml.jackson.core.util.DefaultIndenter;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.core.util.Instantiatable;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Experimental
public class MerkyPrettyPrinter extends DefaultPrettyPrinter implements Instantiatable<DefaultPrettyPrinter>
{
    public static final MerkyPrettyPrinter INSTANCE = new MerkyPrettyPrinter(": ", "\t");
    protected final String objFieldSeparator;
    protected final String indenter;

    protected MerkyPrettyPrinter(String objFieldSeparator, String indenter)
    {
        this.objFieldSeparator = objFieldSeparator;
        this.indenter = indenter;
        // DefaultPrettyPrinter places this field between a field name and its value, so ": "
        // yields "key": value.
        this._objectFieldValueSeparatorWithSpaces = objFieldSeparator;

        this._objectIndenter = new DefaultIndenter(indenter, DefaultIndenter.SYS_LF);
        // Arrays reuse the object indenter, so array elements also go on their own tab-indented
        // lines.
        this._arrayIndenter = this._objectIndenter;
    }


    @Override
    public DefaultPrettyPrinter createInstance()
    {
        // The copy carries over this printer's indenters and separator.
        return new DefaultPrettyPrinter(this);
    }

}
