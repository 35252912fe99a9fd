/*
 * Adds an owner UUID, a running cash total, and the last trade error with the world tick it was
 * stamped to each class_8887 block entity, all exposed through ICrafterOwner. The owner, cash and
 * error setters call method_5431 on the block entity after changing state. The four values are
 * written as strings after the vanilla save method returns and are read back after the vanilla
 * load method returns. A renamed key must therefore change in both places. setTradeError and
 * CrafterBlockMixin share lastErrorWorldTick to time the failure cooldown.
 */
package net.velviren.craftanomics.common.mixin;

import java.util.UUID;

import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.common.interfaces.mixin.ICrafterOwner;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_2586;
import net.minecraft.class_8887;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8887.class)
public abstract class CrafterBlockEntityMixin implements ICrafterOwner {

    // --- New Field for Ownership ---
    @Unique
    private UUID ownerUUID;
    /**
     * Sum of every amount passed to craftanomics$addCashGenerated; a negative amount lowers it.
     */
    @Unique
    private double totalCashGenerated = 0d;

    /**
     * Stays 0 until a first error is stamped. CrafterBlockMixin measures the cooldown from this
     * value.
     */
    @Unique
    private long lastErrorWorldTick = 0;
    @Unique
    private String tradeError = "";

    @Override
    public void craftanomics$setOwnerUUID(UUID uuid) {
        this.ownerUUID = uuid;
        ((class_2586)(Object)this).method_5431();
    }
    @Override
    public UUID craftanomics$getOwnerUUID() {
        return this.ownerUUID;
    }

    @Override
    public void craftanomics$addCashGenerated(double amount) {
        this.totalCashGenerated += amount;
        ((class_2586)(Object)this).method_5431();
    }
    @Override
    public double craftanomics$getTotalCashGenerated() {
        return this.totalCashGenerated;
    }

    @Override
    public long craftanomics$getLastErrorWorldTick() {
        return lastErrorWorldTick;
    }

    @Override
    public void craftanomics$setLastErrorWorldTick(long tick) {
        this.lastErrorWorldTick = tick;
    }

    // --- Interface Implementation ---
    @Override
    public String craftanomics$getTradeError() {
        return this.tradeError;
    }

    @Override
    public void craftanomics$setTradeError(String error, long curTick) {
        // A null error is stored as "", so the empty check and the save step never see null. An
        // empty error clears the message without touching the tick.
        this.tradeError = error != null ? error : "";
        if(!tradeError.isEmpty()){
            long failTick = lastErrorWorldTick;
            long cooldownTicks = EconConfigData.INSTANCE.AUTO_TRADE_SETTINGS.failureCooldownTicks;
            // The tick moves only after the previous cooldown has fully passed, so errors inside
            // the window don't extend it. With a cooldown of 100 and a last error at tick 1000, an
            // error at 1050 keeps 1000, while one at 1101 records 1101.
            if(curTick - failTick > cooldownTicks)
                lastErrorWorldTick = curTick;
        }
        ((class_2586)(Object)this).method_5431();
    }


    // --- NBT Injection ---
    @Inject(method = "method_11014(Lnet/minecraft/class_11368;)V", at = @At("RETURN"))
    private void readOwner(class_11368 readView, CallbackInfo ci) {
        if(readView.contains("OwnerUUID")) {
            this.ownerUUID = UUID.fromString(readView.method_71428("OwnerUUID", "BAD_UUID"));
        }
        if (readView.contains("TotalCashGenerated")) {
            // Numbers are saved as text and parsed back here; text that won't parse resets the
            // value to 0 instead of failing the load.
            String valueStr = readView.method_71428("TotalCashGenerated", "0");
            try{
                this.totalCashGenerated = Double.parseDouble(valueStr);
            }catch (NumberFormatException x){
                this.totalCashGenerated = 0;
            }
        }
        if (readView.contains("TradeError")) {
            this.tradeError = readView.method_71428("TradeError", "");
        }
        if (readView.contains("LastErrorWorldTick")) {
            String strValue = readView.method_71428("LastErrorWorldTick", "0");
            try{
                this.lastErrorWorldTick = Long.parseLong(strValue);
            }catch (NumberFormatException x){
                this.lastErrorWorldTick = 0;
            }
        }
    }

    @Inject(method = "method_11007(Lnet/minecraft/class_11372;)V", at = @At("RETURN"))
    private void writeOwner(class_11372 writeView, CallbackInfo ci) {
        // A null owner is not written, so on reload readOwner finds no key and ownerUUID stays
        // null.
        if (this.ownerUUID != null) {
            writeView.method_71469("OwnerUUID", this.ownerUUID.toString());
        }
        writeView.method_71469("TotalCashGenerated", Double.toString(this.totalCashGenerated));
        writeView.method_71469("LastErrorWorldTick", Long.toString(this.lastErrorWorldTick));
        writeView.method_71469("TradeError", this.tradeError != null ? this.tradeError : "");
    }

}
