/*
 * Wraps a literal builder for one fixed command word and holds the setup for its subtree until
 * build. It follows the same build-once pattern as the argument node but has no suggestion
 * provider. An executor is kept as a function of the access and env values supplied at
 * registration and is turned into a command during build. build then builds each sub-node, literal
 * or argument, and attaches it as a child. A requirement or executor is accepted once. A repeat
 * call logs an error and keeps the first value.
 */
package net.velviren.TO_MERKY_LIB.builders;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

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

public class CommandNodeLiteral implements ICommandNode<CommandNodeLiteral>, ISubNode {
    public static final MessageSignifier<CommandNodeLiteral> Signifier = new MessageSignifier<>(CommandNodeLiteral.class);

    protected final LiteralArgumentBuilder<class_2168> node;
    protected final MerkyArrayList<ICommandNode<?>> subNodesList;
    protected final String nodeName;

    /**
     * Null until an executes call stores a function that passes the null check. It is applied only
     * when build receives access and env.
     */
    protected @Nullable BiFunction<class_7157, class_2170.class_5364, Command<class_2168>> executor;
    @SuppressWarnings("FieldCanBeLocal")
    protected boolean hasRequirement;
    /**
     * Set at the start of build. After that, any further build call logs an error and returns.
     */
    protected boolean isFrozen;


    public CommandNodeLiteral(String nodeName) {
        this.node = class_2170.method_9247(nodeName);
        this.subNodesList = new MerkyArrayList<>();

        this.nodeName = nodeName;

        this.executor = null;
        this.hasRequirement = false;
        this.isFrozen = false;
    }


    /**
     * Shared tail of both executes overloads. A value that fails HelperMethods.isNotNull leaves
     * executor unset.
     */
    protected CommandNodeLiteral _executes(BiFunction<class_7157, class_2170.class_5364, Command<class_2168>> cmdFunc) {
        final var obj = HelperMethods.isNotNull("Executor-CMD", cmdFunc);
        if (obj) this.executor = cmdFunc;
        
        return this;
    }

    /**
     * Unchecked cast to the caller's expected builder type. The callers in this code only use
     * build(), which every ArgumentBuilder provides.
     */
    @Override public <T_NODE extends ArgumentBuilder<class_2168, ?>> T_NODE getNode() { return (T_NODE) this.node; }
    @Override public String getName() { return this.nodeName; }

    @Override
    public CommandNodeLiteral createSubNode(String cmdNodeName) {
        var cmdNode = new CommandNodeLiteral(cmdNodeName);
        this.subNodesList.add(cmdNode);
        return cmdNode;
    }

    @Override
    public <T_TYPE> CommandNodeArgument<T_TYPE> createSubNode(String cmdNodeName, ArgumentType<T_TYPE> argument) {
        var cmdNode = new CommandNodeArgument<T_TYPE>(cmdNodeName, argument);
        this.subNodesList.add(cmdNode);
        return cmdNode;
    }


    @Override
    public CommandNodeLiteral requires(Predicate<class_2168> sourcePredicate) {
        // A second predicate is discarded with an error, so the first one stays on the builder.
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
    public CommandNodeLiteral executes(Command<class_2168> cmd) {
        if (this.executor != null) {
            EconUtils.ECON_LOGGER.error(true, "Discarding Executor-CMD: Executor for %s is already set.", this.nodeName);
            return this;
        }

        // Wraps the fixed command in a function that ignores access and env, so both overloads
        // share one stored form.
        return this._executes((access, env) -> cmd);
    }

    @Override
    public CommandNodeLiteral executes(BiFunction<class_7157, class_2170.class_5364, Command<class_2168>> cmdFunc) {
        if (this.executor != null) {
            EconUtils.ECON_LOGGER.error(true, "Discarding Executor-CMD: Executor for %s is already set.", this.nodeName);
            return this;
        }

        return this._executes(cmdFunc);
    }


    @Override
    public void build(class_7157 access, class_2170.class_5364 env) {
        if (this.isFrozen) {
            EconUtils.ECON_LOGGER.error(CommandNodeLiteral.Signifier::createWithMethodName_LAZY, true, "SubNode is already built.");
            return;
        }

        this.isFrozen = true;

        // Called once per build with the registration's access and env. The command it returns is
        // set as this literal's executor.
        if (this.executor != null) this.node.executes(this.executor.apply(access, env));
        this.subNodesList.forEach(node -> {
            // Each sub-node finishes its own executor and descendants before its builder becomes a
            // node, so the tree is assembled depth-first.
            node.build(access, env);
            this.node.then(node.getNode().build());
        });

        this.subNodesList.clear();
    }
}
