/*
 * Writes the mod's English translation entries to a JSON file under config, and does so only in
 * dev mode. A static flag guards against running twice. generateTranslations builds entries for
 * the pay-self and insufficient-funds identifiers with MCTextTranslation.Builder, adds them to a
 * MerkyData collection and writes the file once all are added.
 */
package net.velviren.craftanomics.common.WIP.translations;

import java.util.Locale;

import net.velviren.MerkyLib.core.data.MerkyData;
import net.velviren.MerkyLib.core.enums.standard_enums.Category;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MerkyIdentifier;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.TO_MERKY_LIB.WIP.MCTextTranslation;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_124;

import org.jetbrains.annotations.ApiStatus;

public final class EconTranslations {

    /**
     * Each identifier joins the INFORM category, the mod id and a key; the same object seeds the
     * builder, so changing the key changes the generated entry.
     */
    public static final MerkyIdentifier CMD_PAY_CANNOT_PAY_SELF = new MerkyIdentifier(Category.INFORM, EconUtils.MOD_ID, "cannot_pay_self");
    public static final MerkyIdentifier CMD_PAY_INSUFFICIENT_FUNDS = new MerkyIdentifier(Category.INFORM, EconUtils.MOD_ID, "insufficient_funds");
    public static final MerkyIdentifier CMD_CANNOT_TRADE_WITH_SELF = new MerkyIdentifier(Category.INFORM, EconUtils.MOD_ID, "cannot_trade_with_self");

    private static boolean IS_INITIALIZED = false;

    @ApiStatus.Internal
    public static void generateTranslations() {
        MessageSignifier<EconTranslations> sig = new MessageSignifier<>(EconTranslations.class);
        // The dev-mode check comes before the once-only guard, so a call outside dev mode only
        // logs an error and leaves IS_INITIALIZED false.
        if(!EconUtils.isDevMode) {
            EconUtils.ECON_LOGGER.error(sig::createWithMethodName_LAZY
                    , true
                    , "Translation generation only available in DevMode."
            );
            return;
        }
        if (HelperMethods.isInitialized(EconUtils.ECON_LOGGER, sig, IS_INITIALIZED)) {
            return;
        }
        IS_INITIALIZED = true;

        // The lower-cased mod name fills the placeholder, giving
        // config/craftanomics/merky_datagen/en_us.json; Locale.ROOT keeps that independent of the
        // system locale.
        String filePath = Formatters.format("config/%s/merky_datagen/en_us.json", "Craftanomics".toLowerCase(Locale.ROOT));
        MerkyData<MCTextTranslation> dataGen = MerkyData.create(filePath);
        // A null collection is logged under MerkyData's signifier name, and nothing is written.
        if(dataGen == null) {
            EconUtils.ECON_LOGGER.error(sig::createWithMethodName_LAZY
                    , true
                    , "Something went wrong generating %s."
                    , MerkyData.Signifier.getName()
            );
            return;
        }

        MCTextTranslation.Builder builder = new MCTextTranslation.Builder(CMD_PAY_CANNOT_PAY_SELF);
        builder.append("You cannot pay yourself.");
        dataGen.add(builder.build());

        builder = new MCTextTranslation.Builder(CMD_PAY_INSUFFICIENT_FUNDS);
        // resetFormatting closes each styled segment so its style doesn't spill into the next
        // text; the two %s slots take the player balance and then the requested amount.
        builder.append(class_124.field_1067, class_124.field_1061)
                .append("Insufficient funds: ").resetFormatting()
                .append("PlayerBal: ").append(class_124.field_1054, "%s").resetFormatting()
                .append(" | Requested: ").append(class_124.field_1054, "%s").resetFormatting();
        dataGen.add(builder.build());

        // Called last, so the file holds every entry added above.
        dataGen.writeToFile();
    }
}
