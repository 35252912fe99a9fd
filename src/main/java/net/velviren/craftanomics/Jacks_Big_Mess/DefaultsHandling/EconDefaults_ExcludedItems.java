/*
 * Gathers item constants that are kept out of the economy by default into a single static set. The
 * static block fills the set once, when the class is first loaded. Adding an item is one more add
 * call in that block. The LinkedHashSet keeps insertion order when the set is iterated and ignores
 * repeated adds of the same item. The blank lines only group entries and have no effect on how the
 * set is built or used.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.DefaultsHandling;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1802;

// Items excluded from the economy by default
public class EconDefaults_ExcludedItems {
    /**
     * The final modifier fixes only the reference, not the contents, so any code holding this set
     * can still add or remove items after the block has run.
     */
    public static final Set<class_1792> DEFAULT_EXCLUDED_ITEMS = new LinkedHashSet<>();

    static {
        // Entries are added in source order, and that order is what iteration over the set yields.
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8162);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8077);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8866);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8468);

        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8799);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8220);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8688);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8238);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8615);

        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8225);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8401);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8541);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8596);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8292);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8148);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_29213);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_38418);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8827);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8365);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8519);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8060);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8542);

        // Each group below adds further constants to the same set; the grouping does not change
        // behaviour.
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_27065);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_30904);

        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_16538);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_55979);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_55980);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_47314);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_48847);

        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8574);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8436);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8150);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8766);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8450);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8598);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8087);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_42699);

        // Last group filled at class load; items added later at runtime are not part of these
        // defaults.
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8360);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8361);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8204);
        DEFAULT_EXCLUDED_ITEMS.add(class_1802.field_8849);

    }

}
