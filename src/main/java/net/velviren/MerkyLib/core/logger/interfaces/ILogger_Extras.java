/*
 * Declares signifier-free helper messages (temporary, boxed, finished, success, line break,
 * unimplemented markers).
 */
package net.velviren.MerkyLib.core.logger.interfaces;

public interface ILogger_Extras {
	void temporary(final String logMessage, final Object... args);

	void boxed(final String logMessage, final Object... args);

	/**
	 * MerkySigLogger fills this with a row of equals signs as the message.
	 */
	void boxed();

	//------------------- pointless messages --------------------------------------

	void finished();

	void debugSuccess();

	void lineBreak();

	// ------------------- Unimplemented methods ------------------------------------
	void methodNotImplemented();

	void methodWIP();
}
