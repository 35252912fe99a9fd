/*
 * Holds the mod's shared constants: its id strings, the base command word, preformatted dollar
 * messages, the logger and its dev-mode flag, the module version, and numeric ranges. Each range
 * is defined as MIN and MAX doubles and then wrapped in a BoundsDouble. Static fields are
 * initialised in the order they appear. Derived fields such as
 * ERR_MSG_DOLLAR_AMOUNT_GREATER_THAN_ZERO, ECON_LOGGER and the bounds must stay below the values
 * they read, or they would see null or false.
 */
package net.velviren.craftanomics.common.util;

import java.util.Locale;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.velviren.MerkyLib.core.logger.MerkyLogger;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsDouble;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.strings.StringKey;
import net.velviren.MerkyLib.core.utils.MerkyModuleInfo;
import net.velviren.craftanomics.common.CraftanomicsMain;

public final class EconUtils {
    
    //MISC & BASE UTILS
    public static final String MOD_ID_FULL = "Craftanomics";
    /**
     * Locale.ROOT keeps the result "craftanomics" under any default locale, including ones with
     * special rules for the letter I.
     */
    public static final String MOD_ID = MOD_ID_FULL.toLowerCase(Locale.ROOT);
    public static final String BASE_CMD_STRING = "econ";
    
    /**
     * Formatted once when the class loads, then reused inside the error message below.
     */
    public static final String ZERO_DOLLARS_STR = Formatters.formatDollar(0.0);
    public static final String ERR_MSG_DOLLAR_AMOUNT_GREATER_THAN_ZERO = Formatters.format("Amount must be greater than %s.", ZERO_DOLLARS_STR);
    
    public static final StringKey KEY_LIBRARY = new StringKey(MOD_ID_FULL);
    public static final StringKey KEY_UNKNOWN = new StringKey("<?unknown>", StringKey.PATTERN_EXTRA);
    /**
     * Read once at class load and fixed for the rest of the run.
     */
    public static final boolean isDevMode = FabricLoaderImpl.INSTANCE.isDevelopmentEnvironment();
    /**
     * Receives isDevMode and its negation, so those two flags are always opposite.
     */
    public static final MerkyLogger ECON_LOGGER = new MerkyLogger(KEY_LIBRARY, isDevMode, false, !isDevMode);
    public static final MerkyModuleInfo MODULE_INFO = new MerkyModuleInfo(CraftanomicsMain.Signifier, "module", "properties", "props");
    /**
     * The version is loaded during class initialisation, the first time anything touches
     * EconUtils.
     */
    public static final String MOD_VERSION = MODULE_INFO.loadModuleVersion();
    
    
    
    //SECTION: Ranges
    public static final double MIN_PLAYER_BAL = 0;
    /**
     * One billion, the shared ceiling for balances and aura.
     */
    public static final double MAX_PLAYER_BAL = 1_000_000_000;
    
    public static final double MIN_PLAYER_AURA = 0;
    public static final double MAX_PLAYER_AURA = 1_000_000_000;
    
    public static final double MIN_AUTO_KEY_PRICE = 0;
    public static final double MAX_AUTO_KEY_PRICE = 1_000_000;
    
    /**
     * Unlike the other ranges, this one has a non-zero floor: bets run from 100 to 10,000.
     */
    public static final double MIN_DEATH_BET = 100;
    public static final double MAX_DEATH_BET = 10_000;
    
    public static final BoundsDouble BOUNDS_PLAYER_BALANCE =    new BoundsDouble(
            MIN_PLAYER_BAL,
            MAX_PLAYER_BAL
    );
    public static final BoundsDouble BOUNDS_PLAYER_AURA =       new BoundsDouble(
            MIN_PLAYER_AURA,
            MAX_PLAYER_AURA
    );
    public static final BoundsDouble BOUNDS_AUTO_KEYS =         new BoundsDouble(
            MIN_AUTO_KEY_PRICE,
            MAX_AUTO_KEY_PRICE
    );
    public static final BoundsDouble   BOUNDS_DEATH_BET =       new BoundsDouble(
            MIN_DEATH_BET,
            MAX_DEATH_BET
    );
    //!SECTION: Ranges
}
