/*
 * Initializes ExceptionType and then Category, passing the same debug-logging flag to both.
 */
package net.velviren.MerkyLib.core.enums.standard_enums;

public final class StandardEnumInit {
    private StandardEnumInit() {}

    public static void init(boolean doLogDebug) {
        ExceptionType.initialize(doLogDebug);
        Category.initialize(doLogDebug);
    }
}
