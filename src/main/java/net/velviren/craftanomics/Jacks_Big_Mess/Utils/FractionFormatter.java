package net.velviren.craftanomics.Jacks_Big_Mess.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Utility class for formatting multiplier values as multipliers, percentages, or fractions
 */
public final class FractionFormatter {

    /** Tolerance for matching fractions (0.01 = within 0.01 of a common fraction) */
    private static final double TOLERANCE = 0.01;

    /** Maps fraction values to their display strings */
    private static final Map<Double, String> COMMON_FRACTIONS = new LinkedHashMap<>();

    static {
        // Common fractions to check against
        COMMON_FRACTIONS.put(1.0/3, "1/3");
        COMMON_FRACTIONS.put(2.0/3, "2/3");
        COMMON_FRACTIONS.put(1.0/9, "1/9");
        COMMON_FRACTIONS.put(2.0/9, "2/9");
        COMMON_FRACTIONS.put(4.0/9, "4/9");
        COMMON_FRACTIONS.put(5.0/9, "5/9");
        COMMON_FRACTIONS.put(7.0/9, "7/9");
        COMMON_FRACTIONS.put(8.0/9, "8/9");
        COMMON_FRACTIONS.put(1.0/6, "1/6");
        COMMON_FRACTIONS.put(5.0/6, "5/6");
        COMMON_FRACTIONS.put(1.0/7, "1/7");
        COMMON_FRACTIONS.put(2.0/7, "2/7");
        COMMON_FRACTIONS.put(3.0/7, "3/7");
        COMMON_FRACTIONS.put(4.0/7, "4/7");
        COMMON_FRACTIONS.put(5.0/7, "5/7");
        COMMON_FRACTIONS.put(6.0/7, "6/7");
    }

    /**
     * Formats a double as a multiplier, percentage, or fraction
     *
     * @param value The multiplier value (e.g., 0.3333, 1.5)
     * @return Formatted string (e.g., "1/3rd", "2/3rd", "25%", "2x")
     */
    public static String format(double value) {
        // The sign is split off so every branch works on the magnitude and adds the "-" itself.
        boolean isNegative = value < 0;
        value = Math.abs(value);

        // If value >= 1.0, display as multiplier (e.g., "2x", "1.5x")
        if (value >= 1.0) {
            String formatted;
            // Check if it's effectively a whole number
            if (Math.abs(value - Math.floor(value)) < 1e-9) {
                // Whole values print without a decimal, so 9.0 gives "9x".
                formatted = String.format("%.0f", value);
            } else {
                // Format with up to 2 decimal places
                formatted = String.format("%.2f", value);
                // Trim trailing zeros and decimal point
                if (formatted.endsWith("0")) {
                    // 1.50 becomes "1.5". 9.999 formats as "10.00", loses its zeros here and its
                    // dot below, and gives "10x".
                    formatted = formatted.replaceAll("0+$", "");
                }
                if (formatted.endsWith(".")) {
                    formatted = formatted.substring(0, formatted.length() - 1);
                }
            }
            return (isNegative ? "-" : "") + formatted + "x";
        }

        // Check if value matches a common fraction
        for (Map.Entry<Double, String> entry : COMMON_FRACTIONS.entrySet()) {
            // The first entry within TOLERANCE wins, so insertion order breaks ties. 0.436 is
            // within 0.01 of both 4/9 and 3/7, and 4/9 is returned because it was added earlier.
            if (Math.abs(value - entry.getKey()) <= TOLERANCE) {
                String fraction = (isNegative ? "-" : "") + entry.getValue();
                // Add ordinal suffix (st, nd, rd, th) to the denominator
                return fraction + getOrdinalSuffixFraction(fraction);
            }
        }

        // For other values in the 0-1 range, display as percentage
        int percent = (int) Math.round(value * 100);
        return (isNegative ? "-" : "") + percent + "%";
    }

    /**
     * Gets the ordinal suffix for the denominator of a fraction
     * @param fraction The fraction string (e.g., "1/3", "2/7")
     * @return The ordinal suffix ("st", "nd", "rd", "th") for the denominator
     */
    private static String getOrdinalSuffixFraction(String fraction) {
        try {
            String[] parts = fraction.split("/");
            if (parts.length != 2) return "";
            int denom = Integer.parseInt(parts[1]);
            // Denominators 11 to 13 take "th". The table's denominators 3, 6, 7 and 9 give only
            // "rd" or "th".
            if (denom % 100 >= 11 && denom % 100 <= 13) return "th";
            return switch (denom % 10) {
                case 1 -> "st";
                case 2 -> "nd";
                case 3 -> "rd";
                default -> "th";
            };
        } catch (Exception ignored) {
            return "";
        }
    }

    public static void main(String[] args) {
        System.out.println(format(9.0));     // Output: 9x
        System.out.println(format(9.25));    // Output: 9.25x
        System.out.println(format(0.333));   // Output: 1/3rd
        System.out.println(format(0.666));   // Output: 2/3rd
        System.out.println(format(0.45));    // Output: 4/9th
        System.out.println(format(0.111));   // Output: 1/9th
        System.out.println(format(0.555));   // Output: 5/9th
    }
}
