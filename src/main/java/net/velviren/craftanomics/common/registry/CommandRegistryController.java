/*
 * Turns command groups on or off at runtime by calling enable or disable on LoadableCommand_WIP
 * constants, then resends the command tree to connected players. reRegisterCommand toggles one
 * group for a command sender and reports back to them. syncCommandsToConfigData applies seven
 * config flags through syncCommand and then resends the tree once. Every toggle is followed by
 * reSyncPlayerCommandTree, so clients receive the changed set.
 */
package net.velviren.craftanomics.common.registry;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.ClampedInteger;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.commands.CommandArgumentResolver;
import net.velviren.craftanomics.common.commands.enums.LoadableCommand_WIP;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.server.MinecraftServer;

/**Intended to help re-registry commands at runtime.*/
@SuppressWarnings("UnstableApiUsage")
public final class CommandRegistryController {
    
    public static void reRegisterCommand(CommandArgumentResolver commandSender,
                                         LoadableCommand_WIP targetCMD,
                                         boolean isEnabled) {
        // The toggle comes before the resync so that the tree sent afterwards reflects the new
        // state.
        if(isEnabled) targetCMD.enable();
        else targetCMD.disable();
        reSyncPlayerCommandTree(commandSender.getServer());
        
        // With isEnabled false and a getName() of "Aura", the sender reads "Successfully disabled
        // Aura commands".
        commandSender.sendMessageLiteral("Successfully %s %s", (isEnabled ? "enabled" : "disabled"), targetCMD.getName() + " commands");
    }
    /**
     * Each config flag is paired with one command group, and the tree is resent only once after
     * all seven. This relies on the static ServerEconomyManager.SERVER rather than on a passed-in
     * server.
     */
    public static void syncCommandsToConfigData(EconConfigData.CraftanomicsSettings currentConfig) {
        syncCommand(LoadableCommand_WIP.AUTO_TRADING,   currentConfig.allowAutoTradingSystem);
        syncCommand(LoadableCommand_WIP.AURA_SYSTEM,    currentConfig.allowAuraEffectSystem);
        syncCommand(LoadableCommand_WIP.DEATH_BETTING,  currentConfig.allowDeathBettingSystem);
        syncCommand(LoadableCommand_WIP.SUPPLY_CONTRACT,currentConfig.allowSupplyContractSystem);
        syncCommand(LoadableCommand_WIP.HAPPY_HOUR,     currentConfig.allowHappyHourEvent);
        syncCommand(LoadableCommand_WIP.CONTRIBUTION_EVENT, currentConfig.allowContributionEvent);
        syncCommand(LoadableCommand_WIP.MC_SCROOGE_TAX, currentConfig.allowMcScroogeTax);
        reSyncPlayerCommandTree(ServerEconomyManager.SERVER);
    }
    
    /**
     * Only flips the group's state. Callers must call reSyncPlayerCommandTree afterwards, as
     * syncCommandsToConfigData does.
     */
    public static void syncCommand(LoadableCommand_WIP cmd, boolean shouldBeEnabled) {
        if(shouldBeEnabled) cmd.enable();
        else cmd.disable();
    }
    
    // Resends the command tree to every online player
    public static void reSyncPlayerCommandTree(MinecraftServer server) {
        ClampedInteger counter = new ClampedInteger();
        server.method_3760().method_14571().forEach(player -> {
            // Null entries are skipped and not counted, so the logged total covers only players
            // that were actually sent the tree.
            if(player == null) return;
            server.method_3734().method_9241(player);
            counter.increment();
        });
        
        // The count goes to the dev-level log, formatted with Formatters.formatNumber.
        EconUtils.ECON_LOGGER.dev("Successfully performed Command-resync on %s Client(s).", Formatters.formatNumber(counter.get()));
    }
}
