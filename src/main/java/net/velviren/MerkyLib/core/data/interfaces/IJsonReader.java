package net.velviren.MerkyLib.core.data.interfaces;

import java.util.UUID;

import net.velviren.MerkyLib.core.strings.StringKey;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;

/**
 * Provides a set of utility methods to read JSON
 *
 * @param <T_READER> a type which implements this interface
 */
public interface IJsonReader<
        T_READER extends IJsonReader<T_READER, T_ARR_READER>,
        T_ARR_READER extends IJsonArrayReader<T_READER, T_ARR_READER>
        >
{
    /**
     * @param key get an array from
     * @return array stored in key
     */
    @ApiStatus.Internal
    @Nullable
    T_ARR_READER getArray(String key);

    /**
     * @param key get an object from
     * @return object stored in key
     */
    @ApiStatus.Internal
    @Nullable
    T_READER getObject(String key);

    /**
     * @param key get data from
     * @param fallback the value to return in case of errors and the key does not contain the expected value
     * @return a UUID val
     */
    @ApiStatus.Internal
    UUID getUuid(String key, UUID fallback);

    /**
     * @param key get data from
     * @param fallback the value to return in case of errors and the key does not contain the expected value
     * @return a STRING val
     */
    @ApiStatus.Internal
    String getString(String key, String fallback);

    /**
     * @param key get data from
     * @param fallback the value to return in case of errors and the key does not contain the expected value
     * @return a BOOLEAN val
     */
    @ApiStatus.Internal
    boolean getBoolean(String key, boolean fallback);

    /**
     * @param key get data from
     * @param fallback the value to return in case of errors and the key does not contain the expected value
     * @return a DOUBLE val
     */
    @ApiStatus.Internal
    double getDouble(String key, double fallback);

    /**
     * @param key get data from
     * @param fallback the value to return in case of errors and the key does not contain the expected value
     * @return a FLOAT val
     */
    @ApiStatus.Internal
    float getFloat(String key, float fallback);

    /**
     * @param key get data from
     * @param fallback the value to return in case of errors and the key does not contain the expected value
     * @return a LONG val
     */
    @ApiStatus.Internal
    long getLong(String key, long fallback);

    /**
     * @param key get data from
     * @param fallback the value to return in case of errors and the key does not contain the expected value
     * @return a INT val
     */
    @ApiStatus.Internal
    int getInt(String key, int fallback);

    /**
     * @param key get data from
     * @param fallback the value to return in case of errors and the key does not contain the expected value
     * @return a SHORT val
     */
    @ApiStatus.Internal
    short getShort(String key, short fallback);

    /**
     * @param key get data from
     * @param fallback the value to return in case of errors and the key does not contain the expected value
     * @return a BYTE val
     */
    @ApiStatus.Internal
    byte getByte(String key, byte fallback);

    /**
     * Will attempt to parse the String at 'key' as a byte array
     *
     * @param key      get data from
     * @param fallback the value to return in case of errors and the key does not contain the expected val
     * @return a BYTE[] val
     */
    @ApiStatus.Internal
    byte[] getBytes(String key, byte[] fallback);

    /**
     * StringKey overloads read key.key and delegate, so a null StringKey throws
     * NullPointerException before the String overload runs.
     */
    @Nullable
    default T_ARR_READER getArray(StringKey key)
    {
        // May return null, as the String overload does; check before reading from the result.
        return getArray(key.key);
    }

    @Nullable
    default T_READER getObject(StringKey key)
    {
        return getObject(key.key);
    }

    /**
     * The fallback is passed through unchanged; the String overload decides which cases return it.
     */
    default UUID getUuid(StringKey key, UUID fallback)
    {
        return getUuid(key.key, fallback);
    }

    default String getString(StringKey key, String fallback)
    {
        return getString(key.key, fallback);
    }

    default boolean getBoolean(StringKey key, boolean fallback)
    {
        // Primitive results cannot be null, so a missing or bad value shows only as the fallback;
        // pick a fallback that real data cannot hold.
        return getBoolean(key.key, fallback);
    }

    default double getDouble(StringKey key, double fallback)
    {
        return getDouble(key.key, fallback);
    }

    default float getFloat(StringKey key, float fallback)
    {
        return getFloat(key.key, fallback);
    }

    default long getLong(StringKey key, long fallback)
    {
        return getLong(key.key, fallback);
    }

    default int getInt(StringKey key, int fallback)
    {
        return getInt(key.key, fallback);
    }

    default short getShort(StringKey key, short fallback)
    {
        return getShort(key.key, fallback);
    }

    default byte getByte(StringKey key, byte fallback)
    {
        return getByte(key.key, fallback);
    }

    default byte[] getBytes(StringKey key, byte[] fallback)
    {
        // Per the String overload, the stored value is a string parsed into bytes, not a JSON
        // array of numbers.
        return getBytes(key.key, fallback);
    }

}
