package net.velviren.MerkyLib.core.interfaces;

import org.jetbrains.annotations.NotNull;

public interface IStringConvertible {
	/**
	 * Represents some form of string conversion that the string
	 * representation of a class instance may need.
	 * @return The string representation of the object
	 */
	@NotNull
	String asStringConvertible();
}
