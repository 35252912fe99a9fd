/*
 * Declares a fluent writer for appending JSON array elements, with one typed add method per value
 * kind plus overloaded add shortcuts that only forward to them. Value adders return T_ARR_WRITER
 * so calls can be chained on the same array writer.
 */
package net.velviren.MerkyLib.core.data.interfaces;

import java.util.UUID;

/**
 * @param <T_ARR_WRITER> a type which implements this interface
 */
public interface IJsonArrayWriter<
        T_WRITER extends IJsonWriter<T_WRITER, T_ARR_WRITER>,
        T_ARR_WRITER extends IJsonArrayWriter<T_WRITER, T_ARR_WRITER>
        >
{
    /**
     * Returns the object-writer type rather than T_ARR_WRITER, so calls chained after it use the
     * object writer's methods.
     */
    T_WRITER addObject();

    T_ARR_WRITER addArray();

    T_ARR_WRITER addNull(); // null object

    T_ARR_WRITER addUuid(UUID id);

    T_ARR_WRITER addString(String val);

    T_ARR_WRITER addBoolean(Boolean val);

    T_ARR_WRITER addDouble(Double val);

    T_ARR_WRITER addFloat(Float val);

    T_ARR_WRITER addLong(Long val);

    T_ARR_WRITER addInt(Integer val);

    T_ARR_WRITER addShort(Short val);

    T_ARR_WRITER addByte(Byte val);

    T_ARR_WRITER addBytes(byte[] val);

    /**
     * The add overloads are picked by the argument's static type at compile time, so add(null)
     * with a bare null does not compile because several overloads match.
     */
    default T_ARR_WRITER add(UUID id)
    {
        return addUuid(id);
    }

    default T_ARR_WRITER add(String val)
    {
        return addString(val);
    }

    default T_ARR_WRITER add(Boolean val)
    {
        return addBoolean(val);
    }

    default T_ARR_WRITER add(Double val)
    {
        return addDouble(val);
    }

    default T_ARR_WRITER add(Float val)
    {
        return addFloat(val);
    }

    default T_ARR_WRITER add(Long val)
    {
        return addLong(val);
    }

    default T_ARR_WRITER add(Integer val)
    {
        return addInt(val);
    }

    default T_ARR_WRITER add(Short val)
    {
        return addShort(val);
    }

    default T_ARR_WRITER add(Byte val)
    {
        return addByte(val);
    }

    default T_ARR_WRITER add(byte[] val)
    {
        return addBytes(val);
    }
}
