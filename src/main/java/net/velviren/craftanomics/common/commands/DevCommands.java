/*
 * Defines developer commands as Brigadier Command constants: forcing a McScrooge tax day, sending
 * random animated test text, and randomizing market values for every item or for one item. Each
 * builds a CommandArgumentResolver from the context. The commands that need a source player return
 * -1 without one.
 */
package net.velviren.craftanomics.common.commands;

import com.mojang.brigadier.Command;

import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ServerWealthSystems.McScroogeTax;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ServerWealthSystems.ServerWealthTracking;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.AnimatedTextTestHelper;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.EconItemManager;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public final class DevCommands {
    /**
     * When allowMcScroogeTax is off in the config, it returns 0 silently. Otherwise wealth
     * tracking is ended and all data saved before the end-of-day and start-of-day tax steps run.
     * Everything is saved again afterwards, so the state after the tax is written too.
     */
    public static final Command<class_2168> CMD_TRIGGER_SCROOGE_TAX_DAY = context -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        boolean allowTax = EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowMcScroogeTax;
        if (!allowTax) return 0;

        ServerWealthTracking.end();
        ServerEconomyManager.saveAll();

        McScroogeTax.endOfDayMcScroogeTax();
        McScroogeTax.startOfDayMcScroogeTax();

        ServerEconomyManager.saveAll();
        return 1;
    };

    public static final Command<class_2168> CMD_TRIGGER_TEST = context -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        class_3222 srcPlayer = resolver.getSourcePlayer();
        if (srcPlayer == null) return -1;

        AnimatedTextTestHelper.sendRandomAnimatedText(srcPlayer, null);
        return 1;
    };

    public static final Command<class_2168> CMD_RANDOMIZE_ALL_ITEM_VALUES = context -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        // The optional Scale argument defaults to 1.0 when absent.
        Double randomScale = resolver.getDouble_OrElse("Scale", 1.0);
        EconItemManager.randomizeAllItems(randomScale);
        resolver.sendMessageLiteral("Randomized all normal items...");
        return 1;
    };

    public static final Command<class_2168> CMD_RANDOMIZE_ITEM_VALUES = context -> {
        CommandArgumentResolver resolver = new CommandArgumentResolver(context);
        @Nullable class_1792 item = resolver.getItem();
        // A null item or class_1802.field_8162 is rejected with -1 and no message.
        if (item == null || item == class_1802.field_8162)
            return -1;

        Double randomScale = resolver.getDouble_OrElse("Scale", 1.0);

        E_ItemAbstract original, econItem;
        // The existing entry is fetched or created first, so the reply can show what was replaced.
        // The randomized item is registered and its market values updated before its name and
        // hover are read.
        original = EconItemManager.getOrCreate(item);
        econItem = EconItemManager.createRandomNormalItem(original, item, randomScale, true);
        EconItemManager.register(econItem);
        econItem.updateMarketValues();
        
        class_5250 msg = class_2561.method_43473();

        // When the original's item is class_1802.field_8162, the reply says "Randomized:".
        // Otherwise it names the original, with its hover text, as replaced.
        if (original.getItem() == class_1802.field_8162) {
            msg.method_10852(class_2561.method_43470("§7Randomized: "));
        } else {
            class_5250 orginalName = JackTextUtils.createHoverText(
                    class_2561.method_43470("§f§o" + original.getItemName(1L)),
                    original.getItemHoverText(true));
            msg.method_10852(class_2561.method_43470("§eReplaced §7the original §f")).method_10852(orginalName)
                    .method_10852(class_2561.method_43470("§7 with a randomized "));
        }

        class_5250 newName = JackTextUtils.createHoverText(
                class_2561.method_43470("§b§o" + econItem.getItemName(1L)),
                econItem.getItemHoverText(true));

        // Both branches end with "new" and the randomized item's name, whose hover shows its
        // details.
        resolver.sendMessage(msg.method_10852(class_2561.method_43470("§7new ")).method_10852(newName));
        return 1;
    };
}
