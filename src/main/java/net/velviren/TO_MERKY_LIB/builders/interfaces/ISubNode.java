/*
 * Lets a node type gain typed child-node factories by implementing only the two abstract
 * createSubNode methods. Every default method funnels into the ArgumentType overload, passing a
 * Brigadier argument type and, for numbers, a min and a max. Helpers with fixed names
 * (TargetPlayer, ID, ItemID, Amount) spare callers the argument name. The one-bound Amount
 * variants use the type's MAX_VALUE as the upper limit.
 */
package net.velviren.TO_MERKY_LIB.builders.interfaces;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.velviren.TO_MERKY_LIB.builders.CommandNodeArgument;
import net.velviren.TO_MERKY_LIB.builders.CommandNodeLiteral;
import net.minecraft.class_2186;
import net.minecraft.class_2232;
import net.minecraft.class_2300;
import net.minecraft.class_2960;

/** Add this interface onto any command node to instantly be able to add child nodes */
public interface ISubNode
{
    /**
     * Creates a literal child whose typed word is arg_name; every other helper builds argument
     * children instead.
     */
    CommandNodeLiteral createSubNode(String arg_name);

    <T_TYPE> CommandNodeArgument<T_TYPE> createSubNode(final String argName, final ArgumentType<T_TYPE> argType);



    /**
     * Uses StringArgumentType.string(), so the input is one unquoted word or a quoted phrase; no
     * set of allowed values is applied here.
     */
    default CommandNodeArgument<String> createSubNode_Enum(final String argName)
    {
        return createSubNode(argName, StringArgumentType.string());
    }

    /**
     * These four entity helpers all yield class_2300 values and differ only in which class_2186
     * factory supplies the argument type.
     */
    default CommandNodeArgument<class_2300> createSubNode_Player(final String argName)
    {
        return createSubNode(argName, class_2186.method_9305());
    }

    default CommandNodeArgument<class_2300> createSubNode_Players(final String argName)
    {
        return createSubNode(argName, class_2186.method_9308());
    }

    default CommandNodeArgument<class_2300> createSubNode_Entity(final String argName)
    {
        return createSubNode(argName, class_2186.method_9309());
    }

    default CommandNodeArgument<class_2300> createSubNode_Entities(final String argName)
    {
        return createSubNode(argName, class_2186.method_9306());
    }

    /**
     * Uses the same argument type as createSubNode_Player, with the name fixed to TargetPlayer.
     */
    default CommandNodeArgument<class_2300> createSubNode_TargetPlayer()
    {
        return createSubNode("TargetPlayer", class_2186.method_9305());
    }

    default CommandNodeArgument<Boolean> createSubNode_Bool(final String argName)
    {
        return createSubNode(argName, BoolArgumentType.bool());
    }

    /**
     * A greedy string takes all remaining input, spaces included, so no further argument can
     * follow it; otherwise one word or a quoted phrase is read.
     */
    default CommandNodeArgument<String> createSubNode_String(final boolean greedyString, final String argName)
    {
        final ArgumentType<String> arg = greedyString ? StringArgumentType.greedyString() :
            StringArgumentType.string();

        return createSubNode(argName, arg);
    }

    /**
     * Brigadier rejects typed values below min or above max while parsing, so both bounds are
     * inclusive.
     */
    default CommandNodeArgument<Double> createSubNode_Double(final String argName, final double min, final double max)
    {
        return createSubNode(argName, DoubleArgumentType.doubleArg(min, max));
    }

    default CommandNodeArgument<Float> createSubNode_Float(final String argName, final float min, final float max)
    {
        return createSubNode(argName, FloatArgumentType.floatArg(min, max));
    }

    default CommandNodeArgument<Long> createSubNode_Long(final String argName, final long min, final long max)
    {
        return createSubNode(argName, LongArgumentType.longArg(min, max));
    }

    default CommandNodeArgument<Integer> createSubNode_Int(final String argName, final int min, final int max)
    {
        return createSubNode(argName, IntegerArgumentType.integer(min, max));
    }

    /**
     * Three helpers share class_2232.method_9441(); this one takes a caller-given name, while the
     * no-argument overloads fix it to ID or ItemID.
     */
    default CommandNodeArgument<class_2960> createSubNode_ItemID(final String argName)
    {
        return createSubNode(argName, class_2232.method_9441());
    }

    /** Identifier argument named 'ID' */
    default CommandNodeArgument<class_2960> createSubNode_ID()
    {
        return createSubNode("ID", class_2232.method_9441());
    }

    default CommandNodeArgument<class_2960> createSubNode_ItemID()
    {
        return createSubNode("ItemID", class_2232.method_9441());
    }



    /**
     * Amount helpers name the argument Amount; the one-bound forms pass the type's MAX_VALUE, e.g.
     * createSubNode_IntAmount(1) accepts 1 up to 2147483647.
     */
    default CommandNodeArgument<Double> createSubNode_DoubleAmount(final double min)
    {
        return createSubNode_Double("Amount", min, Double.MAX_VALUE);
    }

    default CommandNodeArgument<Double> createSubNode_DoubleAmount(final double min, final double max)
    {
        return createSubNode_Double("Amount", min, max);
    }

    default CommandNodeArgument<Float> createSubNode_FloatAmount(final float min)
    {
        return createSubNode_Float("Amount", min, Float.MAX_VALUE);
    }

    default CommandNodeArgument<Float> createSubNode_FloatAmount(final float min, final float max)
    {
        return createSubNode_Float("Amount", min, max);
    }

    default CommandNodeArgument<Long> createSubNode_LongAmount(final long min)
    {
        return createSubNode_Long("Amount", min, Long.MAX_VALUE);
    }

    default CommandNodeArgument<Long> createSubNode_LongAmount(final long min, final long max)
    {
        return createSubNode_Long("Amount", min, max);
    }

    default CommandNodeArgument<Integer> createSubNode_IntAmount(final int min)
    {
        return createSubNode_Int("Amount", min, Integer.MAX_VALUE);
    }

    default CommandNodeArgument<Integer> createSubNode_IntAmount(final int min, final int max)
    {
        return createSubNode_Int("Amount", min, max);
    }
}
