/*
 * Enumerates binary byte units from plain bytes up to 1024^10, each with a display name, a plural
 * name and its size in bytes as a BigDecimal. MerkyBytes converts between units by dividing these
 * sizes.
 */
package net.velviren.MerkyLib.math.numbers.scalable.bytes;

import java.math.BigDecimal;

import net.velviren.MerkyLib.core.strings.Formatters;

public enum ByteScale {
    BYTES           ("Byte"   , 0),
    KILO_BYTES      ("KiB"    , 1),
    MEGA_BYTES      ("MiB"    , 2),
    GIGA_BYTES      ("GiB"    , 3),
    TERA_BYTES      ("TiB"    , 4),
    PETA_BYTES      ("PiB"    , 5),
    EXA_BYTES       ("EiB"    , 6),
    ZETA_BYTES      ("ZiB"    , 7),
    YOTTA_BYTES     ("YiB"    , 8),
    RONNA_BYTES     ("RiB"    , 9),
    QUETTA_BYTES    ("QiB"    , 10),
    ;

    private final String name;
    private final String namePlural;
    private final BigDecimal scalar;
    ByteScale(final String name, int scalar) {
        this.name = name;
        // The plural is worked out once here, so getName(long) only picks between two stored
        // strings.
        this.namePlural = Formatters.formatPlural(this.name, 0L);

        // A negative exponent is clamped to 0, so every unit's size is at least 1.
        scalar = Math.max(0,scalar);
        BigDecimal scale = BigDecimal.ONE;
        // The size is 1024 raised to the exponent by repeated exact multiplication. For example,
        // exponent 2 gives 1024 * 1024 = 1048576.
        for (int i = 0; i < scalar; i++) {
            scale = scale.multiply(BigDecimal.valueOf(1024));
        }

        this.scalar = scale;
    }

    public BigDecimal getBaseScale() {
        return this.scalar;
    }

    /**
     * Returns the singular name if the absolute count is below 2, otherwise the plural name.
     */
    public String getName(long count) {
        if (Math.abs(count) < 2) return name;
        return namePlural;
    }

    public String getName() {
        return name;
    }

    public String getName_Plural() {
        return namePlural;
    }

    @Override
    public String toString() {
        return name;
    }
}
