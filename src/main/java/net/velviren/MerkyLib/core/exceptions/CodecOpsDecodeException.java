/*
 * Checked exception type whose three constructors pass a message, a cause, or both straight to
 * Exception.
 */
package net.velviren.MerkyLib.core.exceptions;

public class CodecOpsDecodeException extends Exception {
	public CodecOpsDecodeException(String message) {
		super(message);
	}

	public CodecOpsDecodeException(String message, Throwable cause) {
		super(message, cause);
	}

	public CodecOpsDecodeException(Throwable cause) {
		super(cause);
	}
}
