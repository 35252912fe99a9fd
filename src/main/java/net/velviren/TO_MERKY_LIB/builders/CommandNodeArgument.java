/*
 * Wraps a required-argument builder for one named, typed argument and holds the setup for its
 * subtree until build. Executors are stored as functions of the access and env values that only
 * exist during command registration. build applies the stored function, builds each sub-node
 * recursively and attaches the results as children. Suggestions, requirement and executor are each
 * accepted once: a repeat call logs an error and keeps the first value. A value that fails
 * HelperMethods.isNotNull is not stored. After build the node is frozen, so another build only
 * logs an error.
 */
package net.velviren.TO_MERKY_LIB.builders;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.function.BiFunction;
import java.util.function.Predicate;

import net.velviren.MerkyLib.core.native_extensions.lists.MerkyArrayList;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.TO_MERKY_LIB.builders.interfaces.ICommandNode;
import net.velviren.TO_MERKY_LIB.builders.interfaces.ISubNode;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7157;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"unchecked", "unused"})

public class CommandNodeArgument<T_TYPE> implements ICommandNode<CommandNodeArgument<T_TYPE>>, ISubNode {
    public static final MessageSignifier<CommandNodeArgument> Signifier = new MessageSignifier<>(CommandNodeArgument.class);

    protected final RequiredArgumentBuilder<class_2168, T_TYPE> node;
    protected final MerkyArrayList<ICommandNode<?>> subNodesList;
    protected final String nodeName;

    // Stays null until an executes call stores a function. The actual command is only made at
    // build time, once access and env are supplied.
    protected @Nullable BiFunction<class_7157, class_2170.class_5364, Command<class_2168>> executor;
    @SuppressWarnings("FieldCanBeLocal")
    protected boolean hasSuggestion, hasRequirement;
    protected boolean isFrozen;


    public CommandNodeArgument(String nodeName, ArgumentType<T_TYPE> argument) {
        this.node = class_2170.method_9244(nodeName, argument);
        this.subNodesList = new MerkyArrayList<>();

        this.nodeName = nodeName;

        this.executor = null;
        this.hasSuggestion = false;
        this.hasRequirement = false;
        this.isFrozen = false;
    }


    // Both executes overloads end here after their duplicate check. A value that fails the null
    // check leaves executor unset, so a later executes call can still set it.
    protected CommandNodeArgument<T_TYPE> _executes(BiFunction<class_7157, class_2170.class_5364, Command<class_2168>> cmdFunc) {
        final var obj = HelperMethods.isNotNull("Executor-CMD", cmdFunc);
        if (obj) this.executor = cmdFunc;

        return this;
    }

    // Casts to whatever builder type the caller asks for. Callers in this code only call build()
    // on the result, which every ArgumentBuilder provides.
    @Override public <T_NODE extends ArgumentBuilder<class_2168, ?>> T_NODE getNode() { return (T_NODE) this.node; }
    @Override public String getName() { return this.nodeName; }

    @Override
    public CommandNodeLiteral createSubNode(String cmdNodeName) {
        var cmdNode = new CommandNodeLiteral(cmdNodeName);
        this.subNodesList.add(cmdNode);
        return cmdNode;
    }

    @Override
    public <T_SUB_TYPE> CommandNodeArgument<T_SUB_TYPE> createSubNode(String cmdNodeName, ArgumentType<T_SUB_TYPE> argument) {
        var cmdNode = new CommandNodeArgument<T_SUB_TYPE>(cmdNodeName, argument);
        this.subNodesList.add(cmdNode);
        return cmdNode;
    }


    // A second provider is discarded with an error, leaving the first provider on the builder.
    public CommandNodeArgument<T_TYPE> suggests(SuggestionProvider<class_2168> provider) {
        if (this.hasSuggestion) {
            EconUtils.ECON_LOGGER.error(true, "Discarding SuggestionProvider: Provider for %s is already set.", this.nodeName);
            return this;
        }

        final var hasProvider = HelperMethods.isNotNull("SuggestionProvider", provider);
        if (hasProvider) {
            this.node.suggests(provider);
            this.hasSuggestion = true;
        }

        return this;
    }

    @Override
    public CommandNodeArgument<T_TYPE> requires(Predicate<class_2168> sourcePredicate) {
        if (this.hasRequirement) {
            EconUtils.ECON_LOGGER.error(true, "Discarding Requirement: Requirement for %s is already set.", this.nodeName);
            return this;
        }

        final var hasPredicate = HelperMethods.isNotNull("SourcePredicate", sourcePredicate);
        if (hasPredicate) {
            this.node.requires(sourcePredicate);
            this.hasRequirement = true;
        }

        return this;
    }


    @Override
    public CommandNodeArgument<T_TYPE> executes(Command<class_2168> cmd) {
        if (this.executor != null) {
            EconUtils.ECON_LOGGER.error(true, "Discarding Executor-CMD: Executor for %s is already set.", this.nodeName);
            return this;
        }

        // Wraps a fixed command in a function that ignores access and env, so both overloads are
        // stored and applied the same way at build.
        return this._executes((access, env) -> cmd);
    }

    @Override
    public CommandNodeArgument<T_TYPE> executes(BiFunction<class_7157, class_2170.class_5364, Command<class_2168>> cmdFunc) {
        if (this.executor != null) {
            EconUtils.ECON_LOGGER.error(true, "Discarding Executor-CMD: Executor for %s is already set.", this.nodeName);
            return this;
        }

        return this._executes(cmdFunc);
    }


    @Override
    public void build(class_7157 access, class_2170.class_5364 env) {
        if (this.isFrozen) {
            EconUtils.ECON_LOGGER.error(CommandNodeArgument.Signifier::createWithMethodName_LAZY, true, "SubNode is already built.");
            return;
        }

        this.isFrozen = true;

        // The stored function is called once here with the registration's access and env, and the
        // command it returns becomes this node's executor.
        if (this.executor != null) this.node.executes(this.executor.apply(access, env));
        this.subNodesList.forEach(node -> {
            // Children are built depth-first: each sub-node applies its own executor and
            // descendants before its builder is turned into a node and attached here.
            node.build(access, env);
            this.node.then(node.getNode().build());
        });

        // The sub-node wrappers are no longer needed once their nodes are attached, and the
        // isFrozen check stops them from being built a second time.
        this.subNodesList.clear();
    }
}
