/*
 * Gathers top-level literal nodes and attaches them to the command tree when the registration
 * event fires. With a non-blank root name, every collected node becomes a child of one literal of
 * that name, and that literal is registered with the dispatcher. With a null or blank name, each
 * node is added directly under the dispatcher's root. All createRootNode calls must come before
 * register, because nodes created afterwards are never collected.
 */
package net.velviren.TO_MERKY_LIB.builders;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.CommandNode;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.velviren.MerkyLib.core.native_extensions.lists.MerkyArrayList;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_2168;
import net.minecraft.class_2170;

import org.jetbrains.annotations.Nullable;

public class CommandBuilder {
    public static final MessageSignifier<CommandBuilder> Signifier = new MessageSignifier<>(CommandBuilder.class);

    /**
     * Null means nodes go straight under the dispatcher root instead of under a named literal.
     */
    protected final @Nullable LiteralArgumentBuilder<class_2168> root;
    protected final MerkyArrayList<CommandNodeLiteral> rootNodesList;
    /**
     * Used only when there is no named root. It keeps the built nodes so that a later event
     * firing, after rootNodesList has been emptied, can add the same nodes again.
     */
    protected final MerkyArrayList<CommandNode<class_2168>> builtRootNodesList;
    protected boolean isRegistered;


    public CommandBuilder(@Nullable String rootName) {
        // A blank name such as "  " is treated the same as null.
        if ((rootName != null) && (!rootName.isBlank())) {
            this.root = class_2170.method_9247(rootName);
        }
        else {
            EconUtils.ECON_LOGGER.dev(CommandBuilder.Signifier, "Creating a %s at Command-ROOT.", CommandBuilder.Signifier.getName());
            this.root = null;
        }

        this.rootNodesList = new MerkyArrayList<>();
        this.builtRootNodesList = new MerkyArrayList<>();
        this.isRegistered = false;
    }


    /**
     * Only the first call subscribes to the event. Any later call logs an error and returns
     * without subscribing again.
     */
    public void register() {
        if (this.isRegistered) {
            EconUtils.ECON_LOGGER.error(CommandBuilder.Signifier::createWithMethodName_LAZY, true, "This %s is already built and registered.", CommandBuilder.Signifier.getName());
            return;
        }

        this.isRegistered = true;

        // Nodes are built inside the callback because build needs the access and env the event
        // supplies. The list is cleared after the first firing; a later firing reattaches the
        // nodes already built.
        CommandRegistrationCallback.EVENT.register((dispatcher, access, env) -> {
            if (this.root != null) {
                this.rootNodesList.forEach(rootNode -> {
                    // This build must run first, so that the node's executor and sub-nodes are on
                    // its builder before getNode().build() turns it into a tree node.
                    rootNode.build(access, env);
                    this.root.then(rootNode.getNode().build());

                });
                this.rootNodesList.clear();

                dispatcher.register(this.root);
            }
            else {
                var ROOT = dispatcher.getRoot();
                this.rootNodesList.forEach(rootNode -> {
                    rootNode.build(access, env);
                    this.builtRootNodesList.add(rootNode.getNode().build());
                });
                this.rootNodesList.clear();
                this.builtRootNodesList.forEach(ROOT::addChild);
            }

        });
    }



    public CommandNodeLiteral createRootNode(String cmdNodeName) {
        var cmdNode = new CommandNodeLiteral(cmdNodeName);
        // After registration the node is still created and returned, so chained setup calls do not
        // fail. It is not added to the list, though, and never reaches the tree.
        if (this.isRegistered) {
            EconUtils.ECON_LOGGER.error(CommandBuilder.Signifier::createWithMethodName_LAZY, true, "This %s is already built and registered.", CommandBuilder.Signifier.getName());
            return cmdNode;
        }

        this.rootNodesList.add(cmdNode);
        return cmdNode;
    }

}
