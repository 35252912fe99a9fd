/*
 * Pairs each float component with a lowercase name. toString returns the text built by
 * Formatters.formatTextObject from the enum's simple class name and that name, and passes the
 * plain name to getOrElse as the fallback.
 */
package net.velviren.MerkyLib.core.enums;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.lazy.Deferred_MT;

public enum FloatComponent
{
    MANTISSA("mantissa"),
    EXPONENT("exponent"),
    SPECIAL("special"),
    SIGN("sign");

    private final String name;
    private final Deferred_MT<String> toString;

    FloatComponent(String name)
    {
        this.name = name;
        // The formatted text is held in a Deferred_MT built once per constant, so the formatter
        // call happens inside the supplier, not here.
        this.toString = new Deferred_MT<>(() -> Formatters.formatTextObject(FloatComponent.class.getSimpleName(), this.name));
    }

    public String getName()
    {
        return this.name;
    }

    @Override
    public String toString()
    {
        return toString.getOrElse(this.name);
    }


}
