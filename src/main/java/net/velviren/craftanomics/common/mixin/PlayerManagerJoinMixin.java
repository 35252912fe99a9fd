/*
 * Hooks the end of class_3324.method_14570, so that after vanilla has handled a joining player the
 * mod logs dev diagnostics. It then passes the player and server to
 * Event_Server_PlayConnection.onPlayerJoin.
 */
package net.velviren.craftanomics.common.mixin;

import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.common.util.EconUtils;
import net.velviren.craftanomics.server.events.Event_Server_PlayConnection;
import net.minecraft.class_2535;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_8792;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * To inject our listener into the vanilla join logic
 */
@Mixin(class_3324.class)
public class PlayerManagerJoinMixin {
    @Inject(method = "method_14570(Lnet/minecraft/class_2535;Lnet/minecraft/class_3222;Lnet/minecraft/class_8792;)V", at = @At("TAIL"))
    private void afterPlayerConnect(class_2535 connection, class_3222 player, class_8792 clientData, CallbackInfo ci) {
        // Resolve the server from the player's world
        MinecraftServer server = player.method_51469().method_8503();
        // Logs whether the server's player list returns an entry for the player's method_5667
        // value at this point in the join.
        EconUtils.ECON_LOGGER.dev("[CUSTOM JOIN HOOK] Player in map: " + (server.method_3760().method_14602(player.method_5667()) != null));
        EconUtils.ECON_LOGGER.dev("[CUSTOM JOIN HOOK] Player joined: " + player.method_5477().getString());
        EconUtils.ECON_LOGGER.dev("[CUSTOM JOIN HOOK] Server player count: " + JackF.getOnlinePlayerCount());
        // Runs last, so the join handler sees the player after every vanilla join step and the
        // logging.
        Event_Server_PlayConnection.onPlayerJoin(player, server);
    }
}
