/*
 * Finds enum constants by name regardless of case, using a map from each constant's lower-cased
 * name to the constant.
 */
package net.velviren.TO_MERKY_LIB;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

public final class HelperMethods_MERGE
{
	@Nullable
	public static <T_ENUM extends Enum<T_ENUM>> T_ENUM getEnumFromString(Class<T_ENUM> enumClass, String enumName)
	{
		// The map is rebuilt on every call. An unknown name yields null, and a null enumName
		// throws NullPointerException from toLowerCase; "red", "RED" and "Red" all find RED.
		return createEnumLookUpMap(enumClass).get(enumName.toLowerCase(Locale.ROOT));
	}

	public static <T_ENUM extends Enum<T_ENUM>> Map<String, T_ENUM> createEnumLookUpMap(Class<T_ENUM> enumClass)
	{
		// Locale.ROOT keeps lower-casing independent of the default locale, and toUnmodifiableMap
		// throws IllegalStateException when two constants differ only in case, such as FOO and
		// foo.
		return Arrays.stream(enumClass.getEnumConstants())
				.collect(Collectors.toUnmodifiableMap(key -> key.name().toLowerCase(Locale.ROOT), val -> val));
	}
}
