/*
 * Carries economy values across player entity replacement. When Fabric copies a player, the old
 * entity's main and auto-trade balances and its aura are read through the IPlayerEconData mixin
 * interface and written to the new entity, whether or not the player was alive.
 */
package net.velviren.craftanomics.server.events;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.ClampedDouble;
import net.velviren.craftanomics.common.enums.BalanceAccount;
import net.velviren.craftanomics.common.interfaces.mixin.IPlayerEconData;

public final class Event_Server_PlayerEvents {
    public static final ServerPlayerEvents.CopyFrom COPY_MODDED_DATA = ((oldPlayer, newPlayer, alive) -> {
        IPlayerEconData oldEconData = (IPlayerEconData) oldPlayer;
        IPlayerEconData newEconData = (IPlayerEconData) newPlayer;
        ClampedDouble mainBal = oldEconData.craftanomics$getBalance(BalanceAccount.MAIN);
        ClampedDouble autoBal = oldEconData.craftanomics$getBalance(BalanceAccount.AUTO_TRADE);
        ClampedDouble aura = oldEconData.craftanomics$getAura();

        newEconData.craftanomics$setBalance(BalanceAccount.MAIN, mainBal.get());
        newEconData.craftanomics$setBalance(BalanceAccount.AUTO_TRADE, autoBal.get());
        newEconData.craftanomics$setAura(aura.get());
    });
}
