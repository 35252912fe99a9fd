package net.velviren.craftanomics.server.events;

import java.util.UUID;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.velviren.craftanomics.common.interfaces.mixin.ICrafterOwner;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_8887;

/**
 * Handles when a server player interacts (right-clicks) with the Crafter Block.
 * Used for assigning ownership of the Crafter Block, when the block has no owner.   <br>
 *  - If Crafter has no owner, then assign the right clicker player as owner. Otherwise, do nothing. <br>
 */

@Deprecated
public final class Event_Server_HandleCrafterBlockOwnership implements UseBlockCallback {

    public static final Event_Server_HandleCrafterBlockOwnership INSTANCE = new Event_Server_HandleCrafterBlockOwnership();

    private Event_Server_HandleCrafterBlockOwnership() { }
    
    @Override
    public class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult) {
        // Only a class_3218 world is handled; any other world returns straight away without
        // reading or changing ownership.
        if (!(world instanceof class_3218 serverLevel)) {
            return class_1269.field_5811;
        }

        class_2586 blockEntity = serverLevel.method_8321(hitResult.method_17777());
        if (blockEntity instanceof class_8887 crafterBE) {
            // The owner accessors come from ICrafterOwner, so a class_8887 that does not implement
            // it is left alone.
            if (crafterBE instanceof ICrafterOwner ownerInterface) {
                UUID ownerUUID = ownerInterface.craftanomics$getOwnerUUID();

                // Ownership is set only while the owner UUID is null, so once an owner exists,
                // later clicks by anyone change nothing.
                if (ownerUUID == null) {
                    ownerInterface.craftanomics$setOwnerUUID(player.method_5667());
                    player.method_7353(class_2561.method_43470("You now own this crafter!"), false);
                }
            }
        }

        // The same class_1269 value is returned whether or not ownership was assigned.
        return class_1269.field_5811;
    }
}
