/*
 * Builds and compares resource-style identifiers made of a category, a lowercase namespace and a
 * list of path segments. Every public constructor ends in the (Category, String, String...)
 * constructor, which substitutes defaults for null or invalid input and logs the problem instead
 * of throwing. getFromReference parses the colon-joined text that getReference produces back into
 * an identifier. The reference and translation key are built on first request and cached in
 * mutable fields. hashCode, equals and toString all go through the reference.
 */
package net.velviren.MerkyLib.core.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.velviren.MerkyLib.core.enums.standard_enums.Category;
import net.velviren.MerkyLib.core.interfaces.IStringConvertible;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.strings.Formatters;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MerkyIdentifier implements IStringConvertible {

	public static final MessageSignifier<MerkyIdentifier> Signifier = new MessageSignifier<>(MerkyIdentifier.class);

	public static final Character NAMESPACE_SEPARATOR = ':';
	public static final Character PATH_SEPARATOR = '/';
	public static final Character TRANSLATION_VIEW_SEPARATOR = '.';

	public static final String STR_NAMESPACE_SEPARATOR = String.valueOf(NAMESPACE_SEPARATOR);
	public static final String STR_PATH_SEPARATOR = String.valueOf(PATH_SEPARATOR);
	public static final String STR_TRANSLATION_VIEW_SEPARATOR = String.valueOf(TRANSLATION_VIEW_SEPARATOR);

	/**
	 * Filled in order with the missing field, the class name and the fallback value.
	 */
	private static final String TEXT_NULL = "NULL %s was passed when creating a new %s. Defaulting to \"%s\".";

	/**
	 * Fallback returned by getFromReference for input it cannot parse; its namespace is "null" and
	 * its only path segment is "empty".
	 */
	public static final MerkyIdentifier EMPTY = new MerkyIdentifier();
	/**
	 * Suffix counter for generated namespaces; it rises only when a null or blank namespace is
	 * replaced.
	 */
	private static long COUNT_BAD_ID = 0L;

	protected final Category category;
	protected final String namespace;
	protected final String[] path;

	/**
	 * Cached by getTranslationKey and null until first requested.
	 */
	@Nullable
	protected String translationKey;
	@Nullable
	protected String reference;

	private MerkyIdentifier() {
		this.category = Category.GENERIC;
		this.namespace = "null";
		this.path = new String[]{"empty"};
	}

	/**
	 * Used by copy; the path array is shared with the source rather than duplicated, and the
	 * cached strings carry over.
	 */
	private MerkyIdentifier(MerkyIdentifier identifier) {
		this.category = identifier.category;
		this.namespace = identifier.namespace;
		this.path = identifier.path;
		this.translationKey = identifier.translationKey;
		this.reference = identifier.reference;
	}

	/**
	 * Expects at least two elements, namespace then a slash-separated path; extra elements are
	 * ignored. For example "mylib:items/sword" split on ':' gives ["mylib", "items/sword"].
	 */
	private MerkyIdentifier(String[] namespace_path) {
		this(Category.GENERIC, namespace_path);
	}

	private MerkyIdentifier(Category category, String[] namespace_path) {
		this(category, namespace_path[0], namespace_path[1]);
	}

	/**
	 * Each argument is one segment and is not split on '/', so new MerkyIdentifier("mylib",
	 * "items/sword") fails the character check and stores that segment as "null".
	 */
	public MerkyIdentifier(String namespace, String... path) {
		this(Category.GENERIC, namespace, path);
	}

	/**
	 * Splits the path on '/', so "items/sword" becomes the two segments "items" and "sword".
	 */
	public MerkyIdentifier(Category category, String namespace, String path) {
		this(category, namespace, splitPath(path));
	}

	public MerkyIdentifier(Category category, String namespace, String... path) {

		if (!(verifyNull(category, TEXT_NULL, "category", Signifier.getName(), Category.GENERIC.getName()))) {
			category = Category.GENERIC;
		}
		// The logged default matches the assigned name because the counter is read before the
		// post-increment; a blank but non-null namespace is replaced without a log entry.
		if (!(verifyNull(namespace, TEXT_NULL, "namespace", Signifier.getName(), "BAD_NAMESPACE_" + COUNT_BAD_ID))
				|| namespace.isBlank()) {
			namespace = "BAD_NAMESPACE_" + (COUNT_BAD_ID++);
		}

		namespace = namespace.toLowerCase(Locale.ROOT);
		// Runs after lowercasing, so capitals pass, but one bad character such as a space discards
		// the whole namespace and puts "null" in its place.
		for (char c : namespace.toCharArray()) {
			if (!isNamespaceCharacterValid(c)) {
				MerkyLoggers.MerkyLOGGER_CORE.error(Signifier,
						"Invalid Character found while parsing Namespace. Namespace(\"%s\"), Character('%c')", namespace, c);
				namespace = "null";
				break;
			}
		}

		// Blank segments are dropped, so "a//b" split into ["a", "", "b"] stores ["a", "b"]. A
		// segment with a bad character becomes "null". The check runs on a lowercase copy, so a
		// segment that passes keeps its original case.
		List<String> pathSegmentsList = new ArrayList<>();
		for (String pathSegment : path) {
			if (!pathSegment.isBlank()) {
				for (char c : pathSegment.toLowerCase(Locale.ROOT).toCharArray()) {
					if (!isPathCharacterValid(c)) {
						MerkyLoggers.MerkyLOGGER_CORE.error(Signifier,
								"Invalid Character found while parsing Path. Path(%s), Character('%c')\n%s", pathSegment, c,
								HelperMethods.getStackTrace(5));
						pathSegment = "null";
						break;
					}
				}
				pathSegmentsList.add(pathSegment);
			}
		}

		this.category = category;
		this.namespace = namespace;
		this.path = pathSegmentsList.toArray(String[]::new);
	}

	/**
	 * Logs blame as a format string with args when blame is non-null, otherwise a generic message,
	 * and returns whether obj is non-null.
	 */
	private static boolean verifyNull(Object obj, @Nullable String blame, Object... args) {
		if (obj == null) {
			MerkyLoggers.MerkyLOGGER_CORE.error(Signifier.createWithMethodName(),
					(blame != null) ? blame : "Potentially unhandled NULL object detected.", args);
			return false;
		}
		return true;
	}

	public static String[] splitPath(String str) {
		return str.split(STR_PATH_SEPARATOR);
	}

	public static boolean isNamespaceCharacterValid(char c) {
		return (c >= 'a' && c <= 'z') // lowercase letters
				|| (c >= '0' && c <= '9') // numbers
				|| c == '_' || c == '-' || c == '.'; // special characters
	}

	/**
	 * Narrower than the namespace rule: '-' and '.' are excluded, and '/' never reaches this check
	 * because the path is split on it first.
	 */
	public static boolean isPathCharacterValid(char c) {
		return (c >= 'a' && c <= 'z') // lowercase letter
				|| (c >= '0' && c <= '9') // numbers
				|| c == '_'; // special characters
	}

	/**
	 * Two parts mean namespace:path under GENERIC; three mean category:namespace:path, the form
	 * getReference writes. Any other count logs and returns the shared EMPTY instance.
	 */
	public static MerkyIdentifier getFromReference(String identifierReference) {
		MerkyIdentifier identifier;

		String[] arrayOf_ReferenceStrings = identifierReference.split(MerkyIdentifier.STR_NAMESPACE_SEPARATOR);
		switch (arrayOf_ReferenceStrings.length) {
			case 2 -> identifier = new MerkyIdentifier(arrayOf_ReferenceStrings);
			case 3 -> {
				Category category = Category.getFromName(arrayOf_ReferenceStrings[0]);
				String[] path = arrayOf_ReferenceStrings[2].split(MerkyIdentifier.STR_PATH_SEPARATOR);
				identifier = new MerkyIdentifier(category, arrayOf_ReferenceStrings[1], path);
			}
			default -> {
				MerkyLoggers.MerkyLOGGER_CORE.error(Signifier,
						"Attempted to get a %s from Reference, but given Reference was split into an array of the wrong length.",
						Signifier.getName());
				MerkyLoggers.MerkyLOGGER_CORE.error(Signifier, "Reference(\"%s\"), Splitter(\"%s\"), Length(%d)",
						identifierReference, MerkyIdentifier.STR_NAMESPACE_SEPARATOR, arrayOf_ReferenceStrings.length);
				identifier = MerkyIdentifier.EMPTY;
			}
		}
		return identifier;
	}

	public MerkyIdentifier copy() {
		return new MerkyIdentifier(this);
	}

	public Category getCategory() {
		return this.category;
	}

	public String getNamespace() {
		return this.namespace;
	}

	public String getPath() {
		return this.getPath(false, false);
	}

	/**
	 * useOnlySafeCharacters puts '.' instead of '/' between segments, and isMinecraftID lowercases
	 * the result. For example ["items", "sword"] gives "items/sword" or "items.sword"; an empty
	 * path gives "".
	 */
	public String getPath(boolean useOnlySafeCharacters, boolean isMinecraftID) {
		char pathSeparator = useOnlySafeCharacters ? TRANSLATION_VIEW_SEPARATOR : PATH_SEPARATOR;
		boolean firstCount = true;
		StringBuilder builder = new StringBuilder();
		for (String path : this.path) {
			if (!firstCount) {
				builder.append(pathSeparator).append(path);
			} else {
				builder.append(path);
				firstCount = false;
			}
		}
		String builtStr = builder.toString();
		return isMinecraftID ? builtStr.toLowerCase(Locale.ROOT) : builtStr;
	}

	/**
	 * Returns the internal array itself, which copies also share; a reference or translation key
	 * already cached is not rebuilt from it.
	 */
	public String[] getPathArray() {
		return this.path;
	}

	/**
	 * Namespace and path only; unlike getReference, the category is left out.
	 */
	public String getNameAndPath() {
		return Formatters.format("%s%s%s", this.getNamespace(), NAMESPACE_SEPARATOR, this.getPath(false, false));
	}

	/**
	 * Dot-joined with a lowercased path, e.g. the category name followed by ".mylib.items.sword".
	 */
	public String getTranslationKey() {
		if (this.translationKey == null) {
			this.translationKey = Formatters.format("%s%s%s%s%s", this.category.getName(), STR_TRANSLATION_VIEW_SEPARATOR,
					this.namespace, STR_TRANSLATION_VIEW_SEPARATOR, this.getPath(true, true));
		}
		return this.translationKey;
	}

	/**
	 * Colon-joined, e.g. the category name followed by ":mylib:items/sword", which
	 * getFromReference reads back in its three-part form.
	 */
	public String getReference() {
		if (this.reference == null) {
			this.reference = Formatters.format("%s%s%s%s%s", this.category.getName(), STR_NAMESPACE_SEPARATOR, this.namespace,
					STR_NAMESPACE_SEPARATOR, this.getPath(false, false));
		}
		return this.reference;
	}

	@Override
	@NotNull
	public String asStringConvertible() {
		return Formatters.asStringConvertible(Signifier, this.getReference());
	}

	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();
		builder.append(Signifier.getName());
		// Uses the same reference as equals, so identifiers that compare equal also hash alike.
		builder.append(this.getReference());
		return builder.toHashCode();
	}

	/**
	 * Equality rests only on the reference, from which hashCode also comes. The translation key plays
	 * no part.
	 */
	@Override
	public boolean equals(@NotNull Object obj) {
		return (obj instanceof MerkyIdentifier) && Objects.equals(this.getReference(), ((MerkyIdentifier) obj).getReference());
	}

	@Override
	public String toString() {
		return this.getReference();
	}
}
