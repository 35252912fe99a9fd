/*
 * Builds chat text for an "/econ" command interface. Button helpers attach a
 * class_2568.class_10613 wrapper of hover text and/or a class_2558 wrapper of an "/econ"-prefixed
 * command to a given class_5250. They do this through a style derived from class_2583.field_24360
 * and return what method_10862 gives back. Paging helpers wrap a page number into range and
 * assemble a "Page x/y" line whose previous and next buttons come from the run-command builder.
 * The remaining helpers measure plain-string lengths, pad them to a column, and map fraction
 * strings to single characters, all statically and without shared state.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Utils;

import java.util.Collection;

import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

import org.jetbrains.annotations.NotNull;

public final class JackTextUtils {

    // ---------- Hover ----------
    public static class_5250 createHoverText(class_5250 theHoverText, class_5250 hoverText) {
        // The style goes onto theHoverText, and the value returned by method_10862 is handed back,
        // so callers should use that return value.
        return theHoverText.method_10862(class_2583.field_24360
                .method_10949(new class_2568.class_10613(hoverText)));
    }

    // ---------- Buttons: auto prepend /econ ----------
    public static class_5250 createButtonCmdRun(class_5250 buttonText, String command, class_5250 hoverText) {
        // The command is trimmed and prefixed, so callers pass only the subcommand: " pay 5 "
        // becomes "/econ pay 5". The run variants wrap it in class_2558.class_10609 and the
        // suggest variants in class_2558.class_10610.
        return buttonText.method_10862(class_2583.field_24360
                .method_10958(new class_2558.class_10609("/econ " + command.trim()))
                .method_10949(new class_2568.class_10613(hoverText)));
    }

    /**
     * Same as the overload above, but without the class_2568 hover wrapper.
     */
    public static class_5250 createButtonCmdRun(class_5250 buttonText, String command) {
        return buttonText.method_10862(class_2583.field_24360
                .method_10958(new class_2558.class_10609("/econ " + command.trim())));
    }

    /**
     * Differs from createButtonCmdRun only in using the class_2558.class_10610 wrapper.
     */
    public static class_5250 createButtonCmdSuggest(class_5250 buttonText, String command, class_5250 hoverText) {
        return buttonText.method_10862(class_2583.field_24360
                .method_10958(new class_2558.class_10610("/econ " + command.trim()))
                .method_10949(new class_2568.class_10613(hoverText)));
    }

    public static class_5250 createButtonCmdSuggest(class_5250 buttonText, String command) {
        return buttonText.method_10862(class_2583.field_24360
                .method_10958(new class_2558.class_10610("/econ " + command.trim())));
    }

    // ---------- Paging ----------
    public static int normalizePage(int pageInput, int totalPages) {
        // A non-positive page count yields page 1, so the modulo below never divides by zero.
        if (totalPages <= 0) return 1;
        int zeroBased = pageInput - 1;
        // Java's % keeps the sign of the dividend, so totalPages is added before the second % to
        // keep the result non-negative. With totalPages 3, input 0 gives -1 → 2 → page 3, and
        // input 5 gives 4 → 1 → page 2.
        zeroBased = ((zeroBased % totalPages) + totalPages) % totalPages; // safe modulo
        return zeroBased + 1;
    }

    public static class_5250 buildPaginationBar(int currentPage, int totalPages, @NotNull String baseCommand) {
        if (totalPages <= 0) totalPages = 1;
        // A single page gets no bar; class_2561.method_43473() is returned in its place.
        if (totalPages == 1) return class_2561.method_43473();

        // The trailing space separates the base command from the page number, e.g. "shop list " +
        // 3; createButtonCmdRun then prepends "/econ ".
        String cmd = baseCommand.trim() + " ";
        // Neighbours wrap around, and currentPage is not range-checked here, so it should come
        // from normalizePage. With 4 pages, page 1 links back to 4 and page 4 forward to 1.
        int prevPage = (currentPage == 1) ? totalPages : (currentPage - 1);
        int nextPage = (currentPage == totalPages) ? 1 : (currentPage + 1);

        class_5250 pagination;
        pagination = class_2561.method_43470("\n§ePage " + currentPage + "/" + totalPages + "  ");
        // Each method_10852 is called on the result of the previous one, building the parts in
        // written order: "Page c/t  [PREVIOUS] [NEXT]".
        pagination
                .method_10852(createButtonCmdRun(class_2561.method_43470("§b[PREVIOUS]"), cmd + prevPage, class_2561.method_43470("§7Go to previous page")))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(createButtonCmdRun(class_2561.method_43470("§b[NEXT]"), cmd + nextPage, class_2561.method_43470("§7Go to next page")));

        return pagination;
    }

    // ---------- Text measurement ----------

    /** Returns the longest visible string (no styles) length. */
    public static int measureMaxStringLength(Collection<class_5250> texts) {
        // Lengths are character counts of getString(), not rendered width. Null entries are
        // skipped, and an empty collection yields 0.
        int max = 0;
        for (class_5250 t : texts) {
            if (t == null) continue;
            int len = t.getString().length(); // raw visible characters
            if (len > max) max = len;
        }
        return max;
    }

    /**
     * Returns the spaces needed to pad a visible string so its visible width equals targetColumn.
     * If visibleText is already >= targetColumn, returns an empty string.
     */
    public static String padToColumn(String visibleText, int targetColumn) {
        // Null counts as empty, so the whole width becomes spaces. "abc" with target 8 gives five
        // spaces, and a negative target gives none.
        if (visibleText == null) visibleText = "";
        int len = visibleText.length();

        int paddingNeeded = Math.max(0, targetColumn - len);
        return " ".repeat(paddingNeeded);
    }

    public static String toUnicodeFraction(String frac) {
        // Matching uses the trimmed text, but the default returns frac untrimmed, so " 2/7 " comes
        // back with its spaces; a null frac throws on trim.
        return switch (frac.trim()) {
            case "1/4" -> "¼";
            case "1/2" -> "½";
            case "3/4" -> "¾";
            case "1/7" -> "⅐";
            case "1/9" -> "⅑";
            case "1/10" -> "⅒";
            case "1/3" -> "⅓";
            case "2/3" -> "⅔";
            case "1/5" -> "⅕";
            case "2/5" -> "⅖";
            case "3/5" -> "⅗";
            case "4/5" -> "⅘";
            case "1/6" -> "⅙";
            case "5/6" -> "⅚";
            case "1/8" -> "⅛";
            case "3/8" -> "⅜";
            case "5/8" -> "⅝";
            case "7/8" -> "⅞";
            default -> frac; // fallback для нестандартных
        };
    }


}
