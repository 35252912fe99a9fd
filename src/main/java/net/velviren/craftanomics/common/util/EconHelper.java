/*
 * Gives one access point for a player's money and aura, which are kept in two places. The MAIN
 * balance and aura are read and written through the player object cast to IPlayerEconData. The
 * AUTO_TRADE balance lives in the player's record in ServerEconomyManager's economy data. The
 * account-based methods switch over BalanceAccount to pick the right store, and each getter comes
 * in a ClampedDouble form and a raw double form. Name lookups also read the stored record by UUID.
 */
package net.velviren.craftanomics.common.util;

import java.util.UUID;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.ClampedDouble;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.p_PlayerData;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.AuraExecutor;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.enums.BalanceAccount;
import net.velviren.craftanomics.common.interfaces.mixin.IPlayerEconData;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class EconHelper {
    
    
    /**
     * A switch expression over an enum must cover every constant, so adding a BalanceAccount value
     * will not compile until it has a case here.
     */
    public static ClampedDouble getBalance_FromAccount(class_3222 player, BalanceAccount account) {
        return switch (account) {
            case MAIN -> getPlayerBalance_Main(player);
            case AUTO_TRADE -> getPlayerBalance_AutoTrade(player);
        };
    }
    
    public static double getBalance_FromAccountRaw(class_3222 player, BalanceAccount account) {
        return switch(account) {
            case MAIN -> getPlayerBalance_MainRAW(player);
            case AUTO_TRADE -> getPlayerBalance_AutoTradeRAW(player);
        };
    }
    
    /**
     * Being a statement, this switch need not cover every constant, so a new account needs its
     * case added here by hand.
     */
    public static void setBalance_ToAccount(class_3222 player, BalanceAccount account, double amount) {
        switch(account) {
            case MAIN -> setPlayerBalance_Main(player,amount);
            case AUTO_TRADE -> setPlayerBalance_AutoTrade(player,amount);
        }
    }
    
    public static ClampedDouble getPlayerBalance_AutoTrade(class_3222 player) {
        // Wraps the raw auto-trade value together with BOUNDS_PLAYER_BALANCE, the 0 to
        // 1,000,000,000 range from EconUtils.
        return new ClampedDouble(false,EconUtils.BOUNDS_PLAYER_BALANCE,getPlayerBalance_AutoTradeRAW(player));
    }
    public static double getPlayerBalance_AutoTradeRAW(class_3222 player) {
        // Read from the per-player record in the economy data, not from the player object like the
        // main balance.
        return ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player).getAutoTradeBalance();
    }
    public static void setPlayerBalance_AutoTrade(class_3222 player, double amount) {
        ServerEconomyManager.getEconomyData().getOrCreatePlayerData(player).setAutoTradeBalance(amount);
    }
    
    public static ClampedDouble getPlayerBalance_Main(class_3222 player) {
        // The cast requires every class_3222 passed in to implement IPlayerEconData; otherwise it
        // throws ClassCastException.
        return ((IPlayerEconData)player).craftanomics$getBalance(BalanceAccount.MAIN);
    }
    public static double getPlayerBalance_MainRAW(class_3222 player) {
        return ((IPlayerEconData)player).craftanomics$getBalance_RAW(BalanceAccount.MAIN);
    }
    /**
     * Increment and add leave the arithmetic to the IPlayerEconData implementation on the player.
     */
    public static void incrementPlayerBalance_Main(class_3222 player) { ((IPlayerEconData)player).craftanomics$incrementBalance(BalanceAccount.MAIN); }
    public static void addPlayerBalance_Main(class_3222 player, double bal) { ((IPlayerEconData)player).craftanomics$addBalance(BalanceAccount.MAIN, bal); }
    public static void setPlayerBalance_Main(class_3222 player, double bal) {
        ((IPlayerEconData)player).craftanomics$setBalance(BalanceAccount.MAIN, bal);
    }
    
    // Aura
    public static ClampedDouble getPlayerAura(class_3222 player) { return ((IPlayerEconData)player).craftanomics$getAura(); }
    public static double getPlayerAura_RAW(class_3222 player) { return ((IPlayerEconData)player).craftanomics$getAura_RAW(); }
    public static void incrementPlayerAura(class_3222 player) { ((IPlayerEconData)player).craftanomics$incrementAura(); }
    public static void addPlayerAura(class_3222 player, double aura) { ((IPlayerEconData)player).craftanomics$addAura(aura); }
    /**
     * Only the setter refreshes online aura intensities; addPlayerAura and incrementPlayerAura
     * change the value without this refresh.
     */
    public static void setPlayerAura(class_3222 player, double aura) {
        ((IPlayerEconData)player).craftanomics$setAura(aura);
        AuraExecutor.updateOnlinePlayerAuraIntensities();
    }
    
    public static String getLastKnownName(MinecraftServer server, UUID uuid) {
        String name;
        // The name comes from the record stored for the UUID, so it is whatever was last saved
        // there.
        p_PlayerData data = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(uuid);
        name = data.getPlayerName();
        return name;
    }
    public static String getDisplayNameWithUUID(MinecraftServer server, UUID uuid) {
        String name = getLastKnownName(server,uuid);
        // Produces "<name> (<uuid>)", with the UUID in its standard hyphenated text form.
        return Formatters.format("%s (%s)", name, uuid.toString());
    }
}
