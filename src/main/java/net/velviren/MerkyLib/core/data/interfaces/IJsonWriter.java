package net.velviren.MerkyLib.core.data.interfaces;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;

import net.velviren.MerkyLib.core.strings.StringKey;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;

/**
 * Provides a set of utility methods to write JSON
 *
 * @param <T_WRITER> a type which implements this interface
 */
public interface IJsonWriter<
        T_WRITER extends IJsonWriter<T_WRITER, T_ARR_WRITER>,
        T_ARR_WRITER extends IJsonArrayWriter<T_WRITER, T_ARR_WRITER>
        >
{
    /**
     * @param key is the name to store some data under
     * @return an object an empty object associated with key
     */
    @ApiStatus.Internal
    T_ARR_WRITER putArray(String key);

    /**
     * @param key is the name to store some data under
     * @return an object an empty object associated with key
     */
    @ApiStatus.Internal
    T_WRITER putObject(String key);

    /**
     * Used for storing null values
     *
     * @param key is the name to store some data under
     * @return an object reference for chaining
     */
    @ApiStatus.Internal
    T_WRITER putNull(String key);

    /**
     * @param key    is the name to store the array under
     * @param values is a set of values to store
     * @return an object reference for chaining
     */
    @ApiStatus.Internal
    T_WRITER putMap(String key, Map<String, ?> values);

    /**
     * @param key    is the name to store the array under
     * @param values is a set of values to store
     * @return an object reference for chaining
     */
    @ApiStatus.Internal
    T_WRITER putCollection(String key, Collection<?> values);

    /**
     * @param key  is the name to store UUID under
     * @param uuid is UUID to be saved
     * @return an object reference for chaining
     */
    @ApiStatus.Internal
    T_WRITER putUuid(String key, UUID uuid);

    /**
     * Saves a string under a given key
     *
     * @param key   is the name to store string under
     * @param value is the string being saved
     * @return an object reference for chaining
     */
    @ApiStatus.Internal
    T_WRITER putString(String key, String value);

    /**
     * @param key   is the name to store data under
     * @param value is the data being saved
     * @return an object reference for chaining
     */
    @ApiStatus.Internal
    T_WRITER putBoolean(String key, Boolean value);

    /**
     * @param key   is the name to store data under
     * @param value is the data being saved
     * @return an object reference for chaining
     */
    @ApiStatus.Internal
    T_WRITER putNumber(String key, @Nullable Number value);

    /**
     * @param key   is the name to store a byte array under
     * @param bytes is a byte array to be saved
     * @return an object reference for chaining
     */
    @ApiStatus.Internal
    T_WRITER putBytes(String key, byte[] bytes);

    /**
     * StringKey overloads read key.key and delegate, so a null StringKey throws
     * NullPointerException here rather than in the implementation.
     */
    default T_ARR_WRITER putArray(StringKey key)
    {
        // Returns the writer for the new array, not this writer, so chaining continues inside the
        // array.
        return putArray(key.key);
    }

    /**
     * @param key is the name to store some data under
     * @return an object an empty object associated with key
     */
    default T_WRITER putObject(StringKey key)
    {
        // Returns the new empty child object's writer; later puts on the result go into the child,
        // not this object.
        return putObject(key.key);
    }

    /**
     * Used for storing null values
     *
     * @param key is the name to store some data under
     * @return an object reference for chaining
     */
    default T_WRITER putNull(StringKey key)
    {
        // Writes an explicit null under the key instead of leaving the key out.
        return putNull(key.key);
    }

    /**
     * @param key    is the name to store the array under
     * @param values is a set of values to store
     * @return an object reference for chaining
     */
    default T_WRITER putMap(StringKey key, Map<String, ?> values)
    {
        // Map keys must be Strings; how each value is written is left to the String overload.
        return putMap(key.key, values);
    }

    /**
     * @param key    is the name to store the array under
     * @param values is a set of values to store
     * @return an object reference for chaining
     */
    default T_WRITER putCollection(StringKey key, Collection<?> values)
    {
        return putCollection(key.key, values);
    }

    /**
     * @param key  is the name to store UUID under
     * @param uuid is UUID to be saved
     * @return an object reference for chaining
     */
    default T_WRITER putUuid(StringKey key, UUID uuid)
    {
        return putUuid(key.key, uuid);
    }

    /**
     * Saves a string under a given key
     *
     * @param key   is the name to store string under
     * @param value is the string being saved
     * @return an object reference for chaining
     */
    default T_WRITER putString(StringKey key, String value)
    {
        return putString(key.key, value);
    }

    /**
     * @param key   is the name to store data under
     * @param value is the data being saved
     * @return an object reference for chaining
     */
    default T_WRITER putBoolean(StringKey key, Boolean value)
    {
        return putBoolean(key.key, value);
    }

    /**
     * @param key   is the name to store data under
     * @param value is the data being saved
     * @return an object reference for chaining
     */
    default T_WRITER putDouble(StringKey key, Double value)
    {
        // Every typed number setter funnels into putNumber, so the stored form depends only on
        // putNumber and the boxed value. A null box reaches it too, which its @Nullable parameter
        // allows.
        return putNumber(key.key, value);
    }

    /**
     * @param key   is the name to store data under
     * @param value is the data being saved
     * @return an object reference for chaining
     */
    default T_WRITER putFloat(StringKey key, Float value)
    {
        return putNumber(key.key, value);
    }

    /**
     * @param key   is the name to store data under
     * @param value is the data being saved
     * @return an object reference for chaining
     */
    default T_WRITER putLong(StringKey key, Long value)
    {
        return putNumber(key.key, value);
    }

    /**
     * @param key   is the name to store data under
     * @param value is the data being saved
     * @return an object reference for chaining
     */
    default T_WRITER putInt(StringKey key, Integer value)
    {
        return putNumber(key.key, value);
    }

    /**
     * @param key   is the name to store data under
     * @param value is the data being saved
     * @return an object reference for chaining
     */
    default T_WRITER putShort(StringKey key, Short value)
    {
        return putNumber(key.key, value);
    }

    /**
     * @param key   is the name to store data under
     * @param value is the data being saved
     * @return an object reference for chaining
     */
    default T_WRITER putByte(StringKey key, Byte value)
    {
        return putNumber(key.key, value);
    }

    /**
     * @param key   is the name to store a byte array under
     * @param bytes is a byte array to be saved
     * @return an object reference for chaining
     */
    default T_WRITER putBytes(StringKey key, byte[] bytes)
    {
        return putBytes(key.key, bytes);
    }

    // method extensions

    /**
     * @param key is the name to store some data under
     * @return an object an empty object associated with key
     */
    @ApiStatus.Internal
    default T_WRITER put(String key, Map<String, ?> values)
    {
        // put overloads resolve by static type. A Map held as Object matches none of them, and a
        // bare null literal matches several and will not compile.
        return putMap(key, values);
    }

    /**
     * Lists, Sets and any other Collection land here. Map is not a Collection, so it keeps its own
     * overload.
     */
    default T_WRITER put(String key, Collection<?> values)
    {
        return putCollection(key, values);
    }

    /**
     * @param key is the name to store UUID under
     * @param id  is UUID to be saved
     * @return an object an empty object associated with key
     */
    @ApiStatus.Internal
    default T_WRITER put(String key, UUID id)
    {
        return putUuid(key, id);
    }

    /**
     * Saves a string under a given key
     *
     * @param key   is the name to store string under
     * @param value is the string being saved
     * @return an object an empty object associated with key
     */
    @ApiStatus.Internal
    default T_WRITER put(String key, String value)
    {
        return putString(key, value);
    }

    /**
     * @param key   is the name to store data under
     * @param value is the data being saved
     * @return an object an empty object associated with key
     */
    @ApiStatus.Internal
    default T_WRITER put(String key, Boolean value)
    {
        return putBoolean(key, value);
    }

    /**
     * @param key   is the name to store data under
     * @param value is the data being saved
     * @return an object an empty object associated with key
     */
    default T_WRITER put(String key, Number value)
    {
        // Any Number subtype, boxed primitive or otherwise, resolves here and goes to putNumber.
        return putNumber(key, value);
    }

    /**
     * @param key   is the name to store a byte array under
     * @param bytes is a byte array to be saved
     * @return an object an empty object associated with key
     */
    @ApiStatus.Internal
    default T_WRITER put(String key, byte[] bytes)
    {
        // Only byte[] has an array overload; int[] or other primitive arrays match no put and will
        // not compile.
        return putBytes(key, bytes);
    }

    /**
     * @param key is the name to store some data under
     * @return an object an empty object associated with key
     */
    default T_WRITER put(StringKey key, Map<String, ?> values)
    {
        // Calls the String method directly with key.key; the result is the same as going through
        // the StringKey putMap.
        return putMap(key.key, values);
    }

    /**
     * @param key is the name to store some data under
     * @return an object an empty object associated with key
     */
    default T_WRITER put(StringKey key, Collection<?> values)
    {
        return putCollection(key.key, values);
    }

    /**
     * @param key is the name to store UUID under
     * @param id  is UUID to be saved
     * @return an object an empty object associated with key
     */
    default T_WRITER put(StringKey key, UUID id)
    {
        return putUuid(key.key, id);
    }

    /**
     * Saves a string under a given key
     *
     * @param key   is the name to store string under
     * @param value is the string being saved
     * @return an object an empty object associated with key
     */
    default T_WRITER put(StringKey key, String value)
    {
        return putString(key.key, value);
    }

    /**
     * @param key   is the name to store data under
     * @param value is the data being saved
     * @return an object an empty object associated with key
     */
    default T_WRITER put(StringKey key, Boolean value)
    {
        return putBoolean(key.key, value);
    }

    /**
     * @param key   is the name to store data under
     * @param value is the data being saved
     * @return an object an empty object associated with key
     */
    default T_WRITER put(StringKey key, Number value)
    {
        return putNumber(key.key, value);
    }

    /**
     * @param key   is the name to store a byte array under
     * @param bytes is a byte array to be saved
     * @return an object an empty object associated with key
     */
    default T_WRITER put(StringKey key, byte[] bytes)
    {
        return putBytes(key.key, bytes);
    }
}
