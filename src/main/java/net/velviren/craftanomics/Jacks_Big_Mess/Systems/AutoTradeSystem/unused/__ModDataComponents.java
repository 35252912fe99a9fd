/*
 * Builds a component type for the record under the id "craftanomics:auto_trade_book" and keeps the
 * registered result in a static field. The record's codec is used once directly and once wrapped
 * by class_9135.method_57987, so both attachments come from the same field layout.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AutoTradeSystem.unused;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9135;
import net.minecraft.class_9331;

@Deprecated
public class __ModDataComponents {

    /**
     * Stays null until init() has run, so code that reads it must run after init().
     */
    public static class_9331<__AutoTradeBookData> AUTO_TRADE_BOOK;

    public __ModDataComponents() {
    }

    public static void init() {
        AUTO_TRADE_BOOK = class_2378.method_10230(
                class_7923.field_49658,
                class_2960.method_60655("craftanomics", "auto_trade_book"),
                class_9331.<__AutoTradeBookData>method_57873()
                        .method_59871()
                        .method_57881(__AutoTradeBookData.CODEC)
                        .method_57882(class_9135.method_57987(__AutoTradeBookData.CODEC))
                        .method_57880()
        );
    }
}
