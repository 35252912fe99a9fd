package net.velviren.MerkyLib.core.data.interfaces;

/**
 * Provides a set of functions for reading JSON array data sources
 */
public interface IJsonArrayReader<
        T_READER extends IJsonReader<T_READER, T_ARR_READER>,
        T_ARR_READER extends IJsonArrayReader<T_READER, T_ARR_READER>
        >
{
}
