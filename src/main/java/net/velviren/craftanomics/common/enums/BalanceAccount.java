/*
 * Defines the two balance accounts, each pairing a plain name used for lookups with a styled
 * display text and a hover text built by class_2561.method_43470. Static helpers build an array of
 * names, find a constant by position or by name, and stream the constants. The lookups return null
 * rather than throwing.
 */
package net.velviren.craftanomics.common.enums;

import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum BalanceAccount {

    /**
     * getFromName and getAccountNames work on these plain names, so renaming one changes which
     * typed words match it.
     */
    MAIN("Main",
            class_2561.method_43470("§3§oMain"),
            class_2561.method_43470("§7Your main account is used for all in game trading. Try §3/econ transfer")
    ),
    AUTO_TRADE("AutoTrade",
            class_2561.method_43470("§b§oAuto-Trade"),
            class_2561.method_43470("§7Your auto-trade account allows for offline purchases.\nUse §3/econ help autoTrading §7for info!")
    );



    private final String accountName;
    private final class_5250 styledName;
    private final class_5250 accountHover;

    BalanceAccount(final String accountName, final class_5250 styledName, final class_5250 accountHover) {
        this.accountName = accountName;
        this.styledName = styledName;
        this.accountHover = accountHover;
    }

    //Names
    public String getName(){
        return this.accountName;
    }

    //Names Array
    public static String[] getAccountNames(boolean doLowerCase){
        BalanceAccount[] list = BalanceAccount.values();
        String[] names = new String[list.length];

        for (int i = 0; i < list.length; i++){
            String name = list[i].accountName;
            // Locale.ROOT keeps lowercasing the same whatever the server locale is, so "AutoTrade"
            // always becomes "autotrade".
            names[i] = doLowerCase ? name.toLowerCase(Locale.ROOT) : name;
        }
        return names;
    }

    @Nullable
    public static BalanceAccount getFromIndex(int index){
        // A negative index, or any index equal to or greater than the number of constants, gives
        // null; index 1 gives AUTO_TRADE.
        if(index < 0 || index > values().length) return null;
        int count = 0;
        for(BalanceAccount balanceAccount : values()){
            if(count == index) return balanceAccount;
            count++;
        }
        return null;
    }

    @Nullable
    public static BalanceAccount getFromName(String accountName){
        for(BalanceAccount balanceAccount : values()){
            // Case is ignored, so "autotrade" and "AUTOTRADE" both give AUTO_TRADE; a name that
            // matches nothing, or null, gives null.
            if(balanceAccount.accountName.equalsIgnoreCase(accountName)) return balanceAccount;
        }
        return null;
    }

    @NotNull
    public static Stream<BalanceAccount> toStream(){
        return Arrays.stream(values());
    }

    public class_5250 getAccountHover() {
        return this.accountHover;
    }

    public class_5250 getStyledName() {
        return this.styledName;
    }
}
