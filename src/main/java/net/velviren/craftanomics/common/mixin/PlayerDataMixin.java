/*
 * Gives every class_1657 the two account balances and the aura value declared by IPlayerEconData,
 * each held in a ClampedDouble built from EconUtils bounds and the interface defaults. At the
 * start of the vanilla load and save methods, it reads or writes these through the "Craftanomics"
 * view. Balances are stored as whole hundredths and scaled on the way in and out, while aura is
 * stored as a whole number. Account switches send MAIN and AUTO_TRADE to their holders.
 */
package net.velviren.craftanomics.common.mixin;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.ClampedDouble;
import net.velviren.craftanomics.common.enums.BalanceAccount;
import net.velviren.craftanomics.common.interfaces.mixin.IPlayerEconData;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1657;

import java.math.BigDecimal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerDataMixin implements IPlayerEconData {

    /**
     * Saved balances are hundredths: a stored 12345 reads back as 123.45, and 123.45 is saved as
     * 12345.
     */
    @Unique
    private static final double BAL_READ_MUL = 0.01;
    @Unique
    private static final double BAL_WRITE_MUL = 100;

    /**
     * The getters hand out these final holders themselves, so a caller that changes a returned
     * holder changes the player's value directly.
     */
    @Unique
    private final ClampedDouble playerBal_Main = new ClampedDouble(false, EconUtils.BOUNDS_PLAYER_BALANCE, DEFAULT_CASH);
    @Unique
    private final ClampedDouble playerBal_Auto = new ClampedDouble(false, EconUtils.BOUNDS_PLAYER_BALANCE, DEFAULT_CASH);
    @Unique
    private final ClampedDouble playerAura = new ClampedDouble(false, EconUtils.BOUNDS_PLAYER_AURA, DEFAULT_AURA);


    @Override
    public class_11368 craftanomics$getModPlayerData(class_11368 player){
        return player.method_71434("Craftanomics");
    }
    @Override
    public class_11372 craftanomics$getModPlayerData(class_11372 player){
        return player.method_71461("Craftanomics");
    }


    @Inject(method = "method_5749(Lnet/minecraft/class_11368;)V", at = @At("HEAD"))
    protected void injectRead(class_11368 readView, CallbackInfo ci){
        if(((Object) this) instanceof class_1657 playerEntity){
            class_11368 modReader = craftanomics$getModPlayerData(readView);

            // A missing key falls back to the default scaled up by BAL_WRITE_MUL, which becomes
            // DEFAULT_CASH again once scaled down below.
            double balMain = modReader.method_71425(KEY_BAL_MAIN, (long) (DEFAULT_CASH * BAL_WRITE_MUL));
            double balAuto = modReader.method_71425(KEY_BAL_AUTO_TRADE, (long) (DEFAULT_CASH * BAL_WRITE_MUL));
            double auraVal = modReader.method_71425(KEY_AURA, DEFAULT_AURA);

            // Reading runs at HEAD, before the vanilla load body, and overwrites the holders every
            // time the player is loaded.
            playerBal_Main.set(balMain * BAL_READ_MUL);
            playerBal_Auto.set(balAuto * BAL_READ_MUL);
            playerAura.set(auraVal);
        }
    }

    @Inject(method = "method_5652(Lnet/minecraft/class_11372;)V", at = @At("HEAD"))
    protected void injectWrite(class_11372 writeView, CallbackInfo ci) {
        if(((Object) this) instanceof class_1657 playerEntity){

            writeView = craftanomics$getModPlayerData(writeView);

            // longValue truncates toward zero, so -1.239 is saved as -123.
            long playerBalMain = BigDecimal.valueOf(playerBal_Main.get()).multiply(BigDecimal.valueOf(BAL_WRITE_MUL)).longValue();
            long playerBalAuto = BigDecimal.valueOf(playerBal_Auto.get()).multiply(BigDecimal.valueOf(BAL_WRITE_MUL)).longValue();
            // The cast drops any fraction, so an aura of 7.9 is saved as 7.
            long auraVal = (long) playerAura.get();

            EconUtils.ECON_LOGGER.dev("Player %s | Main %d | Auto %d | Aura %d", playerEntity.method_5477().getString(), playerBalMain, playerBalAuto, auraVal);

            writeView.method_71466(KEY_BAL_MAIN, playerBalMain);
            writeView.method_71466(KEY_BAL_AUTO_TRADE, playerBalAuto);
            writeView.method_71466(KEY_AURA, auraVal);
        }
    }

    @Override
    public double craftanomics$getBalance_RAW(BalanceAccount account) {
        // With the two constants shown, default is reached only if a constant is added to
        // BalanceAccount; it logs the error and returns 0 instead of throwing.
        return switch (account) {
            case MAIN -> playerBal_Main.get();
            case AUTO_TRADE -> playerBal_Auto.get();
            default -> {
                EconUtils.ECON_LOGGER.error(true, ERR_MSG_UNSUPPORTED_ACCOUNT_TYPE, account.name());
                yield 0;
            }
        };
    }

    @Override
    public ClampedDouble craftanomics$getBalance(BalanceAccount account) {
        // Unlike the other account switches, an unmatched constant falls back to the main holder
        // without logging.
        return switch (account) {
            case AUTO_TRADE -> playerBal_Auto;
            default -> playerBal_Main;
        };
    }

    @Override
    public void craftanomics$incrementBalance(BalanceAccount account) {
        // An unmatched constant logs the error and changes nothing; addBalance and setBalance
        // behave the same way.
        switch (account) {
            case MAIN: playerBal_Main.increment(); break;
            case AUTO_TRADE: playerBal_Auto.increment(); break;
            default: EconUtils.ECON_LOGGER.error(true, ERR_MSG_UNSUPPORTED_ACCOUNT_TYPE, account.name());
        }
    }

    @Override
    public void craftanomics$addBalance(BalanceAccount account, double amount) {
        switch (account) {
            case MAIN: playerBal_Main.add(amount); break;
            case AUTO_TRADE: playerBal_Auto.add(amount); break;
            default: EconUtils.ECON_LOGGER.error(true, ERR_MSG_UNSUPPORTED_ACCOUNT_TYPE, account.name());
        }
    }

    @Override
    public void craftanomics$setBalance(BalanceAccount account, double bal) {
        switch (account) {
            case MAIN: playerBal_Main.set(bal); break;
            case AUTO_TRADE: playerBal_Auto.set(bal); break;
            default: EconUtils.ECON_LOGGER.error(true, ERR_MSG_UNSUPPORTED_ACCOUNT_TYPE, account.name());
        }
    }

    @Override
    public ClampedDouble craftanomics$getAura() {
        return this.playerAura;
    }

    @Override
    public double craftanomics$getAura_RAW() {
        return this.playerAura.get();
    }


    @Override
    public void craftanomics$setAura(double aura) {
        this.playerAura.set(aura);
    }
    @Override
    public void craftanomics$addAura(double amount) {
        this.playerAura.add(amount);
    }
    @Override
    public void craftanomics$incrementAura() {
        this.playerAura.increment();
    }

}
