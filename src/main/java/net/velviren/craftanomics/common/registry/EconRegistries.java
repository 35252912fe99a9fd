/*
 * Builds the server command tree that sits under the literal "econ" and hands it to the builder
 * for registration. registerCommands guards itself with a static flag and creates one
 * CommandBuilder. It then passes that builder through a fixed sequence of register_ methods. Each
 * of those either logs a skip warning and returns, or attaches one root branch with its arguments,
 * suggestion providers, requirements and executors taken from PlayerCommands, AdminCommands,
 * DevCommands, EconCommands_OLD and the aura command classes. builder.register() runs only after
 * every branch is attached, and the modify branch uses two lambdas made by modifyCommand that
 * toggle a LoadableCommand_WIP entry and then run a per-player re-sync.
 */
package net.velviren.craftanomics.common.registry;

import com.mojang.brigadier.Command;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.ClampedInteger;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.TO_MERKY_LIB.builders.CommandBuilder;
import net.velviren.TO_MERKY_LIB.builders.CommandNodeLiteral;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.auraCommandSystems.AuraCommandSuggestions;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.auraCommandSystems.AuraDevCommands;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.auraCommandSystems.AuraPlayerCommands;
import net.velviren.craftanomics.common.commands.AdminCommands;
import net.velviren.craftanomics.common.commands.CmdSuggestions;
import net.velviren.craftanomics.common.commands.CommandArgumentResolver;
import net.velviren.craftanomics.common.commands.DevCommands;
import net.velviren.craftanomics.common.commands.EconCommands_OLD;
import net.velviren.craftanomics.common.commands.PlayerCommands;
import net.velviren.craftanomics.common.commands.enums.LoadableCommand_WIP;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_2168;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

import static net.velviren.MerkyLib.core.strings.Formatters.formatNumber;
import static net.velviren.craftanomics.common.commands.CmdConstants.MAX_ITEM_TRANSFER;
import static net.velviren.craftanomics.common.commands.CmdConstants.OP_LEVEL_ADMIN_BASE;
import static net.velviren.craftanomics.common.commands.CmdConstants.OP_LEVEL_ADMIN_CONFIG;
import static net.velviren.craftanomics.common.commands.CmdConstants.OP_LEVEL_ADMIN_EVENT;
import static net.velviren.craftanomics.common.commands.CmdConstants.OP_LEVEL_ADMIN_PLAYER;
import static net.velviren.craftanomics.common.commands.CmdRequirements.HAS_PERMISSION_LVL_2;
import static net.velviren.craftanomics.common.util.EconUtils.ECON_LOGGER;

/**
 * Has only static members and no instance state, so all use goes through registerCommands and the
 * executors it builds.
 */
public final class EconRegistries {

    /**
     * Message signifier bound to this class; registerCommands passes it, together with the logger,
     * to HelperMethods.isInitialized.
     */
    public final static MessageSignifier<EconRegistries> Signifier = new MessageSignifier<>(EconRegistries.class);

    /**
     * Static, so one value is shared for the life of the class; registerCommands flips it to true
     * and nothing here resets it.
     */
    private static boolean HAS_REGISTERED_COMMANDS = false;
    public static void registerCommands() {
        // The current flag value, the logger and the Signifier go to HelperMethods.isInitialized.
        // When that returns true the method leaves before a builder is created, so no second tree
        // is assembled.
        if (HelperMethods.isInitialized(ECON_LOGGER, Signifier, HAS_REGISTERED_COMMANDS)) return;
        // Set before any branch is built, so a later call sees true even if one of the register_
        // methods below throws partway through.
        HAS_REGISTERED_COMMANDS = true;

        // One builder collects every branch, and the string given here is the literal the whole
        // tree hangs under. Each root node created below is therefore typed as /econ followed by
        // its name.
        final CommandBuilder builder = new CommandBuilder("econ");

        // The modify branch is passed false, so as called here it only logs its skip warning.
        // Every other branch except dev is passed true.
        register_MODIFY(false, builder);
        register_INFO(true, builder);
        register_HELP(true, builder);
        register_CHECK_BAL(true, builder);
        register_BUY(true, builder);
        register_BUY_BUTTON(true, builder);
        register_SELL(true, builder);
        register_SELL_BUTTON(true, builder);
        register_PAY(true, builder);
        register_REQUEST(true, builder);
        register_CONFIRM(true, builder);
        register_DECLINE(true, builder);
        register_TRANSFER(true, builder);
        register_MAKE_AUTO_TRADE_KEY(true, builder);
        register_COLLECT_REWARDS(true, builder);
        register_SUPPLY_CONTRACT(true, builder);
        register_HAPPY_HOUR(true, builder);
        register_AURA(true, builder);
        register_CONTRIBUTION(true, builder);
        register_TAX(true, builder);
        register_TRADE(true, builder);
        register_DEATH_BET(true, builder);
        register_PLAYER_SETTINGS(true, builder);
        register_MISC(true, builder);
        register_ADMIN(true, builder);
        // The dev branch follows EconUtils.isDevMode, read once at this call; when it is false the
        // dev subtree is skipped with a warning and never attached.
        register_DEV(EconUtils.isDevMode, builder);

        //register the built command tree
        builder.register();
    }

    /**
     * Built once when the class is initialised, from modifyCommand. The enable and disable
     * executors differ only in the flag the lambda captures.
     */
    @Deprecated
    private static final Command<class_2168> CMD_MODIFY_ENABLE = modifyCommand(true);
    @Deprecated
    private static final Command<class_2168> CMD_MODIFY_DISABLE = modifyCommand(false);

    /**
     * Returns an executor that reads the CommandName argument and looks it up in
     * LoadableCommand_WIP. It calls enable or disable on the entry according to isEnabled, then
     * runs a re-sync for each connected player. The executor yields -1 when the name is blank or
     * unknown, and 1 after the toggle and re-sync.
     */
    @Deprecated
    private static Command<class_2168> modifyCommand(boolean isEnabled) {
        return (context -> {
            // Wraps the context so argument reads, the server lookup and replies go through one
            // helper. The argument name read below must match the "CommandName" node created in
            // register_MODIFY.
            CommandArgumentResolver resolver = new CommandArgumentResolver(context);
            @Nullable String cmdName = resolver.getString_OrNull("CommandName");

            // Formatted once before the checks so that both error replies and the success reply
            // quote the same text.
            final String cmdNameStr = Formatters.formatTextObject("Command", cmdName);

            //make sure it's not blank
            if (cmdName == null || cmdName.isBlank()) {
                resolver.sendErrorLiteral("Cannot get command: %s", cmdNameStr);
                // A return of -1 reports failure to the caller, and nothing is toggled and no
                // re-sync runs. For example, an empty name ends here.
                return -1;
            }

            //grab the loadable command
            @Nullable
            LoadableCommand_WIP cmd = LoadableCommand_WIP.getFromName(cmdName);
            // getFromName gives null when no entry matches the name. The reply then names the enum
            // by its simple class name, LoadableCommand_WIP.
            if (cmd == null) {
                resolver.sendErrorLiteral("%s does not exist in %s", cmdNameStr, LoadableCommand_WIP.class.getSimpleName());
                return -1;
            }

            //perform the command's enabling or disabling
            if (isEnabled) cmd.enable();
            else cmd.disable();

            // Counts the players the loop reaches, so the dev log line can report how many clients
            // were re-synced.
            ClampedInteger counter = new ClampedInteger();

            //send message and perform command re-sync
            final MinecraftServer server = resolver.getServer();
            // Runs after enable or disable so the re-sync reflects the new state. For each entry
            // in the list obtained from the server, method_9241 is called with that player and the
            // counter is incremented.
            server.method_3760().method_14571().forEach(player -> {
                // Null entries are skipped and not counted. With three entries of which one is
                // null, method_9241 runs twice and the log reports 2 clients.
                if (player == null) return;
                server.method_3734().method_9241(player);
                counter.increment();
            });
            // Sent once after the loop whatever the count. With no players online the counter is
            // never incremented, yet the sender still gets the success message.
            resolver.sendMessageLiteral("Successfully %s %s", (isEnabled ? "enabled" : "disabled"), cmdNameStr);
            ECON_LOGGER.dev("Successfully performed Command-resync on %s Client(s).", formatNumber(counter.get()));

            return 1;
        });
    }

    /**
     * Even when passed true, this branch is built only in dev mode. Outside dev mode the method
     * returns without logging the skip warning.
     */
    @Deprecated
    private static void register_MODIFY(boolean isEnabled, CommandBuilder builder) {
        // As in every register_ method, a false flag logs a warning naming the command and leaves
        // the builder untouched.
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"modify\"");
            return;
        }

        if (!EconUtils.isDevMode) return;

        // Two forms are built: /econ modify enable <CommandName> and /econ modify disable
        // <CommandName>. Both suggest names from SUGGEST_COMMANDS and run the matching prebuilt
        // executor.
        CommandNodeLiteral ROOT_NODE_MODIFY = builder.createRootNode("modify");
        ROOT_NODE_MODIFY.createSubNode("enable")
            .createSubNode_String(false, "CommandName").suggests(CmdSuggestions.SUGGEST_COMMANDS)
            .executes(CMD_MODIFY_ENABLE);
            //^^ suggest all loadable commands
        ROOT_NODE_MODIFY.createSubNode("disable")
            .createSubNode_String(false, "CommandName").suggests(CmdSuggestions.SUGGEST_COMMANDS)
            .executes(CMD_MODIFY_DISABLE);
    }

    /**
     * Builds /econ info and its sub-branches. Each node carries its own LoadableCommand_WIP
     * requirement, so a sub-branch such as lookingAt is checked against INFO_LOOKING_AT after the
     * root has passed its INFO check.
     */
    private static void register_INFO(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"info\"");
            return;
        }

        CommandNodeLiteral ROOT_NODE_INFO = builder.createRootNode("info");

        // The bare /econ info runs CMD_INFO. Its requirement is a method reference on the INFO
        // constant of LoadableCommand_WIP, the same enum the modify branch toggles.
        ROOT_NODE_INFO.requires(LoadableCommand_WIP.INFO::get).executes(PlayerCommands.CMD_INFO);
        ROOT_NODE_INFO.createSubNode("lookingAt").requires(LoadableCommand_WIP.INFO_LOOKING_AT::get).executes(PlayerCommands.CMD_INFO_LOOKING);
        // Takes one item ID with suggestions from SUGGEST_ECON_ITEMS; the item node is the only
        // runnable depth of search.
        ROOT_NODE_INFO.createSubNode("search").requires(LoadableCommand_WIP.INFO_SEARCH::get)
            .createSubNode_ItemID().suggests(CmdSuggestions.SUGGEST_ECON_ITEMS)
            .executes(PlayerCommands.CMD_INFO_SEARCH);
        // Shares CMD_INFO_SEARCH with search. The two differ only in their requirement and in
        // their suggestions, which here come from the list of items available to buy.
        ROOT_NODE_INFO.createSubNode("getAvailable").requires(LoadableCommand_WIP.INFO_GET_AVAILABLE::get)
            .createSubNode_ItemID().suggests(CmdSuggestions.SUGGEST_ECON_ITEMS_ONLY_AVAILABLE_TO_BUY)
            .executes(PlayerCommands.CMD_INFO_SEARCH);

        // /econ info listByPrice, /econ info listByPrice ascending and /econ info listByPrice
        // ascending <Page> all run the ascending listing. Page starts at 1, so 0 is outside the
        // argument's range.
        ROOT_NODE_INFO.createSubNode("listByPrice")
            .executes(PlayerCommands.CMD_GET_ITEMS_BY_PRICE_MSG_ASC)
            .createSubNode("ascending").executes(PlayerCommands.CMD_GET_ITEMS_BY_PRICE_MSG_ASC)
            .createSubNode_Int("Page", 1, Integer.MAX_VALUE).executes(PlayerCommands.CMD_GET_ITEMS_BY_PRICE_MSG_ASC);
        // The descending form: /econ info listByPrice descending, with or without <Page>, runs the
        // descending listing, while the bare listByPrice node here again runs the ascending one.
        ROOT_NODE_INFO.createSubNode("listByPrice")
            .executes(PlayerCommands.CMD_GET_ITEMS_BY_PRICE_MSG_ASC)
            .createSubNode("descending").executes(PlayerCommands.CMD_GET_ITEMS_BY_PRICE_MSG_DES)
            .createSubNode_Int("Page", 1, Integer.MAX_VALUE).executes(PlayerCommands.CMD_GET_ITEMS_BY_PRICE_MSG_DES);
    }

    private static void register_HELP(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"help\"");
            return;
        }

        CommandNodeLiteral ROOT_NODE_HELP = builder.createRootNode("help");

        // /econ help and /econ help <Page> share CMD_HELP, so that executor is reached both with
        // and without a Page argument, which starts at 1.
        ROOT_NODE_HELP.executes(PlayerCommands.CMD_HELP)
            .createSubNode_Int("Page", 1, Integer.MAX_VALUE).executes(PlayerCommands.CMD_HELP);

        // The help topics below are fixed literals that take no arguments, each with its own
        // executor.
        ROOT_NODE_HELP.createSubNode("about").executes(PlayerCommands.CMD_HELP_ABOUT);
        ROOT_NODE_HELP.createSubNode("economy").executes(PlayerCommands.CMD_HELP_ECONOMY);

        ROOT_NODE_HELP.createSubNode("howbuy").executes(PlayerCommands.CMD_HELP_BUY);
        ROOT_NODE_HELP.createSubNode("howsell").executes(PlayerCommands.CMD_HELP_SELL);

        ROOT_NODE_HELP.createSubNode("autoTrading").executes(PlayerCommands.CMD_HELP_AUTO_TRADING);
    }

    private static void register_CHECK_BAL(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"checkBal\"");
            return;
        }

        // The literal typed is bal, while the skip warning above names checkBal; the node runs
        // CMD_CHECK_BAL with no arguments.
        CommandNodeLiteral ROOT_NODE_BAL = builder.createRootNode("bal");
        ROOT_NODE_BAL.executes(PlayerCommands.CMD_CHECK_BAL);
    }

    private static void register_BUY(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"buy\"");
            return;
        }

        CommandNodeLiteral ROOT_NODE_BUY = builder.createRootNode("buy");
        // Two forms run CMD_BUY: /econ buy <item> and /econ buy <item> <amount>. The amount runs
        // from 1 to MAX_ITEM_TRANSFER, and item suggestions come from the list of items available
        // to buy.
        ROOT_NODE_BUY.createSubNode_ItemID().suggests(CmdSuggestions.SUGGEST_ECON_ITEMS_ONLY_AVAILABLE_TO_BUY).executes(PlayerCommands.CMD_BUY)
            .createSubNode_IntAmount(1, MAX_ITEM_TRANSFER).executes(PlayerCommands.CMD_BUY);
    }

    private static void register_BUY_BUTTON(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"zBuyButton\"");
            return;
        }

        CommandNodeLiteral ROOT_NODE_BUY_BUTTON = builder.createRootNode("zBuyButton");
        // The item node has no executor, so RequireConfirm must be given. The amount is optional
        // and, when given, runs from 1 to MAX_ITEM_TRANSFER; this item node has no suggestion
        // provider.
        ROOT_NODE_BUY_BUTTON.createSubNode_ItemID()
            .createSubNode_Bool("RequireConfirm").executes(PlayerCommands.CMD_BUY_BUTTON)
            .createSubNode_IntAmount(1, MAX_ITEM_TRANSFER).executes(PlayerCommands.CMD_BUY_BUTTON);
    }

    private static void register_SELL(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"sell\"");
            return;
        }

        CommandNodeLiteral ROOT_NODE_SELL = builder.createRootNode("sell");
        // Three forms share CMD_SELL: /econ sell, /econ sell <amount> and /econ sell <amount>
        // <item>. The item comes after the amount, so naming an item needs an amount first, and
        // item suggestions come from SUGGEST_OFFHAND_CONTENTS.
        ROOT_NODE_SELL.executes(PlayerCommands.CMD_SELL)
            .createSubNode_IntAmount(1, MAX_ITEM_TRANSFER).executes(PlayerCommands.CMD_SELL)
            .createSubNode_ItemID().suggests(CmdSuggestions.SUGGEST_OFFHAND_CONTENTS).executes(PlayerCommands.CMD_SELL);
    }

    private static void register_SELL_BUTTON(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"zSellButton\"");
            return;
        }

        CommandNodeLiteral ROOT_NODE_SELL_BUTTON = builder.createRootNode("zSellButton");
        // Same shape as the buy button: item and RequireConfirm are required, and an amount from 1
        // to MAX_ITEM_TRANSFER is optional.
        ROOT_NODE_SELL_BUTTON.createSubNode_ItemID()
            .createSubNode_Bool("RequireConfirm").executes(PlayerCommands.CMD_SELL_BUTTON)
            .createSubNode_IntAmount(1, MAX_ITEM_TRANSFER).executes(PlayerCommands.CMD_SELL_BUTTON);
    }

    private static void register_PAY(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"pay\"");
            return;
        }

        CommandNodeLiteral ROOT_NODE_PAY = builder.createRootNode("pay");
        // The target is suggested from online players other than the sender. The amount spans 1 /
        // 100d to 1_000_000_000, that is 0.01 up to one billion, and the command runs only once
        // both are given.
        ROOT_NODE_PAY.createSubNode_TargetPlayer().suggests(CmdSuggestions.SUGGEST_ONLINE_PLAYERS_NOT_SELF)
                .createSubNode_DoubleAmount(1 / 100d, 1_000_000_000).executes(PlayerCommands.CMD_PAY);
    }

    private static void register_REQUEST(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"request\"");
            return;
        }

        CommandNodeLiteral ROOT_NODE_REQUEST = builder.createRootNode("request");
        // Same shape, suggestions and 0.01 to one billion bounds as pay, but running the request
        // executor.
        ROOT_NODE_REQUEST.createSubNode_TargetPlayer().suggests(CmdSuggestions.SUGGEST_ONLINE_PLAYERS_NOT_SELF)
                .createSubNode_DoubleAmount(1 / 100d, 1_000_000_000).executes(PlayerCommands.CMD_REQUEST);
    }

    private static void register_TRANSFER(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"transfer\"");
            return;
        }

        CommandNodeLiteral ROOT_NODE_TRANSFER = builder.createRootNode("transfer");
        // From and to are free strings, both suggested by SUGGEST_TRANSFER_BAL. The amount uses
        // the same 0.01 to one billion range as pay, and only the full three-argument form runs.
        ROOT_NODE_TRANSFER.createSubNode_String(false, "from").suggests(CmdSuggestions.SUGGEST_TRANSFER_BAL)
                .createSubNode_String(false , "to").suggests(CmdSuggestions.SUGGEST_TRANSFER_BAL)
                .createSubNode_DoubleAmount(1 / 100d, 1_000_000_000).executes(PlayerCommands.CMD_TRANSFER);
    }

    private static void register_MAKE_AUTO_TRADE_KEY(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"makeKey\"");
            return;
        }

        // The whole makeKey branch is gated by the AUTO_TRADING entry of LoadableCommand_WIP. That
        // requirement sits on the root, so it applies to both buy and sell beneath it.
        CommandNodeLiteral ROOT_NODE_MAKE_AUTO_TRADE_KEY = builder.createRootNode("makeKey")
            .requires(LoadableCommand_WIP.AUTO_TRADING::get);

        //buy key nodes
        final CommandNodeLiteral ROOT_NODE_MAKE_AUTO_TRADE_KEY__BUY = ROOT_NODE_MAKE_AUTO_TRADE_KEY.createSubNode("buy").executes(PlayerCommands.CMD_MAKE_KEY_BUY);
        // Optionals are positional and cumulative: after addOptionals, each of MaxAutoBuyPrice,
        // then MinAutoTradeBalance, then ItemFilter ends a runnable command. Giving an item filter
        // therefore needs both numbers first, each from 0 to one billion, while the bare
        // addOptionals node has no executor.
        ROOT_NODE_MAKE_AUTO_TRADE_KEY__BUY
            .createSubNode("addOptionals")
                .createSubNode_Double("MaxAutoBuyPrice", 0.0, 1_000_000_000).executes(PlayerCommands.CMD_MAKE_KEY_BUY)
                .createSubNode_Double("MinAutoTradeBalance", 0.0, 1_000_000_000).executes(PlayerCommands.CMD_MAKE_KEY_BUY)
                .createSubNode_ItemID("ItemFilter").suggests(CmdSuggestions.SUGGEST_ECON_ITEMS).executes(PlayerCommands.CMD_MAKE_KEY_BUY)
        ;

        //sell key nodes
        final CommandNodeLiteral ROOT_NODE_MAKE_AUTO_TRADE_KEY__SELL = ROOT_NODE_MAKE_AUTO_TRADE_KEY.createSubNode("sell").executes(PlayerCommands.CMD_MAKE_KEY_SELL);
        // Mirror of the buy key using MinAutoSellPrice and MaxAutoTradeBalance. The same order and
        // 0 to one billion ranges apply, with CMD_MAKE_KEY_SELL at every runnable depth.
        ROOT_NODE_MAKE_AUTO_TRADE_KEY__SELL
            .createSubNode("addOptionals")
                .createSubNode_Double("MinAutoSellPrice", 0.0, 1_000_000_000).executes(PlayerCommands.CMD_MAKE_KEY_SELL)
                .createSubNode_Double("MaxAutoTradeBalance", 0.0, 1_000_000_000).executes(PlayerCommands.CMD_MAKE_KEY_SELL)
                .createSubNode_ItemID("ItemFilter").suggests(CmdSuggestions.SUGGEST_ECON_ITEMS).executes(PlayerCommands.CMD_MAKE_KEY_SELL)
        ;
    }

    private static void register_CONFIRM(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"confirm\"");
            return;
        }

        // Confirm and decline are bare literals with no arguments or requirements, each bound to
        // its own executor.
        CommandNodeLiteral ROOT_NODE_CONFIRM = builder.createRootNode("confirm");
        ROOT_NODE_CONFIRM.executes(PlayerCommands.CMD_CONFIRM);
    }

    private static void register_DECLINE(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"decline\"");
            return;
        }

        CommandNodeLiteral ROOT_NODE_DECLINE = builder.createRootNode("decline");
        ROOT_NODE_DECLINE.executes(PlayerCommands.CMD_DECLINE);
    }

    private static void register_COLLECT_REWARDS(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"collectRewards\"");
            return;
        }

        // collectRewards takes no arguments and carries no LoadableCommand_WIP requirement.
        CommandNodeLiteral ROOT_NODE_COLLECT_REWARDS = builder.createRootNode("collectRewards");
        ROOT_NODE_COLLECT_REWARDS.executes(PlayerCommands.CMD_REWARDS_COLLECT);
    }

    private static void register_SUPPLY_CONTRACT(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"supplyContract\"");
            return;
        }

        // Gated by the SUPPLY_CONTRACT entry. The info, owned, select and remove subcommands run
        // executors from EconCommands_OLD, while find runs one from PlayerCommands; the root has
        // no executor of its own.
        final CommandNodeLiteral ROOT_NODE_SUPPLY_CONTRACT = builder.createRootNode("supplyContract")
                .requires(LoadableCommand_WIP.SUPPLY_CONTRACT::get);

        //gets global contract info
        ROOT_NODE_SUPPLY_CONTRACT.createSubNode("info")
                .executes(EconCommands_OLD.CMD_SUPPLY_CONTRACTS_INFO);

        //finds active contracts
        ROOT_NODE_SUPPLY_CONTRACT.createSubNode("find")
                .executes(PlayerCommands.CMD_SUPPLY_CONTRACTS_FIND);

        //lists contracts that are owned by the player
        ROOT_NODE_SUPPLY_CONTRACT.createSubNode("owned")
            .executes(EconCommands_OLD.CMD_SUPPLY_CONTRACTS_LIST_OWNED);

        //selects an active contract
        ROOT_NODE_SUPPLY_CONTRACT.createSubNode("select")
            .createSubNode_String(false, "ContractID")
            .executes(EconCommands_OLD.CMD_SUPPLY_CONTRACT_SELECT);

        // ContractID here, as for select, is a plain string without a suggestion provider, so the
        // ID must be typed in full.
        ROOT_NODE_SUPPLY_CONTRACT.createSubNode("remove")
            .createSubNode_String(false, "ContractID")
            .executes(EconCommands_OLD.CMD_SUPPLY_CONTRACT_REMOVE);
    }

    private static void register_HAPPY_HOUR(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"happyHour\"");
            return;
        }

        // Gated by the HAPPY_HOUR entry. The root has no executor, so either info or items must
        // follow it.
        final CommandNodeLiteral ROOT_NODE_HAPPY_HOUR = builder.createRootNode("happyHour")
            .requires(LoadableCommand_WIP.HAPPY_HOUR::get);

        //gets the current happy hour info
        ROOT_NODE_HAPPY_HOUR.createSubNode("info")
            .executes(PlayerCommands.CMD_HAPPY_HOUR_INFO);

        //lists the current happy hour items
        ROOT_NODE_HAPPY_HOUR.createSubNode("items")
            .executes(PlayerCommands.CMD_HAPPY_HOUR_ITEMS);
    }

    private static void register_AURA(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"aura\"");
            return;
        }

        // Gated by AURA_SYSTEM. The root has no executor, so a subcommand is needed, as the usage
        // notes at the end of this method list.
        final CommandNodeLiteral ROOT_NODE_AURA = builder.createRootNode("aura")
            .requires(LoadableCommand_WIP.AURA_SYSTEM::get);

        //main aura system nodes
        ROOT_NODE_AURA.createSubNode("myAura")
            .executes(AuraPlayerCommands.CMD_AURA_GET_PLAYER_AMOUNT);

        //trade aura nodes
        final CommandNodeLiteral ROOT_NODE_AURA__TRADE = ROOT_NODE_AURA.createSubNode("trade");
        // Here createSubNode_IntAmount gets only a lower bound of 1, unlike the buy and sell
        // amounts, which also pass MAX_ITEM_TRANSFER as an upper bound.
        ROOT_NODE_AURA__TRADE.createSubNode("cash").createSubNode_IntAmount(1).executes(AuraPlayerCommands.CMD_AURA_TRADE_FOR_CASH);
        ROOT_NODE_AURA__TRADE.createSubNode("exp").createSubNode_IntAmount(1).executes(AuraPlayerCommands.CMD_AURA_TRADE_FOR_EXP);

        //purchasing aura nodes
        ROOT_NODE_AURA.createSubNode("shop").executes(AuraPlayerCommands.CMD_AURA_OPEN_SHOP)
            .createSubNode_Int("Page", 1, Integer.MAX_VALUE).executes(AuraPlayerCommands.CMD_AURA_OPEN_SHOP);
        // buy and emote both take the effect name as a string. The buy suggestions come from
        // SUGGEST_USE_SHOP_CMD, while emote draws from SUGGEST_EFFECT_NAME_ALL.
        ROOT_NODE_AURA.createSubNode("buy")
            .createSubNode_String(false, "effectName").suggests(AuraCommandSuggestions.SUGGEST_USE_SHOP_CMD).executes(AuraPlayerCommands.CMD_AURA_BUY_EFFECT);
        ROOT_NODE_AURA.createSubNode("emote")
            .createSubNode_String(false, "effectName").suggests(AuraCommandSuggestions.SUGGEST_EFFECT_NAME_ALL).executes(AuraPlayerCommands.CMD_AURA_EMOTE_EFFECT);

        //manage active effects nodes
        final CommandNodeLiteral ROOT_NODE_AURA__MY_EFFECTS = ROOT_NODE_AURA.createSubNode("myEffects")
            .executes(AuraPlayerCommands.CMD_AURA_SHOW_EFFECTS);
        // Intensity is limited to 0.0 through 1.0 here, unlike the dev setTestIntensity, which
        // allows values up to 5.
        ROOT_NODE_AURA__MY_EFFECTS.createSubNode("customIntensity")
            .createSubNode_Double("Intensity", 0.0, 1.0).executes(AuraPlayerCommands.CMD_AURA_SET_CUSTOM_INTENSITY);
        // add suggests owned effects that are inactive and remove suggests owned effects that are
        // active, so each suggestion list matches the direction of the change.
        ROOT_NODE_AURA__MY_EFFECTS.createSubNode("add")
            .createSubNode_String(false, "effectName").suggests(AuraCommandSuggestions.SUGGEST_EFFECT_NAME_OWNED_INACTIVE).executes(AuraPlayerCommands.CMD_AURA_ADD_EFFECT_TO_ACTIVE);
        ROOT_NODE_AURA__MY_EFFECTS.createSubNode("remove")
            .createSubNode_String(false, "effectName").suggests(AuraCommandSuggestions.SUGGEST_EFFECT_NAME_OWNED_ACTIVE).executes(AuraPlayerCommands.CMD_AURA_REMOVE__EFFECT_FROM_ACTIVE);

        // - /econ aura (get balance)
        //      econ aura myAura
        //
        // - /econ aura (trade commands)
        //      econ aura trade cash <int:amount>
        //      econ aura trade exp <int:amount>
        //
        // - /econ aura (other commands)
        //      econ aura shop [int:page-num]
        //      econ aura buy <string: effect-display-name>
        //      econ aura emote <string: effect-display-name>
        //
        // - /econ aura (effect manager)
        //      econ aura myEffects
        //      econ aura myEffects customIntensity <double: intensity>
        //      econ aura myEffects add <string: effect-display-name>
        //      econ aura myEffects remove <string: effect-display-name>
    }

    private static void register_CONTRIBUTION(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"contribution\"");
            return;
        }

        // Gated by CONTRIBUTION_EVENT. The info, rewards and about subcommands take no arguments,
        // and the root has no executor.
        final CommandNodeLiteral ROOT_NODE_CONTRIBUTION = builder.createRootNode("contribution")
            .requires(LoadableCommand_WIP.CONTRIBUTION_EVENT::get);

        ROOT_NODE_CONTRIBUTION.createSubNode("info")
            .executes(PlayerCommands.CMD_CONTRIBUTION_INFO);

        ROOT_NODE_CONTRIBUTION.createSubNode("rewards")
            .executes(PlayerCommands.CMD_CONTRIBUTION_REWARDS);

        ROOT_NODE_CONTRIBUTION.createSubNode("about")
            .executes(PlayerCommands.CMD_CONTRIBUTION_ABOUT);
    }

    private static void register_TAX(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"tax\"");
            return;
        }

        // Gated by MC_SCROOGE_TAX. The about and myTax subcommands take no arguments and run the
        // McScrooge executors in PlayerCommands.
        final CommandNodeLiteral ROOT_NODE_TAX = builder.createRootNode("tax")
            .requires(LoadableCommand_WIP.MC_SCROOGE_TAX::get);

        ROOT_NODE_TAX.createSubNode("about")
            .executes(PlayerCommands.CMD_MCSCROOGE_ABOUT);

        ROOT_NODE_TAX.createSubNode("myTax")
            .executes(PlayerCommands.CMD_MCSCROOGE_MYTAX);
    }

    private static void register_TRADE(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"trade\"");
            return;
        }

        // Carries no LoadableCommand_WIP requirement, unlike branches such as makeKey or deathBet.
        final CommandNodeLiteral ROOT_NODE_TRADE = builder.createRootNode("trade");

        // /econ trade directOffer <player> <Price> runs only with both arguments. The price goes
        // from 0.01 to one billion, written as the literal 0.01 rather than 1 / 100d.
        ROOT_NODE_TRADE.createSubNode("directOffer")
            .createSubNode_TargetPlayer().suggests(CmdSuggestions.SUGGEST_ONLINE_PLAYERS_NOT_SELF)
            .createSubNode_Double("Price", 0.01, 1_000_000_000)
            .executes(PlayerCommands.CMD_DIRECT_TRADE_OFFER);

        // zCancelOffer takes a target player without a suggestion provider.
        ROOT_NODE_TRADE.createSubNode("zCancelOffer")
            .createSubNode_TargetPlayer()
            .executes(PlayerCommands.CMD_DIRECT_TRADE_OFFER_CANCEL);
    }

    private static void register_DEATH_BET(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"deathBet\"");
            return;
        }

        // Gated by DEATH_BETTING. Each form below starts with a Victim string, then a literal
        // naming the cause, an argument for the killer or cause, and an amount between
        // EconUtils.MIN_DEATH_BET and EconUtils.MAX_DEATH_BET.
        final CommandNodeLiteral ROOT_NODE_DEATH_BET = builder.createRootNode("deathBet")
            .requires(LoadableCommand_WIP.DEATH_BETTING::get);

        // Death by player: /econ deathBet <Victim> diesToPlayer <Killer> <amount>. Victim and
        // Killer are both suggested from online players other than the sender.
        ROOT_NODE_DEATH_BET.createSubNode_String(false, "Victim").suggests(CmdSuggestions.SUGGEST_ONLINE_PLAYERS_NOT_SELF)
            .createSubNode("diesToPlayer").createSubNode_String(false, "Killer").suggests(CmdSuggestions.SUGGEST_ONLINE_PLAYERS_NOT_SELF)
            .createSubNode_DoubleAmount(EconUtils.MIN_DEATH_BET, EconUtils.MAX_DEATH_BET)
            .executes(PlayerCommands.CMD_DEATH_BET_KILLER_PLAYER);

        // Death by mob: same Victim start, with the mob string suggested from SUGGEST_MOBS and its
        // own executor.
        ROOT_NODE_DEATH_BET.createSubNode_String(false, "Victim").suggests(CmdSuggestions.SUGGEST_ONLINE_PLAYERS_NOT_SELF)
            .createSubNode("diesToMob").createSubNode_String(false, "mob").suggests(CmdSuggestions.SUGGEST_MOBS)
            .createSubNode_DoubleAmount(EconUtils.MIN_DEATH_BET, EconUtils.MAX_DEATH_BET)
            .executes(PlayerCommands.CMD_DEATH_BET_KILLER_MOB);

        // Environmental death: the environment string is suggested from SUGGEST_ENVIRONMENT and
        // runs CMD_DEATH_BET_KILLER_ENV.
        ROOT_NODE_DEATH_BET.createSubNode_String(false, "Victim").suggests(CmdSuggestions.SUGGEST_ONLINE_PLAYERS_NOT_SELF)
            .createSubNode("diesToEnvironment").createSubNode_String(false, "environment").suggests(CmdSuggestions.SUGGEST_ENVIRONMENT)
            .createSubNode_DoubleAmount(EconUtils.MIN_DEATH_BET, EconUtils.MAX_DEATH_BET)
            .executes(PlayerCommands.CMD_DEATH_BET_KILLER_ENV);
    }

    private static void register_PLAYER_SETTINGS(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"playerSettings\"");
            return;
        }

        final CommandNodeLiteral ROOT_NODE_PLAYER_SETTINGS = builder.createRootNode("playerSettings");

        // Every player setting lives under set and takes a single Boolean, each with its own
        // suggestion provider and executor; neither playerSettings nor set runs alone.
        final CommandNodeLiteral ROOT_NODE_PLAYER_SETTINGS__SET = ROOT_NODE_PLAYER_SETTINGS.createSubNode("set");
        ROOT_NODE_PLAYER_SETTINGS__SET.createSubNode("autoTradeDepositToMain").createSubNode_Bool("Boolean").suggests(CmdSuggestions.SUGGEST_AUTO_DEPOSIT).executes(PlayerCommands.CMD_SET_AUTODEPOSIT);
        ROOT_NODE_PLAYER_SETTINGS__SET.createSubNode("useMilitaryTime").createSubNode_Bool("Boolean").suggests(CmdSuggestions.SUGGEST_USE_MILITARY_TIME).executes(PlayerCommands.CMD_SET_MILITARYTIME);
        ROOT_NODE_PLAYER_SETTINGS__SET.createSubNode("allowUnpromptedMessages").createSubNode_Bool("Boolean").suggests(CmdSuggestions.SUGGEST_ALLOW_UNPROMPTED).executes(PlayerCommands.CMD_SET_ALLOW_UNPROMPTED);
    }

    private static void register_MISC(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"zMisc\"");
            return;
        }

        final CommandNodeLiteral ROOT_NODE_MISC = builder.createRootNode("zMisc");
        // The string node here passes true as its first argument, where every other string node in
        // this class passes false.
        ROOT_NODE_MISC.createSubNode("suggestCMD").createSubNode_String(true, "CommandName").executes(PlayerCommands.CMD_SUGGEST_CMD);
    }

    private static void register_ADMIN(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"admin\"");
            return;
        }

        final CommandNodeLiteral ROOT_NODE_ADMIN = builder.createRootNode("admin");
        // The base admin requirement sits on the root, so every admin subcommand needs it. Several
        // subcommands add a narrower requirement on top, such as OP_LEVEL_ADMIN_PLAYER,
        // OP_LEVEL_ADMIN_CONFIG or OP_LEVEL_ADMIN_EVENT.
        ROOT_NODE_ADMIN.requires(OP_LEVEL_ADMIN_BASE);

        final CommandNodeLiteral ROOT_NODE_ADMIN__SET_BAL = ROOT_NODE_ADMIN.createSubNode("setBal").requires(OP_LEVEL_ADMIN_PLAYER);
        // setBal without a player runs CMD_SET_PLAYER_BAL on the amount alone, bounded by
        // MIN_PLAYER_BAL and MAX_PLAYER_BAL. The next statement adds the targeted form with the
        // same executor and bounds, so the executor is reached with and without a target.
        ROOT_NODE_ADMIN__SET_BAL.createSubNode_DoubleAmount(EconUtils.MIN_PLAYER_BAL, EconUtils.MAX_PLAYER_BAL).executes(AdminCommands.CMD_SET_PLAYER_BAL);
        ROOT_NODE_ADMIN__SET_BAL.createSubNode_TargetPlayer().suggests(CmdSuggestions.SUGGEST_ONLINE_PLAYERS)
            .createSubNode_DoubleAmount(EconUtils.MIN_PLAYER_BAL, EconUtils.MAX_PLAYER_BAL).executes(AdminCommands.CMD_SET_PLAYER_BAL);

        final CommandNodeLiteral ROOT_NODE_ADMIN__SET_AURA = ROOT_NODE_ADMIN.createSubNode("setAura").requires(OP_LEVEL_ADMIN_PLAYER);
        // setAura mirrors setBal, but with a long amount from 0 to one billion, with or without a
        // target player.
        ROOT_NODE_ADMIN__SET_AURA.createSubNode_LongAmount(0, 1_000_000_000).executes(AdminCommands.CMD_SET_PLAYER_AURA);
        ROOT_NODE_ADMIN__SET_AURA.createSubNode_TargetPlayer().suggests(CmdSuggestions.SUGGEST_ONLINE_PLAYERS)
            .createSubNode_LongAmount(0, 1_000_000_000).executes(AdminCommands.CMD_SET_PLAYER_AURA);

        // saveMarket, saveAll, reloadAll and setup take no arguments and each need
        // OP_LEVEL_ADMIN_CONFIG.
        ROOT_NODE_ADMIN.createSubNode("saveMarket").requires(OP_LEVEL_ADMIN_CONFIG)
            .executes(AdminCommands.CMD_SAVE_MARKET);

        ROOT_NODE_ADMIN.createSubNode("saveAll").requires(OP_LEVEL_ADMIN_CONFIG)
            .executes(AdminCommands.CMD_SAVE_ALL);

        ROOT_NODE_ADMIN.createSubNode("reloadAll").requires(OP_LEVEL_ADMIN_CONFIG)
            .executes(AdminCommands.CMD_ADMIN_RELOAD_ALL);

        ROOT_NODE_ADMIN.createSubNode("setup").requires(OP_LEVEL_ADMIN_CONFIG)
            .executes(AdminCommands.CMD_ADMIN_SETUP);

        // getServerBal and getBal repeat the base requirement already on the root, so they need
        // nothing beyond admin access; getBal requires a target player.
        ROOT_NODE_ADMIN.createSubNode("getServerBal").requires(OP_LEVEL_ADMIN_BASE)
            .executes(AdminCommands.CMD_GET_SERVER_BALANCE);

        ROOT_NODE_ADMIN.createSubNode("getBal").requires(OP_LEVEL_ADMIN_BASE)
            .createSubNode_TargetPlayer().suggests(CmdSuggestions.SUGGEST_ONLINE_PLAYERS)
            .executes(AdminCommands.CMD_CHECK_PLAYER_BAL);

        // Contribution event control needs OP_LEVEL_ADMIN_EVENT in addition to the base
        // requirement on the admin root.
        final CommandNodeLiteral ROOT_NODE_ADMIN__CONTRIBUTION_EVENT = ROOT_NODE_ADMIN.createSubNode("contributionEvent").requires(OP_LEVEL_ADMIN_EVENT);
        // createNewEvent runs at three depths: with no arguments; with an item suggested by
        // SUGGEST_ECON_ITEMS_FILTER_OUT_UNAVAILABLE; and with that item plus an amount of at least
        // 5.
        ROOT_NODE_ADMIN__CONTRIBUTION_EVENT.createSubNode("createNewEvent")
            .executes(AdminCommands.CMD_ADMIN_CONTRIBUTION_GEN_NEW)
            .createSubNode_ItemID().suggests(CmdSuggestions.SUGGEST_ECON_ITEMS_FILTER_OUT_UNAVAILABLE)
            .executes(AdminCommands.CMD_ADMIN_CONTRIBUTION_GEN_NEW)
            .createSubNode_IntAmount(5, Integer.MAX_VALUE)
            .executes(AdminCommands.CMD_ADMIN_CONTRIBUTION_GEN_NEW);
        ROOT_NODE_ADMIN__CONTRIBUTION_EVENT.createSubNode("getEventDetails").executes(AdminCommands.CMD_ADMIN_CONTRIBUTION_GET_DETAILS);
        // NewGoal shares the minimum of 5 used by the createNewEvent amount.
        ROOT_NODE_ADMIN__CONTRIBUTION_EVENT.createSubNode("editGoal").createSubNode_Int("NewGoal", 5, Integer.MAX_VALUE).executes(AdminCommands.CMD_ADMIN_CONTRIBUTION_EDIT_GOAL);
        // The prize pool is a double from 1 up to Integer.MAX_VALUE, that is 2,147,483,647 widened
        // to double.
        ROOT_NODE_ADMIN__CONTRIBUTION_EVENT.createSubNode("editPrizePool").createSubNode_Double("NewRewardsPool", 1, Integer.MAX_VALUE).executes(AdminCommands.CMD_ADMIN_CONTRIBUTION_EDIT_REWARDS_POOL);
        ROOT_NODE_ADMIN__CONTRIBUTION_EVENT.createSubNode("preGenRewards").executes(AdminCommands.CMD_ADMIN_CONTRIBUTION_PREGEN_REWARDS);
        ROOT_NODE_ADMIN__CONTRIBUTION_EVENT.createSubNode("approve").executes(AdminCommands.CMD_ADMIN_CONTRIBUTION_APPROVE);
        // offsetAmount accepts any int from Integer.MIN_VALUE to Integer.MAX_VALUE, negatives
        // included.
        ROOT_NODE_ADMIN__CONTRIBUTION_EVENT.createSubNode("forceComplete").createSubNode_Int("offsetAmount", Integer.MIN_VALUE, Integer.MAX_VALUE).executes(AdminCommands.CMD_CONTRIBUTION_DEV_COMPLETION);
        ROOT_NODE_ADMIN__CONTRIBUTION_EVENT.createSubNode("forceAnnounce").executes(AdminCommands.CMD_CONTRIBUTION_ANNOUNCE);

        // Every main setting needs OP_LEVEL_ADMIN_CONFIG. Each allow or restrict flag takes one
        // Boolean without suggestions, while zDisableSetupMsg takes no argument.
        final CommandNodeLiteral ROOT_NODE_ADMIN__MAIN_SETTINGS = ROOT_NODE_ADMIN.createSubNode("mainSettings").requires(OP_LEVEL_ADMIN_CONFIG);
        ROOT_NODE_ADMIN__MAIN_SETTINGS.createSubNode("zDisableSetupMsg").executes(AdminCommands.CMD_ADMIN_DISABLE_ON_JOIN_SETUP_MSG);
        ROOT_NODE_ADMIN__MAIN_SETTINGS.createSubNode("allowHappyHour").createSubNode_Bool("Boolean").executes(AdminCommands.CMD_SET_ALLOW_HAPPY_HOUR);
        ROOT_NODE_ADMIN__MAIN_SETTINGS.createSubNode("allowContribution").createSubNode_Bool("Boolean").executes(AdminCommands.CMD_SET_ALLOW_CONTRIBUTION);
        ROOT_NODE_ADMIN__MAIN_SETTINGS.createSubNode("allowSupplyContracts").createSubNode_Bool("Boolean").executes(AdminCommands.CMD_SET_ALLOW_SUPPLY_CONTRACTS);
        ROOT_NODE_ADMIN__MAIN_SETTINGS.createSubNode("allowMcScroogeTax").createSubNode_Bool("Boolean").executes(AdminCommands.CMD_SET_ALLOW_TAX);
        ROOT_NODE_ADMIN__MAIN_SETTINGS.createSubNode("allowDeathBetting").createSubNode_Bool("Boolean").executes(AdminCommands.CMD_SET_ALLOW_DEATH_BETTING);
        ROOT_NODE_ADMIN__MAIN_SETTINGS.createSubNode("allowAutoTrading").createSubNode_Bool("Boolean").executes(AdminCommands.CMD_SET_ALLOW_AUTO_TRADING);
        ROOT_NODE_ADMIN__MAIN_SETTINGS.createSubNode("allowAuraEffects").createSubNode_Bool("Boolean").executes(AdminCommands.CMD_SET_ALLOW_AURA_EFFECTS);
        ROOT_NODE_ADMIN__MAIN_SETTINGS.createSubNode("restrictTradeIfPlayerUnsafe").createSubNode_Bool("Boolean").executes(AdminCommands.CMD_SET_RESTRICT_UNSAFE_TRADE);

        // This happyHour node under admin is separate from the player happyHour root, carries no
        // HAPPY_HOUR entry check, and needs the config level.
        final CommandNodeLiteral ROOT_NODE_ADMIN__HAPPY_HOUR = ROOT_NODE_ADMIN.createSubNode("happyHour").requires(OP_LEVEL_ADMIN_CONFIG);
        ROOT_NODE_ADMIN__HAPPY_HOUR.createSubNode("resetHappyHour").executes(AdminCommands.CMD_REG_HAPPY_HOUR_ITEMS);

        // marketHistory adds no requirement of its own, so only the base admin requirement applies
        // before the item argument.
        ROOT_NODE_ADMIN.createSubNode("marketHistory").createSubNode_ItemID().suggests(CmdSuggestions.SUGGEST_ECON_ITEMS).executes(AdminCommands.CMD_GET_ITEM_MARKET_HISTORY);
        // setMarketState takes an item, then a MarketStates value suggested from
        // SUGGEST_MARKET_STATES; resetItem takes only an item.
        final CommandNodeLiteral ROOT_NODE_ADMIN__EDIT_ITEMS = ROOT_NODE_ADMIN.createSubNode("editItems").requires(OP_LEVEL_ADMIN_CONFIG); //set market state / reset item / add new
        ROOT_NODE_ADMIN__EDIT_ITEMS.createSubNode("setMarketState").createSubNode_ItemID().suggests(CmdSuggestions.SUGGEST_ECON_ITEMS).createSubNode_Enum("MarketStates").suggests(CmdSuggestions.SUGGEST_MARKET_STATES).executes(AdminCommands.CMD_SET_ITEM_MARKET_STATE);
        ROOT_NODE_ADMIN__EDIT_ITEMS.createSubNode("resetItem").createSubNode_ItemID().suggests(CmdSuggestions.SUGGEST_ECON_ITEMS).executes(AdminCommands.CMD_RESET_ITEM_TO_DEFAULT);
        // NORMAL: item, market state and an AnchorPrice of at least 0.01 run
        // CMD_CREATE_NEW_NORMAL_ITEM. Demand and Supply have no executor of their own, so
        // overriding them means giving all three of Demand, Supply and Stability, the last ranging
        // from 1 to 10,000.
        ROOT_NODE_ADMIN__EDIT_ITEMS.createSubNode("addNew").createSubNode("NORMAL") //creates a simple dynamic object
            .createSubNode_ItemID().suggests(CmdSuggestions.SUGGEST_ECON_ITEMS)
            .createSubNode_Enum("MarketStates").suggests(CmdSuggestions.SUGGEST_MARKET_STATES)
            .createSubNode_Double("AnchorPrice", 0.01, Integer.MAX_VALUE)
            .executes(AdminCommands.CMD_CREATE_NEW_NORMAL_ITEM) //now allow settings for normal items changeable
            .createSubNode_Double("Demand", 0, Integer.MAX_VALUE)
            .createSubNode_Double("Supply", 0, Integer.MAX_VALUE)
            .createSubNode_Double("Stability", 1, 10_000)
            .executes(AdminCommands.CMD_CREATE_NEW_NORMAL_ITEM)
        ;
        // LINKED: the item and the item it links to both come from SUGGEST_ECON_ITEMS, and the
        // Multiplier runs from 0.01 to 10,000. The command runs only with all four arguments
        // present.
        ROOT_NODE_ADMIN__EDIT_ITEMS.createSubNode("addNew").createSubNode("LINKED") //creates a simple linked adaptive price
            .createSubNode_ItemID().suggests(CmdSuggestions.SUGGEST_ECON_ITEMS) //link suggestion to econ items
            .createSubNode_ItemID("LinkedItemID").suggests(CmdSuggestions.SUGGEST_ECON_ITEMS) //link suggestion to econ items
            .createSubNode_Double("Multiplier", 0.01, 10_000)
            .executes(AdminCommands.CMD_CREATE_NEW_LINKED_ITEM)
        ;
        // STATIC: BuyPrice and SellPrice each span -1 to Integer.MAX_VALUE, and both must be given
        // before CMD_CREATE_NEW_STATIC_ITEM runs.
        ROOT_NODE_ADMIN__EDIT_ITEMS.createSubNode("addNew").createSubNode("STATIC") //forces a price to be static
            .createSubNode_ItemID().suggests(CmdSuggestions.SUGGEST_ECON_ITEMS) //link suggestion to econ items
            .createSubNode_Enum("MarketStates").suggests(CmdSuggestions.SUGGEST_MARKET_STATES)
            .createSubNode_Double("BuyPrice", -1, Integer.MAX_VALUE)
            .createSubNode_Double("SellPrice", -1, Integer.MAX_VALUE)
            .executes(AdminCommands.CMD_CREATE_NEW_STATIC_ITEM)
        ;
    }

    /**
     * Built only when registerCommands passes isDevMode as true. The ParticlesPerTick cap is read
     * from EconConfigData.INSTANCE while the tree is built, so a config change made afterwards
     * does not move the registered upper bound.
     */
    private static void register_DEV(boolean isEnabled, CommandBuilder builder) {
        if (!isEnabled) {
            ECON_LOGGER.warn("Skipping Command: \"dev\"");
            return;
        }

        // The dev root requires HAS_PERMISSION_LVL_2, so every dev subcommand below needs that
        // level first.
        final CommandNodeLiteral ROOT_NODE_DEV = builder.createRootNode("dev").requires(HAS_PERMISSION_LVL_2);
        ROOT_NODE_DEV.createSubNode("triggerTest").executes(DevCommands.CMD_TRIGGER_TEST);
        ROOT_NODE_DEV.createSubNode("triggerTaxEndOfDay").executes(DevCommands.CMD_TRIGGER_SCROOGE_TAX_DAY);

        // /econ dev aura alone runs CMD_GET_AURA_MAPPING, and its children add cycleEffect,
        // setTestIntensity, toggle and the set group.
        final CommandNodeLiteral ROOT_NODE_DEV__AURA = ROOT_NODE_DEV.createSubNode("aura").executes(AuraDevCommands.CMD_GET_AURA_MAPPING);
        ROOT_NODE_DEV__AURA.createSubNode("cycleEffect").executes(AuraDevCommands.CMD_AURA_CYCLE);
        // setTestIntensity allows 0 to 5, wider than the 0.0 to 1.0 range of the player
        // customIntensity.
        ROOT_NODE_DEV__AURA.createSubNode("setTestIntensity").createSubNode_Double("Intensity", 0, 5).executes(AuraDevCommands.CMD_AURA_SET_INTENSITY);
        ROOT_NODE_DEV__AURA.createSubNode("toggle").executes(AuraDevCommands.CMD_TOGGLE_AURA);

        //these commands are used for a quick feedback loop on aura particles
        final CommandNodeLiteral ROOT_NODE_DEV__AURA__SET = ROOT_NODE_DEV__AURA.createSubNode("set");

        //force update particle server side execution amounts
        ROOT_NODE_DEV__AURA__SET.createSubNode("ParticlesPerTick")
            .createSubNode_Double("ParticlesPerTick", 0, EconConfigData.INSTANCE.AURA_SYSTEM_SETTINGS.maxPerTickGlobal) //basic cap
            .executes(AuraDevCommands.CMD_AURA_SET_AMOUNT_PER_TICK);

        // SpawnRadius runs from 0 to 15, while ParticleSpeed below allows values down to -10 and
        // up to 10.
        ROOT_NODE_DEV__AURA__SET.createSubNode("SpawnRadius")
            .createSubNode_Double("SpawnRadius", 0, 15)
            .executes(AuraDevCommands.CMD_AURA_SET_RADIUS);

        ROOT_NODE_DEV__AURA__SET.createSubNode("ParticleSpeed")
            .createSubNode_Double("ParticleSpeed", -10, 10)
            .executes(AuraDevCommands.CMD_AURA_SPEED);

        // One limit shared by posOffsets and randomRanges, so each of x, y and z spans -5 to 5,
        // and all three are needed before either executor runs.
        final double auraRangeLimit = 5;
        ROOT_NODE_DEV__AURA__SET.createSubNode("posOffsets")
            .createSubNode_Double("x", -auraRangeLimit, auraRangeLimit)
            .createSubNode_Double("y", -auraRangeLimit, auraRangeLimit)
            .createSubNode_Double("z", -auraRangeLimit, auraRangeLimit)
            .executes(AuraDevCommands.CMD_AURA_SET_POS_OFFSETS);

        ROOT_NODE_DEV__AURA__SET.createSubNode("randomRanges")
            .createSubNode_Double("x", -auraRangeLimit, auraRangeLimit)
            .createSubNode_Double("y", -auraRangeLimit, auraRangeLimit)
            .createSubNode_Double("z", -auraRangeLimit, auraRangeLimit)
            .executes(AuraDevCommands.CMD_AURA_SET_RANDOM_RANGES);

        // SpawnShape and ConditionType are typed as strings, with suggestions from the aura
        // suggestion lists.
        ROOT_NODE_DEV__AURA__SET.createSubNode("SpawnShape")
            .createSubNode_String(false, "SpawnShape").suggests(AuraCommandSuggestions.SUGGEST_SPAWN_SHAPE)
            .executes(AuraDevCommands.CMD_AURA_SPAWN_SHAPE);

        ROOT_NODE_DEV__AURA__SET.createSubNode("ConditionType")
            .createSubNode_String(false, "ConditionType").suggests(AuraCommandSuggestions.SUGGEST_AURA_CONDITION)
            .executes(AuraDevCommands.CMD_AURA_CONDITION_TYPE);

        // ConditionMin and ConditionMax are separate commands, each from 0 to 100; nothing at this
        // level requires the minimum to stay below the maximum.
        ROOT_NODE_DEV__AURA__SET.createSubNode("ConditionMin")
            .createSubNode_Double("ConditionMin", 0, 100)
            .executes(AuraDevCommands.CMD_AURA_CONDITION_MIN);

        ROOT_NODE_DEV__AURA__SET.createSubNode("ConditionMax")
            .createSubNode_Double("ConditionMax", 0, 100)
            .executes(AuraDevCommands.CMD_AURA_CONDITION_MAX);

        // Item randomising needs OP_LEVEL_ADMIN_CONFIG on top of the dev root's level-2 check.
        // Scale runs from 0 to 100, either for one suggested item or, through randomizeAllItems,
        // for all items.
        final CommandNodeLiteral ROOT_NODE_DEV__EDIT_ITEMS = ROOT_NODE_DEV.createSubNode("editItems").requires(OP_LEVEL_ADMIN_CONFIG);
        ROOT_NODE_DEV__EDIT_ITEMS.createSubNode("randomizeItem").createSubNode_ItemID().suggests(CmdSuggestions.SUGGEST_ECON_ITEMS)
            .createSubNode_Double("Scale", 0, 100).executes(DevCommands.CMD_RANDOMIZE_ITEM_VALUES);
        ROOT_NODE_DEV__EDIT_ITEMS.createSubNode("randomizeAllItems").createSubNode_Double("Scale", 0, 100).executes(DevCommands.CMD_RANDOMIZE_ALL_ITEM_VALUES);
    }
}
