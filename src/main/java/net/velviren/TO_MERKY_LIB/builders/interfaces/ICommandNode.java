/*
 * Defines a fluent node builder over a Brigadier ArgumentBuilder for class_2168 sources; requires
 * and executes return T_SELF so that calls can be chained.
 */
package net.velviren.TO_MERKY_LIB.builders.interfaces;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.function.BiFunction;
import java.util.function.Predicate;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7157;

public interface ICommandNode<T_SELF extends ICommandNode<T_SELF>>
{
    <T_NODE extends ArgumentBuilder<class_2168, ?>> T_NODE getNode();

    String getName();

    T_SELF requires(Predicate<class_2168> sourceFilter);

    T_SELF executes(Command<class_2168> cmd);

    /**
     * Takes the same class_7157 and class_2170.class_5364 parameter types as build, and returns a
     * Command instead of taking a fixed one.
     */
    T_SELF executes(BiFunction<class_7157, class_2170.class_5364, Command<class_2168>> cmd_selection);
    void build(class_7157 context, class_2170.class_5364 selection);
}
