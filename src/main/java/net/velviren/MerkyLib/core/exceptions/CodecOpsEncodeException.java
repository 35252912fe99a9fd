/*
 * Checked exception type whose three constructors pass a message, a cause, or both straight to
 * Exception.
 */
package net.velviren.MerkyLib.core.exceptions;

public class CodecOpsEncodeException extends Exception {
	public CodecOpsEncodeException(String message) {
		super(message);
	}

	public CodecOpsEncodeException(String message, Throwable cause) {
		super(message, cause);
	}

	public CodecOpsEncodeException(Throwable cause) {
		super(cause);
	}
}
