package net.velviren.MerkyLib.core.logger;

import net.velviren.MerkyLib.core.enums.TextObjFormatter;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;

/**
 * A small utility class to encapsulate some common text & string format routines that are used to assist in logging
 */
public final class LoggerUtils {
   
   //----------------------------------------------------------------------------------------------------------------------
   
   // The signifier used to tag log messages coming from this class
   public static final MessageSignifier<LoggerUtils> Signifier = new MessageSignifier<>(LoggerUtils.class);
   
   // Specific
   private static final String TEXT_CLAMP_OUT_OF_BOUNDS = "Value for %s[%s] is too %s. Range: %s";
   
   
   //--------------------------------------------------String Methods--------------------------------------------------
   
   /**
    * Generates a string that includes boundary values with a named property.
    * This is formatted as: `[min <= property <= max]`
    */
   public static String getBoundsText(String propertyName, double min, double max) {
      // Bounds are inclusive on both ends, matching isOutOfBounds.
      return Formatters.format
         (
            "[%s <= %s <= %s]",
            Formatters.formatNumber(min),
            propertyName,
            Formatters.formatNumber(max)
         );
   }
   
   /**
    * Generates a string that includes boundary values with a named property
    * This is formatted as: `[min <= property <= max]`
    */
   public static String getBoundsText(String propertyName, long min, long max) {
      return Formatters.format
         (
            "[%s <= %s <= %s]",
            Formatters.formatNumber(min),
            propertyName,
            Formatters.formatNumber(max)
         );
   }
   
   
   /**
    * A utility function to automatically perform boundary checking and return a string reason
    * @return One of the following: [`low`, `high`], or `<?WITHIN-BOUNDS>`
    */
   public static String getOutOfBoundsReason(double lowerRange, double upperRange, double value) {
      // Inclusive bounds, so min 0, max 10 gives "low" for -1, "high" for 12, and the in-bounds
      // marker for 0 and 10. A double NaN fails both comparisons and reports in-bounds.
      if (value < lowerRange) {
         return "low";
      }
      else if (value > upperRange) {
         return "high";
      }
      return "<?WITHIN-BOUNDS>";
   }
   
   
   /**
    * A utility function to automatically perform boundary checking and return a string reason
    * @return One of the following: [`low`, `high`], or `<?WITHIN-BOUNDS>`
    */
   public static String getOutOfBoundsReason(long lowerRange, long upperRange, long value) {
      // When lowerRange exceeds upperRange, "low" wins because it is checked first.
      if (value < lowerRange) {
         return "low";
      }
      else if (value > upperRange) {
         return "high";
      }
      return "<?WITHIN-BOUNDS>";
   }
   
   /**
    * Compares the low & high bounds versus a provided value
    * @return whether the given value is outside the given bounds; true == it is out of bounds
    */
   public static boolean isOutOfBounds(double lowerRange, double upperRange, double value) {
      // A NaN value is never reported out of bounds, since both comparisons are false.
      return value < lowerRange || value > upperRange;
   }
   
   /**
    * Compares the low & high bounds versus a provided value
    * @return whether the given value is outside the given bounds; true == it is out of bounds
    */
   public static boolean isOutOfBounds(long lowerRange, long upperRange, long value) {
      return value < lowerRange || value > upperRange;
   }
   
   
   //----------------------------------------------------------------------------------------------------------------------
   
   /**
    * Generate an error log using a standardized template
    */
   public static void logError_OutOfBounds(MerkyLogger logger, @Nullable MessageSignifier<?> sig, boolean doUseStackTrace, String propertyName, double min, double max, double val) {
      // int arguments resolve to the long overloads, because long is the more specific widening
      // target than double.
      logError_OutOfBounds
         (
            logger,
            sig,
            doUseStackTrace,
            TEXT_CLAMP_OUT_OF_BOUNDS,
            propertyName,
            min,
            max,
            val
         );
   }
   
   
   /**
    * Generate an error log using a standardized template
    */
   public static void logError_OutOfBounds(MerkyLogger logger, @Nullable MessageSignifier<?> sig, boolean doUseStackTrace, String propertyName, long min, long max, long val) {
      logError_OutOfBounds
         (
            logger,
            sig,
            doUseStackTrace,
            TEXT_CLAMP_OUT_OF_BOUNDS,
            propertyName,
            min,
            max,
            val
         );
   }
   
   /**
    * Generate an error log using a standardized template
    */
   public static void logError_OutOfBounds(MerkyLogger logger,
                                           @Nullable MessageSignifier<?> sig,
                                           boolean doUseStackTrace,
                                           String errorMsg,
                                           String propertyName,
                                           double min,
                                           double max,
                                           double val) {
      // Object Placeholders
      String propName = Formatters.formatTextObject("Property", propertyName);
      // The order of these four values must match the four %s slots of the template: property,
      // value, reason, range.
      String valStr = Formatters.formatNumber(val);
      // Even when called with an in-bounds value, the message is still logged, carrying the
      // "<?WITHIN-BOUNDS>" marker.
      String boundsReason = getOutOfBoundsReason(min, max, val);
      String boundsText = getBoundsText(propertyName, min, max);
      
      // Then log it down
      logger.error(
         sig,
         doUseStackTrace,
         errorMsg,
         new Object[] {
            propName,
            valStr,
            boundsReason,
            boundsText
         }
      );
   }
   
   
   /**
    * Generate an error log using a standardized template
    */
   public static void logError_OutOfBounds(MerkyLogger logger,
                                           @Nullable MessageSignifier<?> sig,
                                           boolean doUseStackTrace,
                                           String errorMsg,
                                           String propertyName,
                                           long min,
                                           long max,
                                           long val) {
      // Object Placeholders
      String propName = Formatters.formatTextObject("Property", propertyName);
      // Same slot order as the double overload: property, value, reason, range.
      String valStr = Formatters.formatNumber(val);
      String boundsReason = getOutOfBoundsReason(min, max, val);
      String boundsText = getBoundsText(propertyName, min, max);
      
      // Then log it down
      logger.error(
         sig,
         doUseStackTrace,
         errorMsg,
         new Object[] {
            propName,
            valStr,
            boundsReason,
            boundsText
         }
      );
   }
   
   
   /**
    * Generate a hollow diamond out of the given character, and print it out.
    *
    * @param size   the "radius" of the diamond
    * @param charSign a character specifier
    */
   @ApiStatus.Experimental
   public static void logHollowDiamond(char charSign, int size) {
      // size 3 gives height 2 and 5 rows, with a single char at the top and bottom and two chars
      // three spaces apart in the middle row. A size of 1 prints one char, and a size of 0 or less
      // prints nothing.
      int height = size - 1; // The height variation within the drawn shape
      StringBuilder sb = new StringBuilder();
      
      for (int i = -height; i <= height; i++) {
         // Determine the row
         int row = height - Math.abs(i);
         
         // Start with leading spaces
         sb.append(" ".repeat(height - row));
         
         // Add the diamond part
         sb.append(charSign);
         
         // For the middle rows, add spaces to separate left and right parts
         if (row > 0) {
            // Inner gap for distance r from a tip is 2r-1: 1, 3, 5, ...
            sb.append(" ".repeat(2 * row - 1)).append(charSign);
         }
         
         // End the line
         sb.append("\n");
      }
      System.out.print(sb);
   }
   
   /**
    * Generate a hollow circle out of the given character, and print it out.
    *
    * @param size the radius of the circle
    * @param charSign a character specifier
    */
   @ApiStatus.Experimental
   public static void logHollowCircle(char charSign, int size) {
      // size 3 gives a 7x7 grid centred at (3,3). Negative sizes yield a negative diameter, and
      // array creation throws.
      int diameter = 2 * size + 1; // Diameter of the circle
      char[][] circleGrid = new char[diameter][diameter];
      
      // Initialize the grid with spaces
      for(int i = 0; i < diameter; i++){
         for(int j = 0; j < diameter; j++){
            circleGrid[i][j] = ' ';
         }
      }
      
      // Midpoint Circle Algorithm to draw the outline
      int y = -size;
      // This decision value starts at -size so that, for size > 0, the first step moves
      // horizontally and plots the top, bottom, left and right extremes.
      int decisionOver2 = -size;
      
      // Stops at the 45° point; plotOctants mirrors that one arc into the full circle.
      for (int x = 0; x < -y; x++) {
         // Update decision parameter to choose the next point
         if (decisionOver2 > 0) {
            // Move diagonally
            y++;
            // The diagonal step adds 2(x+y)+1 so the decision tracks the midpoint error after y
            // moves toward the centre.
            decisionOver2 += 2 * (x + y) + 1;
         }
         else {
            // Move horizontally
            decisionOver2 += 2 * x + 1;
         }
         
         // Plots after the step, so the starting point (0,-size) is only drawn through the first
         // iteration's horizontal move.
         plotOctants(circleGrid, charSign, size, size, x, y);
      }
      
      // Convert the grid into a string representation for output
      StringBuilder output = new StringBuilder();
      for(char[] chars : circleGrid){
         // Uses the row count as the width, which holds only because the grid is square.
         for(int j = 0; j < circleGrid.length; j++){
            output.append(chars[j]);
         }
         output.append('\n');
      }
      System.out.print(output);
   }
   
   
   /**
    * Helper method to plot all eight octants of a circle based on the current point.
    */
   @ApiStatus.Internal
   private static void plotOctants(char[][] grid, char sign, int xc, int yc, int x, int y) {
      // The first coordinate indexes the outer array, i.e. the printed row; the circle's symmetry
      // makes the swap invisible.
      plot(grid, sign, xc + x, yc + y);
      plot(grid, sign, xc - x, yc + y);
      plot(grid, sign, xc + x, yc - y);
      plot(grid, sign, xc - x, yc - y);
      plot(grid, sign, xc + y, yc + x);
      plot(grid, sign, xc - y, yc + x);
      plot(grid, sign, xc + y, yc - x);
      plot(grid, sign, xc - y, yc - x);
   }
   
   
   /**
    * Helper method to set a specific point on the grid.
    */
   @ApiStatus.Internal
   private static void plot(char[][] grid, char sign, int x, int y) {
      // Points outside the grid are silently skipped instead of throwing.
      if(x >= 0 && x < grid.length && y >= 0 && y < grid.length){
         grid[x][y] = sign;
      }
   }
   
   //----------------------------------------------------------------------------------------------------------------------
   
   /**
    * A wrapper around the main variant of this method, using the core logger
    */
   public static <T_OBJ> boolean validateAndLog_NotNull(MessageSignifier<?> sig, String objName, @Nullable T_OBJ obj){
      // Uses MerkyLOGGER_CORE, so failures are reported under the core namespace, not the
      // caller's.
      return validateAndLog_NotNull
         (
            MerkyLoggers.MerkyLOGGER_CORE,
            sig,
            objName,
            obj
         );
   }
   
   /**
    * Logs an error with a stack trace if the given object is null
    * @return true if the given object is not null
    */
   public static <T_OBJ> boolean validateAndLog_NotNull(MerkyLogger logger, MessageSignifier<?> sig, String objName, @Nullable T_OBJ obj){
      if (obj == null){
         // The name is wrapped by the formatter before being substituted into "%s is null.".
         String propName = TextObjFormatter.CRLY_QUOTE_SPCE.format("Object", new String[] { objName });
         // The stack trace is always attached, so the log shows where the null arrived.
         logger.error(sig, true, "%s is null.", new Object[] { propName });
         return false;
      }
      else {
         return true;
      }
   }
   
   //----------------------------------------------------------------------------------------------------------------------
}
