/*
 * Holds compile-time build flags and shared constants for the library. The release state comes
 * from devVersion, which useAutoDevVersion picks from the two preset versions.
 */
package net.velviren.MerkyLib.core.constants;

import net.velviren.MerkyLib.core.enums.DevelopmentVersion;

import org.jetbrains.annotations.ApiStatus;

@SuppressWarnings("unused")
@ApiStatus.Internal
@ApiStatus.Experimental
public final class MerkyLib_Constants {
    public static final boolean isDevMode = true;
    public static final boolean isTestMode = true;
    public static final boolean isReleaseCandidate = false;
    public static final boolean useAutoDevVersion = true;
    public static final DevelopmentVersion manualDevVersion = DevelopmentVersion.ALPHA;
    public static final DevelopmentVersion autoDevVersion = DevelopmentVersion.ALPHA;
    /**
     * With useAutoDevVersion true, devVersion is ALPHA, so isAlphaVersion is true, the beta and
     * release flags are false, and doShutUp, which copies isReleaseVersion, is false.
     */
    public static final DevelopmentVersion devVersion = useAutoDevVersion ? autoDevVersion : manualDevVersion;
    public static final boolean isAlphaVersion = devVersion == DevelopmentVersion.ALPHA;
    public static final boolean isBetaVersion = devVersion == DevelopmentVersion.BETA;
    public static final boolean isAlphaOrBetaVersion = isAlphaVersion || isBetaVersion;
    public static final boolean isReleaseVersion = devVersion == DevelopmentVersion.RELEASE;
    public static final boolean doShutUp = isReleaseVersion;
    public static final boolean doInfoLogDebug = false;
    public static final boolean doInfoLogDev = false;
    /**
     * Short.MAX_VALUE is 32767.
     */
    public static final int MAX_LENGTH_BUFFER_STRING = Short.MAX_VALUE;
    public static final int MAX_LENGTH_BUFFER_ARRAY = Short.MAX_VALUE;
    /**
     * Zero-length arrays have no elements to change, so one shared instance per type can be handed
     * out.
     */
    public static final double[] EMPTY_BUFFER_F64 = {};
    public static final float[] EMPTY_BUFFER_F32 = {};
    public static final long[] EMPTY_BUFFER_I64 = {};
    public static final int[] EMPTY_BUFFER_I32 = {};
    public static final boolean[] EMPTY_BUFFER_BOOL = {};
    public static final String[] EMPTY_BUFFER_STR = {};
    public static final Number[] EMPTY_BUFFER_NUM = {};
    public static final Object[] EMPTY_BUFFER_OBJ = {};
    public static final Object EMPTY_OBJ = new Object();
    /**
     * Unicode U+25A1, a white square character.
     */
    public static final char CHAR_UNSUPPORTED = '\u25A1';
    public static final String PROPS_FOLDER_NAME = "props";
}
