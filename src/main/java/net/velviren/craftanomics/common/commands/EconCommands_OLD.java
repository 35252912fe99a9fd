/*
 * Older supply-contract commands: choose one of the player's pending offered contracts to buy,
 * list owned contracts, show general contract info, and choose an owned contract to remove.
 * Choose-to-buy and remove both match the ContractID argument case-insensitively against a
 * per-player list and show a hover summary. Each then prints the confirm line and registers a
 * pending request with PendingRequestHandler, which carries out the purchase or removal. Missing
 * lists or unmatched IDs reply in red and return 0.
 */
package net.velviren.craftanomics.common.commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;

import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconServerData;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.SupplyContractSystem.SupplyContractMessaging;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.SupplyContractSystem.p_SupplyContract;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.EconItemManager;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.util.pending.PendingBuySupplyContractRequest;
import net.velviren.craftanomics.common.util.pending.PendingRemoveSupplyContractRequest;
import net.velviren.craftanomics.common.util.pending.PendingRequestHandler;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

@Deprecated
public final class EconCommands_OLD {
    public static final Command<class_2168> CMD_SUPPLY_CONTRACT_SELECT = context -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        String contractId = StringArgumentType.getString(context, "ContractID");
        // Pending offers are keyed by player UUID. A player with no entry gets null, which is
        // handled together with an empty list.
        List<p_SupplyContract> pending = EconServerData.pendingPlayerSupplyContracts.get(srcPlayer.method_5667());

        if (pending == null || pending.isEmpty()) {
            srcPlayer.method_7353(class_2561.method_43470("§cNo valid pending contracts found."), false);
            return 0;
        }

        // IDs are compared ignoring case, and the first match wins if several share an ID.
        p_SupplyContract chosen = pending.stream()
                .filter(c -> c.getContractId().equalsIgnoreCase(contractId))
                .findFirst()
                .orElse(null);

        if (chosen == null) {
            srcPlayer.method_7353(class_2561.method_43470("§cThat contract has expired or was not found."), false);
            return 0;
        }

        // The player's current name is stored on the contract before it is queued.
        chosen.setPlayerName(srcPlayer.method_5477().getString());

        // The live market sell price and the contract's locked sell price are both formatted for
        // the hover, so the two can be compared. The item looked up by the contract's item ID is
        // used without a null check.
        String marketSellPrice = JackF.moneyFormat(EconItemManager.getEconItemFromId(chosen.getItemId()).getSellPrice());
        String contractSellPrice = JackF.moneyFormat(chosen.getLockedSellPrice());
        String contractPrice = JackF.moneyFormat(chosen.getBuyInPrice());
        
        class_5250 contractHover = class_2561.method_43470("§3§oCONTRACT §8| §b" + JackF.getItemCommonName(chosen.getItemId()) + "\n" +
                "§7Contract Cost: §6" + contractPrice + "\n" +
                "§7Amount: §f" + chosen.getContractAmount() + "\n" +
                "§7Market Sell Price: §e" + marketSellPrice + "\n" +
                "§7Contract Sell Price: §a" + contractSellPrice);

        class_5250 msg = class_2561.method_43470("§7You selected a ");
        msg.method_10852(JackTextUtils.createHoverText(class_2561.method_43470("§b§ocontract"), contractHover));
        msg.method_10852(class_2561.method_43470("§7 that costs §6" + contractPrice));
        srcPlayer.method_64398(msg);

        // The confirm line is sent first. Then the buy request holding the chosen contract is
        // added. There is no check here for an existing pending request, unlike the PLAYER_CONFIRM
        // path in executeBuy.
        PendingRequestHandler.sendConfirmLine(srcPlayer);
        PendingRequestHandler.add(srcPlayer, new PendingBuySupplyContractRequest(chosen));
        return 1;
    };

    /**
     * The list of owned contracts is built entirely by SupplyContractMessaging for the source
     * player.
     */
    public static final Command<class_2168> CMD_SUPPLY_CONTRACTS_LIST_OWNED = context -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;
        
        resolver.sendMessage(SupplyContractMessaging.getPlayerOwnedContractsMsg(srcPlayer));
        return 1;
    };

    /**
     * Needs no source player; it sends the general supply-contract info message to whoever ran the
     * command.
     */
    public static final Command<class_2168> CMD_SUPPLY_CONTRACTS_INFO = context -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        resolver.sendMessage(SupplyContractMessaging.getSupplyContractInfoMsg());
        return 1;
    };

    public static final Command<class_2168> CMD_SUPPLY_CONTRACT_REMOVE = context -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        String contractId = StringArgumentType.getString(context, "ContractID");
        // Owned contracts are read from the economy data by player UUID. A null or empty result is
        // refused with 0.
        List<p_SupplyContract> ownedContracts = ServerEconomyManager.getEconomyData()
                .getOwnedSupplyContracts(srcPlayer.method_5667());

        if (ownedContracts == null || ownedContracts.isEmpty()) {
            srcPlayer.method_7353(class_2561.method_43470("§cYou do not own any supply contracts."), false);
            return 0;
        }

        // Uses the same case-insensitive, first-match lookup as the buy selection.
        p_SupplyContract chosen = ownedContracts.stream()
                .filter(c -> c.getContractId().equalsIgnoreCase(contractId))
                .findFirst()
                .orElse(null);

        if (chosen == null) {
            srcPlayer.method_7353(class_2561.method_43470("§cNo supply contract found with that ID."), false);
            return 0;
        }

        // The hover shows the contract amount and the plural common name of the item.
        class_5250 hover = JackTextUtils.createHoverText(
                class_2561.method_43470("§3§ocontract"),
                class_2561.method_43470("§6" + chosen.getContractAmount() + " §b" + JackF.getItemCommonNamePlural(chosen.getItemId()))
        );

        class_5250 text = class_2561.method_43470("§eYou have selected to remove this ").method_10852(hover);
        srcPlayer.method_64398(text);
        PendingRequestHandler.sendConfirmLine(srcPlayer);

        // Only queues the removal. The contract stays in the owned list until the pending request
        // is handled.
        PendingRequestHandler.add(srcPlayer, new PendingRemoveSupplyContractRequest(chosen));
        return 1;
    };
}
