/*
 * Runs the core and math entry points in turn under a logger built for the library's Minecraft
 * module, printing a boxed banner before each so their output can be told apart. The same args
 * array is handed to MainCore.main and then to MainMath.main.
 */
package net.velviren.MerkyLib.minecraft;

import net.velviren.MerkyLib.core.MainCore;
import net.velviren.MerkyLib.core.logger.MerkyLogger;
import net.velviren.MerkyLib.core.logger.MerkySigLogger;
import net.velviren.MerkyLib.core.strings.StringKeys;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.MainMath;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class MainMC
{
	public static final MessageSignifier<MainMC> Signifier = new MessageSignifier<>(MainMC.class);

	public static void main(String[] args)
	{
		MerkyLogger       mcLogger  = new MerkyLogger(StringKeys.KEY_LIBRARY, StringKeys.KEY_MODULE_MINECRAFT, false, false, false);
		MerkySigLogger<MainMC> sigLogger = mcLogger.toSigLogger(Signifier);

		sigLogger.boxed(); //Blank
		sigLogger.boxed("Running MainCore");
		sigLogger.boxed(); //Blank

		sigLogger.info(true, "StackTrace Test.");
		MainCore.main(args);

		sigLogger.boxed(); //Blank
		sigLogger.boxed("Running MainMath");
		sigLogger.boxed(); //Blank

		// This runs only after MainCore.main returns; an exception thrown there skips it.
		MainMath.main(args);
	}
}
