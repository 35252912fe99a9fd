package net.velviren.MerkyLib.core.strings;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import net.velviren.MerkyLib.core.constants.MerkyLib_Constants;
import net.velviren.MerkyLib.core.interfaces.ICopiable;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.utils.Comparisons;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Range;

/**
 * Number formatter with caching capabilities.
 * <br>
 * Prevents unnecessary calls to {@link DecimalFormat#format(Object)} when supplied values already exist in the cache.
 */
public class CachedNumberFormatter implements ICopiable<CachedNumberFormatter> {
    public static final MessageSignifier<CachedNumberFormatter> Signifier = new MessageSignifier<>(
            CachedNumberFormatter.class);


    // =========================================================================
    // ~ Constants
    // =========================================================================

    // ==~ Global ~=========================================================

    protected static final int MIN_CACHE_SIZE = 0;
    /**
     * The maximum cache size allowed.
     */
    protected static final int MAX_CACHE_SIZE = 4096;
    /**
     * The default cache size.
     */
    private static final int DEFAULT_CACHE_SIZE = 64;

    public static final int MIN_SCALE = 0;
    public static final int MAX_SCALE = 32;

    // ==~ Static Formatters ~==============================================

    /**
     * Registers a {@link CachedNumberFormatter} to the formatter's scale
     * <br> If using optional decimal digits, 33 is added to the scale.
     * <br> Keys 0-32 are without optional digits, keys 33-65 are with optional digits.
     */
    private static final Map<Integer, CachedNumberFormatter> SCALE_TO_FORMATTER_MAP = new HashMap<>();
    /**
     * Registers a {@link CachedNumberFormatter} to the formatter's pattern
     */
    private static final Map<String, CachedNumberFormatter> PATTERN_TO_FORMATTER_MAP = new HashMap<>();

    /**
     * Formatters built from a raw pattern get scale -1, because the scale is not worked out from
     * the pattern. getScale() returns -1 for them.
     */
    private static final Function<String, CachedNumberFormatter> PTTRN_TO_FMT_FACTORY = (fmtPattern) ->
            new CachedNumberFormatter(DEFAULT_CACHE_SIZE, -1, new DecimalFormat(fmtPattern));

    // ==~ More Static Fmts ~===============================================
    public static final CachedNumberFormatter EMPTY;
    public static final CachedNumberFormatter INT;
    public static final CachedNumberFormatter FLOAT;
    public static final CachedNumberFormatter FLOAT_OPT;
    public static final CachedNumberFormatter DOLLAR;

    static {
        // ==~ Pattern ~=============================
        int DEFAULT_SCALE_INT = 0;
        int DEFAULT_SCALE_FLOAT = 3;
        int DEFAULT_SCALE_DOLLAR = 2;

        String patternEmpty = "0";
        // Examples: (false, 0) gives "#,##0", (false, 3) gives "#,##0.000", (true, 3) gives
        // "#,##0.0##" and (false, 2) gives "#,##0.00".
        String patternInt = _constructPattern(false, DEFAULT_SCALE_INT);
        String patternFloat = _constructPattern(false, DEFAULT_SCALE_FLOAT);
        String patternFloat_Opt = _constructPattern(true, DEFAULT_SCALE_FLOAT);
        String patternDollar = _constructPattern(false, DEFAULT_SCALE_DOLLAR);

        DecimalFormat fmtEmpty;
        DecimalFormat fmtInt;
        DecimalFormat fmtFloat;
        DecimalFormat fmtFloatOpt;
        DecimalFormat fmtDollar;

        // If any pattern is rejected, all five formatters fall back to the locale's default
        // integer or number formats. This keeps class initialisation from failing.
        try
        {
            fmtEmpty = new DecimalFormat(patternEmpty);
            fmtInt = new DecimalFormat(patternInt);
            fmtFloat = new DecimalFormat(patternFloat);
            fmtFloatOpt = new DecimalFormat(patternFloat_Opt);
            fmtDollar = new DecimalFormat(patternDollar);
        }
        catch (Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);

            fmtEmpty = (DecimalFormat) DecimalFormat.getIntegerInstance();
            fmtInt = (DecimalFormat) DecimalFormat.getIntegerInstance();
            fmtFloat = (DecimalFormat) DecimalFormat.getNumberInstance();
            fmtFloatOpt = (DecimalFormat) DecimalFormat.getNumberInstance();
            fmtDollar = (DecimalFormat) DecimalFormat.getNumberInstance();
        }

        // ==~ Common Formatters ~===================
        EMPTY = new CachedNumberFormatter(MIN_CACHE_SIZE, MIN_SCALE, fmtEmpty);
        INT = new CachedNumberFormatter(DEFAULT_CACHE_SIZE, DEFAULT_SCALE_INT, fmtInt);
        FLOAT = new CachedNumberFormatter(DEFAULT_CACHE_SIZE, DEFAULT_SCALE_FLOAT, fmtFloat);
        // FLOAT_OPT is put in neither map. getFromScale(true, 3) therefore builds its own
        // formatter for that pattern under key 36.
        FLOAT_OPT = new CachedNumberFormatter(DEFAULT_CACHE_SIZE, DEFAULT_SCALE_FLOAT, fmtFloatOpt);
        DOLLAR = new CachedNumberFormatter(DEFAULT_CACHE_SIZE, DEFAULT_SCALE_DOLLAR, fmtDollar);

        // DO NOT REGISTER INT,FLOAT,DOLLAR **BEFORE** THEY HAVE BEEN INITIALIZED IN THE STATIC INITIALIZER BLOCK!!!
        SCALE_TO_FORMATTER_MAP.put(DEFAULT_SCALE_INT, INT);
        PATTERN_TO_FORMATTER_MAP.put(patternInt, INT);

        SCALE_TO_FORMATTER_MAP.put(DEFAULT_SCALE_FLOAT, FLOAT);
        PATTERN_TO_FORMATTER_MAP.put(patternFloat, FLOAT);

        SCALE_TO_FORMATTER_MAP.put(DEFAULT_SCALE_DOLLAR, DOLLAR);
        PATTERN_TO_FORMATTER_MAP.put(patternDollar, DOLLAR);
    }

    // =========================================================================
    // ~ Members
    // =========================================================================

    protected final DecimalFormat formatter;
    /**
     * These are parallel arrays: the same index pairs a boxed key with its formatted string. Long
     * 5 and Double 5.0 are not equal, so format(5L) and format(5.0) take separate slots.
     */
    protected final Number[] cachedKeys;
    protected final String[] cachedValues;

    /**
     * Is {@code true} when {@link #cacheSize} is a power of two, otherwise {@code false}.
     * <br>When power of 2, modulo ({@link #cacheSize}) can be optimized into an equivalent bit mask.
     */
    protected final boolean isCacheSizePowOfTwo;
    /** Max size of this cache. */
    protected final int cacheSize;
    /** The scale used by {@link #formatter}. */
    protected final int scale;

    /** Enabled on construction when {@link #cacheSize} is greater than 0. When {@code false}, cache will always be skipped. */
    protected boolean isCacheEnabled;
    /** The number of values that have been written to the cache. */
    protected int writtenSize;
    /** The index that will be recalculated (and new value written) when a new value needs cached. */
    protected int rollingCacheWriteIndex;

    /** The total number of times a call to {@link #format(double)} or {@link #format(long)} returned cached value data. */
    protected int cacheHits;
    /** The total number of times a call to {@link #format(double)} or {@link #format(long)} returned newly formatted value data. */
    protected int cacheMisses;

    protected CachedNumberFormatter(int cacheSize, int decimalScale, DecimalFormat formatter)
    {
        this.formatter = formatter;
        this.scale = decimalScale;

        this.cacheSize = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_CORE, Signifier, true,
                "cacheSize", MIN_CACHE_SIZE, MAX_CACHE_SIZE, cacheSize);

        // A size of 0 uses the shared empty buffers and leaves the cache off. enableCache()
        // refuses size 0, which keeps _incrementIndex from taking a modulo by zero.
        if (this.cacheSize > 0) {
            this.cachedKeys = new Number[cacheSize];
            this.cachedValues = new String[cacheSize];
            this.isCacheEnabled = true;
        } else {
            this.cachedKeys = MerkyLib_Constants.EMPTY_BUFFER_NUM;
            this.cachedValues = MerkyLib_Constants.EMPTY_BUFFER_STR;
            this.isCacheEnabled = false;
        }

        this.isCacheSizePowOfTwo = Comparisons.isPowOfTwo(this.cacheSize);
        this.rollingCacheWriteIndex = 0;
        this.cacheHits = 0;
        this.cacheMisses = 0;
    }

    // =========================================================================
    // ~ Methods
    // =========================================================================

    // ==~ Factory Methods ~================================================

    public static CachedNumberFormatter getFromPattern(boolean usePrebuiltFormatters, String pattern)
    {
        try {
            if (usePrebuiltFormatters) {
                // computeIfAbsent shares one formatter per pattern. If DecimalFormat rejects the
                // pattern, the exception leaves no mapping behind, and EMPTY is returned below.
                return PATTERN_TO_FORMATTER_MAP.computeIfAbsent(pattern, PTTRN_TO_FMT_FACTORY);
            } else {
                // Without prebuilt lookup, every call returns a fresh, unregistered formatter with
                // its own empty cache.
                return PTTRN_TO_FMT_FACTORY.apply(pattern);
            }
        }
        catch (Exception ex) {
            MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
            return EMPTY;
        }
    }

    public static CachedNumberFormatter getFromScale(boolean useOptionalDecimals, int scale)
    {
        try {

            // Out-of-range scales are clamped into 0..32 before building the key and the pattern,
            // so scale 40 is treated as 32.
            scale = MerkyClamps.clamp(MIN_SCALE, MAX_SCALE, scale);

            int scaleKey = scale;
            if (useOptionalDecimals) {
                // The offset keeps the two ranges apart. For example, scale 3 with optional digits
                // maps to key 36, while plain scale 3 stays at key 3.
                scaleKey += MAX_SCALE + 1;
            }

            if (SCALE_TO_FORMATTER_MAP.containsKey(scaleKey)) {
                return SCALE_TO_FORMATTER_MAP.getOrDefault(scaleKey, EMPTY);
            }

            String pattern = _constructPattern(useOptionalDecimals, scale);
            // The lambda needs an effectively final copy, because scale was reassigned by the
            // clamp above.
            int fmtScale = scale;
            Function<String, CachedNumberFormatter> FACTORY = (fmtPattern) ->
                    new CachedNumberFormatter(DEFAULT_CACHE_SIZE, fmtScale, new DecimalFormat(fmtPattern));

            // The pattern map is checked first, so an existing formatter with the same pattern is
            // shared. If getFromPattern built that one, its getScale() is -1.
            CachedNumberFormatter formatter = PATTERN_TO_FORMATTER_MAP.computeIfAbsent(pattern, FACTORY);

            // putIfAbsent keeps the first formatter registered for a key.
            SCALE_TO_FORMATTER_MAP.putIfAbsent(scaleKey, formatter);
            return formatter;
        }
        catch (Exception ex) {
            MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
            return EMPTY;
        }
    }

    /**
     * Creates a {@link CachedNumberFormatter} that is NOT mapped to a constant prebuilt formatter.
     * <br>
     * For performance reasons, use one of the prebuilt formatters instead.
     * <br>
     * The returned formatter is not registered in the prebuilt formatter maps.
     */
    public static CachedNumberFormatter getScale_SKIP_PRE_BUILT_CHECK(boolean useOptionalDecimals, int scale)
    {
        try {

            scale = MerkyClamps.clamp(MIN_SCALE, MAX_SCALE, scale);
            String pattern = _constructPattern(useOptionalDecimals, scale);

            return new CachedNumberFormatter(DEFAULT_CACHE_SIZE, scale, new DecimalFormat(pattern));
        }
        catch (Exception ex) {
            MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
            return EMPTY;
        }
    }

    // ==~ Construct methods ~==============================================

    private static String _constructPattern(boolean useOptionalDecimals, @Range(from = MIN_SCALE, to = MAX_SCALE) int scale)
    {
        // The first decimal digit is always "0", so at least one decimal is shown. The remaining
        // scale-1 digits use appendChar, and "#" lets them drop when they are trailing zeros.
        String appendChar = useOptionalDecimals ? "#" : "0";
        StringBuilder sb = new StringBuilder("#,##0");
        // A scale of 0 has no decimal part.
        if (scale > 0) {
            sb.append('.').append('0');
            for (int i = 1; i < scale; i++) {
                sb.append(appendChar);
            }
        }
        return sb.toString();
    }

    // ~ Cache Hits (GETTERS & SETTERS) ~===================================

    @ApiStatus.Internal
    public int getCacheCalls()
    {
        return cacheHits + cacheMisses;
    }

    @ApiStatus.Internal
    public int getCacheHits()
    {
        return cacheHits;
    }

    @ApiStatus.Internal
    public int getCacheMisses()
    {
        return cacheMisses;
    }

    @ApiStatus.Internal
    public double getCacheHitPercent()
    {
        int cacheCalls = getCacheCalls();
        // The result is a fraction from 0 to 1, not a percentage: 3 hits in 4 calls gives 0.75. No
        // calls at all returns 0 instead of dividing by zero.
        return cacheCalls == 0 ? 0.0D : ((double) cacheHits) / ((double) cacheCalls);
    }

    @ApiStatus.Internal
    public String getCacheHitPercentStr()
    {
        return Formatters.formatPercent_100(this.getCacheHitPercent());
    }

    // ~ Misc GETTERS & SETTERS ~===========================================

    @Override
    public CachedNumberFormatter copy()
    {
        // The copy shares the same DecimalFormat instance, but its cache starts empty with zeroed
        // counters. It is enabled whenever the size is above 0, even if this one is disabled.
        return new CachedNumberFormatter(this.cacheSize, this.scale, this.formatter);
    }

    public DecimalFormat getFormatter()
    {
        return this.formatter;
    }

    public int getScale()
    {
        return this.scale;
    }

    /**
     * @return The maximum cache size.
     */
    public int getCacheSize()
    {
        return this.cacheSize;
    }

    public int getWrittenCacheSize()
    {
        return this.writtenSize;
    }

    public int getRollingWriteIndex()
    {
        return this.rollingCacheWriteIndex;
    }

    public boolean isCacheEnabled()
    {
        return this.isCacheEnabled;
    }

    /**
     * <b>Enables the Cache if it has not already been enabled.</b>
     * @return {@code (this)}
     */
    public CachedNumberFormatter enableCache()
    {
        // Calling enable when the cache is already on is only warned about; the state is left as
        // it is.
        if (this.isCacheEnabled) {
            MerkyLoggers.MerkyLOGGER_CORE.warn(true, "Cache is already enabled.");
            return this;
        }

        // Enabling a zero-size cache would write into empty arrays and take a modulo by zero in
        // _incrementIndex, so it is refused.
        if (this.cacheSize == 0) {
            MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot enable Cache: CacheSize is 0.");
            return this;
        }

        this.isCacheEnabled = true;
        MerkyLoggers.MerkyLOGGER_CORE.warn(false, "Formatting cache has been enabled.");
        return this;
    }

    /**
     * <b>Disables the Cache if it has not already been disabled.</b>
     * <br> Cached data is kept, but the cache is skipped while disabled.
     * <br>This can be re-enabled later on using {@link #enableCache()}.
     * @return {@code (this)}
     */
    public CachedNumberFormatter disableCache()
    {
        // Disabling keeps the stored entries and counters. Re-enabling later serves the old
        // entries again.
        if (!this.isCacheEnabled) {
            MerkyLoggers.MerkyLOGGER_CORE.warn(true, "Cache is already disabled.");
            return this;
        }

        this.isCacheEnabled = false;
        MerkyLoggers.MerkyLOGGER_CORE.warn(false, "Formatting cache has been disabled.");
        return this;
    }

    // ~ Formatting ~=======================================================

    /**
     * Formats the specified value using {@link DecimalFormat#format(Object)}.
     * <br>Enable the cache by calling {@link #enableCache()} to store the output for future use.
     * <br>
     * <b>Search the cache for a previously formatted value if the cache is enabled.</b>
     * <ul>
     *     <li>If a value is found, then that value will be returned.</li>
     *     <li>If a value is <i>NOT</i> found, then the specified value is formatted.
     *     <br>&nbsp;&nbsp;&nbsp;The formatted value is written into the cache for future use.</li>
     * </ul>
     */
    public String format(double number)
    {
        return this._format(true, number);
    }

    /**
     * Formats the specified value using {@link DecimalFormat#format(Object)}.
     * <br>Enable the cache by calling {@link #enableCache()} to store the output for future use.
     * <br>
     * <b>Search the cache for a previously formatted value if the cache is enabled.</b>
     * <ul>
     *     <li>If a value is found, then that value will be returned.</li>
     *     <li>If a value is <i>NOT</i> found, then the specified value is formatted.
     *     <br>&nbsp;&nbsp;&nbsp;The formatted value is written into the cache for future use.</li>
     * </ul>
     */
    public String format(long number)
    {
        return this._format(true, number);
    }


    /**
     * Formats the specified value using {@link DecimalFormat#format(Object)}.
     * <br>The cache can be skipped with {@code useCache}.
     * <br>Enable the cache by calling {@link #enableCache()} to store the output for future use.
     * <br>
     * <b>Search the cache for a previously formatted value if the cache is enabled.</b>
     * <ul>
     *     <li>If a value is found, then that value will be returned.</li>
     *     <li>If a value is <i>NOT</i> found, then the specified value is formatted.
     *     <br>&nbsp;&nbsp;&nbsp;The formatted value is written into the cache for future use.</li>
     * </ul>
     */
    public String format(boolean useCache, double number)
    {
        return this._format(useCache, number);
    }

    /**
     * Formats the specified value using {@link DecimalFormat#format(Object)}.
     * <br>The cache can be skipped with {@code useCache}.
     * <br>Enable the cache by calling {@link #enableCache()} to store the output for future use.
     * <br>
     * <b>Search the cache for a previously formatted value if the cache is enabled.</b>
     * <ul>
     *     <li>If a value is found, then that value will be returned.</li>
     *     <li>If a value is <i>NOT</i> found, then the specified value is formatted.
     *     <br>&nbsp;&nbsp;&nbsp;The formatted value is written into the cache for future use.</li>
     * </ul>
     */
    public String format(boolean useCache, long number)
    {
        return this._format(useCache, number);
    }

    // ==~ Internal Formatting ~============================================

    protected String _format(boolean useCache, @NotNull Number number)
    {
        // Uncached calls count as neither hits nor misses, so hit statistics cover only cached
        // lookups.
        if (!useCache || !isCacheEnabled) {
            return this.formatter.format(number);
        }

        // A miss is only written after a failed search, so each key occupies at most one slot.
        @Nullable String cachedVal = _searchCache(number);
        if (cachedVal != null) {
            cacheHits++;
            return cachedVal;
        }

        String formattedNumber = this.formatter.format(number);
        // Write at the rolling index, overwriting the oldest entry once the cache is full.
        cachedKeys[rollingCacheWriteIndex] = number;
        cachedValues[rollingCacheWriteIndex] = formattedNumber;
        _incrementIndex();

        cacheMisses++;
        return formattedNumber;
    }

    /**
     * Increments the {@link #rollingCacheWriteIndex} after inserting into the cache.
     * <p><br> ... This also increments {@link #writtenSize}.
     * <p>
     * <div class="color: red">
     * <b>DO NOT CALL THIS METHOD UNLESS YOU KNOW WHAT YOU ARE DOING-</b><br>
     * <i>Seriously.</i>
     * </div>
     */
    protected void _incrementIndex()
    {
        // Requires cacheSize > 0. The index wraps back to the start, e.g. size 64: 63 becomes 64,
        // then 0. writtenSize stops growing at cacheSize once every slot has been filled.
        rollingCacheWriteIndex++;

        writtenSize++;
        writtenSize = MerkyClamps.clamp(0, this.cacheSize, writtenSize);

        rollingCacheWriteIndex %= this.cacheSize;
    }

    /**
     * Finds the index of the value specified in the cache, where the index of the cache is the cachedIndex.
     * @return The cachedIndex of the cached value, or {@code -1} if the cached value does not exist.
     * @implNote Returns the first index that exactly matches the request value.
     */
    protected int _findCachedIndex(Number val)
    {
        int index = -1;
        // The loop scans every slot, including unwritten null ones. Those never match, because the
        // key from _format is always a boxed, non-null value.
        for (int i = 0; i < cacheSize; i++) {
            if (Objects.equals(cachedKeys[i], val)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Searches the cache for the specified value. If that value exists, then that value is returned.
     * <p> Otherwise, {@code null} is returned.
     * @return The cached formatted string if it exists, otherwise {@code null}.
     */
    @Nullable
    protected String _searchCache(Number val)
    {
        // Any exception during the lookup counts as a miss, so the value is then formatted and
        // written as usual.
        try {
            int cachedIndexed = _findCachedIndex(val);
            return (cachedIndexed < 0) ? null : cachedValues[cachedIndexed];
        }
        catch (Exception ex) {
            MerkyLoggers.MerkyLOGGER_CORE.trace(Signifier.createWithMethodName(), ex);
            return null;
        }
    }

}
