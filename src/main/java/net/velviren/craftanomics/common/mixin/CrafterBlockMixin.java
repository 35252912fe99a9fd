/*
 * Runs at the start of method_54478 on class_8886 and, when the auto-trading system is enabled in
 * EconConfigData, lets auto-trading take the place of the vanilla craft. The checks run in a fixed
 * order: empty, written books only, failure cooldown, auto-sell, then auto-buy. The first check
 * that applies cancels the vanilla call; if none applies, vanilla crafting runs. Bought items come
 * back through a callback that pushes them into the facing inventory or dispenses them.
 */
package net.velviren.craftanomics.common.mixin;

import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AutoTradeSystem.AutoBuyHandler;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AutoTradeSystem.AutoSellHandler;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.AutoTradeSystem.AutoTradeUtil;
import net.velviren.craftanomics.common.interfaces.mixin.ICrafterOwner;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2347;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2614;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_8886;
import net.minecraft.class_8887;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8886.class)
public abstract class CrafterBlockMixin{

    @Inject(method = "method_54478(Lnet/minecraft/class_2680;Lnet/minecraft/class_3218;Lnet/minecraft/class_2338;)V", at = @At("HEAD"), cancellable = true)
    private void onCraft(class_2680 state, class_3218 world, class_2338 pos, CallbackInfo ci) {
        class_2586 be = world.method_8321(pos);
        // Check if it's a crafter
        if (be instanceof class_8887 crafter){
            //Don't hook if not enabled
            if(!EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowAutoTradingSystem) return;
            // 1. Nothing in the crafter
            if (crafter.method_5442()) {
                ci.cancel();
                return;
            }

            // 2. Only Written Books
            if (AutoTradeUtil.onlyHasWrittenBooks(crafter)) {
                ci.cancel();
                return;
            }

            // 3. Still cooling down after a failed trade
            if(crafter instanceof ICrafterOwner iCrafterOwner){
                long curTick = world.method_8401().method_188();
                long failTick = iCrafterOwner.craftanomics$getLastErrorWorldTick();
                long cooldownTicks = EconConfigData.INSTANCE.AUTO_TRADE_SETTINGS.failureCooldownTicks;
                // Despite its name, this is the number of ticks elapsed since the last error. With
                // a cooldown of 100 and a last error at tick 1000, tick 1050 gives 50 and cancels,
                // while tick 1100 gives 100 and proceeds.
                long ticksLeft = curTick - failTick;

                if(ticksLeft < cooldownTicks){
                    ci.cancel();
                    return;
                }
            }

            // 4. Try to Auto-Sell
            if (AutoSellHandler.tryAutoSell(crafter, world, pos)) {
                ci.cancel();
                return;
            }

            // 5. Try to Auto-Buy
            boolean bought = AutoBuyHandler.tryAutoBuy(crafter, world, pos, output -> {
                // Called with the purchased ItemStack.
                // It is moved into the facing inventory or spat out.
                try{
                    customTransferOrSpawnStack(world, pos, crafter, output, state);
                }catch (Exception x){
                    // An exception while moving the purchase is logged with the x and z of pos and
                    // then swallowed, so bought alone decides whether the vanilla call is
                    // cancelled.
                    EconUtils.ECON_LOGGER.error("[AutoBuyHandler] I hate mojank i hate mojank i hate mojank {}:{}", pos.method_10263(), pos.method_10260(), x);
                }
            });

            if(bought) {
                ci.cancel();
            }
        }
    }


    // Moves the stack into the inventory the crafter faces, dispensing whatever does not fit
    private void customTransferOrSpawnStack(class_3218 world, class_2338 pos, class_8887 blockEntity, class_1799 stack, class_2680 state) {
        // The direction comes from the state's field_23333 property, and the target is the
        // neighbouring position in that direction. A null inventory skips both loops, so the whole
        // stack is dispensed.
        class_2350 direction = state.method_11654(class_2741.field_23333).method_26426();
        class_1263 inventory = class_2614.method_11250(world, pos.method_10093(direction));
        // The loops work on a copy, so the stack handed to the callback is not changed here.
        class_1799 itemStack = stack.method_7972();
        // When the target is another class_8887, or the count exceeds what method_58350 reports,
        // items are moved one at a time and the loop stops at the first refusal. Otherwise the
        // whole remainder is offered again and again.
        if (inventory != null && (inventory instanceof class_8887 || stack.method_7947() > inventory.method_58350(stack))) {
            while(!itemStack.method_7960()) {
                class_1799 itemStack2 = itemStack.method_46651(1);
                class_1799 itemStack3 = class_2614.method_11260(blockEntity, inventory, itemStack2, direction.method_10153());
                if (!itemStack3.method_7960()) {
                    break;
                }

                itemStack.method_7934(1);
            }
        } else if (inventory != null) {
            while(!itemStack.method_7960()) {
                int i = itemStack.method_7947();
                itemStack = class_2614.method_11260(blockEntity, inventory, itemStack, direction.method_10153());
                // An unchanged count means this pass moved nothing, which ends the loop instead of
                // repeating forever.
                if (i == itemStack.method_7947()) {
                    break;
                }
            }
        }


        if (!itemStack.method_7960()) {
            // The leftovers start from the point method_24953 gives for pos, moved 0.7 along the
            // facing direction. World events 1049 and 2010 follow.
            class_243 vec3d = class_243.method_24953(pos);
            class_243 vec3d2 = vec3d.method_43206(direction, 0.7);
            class_2347.method_10134(world, itemStack, 6, direction, vec3d2);
            world.method_20290(1049, pos, 0);
            world.method_20290(2010, pos, direction.method_10146());
        }

    }
}
