/*
 * Checked exception type whose three constructors pass a message, a cause, or both straight to
 * Exception.
 */
package net.velviren.MerkyLib.core.exceptions;

public class ForcedArithmeticException extends Exception {
	public ForcedArithmeticException(String message) {
		super(message);
	}

	public ForcedArithmeticException(String message, Throwable cause) {
		super(message, cause);
	}

	public ForcedArithmeticException(Throwable cause) {
		super(cause);
	}
}
