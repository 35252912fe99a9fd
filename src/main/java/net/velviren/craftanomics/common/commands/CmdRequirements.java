/*
 * Provides permission predicates over the command source, each passing a fixed level from 1 to 4
 * to method_9259. IS_OP passes 2, the same level as HAS_PERMISSION_LVL_2.
 */
package net.velviren.craftanomics.common.commands;

import java.util.function.Predicate;

import net.minecraft.class_2168;

public final class CmdRequirements {

    public static final Predicate<class_2168> HAS_PERMISSION_LVL_1 = (source -> source.method_9259(1));
    public static final Predicate<class_2168> HAS_PERMISSION_LVL_2 = (source -> source.method_9259(2));
    public static final Predicate<class_2168> HAS_PERMISSION_LVL_3 = (source -> source.method_9259(3));
    public static final Predicate<class_2168> HAS_PERMISSION_LVL_4 = (source -> source.method_9259(4));
    public static final Predicate<class_2168> IS_OP = (source -> source.method_9259(2));

}
