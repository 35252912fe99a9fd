/*
 * PlayerDataMixin implements this on class_1657. It gives per-account balances and a single aura
 * value, either as ClampedDouble holders or as raw doubles, and it holds the save keys and the
 * zero defaults. The two getModPlayerData overloads pick the read view and the write view that
 * hold the mod's own saved values.
 */
package net.velviren.craftanomics.common.interfaces.mixin;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.ClampedDouble;
import net.velviren.craftanomics.common.enums.BalanceAccount;
import net.minecraft.class_11368;
import net.minecraft.class_11372;

public interface IPlayerEconData {

    /**
     * Filled with the constant's name when an account reaches a switch's default branch.
     */
    String ERR_MSG_UNSUPPORTED_ACCOUNT_TYPE = "Unsupported Account type: %s";

    class_11368 craftanomics$getModPlayerData(class_11368 player);
    class_11372 craftanomics$getModPlayerData(class_11372 player);

    //BAL
    ClampedDouble craftanomics$getBalance(BalanceAccount account);

    double craftanomics$getBalance_RAW(BalanceAccount account);

    void craftanomics$incrementBalance(BalanceAccount account);

    void craftanomics$addBalance(BalanceAccount account, double amount);
    void craftanomics$setBalance(BalanceAccount account, double bal);

    //AURA
    ClampedDouble craftanomics$getAura();

    double craftanomics$getAura_RAW();

    void craftanomics$incrementAura();

    void craftanomics$addAura(double amount);
    void craftanomics$setAura(double aura);

    String KEY_BAL_MAIN = "bal_main";
    String KEY_BAL_AUTO_TRADE = "bal_auto_trade";
    String KEY_AURA = "aura";

    long DEFAULT_CASH = 0;
    long DEFAULT_AURA = 0;
}
