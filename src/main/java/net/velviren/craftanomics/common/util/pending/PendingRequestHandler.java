package net.velviren.craftanomics.common.util.pending;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.jetbrains.annotations.NotNull;

/**
 * All pending state lives in a static HashMap keyed by player UUID. It is empty after a restart
 * and has no synchronisation, so use it from one thread.
 */
@Deprecated
@SuppressWarnings("UnusedReturnValue")
public final class PendingRequestHandler {
    //player uuid, pendingRequest
    private static final Map<UUID, Map<PendingRequestType, AbstractPendingRequest>> PENDING_REQUESTS_MAP = new HashMap<>();
    /**
     * One request per type per player. A second request of the same type gets a chat message and
     * false, and the first one stays.
     */
    public static boolean add(class_3222 player, AbstractPendingRequest request) {
        //If the player has an active pending request of the same type.
        Map<PendingRequestType, AbstractPendingRequest> playerRequests = PENDING_REQUESTS_MAP.computeIfAbsent(player.method_5667(), k -> new HashMap<>());
        if(playerRequests.containsKey(request.getType())) {
            player.method_7353(class_2561.method_43470("You already have a pending " + request.getType().name().toLowerCase(Locale.ROOT) + " request! Please confirm or decline first."), false);
            return false;
        }
        
        playerRequests.put(request.getType(), request);
        return true;
    }
    
    public static void remove(class_3222 player, PendingRequestType type) {
        // Nothing is stored for this player, so there is nothing to remove.
        Map<PendingRequestType, AbstractPendingRequest> playerRequests = PENDING_REQUESTS_MAP.get(player.method_5667());
        if(playerRequests == null) return;
        
        playerRequests.remove(type);
        // Drops the player's inner map once it is empty, so players with nothing pending leave no
        // entry behind.
        if(playerRequests.isEmpty()) PENDING_REQUESTS_MAP.remove(player.method_5667());
    }
    
    @NotNull
    public static Map<PendingRequestType, AbstractPendingRequest> getAll(class_3222 player) {
        Map<PendingRequestType, AbstractPendingRequest> requests = PENDING_REQUESTS_MAP.get(player.method_5667());
        // Gives an immutable empty map when nothing is pending. Otherwise it returns the live
        // inner map, and changes through it alter the stored requests.
        if(requests == null) return Map.of();
        return requests;
    }
    
    public static void sendConfirmLine(class_3222 player) {
        // The buttons run the "confirm" and "decline" commands.
        class_5250 confirmText = JackTextUtils.createButtonCmdRun(class_2561.method_43470("§a§l[CONFIRM]"), "confirm", class_2561.method_43470("§aClick to confirm this action"));
        class_5250 declineText = JackTextUtils.createButtonCmdRun(class_2561.method_43470("§c§l[DECLINE]"), "decline", class_2561.method_43470("§cClick to cancel this request"));
        
        class_5250 line = class_2561.method_43470("Click to ")
                .method_10852(confirmText)
                .method_10852(class_2561.method_43470(" or "))
                .method_10852(declineText);
        
        player.method_7353(line, false);
    }
    
    // Confirm/decline buttons plus a button that repeats the trade; a negative quantity means a sale
    public static void sendConfirmLineTradeAgain(class_3222 player, E_ItemAbstract econItem, long quantity) {
        class_5250 confirmText = JackTextUtils.createButtonCmdRun(class_2561.method_43470("§a§l[CONFIRM]"), "confirm", class_2561.method_43470("§aClick to confirm this action"));
        class_5250 declineText = JackTextUtils.createButtonCmdRun(class_2561.method_43470("§c§l[DECLINE]"), "decline", class_2561.method_43470("§cClick to cancel this request"));
        // Starts as empty text, so with a null econItem the line is still built, just without an
        // AGAIN button.
        class_5250 tradeAgainLine = class_2561.method_43470("");
        
        if (econItem != null) {
            long absQuantity = Math.abs(quantity); // Converts negative quantity to positive
            // Zero counts as a buy. Example: -5 builds "zSellButton <id> false 5", and 5 builds
            // "zBuyButton <id> false 5".
            boolean isSale = quantity < 0;      // Determines if it's a sale or a buy
            
            String itemId = JackF.getItemStringID(econItem.getItem());              // Gets item ID
            JackF.toCommandSafeID(JackF.getItemStringID(econItem.getItem()));
            
            String cmd = isSale ?
                    "zSellButton " + itemId + " false " + absQuantity :       // Sell command
                    "zBuyButton " + itemId + " false " + absQuantity;         // Buy command
            
            String hoverText = isSale ?
                    "§cSell " + absQuantity + " " + econItem.getItemName(absQuantity) :  // Red for sell
                    "§aBuy " + absQuantity + " " + econItem.getItemName(absQuantity);    // Green for buy
            
            String prefix = "  Click to ";
            String tradeText = isSale ? "§csell " : "§abuy ";  // Red for sell, green for buy
            
            class_5250 againButton = JackTextUtils.createButtonCmdRun(class_2561.method_43470("§6§l[AGAIN]"), cmd, class_2561.method_43470(hoverText));
            
            tradeAgainLine = class_2561.method_43470(prefix + tradeText)
                    .method_10852(againButton);
        }
        
        class_5250 line = class_2561.method_43470("Click to ")
                .method_10852(confirmText)
                .method_10852(class_2561.method_43470(" or "))
                .method_10852(declineText)
                .method_10852(tradeAgainLine);
        
        player.method_7353(line, false);
    }
}
