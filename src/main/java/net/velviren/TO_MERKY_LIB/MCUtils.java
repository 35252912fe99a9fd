/*
 * Helpers for Minecraft-side code: mapping a value to an identifier string, building translatable
 * text, reading a module's version from a properties resource, and running filtered, mapped stream
 * pipelines over the server's online players. forEach_StreamElement is the shared pipeline. Both
 * player helpers feed it the list from server.method_3760().method_14571(); one collects the
 * results into a set, the other passes them to a caller's action. Exceptions in the pipeline and
 * in version loading are caught and logged through MerkyLOGGER_MINECRAFT.
 */
package net.velviren.TO_MERKY_LIB;

import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.strings.StringKeys;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MerkyIdentifier;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MCUtils
{
	public static final MessageSignifier<MCUtils> Signifier = new MessageSignifier<>(MCUtils.class);

	/**
	 * These are the keys looked up in props/module.properties by loadModVersion; the version keys
	 * below make up the returned string.
	 */
	public static final String MODULE_NAME = "module_name";

	public static final String VER_MAJOR_STR = "vMajor";
	public static final String VER_MINOR_STR = "vMinor";
	public static final String VER_PATCH_STR = "vPatch";
	public static final String VER_STAGE = "vStage";

	public static final Function<class_1792, String> MAPPER_ITEM_TO_ID =
			(item) ->
			{
				class_2960 ID = class_7923.field_41178.method_10221(item);
				// An identifier whose method_12836() equals "minecraft" is shortened to
				// method_12832(); any other is returned whole via toString().
				boolean isVanillaID = Objects.equals(ID.method_12836(), "minecraft");

				return isVanillaID ? ID.method_12832() : ID.toString();
			};

	public static class_5250 getTranslatableText(MerkyIdentifier key, Object... args)
	{
		return class_2561.method_43469(key.getTranslationKey(), args);
	}

	public static String loadModVersion(@NotNull MessageSignifier<?> sig)
	{
		// A failed null check returns StringKeys.NAME_NULL before any resource is read. The same
		// value comes back if the file is missing or an exception occurs before VER is assigned.
		boolean isLoggerValid = HelperMethods.isNotNull("Signifier", sig);
		if(!isLoggerValid) return StringKeys.NAME_NULL;

		Properties props = new Properties();
		String fileTXT = Formatters.formatTextObject("File", "props/module.properties");
		String VER = StringKeys.NAME_NULL;

		// The resource is resolved through the class loader of the signifier's parent class, so
		// the lookup follows the caller's class rather than MCUtils.
		ClassLoader classLoader = sig.getParentClass().getClassLoader();

		// try-with-resources closes the stream on every path; a null stream is allowed and is
		// simply not closed.
		try(InputStream in = classLoader.getResourceAsStream("props/module.properties"))
		{
			if(in == null)
			{
				String moduleTXT = Formatters.formatTextObject("Mod-Module", classLoader.getClass().getSimpleName());

				MerkyLoggers.MerkyLOGGER_MINECRAFT.error(Signifier::createWithMethodName_LAZY, true,
						"Failed to load %s for %s",
						fileTXT, moduleTXT
				);
			}
			else
			{
				props.load(in);

				// Module
				String modName = props.getProperty(MODULE_NAME, "");

				// Version
				StringBuilder builder = new StringBuilder();

				// Builds major.minor.patch with each missing part defaulting to 0, plus -stage
				// when the stage is not blank: vMajor=1, vMinor=2, no vPatch and vStage=beta give
				// "1.2.0-beta".
				String str = props.getProperty(VER_MAJOR_STR, "0").trim(); builder.append(str).append(".");
						str = props.getProperty(VER_MINOR_STR, "0").trim(); builder.append(str).append(".");
						str = props.getProperty(VER_PATCH_STR, "0").trim(); builder.append(str);
						str = props.getProperty(VER_STAGE, "").trim();
						str = str.isBlank() ? str : "-" + str;
					      builder.append(str);

				VER = builder.toString();

				String moduleTXT = Formatters.formatTextObject("Mod", modName);
				MerkyLoggers.MerkyLOGGER_MINECRAFT.info(Signifier.createWithMethodName(), "Successfully loaded %s for %s", fileTXT, moduleTXT);
			}
		}
		catch(Exception ex)
		{
			// Load or parse errors are logged and swallowed, and VER keeps whatever value it held
			// when the exception was thrown.
			MerkyLoggers.MerkyLOGGER_MINECRAFT.trace(Signifier::createWithMethodName_LAZY, ex);
		}

		return VER;
	}

	public static <T_INPUT, T_MAPPED> void forEach_StreamElement(Stream<T_INPUT> inputStream,
	                                                             boolean doSortBeforeAction, @Nullable Integer limitCountAfterPostFilter,
	                                                             @Nullable Predicate<T_INPUT> preFilter,
	                                                             @NotNull Function<T_INPUT, T_MAPPED> mapper,
	                                                             @Nullable Predicate<T_MAPPED> postFilter,
	                                                             @NotNull Consumer<T_MAPPED> action)
	{
		// The stages run in this order: pre-filter, map, post-filter, limit, sort, action.
		try
		{
			//Filter Raw Inputs into Allowed Inputs
			if(preFilter != null) inputStream = inputStream.filter(preFilter);

			//Map Inputs to a Map/Convert Input Variable to a New Variable
			Stream<T_MAPPED> mappedStream  = inputStream.map(mapper);

			//Filter Processed Outputs into Wanted Outputs
			if(postFilter != null) mappedStream = mappedStream.filter(postFilter);
			// A null or non-positive limit means no limit. The limit applies before sorting, so
			// with limit 3 the action sees the first three post-filter elements in sorted order,
			// not the three smallest.
			if(limitCountAfterPostFilter != null && limitCountAfterPostFilter > 0) mappedStream = mappedStream.limit(limitCountAfterPostFilter);

			//Run the Map Stream into an Action
			if(doSortBeforeAction) mappedStream = mappedStream.sorted();
			// The stream is lazy, so all stages run here. sorted() needs Comparable mapped values;
			// otherwise a ClassCastException is thrown and caught below.
			mappedStream.forEach(action);
		}
		catch(Exception ex)
		{
			// Any exception, including one thrown by action, ends the pipeline, and elements
			// already handled stay handled.
			MerkyLoggers.MerkyLOGGER_MINECRAFT.trace(Signifier::createWithMethodName_LAZY, ex);
		}
	}

	public static <T_TYPE> Set<T_TYPE> getFromOnlinePlayers(MinecraftServer server,
	                                                        @Nullable Predicate<class_3222> filter,
	                                                        @NotNull Function<class_3222, T_TYPE> mapper)
	{
		List<class_3222> onlinePlayerList = server.method_3760().method_14571();
		Set<T_TYPE> mappedSet = new HashSet<>();

		// Duplicate mapped values collapse in the set. Sorting is off, so T_TYPE need not be
		// Comparable.
		forEach_StreamElement(onlinePlayerList.stream(), false, null, filter, mapper, null, mappedSet::add);
		// If the pipeline failed, the set holds only the values added before the exception.
		return mappedSet;
	}

	public static <T_TYPE> void forEach_OnlinePlayers(MinecraftServer server,
	                                                  boolean doSortBeforeAction,
	                                                  @Nullable Predicate<class_3222> preFilter,
	                                                  @NotNull Function<class_3222, T_TYPE> mapper,
	                                                  @Nullable Predicate<T_TYPE> postFilter,
	                                                  @NotNull Consumer<T_TYPE> action)
	{
		List<class_3222> onlinePlayerList = server.method_3760().method_14571();
		Stream<class_3222> stream = onlinePlayerList.stream();

		// No limit is applied, and with doSortBeforeAction true the mapped T_TYPE values must be
		// Comparable.
		forEach_StreamElement(stream, doSortBeforeAction, null, preFilter, mapper, postFilter, action);
	}
}
