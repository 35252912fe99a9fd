/*
 * Wraps a Brigadier CommandContext over class_2168 sources so command handlers can read typed
 * arguments, find players and items, and reply to the issuer. Each argument getter first calls
 * hasNodeArgument to confirm that a parsed node with that name exists, then reads it through the
 * matching Brigadier, class_2186 or class_2232 helper, returning null or a fallback when it is
 * absent. The doErrMsg field, set at construction or through setDoErrMsg, decides whether those
 * misses reply with an error, and some overloads take their own flag. Replies pass through
 * sendMessage or sendError, which strip '§' codes when isSourceServer holds. The source player is
 * cached in srcPlayer after the first successful lookup.
 */
package net.velviren.craftanomics.common.commands;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Arrays;
import java.util.HashSet;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.velviren.MerkyLib.core.enums.PrimitiveType;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MerkyIdentifier;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.TO_MERKY_LIB.HelperMethods_MERGE;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2186;
import net.minecraft.class_2232;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CommandArgumentResolver {
    public static final MessageSignifier<CommandArgumentResolver> Signifier = new MessageSignifier<>(CommandArgumentResolver.class);
    /**
     * Fixed at true, so sendMessage and sendError filter whenever isSourceServer holds; setting it
     * false would skip _filterText entirely.
     */
    private static final boolean DO_FILTER_SERVER_MSG = true;
    /**
     * Compared with the source name by isSourceServer; a source with null method_9228() and any
     * other name counts as RCON.
     */
    private static final String SERVER_STR = "Server";

    /**
     * Holds every character that class_124 values report through method_36145, filled once at
     * class load; _filterText only drops a '§' when the next character is in this set.
     */
    private static final HashSet<Character> FMT_CODES = new HashSet<>();
    static {
        Arrays.stream(class_124.values()).forEach(fmt -> FMT_CODES.add(fmt.method_36145()));
    }

    protected final CommandContext<class_2168> context;
    protected final class_2168 source;
    @Nullable
    protected class_3222 srcPlayer;
    /**
     * Default flag for argument getters that take no flag of their own: when true, a missing
     * argument also sends an error to the source.
     */
    protected boolean doErrMsg;

    public CommandArgumentResolver(@NotNull CommandContext<class_2168> context) {
        // Errors on missing arguments are off by default.
        this(context, false);
    }

    public CommandArgumentResolver(@NotNull CommandContext<class_2168> context, boolean doErrMsg) {
        this.context = context;
        // The source is read once here; every reply and permission check goes to this same object.
        this.source = this.context.getSource();
        this.srcPlayer = null;
        this.doErrMsg = doErrMsg;
    }

    // Strips '§' formatting codes from the message's plain text
    protected static class_5250 _filterText(class_2561 msg) {
        // Walks the flat string from getString one char at a time; when '§' is followed by a
        // character from FMT_CODES both are skipped (i++ then continue), so if X is in FMT_CODES,
        // "A§XB" becomes "AB".
        String rawMsg = msg.getString();
        final int LENGTH = rawMsg.length();

        StringBuilder builder = new StringBuilder(LENGTH);
        for (int i = 0; i < LENGTH; i++) {
            // hasNext guards charAt(i+1): a '§' as the last character is copied as-is, and so is a
            // '§' followed by a character outside FMT_CODES.
            boolean hasNext = i < LENGTH - 1;
            char c = rawMsg.charAt(i);

            if(hasNext && c == '§') {
                char next = rawMsg.charAt(i+1);
                if(FMT_CODES.contains(next)) {
                    i++;
                    continue;
                }
            }
            builder.append(c);
        }

        // The result is a fresh literal built from the filtered string, so any style or
        // translation structure in msg is not kept.
        return class_2561.method_43470(builder.toString());
    }

    /*
     * This allows for changing the state of the `doErrMsg` var
     */
    public CommandArgumentResolver setDoErrMsg(boolean doErrMsg) {
        // Returns this so the flag can be set inline, e.g. new
        // CommandArgumentResolver(ctx).setDoErrMsg(true).getInt_OrNull("amount").
        this.doErrMsg = doErrMsg;
        return this;
    }
    //=========================================================
    public CommandContext<class_2168> getContext() {
        return context;
    }

    public class_2168 getSource() {
        return source;
    }


    public boolean isSourceServer() {
        // True only for a source whose method_9228() is null and whose name is exactly "Server".
        return source.method_9228() == null
            && source.method_9214().equals(SERVER_STR);
    }

    public boolean isSourceRCON() {
        // Any source with null method_9228() that is not the "Server" one is treated as RCON here,
        // so together with isSourceServer this splits all such sources in two.
        return source.method_9228() == null
            && !isSourceServer();
    }

    public boolean isSourceServerOrRCON() {
        // Equivalent to method_9228() being null.
        return isSourceServer() || isSourceRCON();
    }
    //=========================================================
    public void sendMessageLiteral(@NotNull String msg, Object... args) {
        // Args are applied by Formatters.format before wrapping, unlike the translatable variants,
        // which hand args to method_43469 unchanged.
        msg = Formatters.format(msg, args);
        sendMessage(class_2561.method_43470(msg));
    }

    public void sendMessageTranslatable(@NotNull MerkyIdentifier key, Object... args) {
        sendMessageTranslatable(key.getTranslationKey(), args);
    }

    public void sendMessageTranslatable(@NotNull String translationKey, Object... args) {
        sendMessage(class_2561.method_43469(translationKey, args));
    }
    //=========================================================
    public void sendErrorLiteral(@NotNull String errMsg, Object... args) {
        errMsg = Formatters.format(errMsg, args);
        sendError(class_2561.method_43470(errMsg));
    }

    public void sendErrorTranslatable(@NotNull MerkyIdentifier key, Object... args) {
        sendError(class_2561.method_43469(key.getTranslationKey(), args));
    }

    public void sendErrorTranslatable(@NotNull String translationKey, Object... args) {
        sendError(class_2561.method_43469(translationKey, args));
    }
    //=========================================================
    public void sendMessage(@NotNull class_2561 msg) {
        // Filtering happens only for the "Server" source; players and RCON sources get the text
        // with its formatting codes.
        if(isSourceServer() && DO_FILTER_SERVER_MSG) {
            msg = _filterText(msg);
        }

        source.method_45068(msg);
    }

    public void sendError(@NotNull class_2561 errMsg) {
        if(isSourceServer() && DO_FILTER_SERVER_MSG) {
            errMsg = _filterText(errMsg);
        }

        // Errors go through method_9213 rather than method_45068, after the same filtering.
        source.method_9213(errMsg);
    }

    public void sendFeedback(@NotNull Supplier<class_2561> feedbackGetter, boolean doBroadcastToOps) {
        // Passed straight through, so unlike sendMessage and sendError no '§' filtering is applied
        // here.
        source.method_9226(feedbackGetter, doBroadcastToOps);
    }
    //=========================================================
    public boolean hasNodeArgument(@NotNull String argName) {
        // Uses the instance's doErrMsg and the generic "NodeArg" label in any error.
        return hasNodeArgument(doErrMsg, "NodeArg", argName);
    }

    public boolean hasNodeArgument(boolean doErrMsg, @NotNull String argName) {
        return hasNodeArgument(doErrMsg, "NodeArg", argName);
    }

    public boolean hasNodeArgument(boolean doErrMsg, @NotNull String propName, @NotNull String argName) {
        // If the name check from HelperMethods.isNotNull fails, the method returns false without
        // sending any error, whatever doErrMsg is.
        boolean isArgStringSafe = HelperMethods.isNotNull("ArgName", argName);
        if(!isArgStringSafe) {
            return false;
        }

        // Matches by node name over every parsed node in the context, so a literal node with the
        // same name as the argument would also count.
        boolean hasNodeArgument = context.getNodes().stream().anyMatch(
            parsedNode -> parsedNode.getNode().getName().equals(argName)
        );

        if(doErrMsg && !hasNodeArgument) {
            // propName only labels the error text, e.g. ("IntArg", "amount") builds the message
            // from formatTextObject("IntArg", "amount").
            String nodeArgStr = Formatters.formatTextObject(propName, argName);
            String fmtString = Formatters.format("Failed to resolve %s", nodeArgStr);
            sendErrorLiteral(fmtString);
        }

        return hasNodeArgument;
    }
    //=========================================================
    public boolean hasPermissionLevel(int level) {
        return source.method_9259(level);
    }

    public boolean hasRequirement(Predicate<class_2168> requirement) {
        return requirement.test(source);
    }

    public boolean isOp() {
        return hasRequirement(CmdRequirements.IS_OP);
    }

    public String getSourceName() {
        return source.method_9214();
    }

    @NotNull
    public MinecraftServer getServer() {
        return source.method_9211();
    }
    //=========================================================
    @Nullable
    public class_3222 getSourcePlayer() {
        // Defaults to sending an error when no player is found, independent of the doErrMsg field.
        return getSourcePlayer(true);
    }

    @Nullable
    public class_3222 getSourcePlayer(boolean doErrMsg) {
        // A cached player is returned without re-reading the source and without any error check.
        if(srcPlayer != null) {
            return srcPlayer;
        }

        // When method_44023 gives null, that null is stored, so the next call tries again.
        srcPlayer = source.method_44023();

        if(doErrMsg && srcPlayer == null) {
            sendErrorLiteral("SourcePlayer not found.");
        }

        return srcPlayer;
    }
    //=========================================================
    @Nullable
    public class_3222 getTargetPlayer() {
        // The argument must be named exactly "TargetPlayer"; the error label is "PlayerArg".
        boolean hasArg = hasNodeArgument(doErrMsg, "PlayerArg", "TargetPlayer");
        if(!hasArg) {
            return null;
        }

        try {
            // Any exception from class_2186.method_9315 is caught below, logged at trace level,
            // and turned into null.
            return class_2186.method_9315(context, "TargetPlayer");
        }
        catch (Exception ex) {
            EconUtils.ECON_LOGGER.trace(Signifier::createWithMethodName_LAZY, ex);
            if(doErrMsg) {
                sendErrorLiteral("Player not found.");
            }
            return null;
        }
    }

    @Deprecated
    @Nullable
    public class_3222 getTargetPlayer_FromString() {
        // A missing name sends an error regardless of doErrMsg, while getString_OrNull itself only
        // reports when doErrMsg is set, so with doErrMsg true two errors are sent.
        @Nullable String trgPlayerName = getString_OrNull("TargetPlayer");
        if(trgPlayerName == null) {
            sendErrorLiteral("TargetPlayer name not found.");
            return null;
        }

        return getPlayer(trgPlayerName);
    }

    @Nullable
    public class_3222 getPlayer(@NotNull String playerName) {
        // Looks the name up through the server's method_3760 list; a miss always sends an error.
        @Nullable class_3222 targetPlayer = getServer().method_3760().method_14566(playerName);
        if(targetPlayer == null) {
            String playerStr = Formatters.formatTextObject("Player", playerName);
            sendErrorLiteral("Cannot get %s", playerStr);
        }

        return targetPlayer;
    }
    //=========================================================
    @Nullable
    public class_2960 getItemID() {
        // Reads the argument named "ItemID"; the no-argument getItem depends on this name.
        boolean hasNodeArg = hasNodeArgument(doErrMsg, "ItemID");
        if(!hasNodeArg) {
            return null;
        }

        // Returns the parsed identifier without checking the registry; getItem does that check.
        return class_2232.method_9443(context, "ItemID");
    }

    @Nullable
    public class_2960 getItemID(String argName) {
        boolean hasNodeArg = hasNodeArgument(doErrMsg, argName);
        if(!hasNodeArg) {
            return null;
        }

        return class_2232.method_9443(context, argName);
    }

    @Nullable
    public class_1792 getItem() {
        @Nullable class_2960 itemID = getItemID();
        if(itemID == null) {
            return null;
        }

        // Checking with method_10250 first keeps unknown IDs from reaching method_63535, and
        // reports them with an error that ignores doErrMsg.
        boolean isValid = class_7923.field_41178.method_10250(itemID);
        if(!isValid) {
            String txtObj = Formatters.formatTextObject("ItemID", itemID.toString());
            String errMsg = Formatters.format("Given %s not found in Registry.", txtObj);
            sendErrorLiteral(errMsg);
            return null;
        }

        return class_7923.field_41178.method_63535(itemID);
    }

    @Nullable
    public class_1792 getItem(String argName) {
        @Nullable class_2960 itemID = getItemID(argName);
        if(itemID == null) {
            return null;
        }

        boolean isValid = class_7923.field_41178.method_10250(itemID);
        if(!isValid) {
            // Same flow as getItem(), but the error label is the caller's argName instead of
            // "ItemID".
            String txtObj = Formatters.formatTextObject(argName, itemID.toString());
            String errMsg = Formatters.format("Given %s not found in Registry.", txtObj);
            sendErrorLiteral(errMsg);
            return null;
        }

        return class_7923.field_41178.method_63535(itemID);
    }

    @Nullable
    public <T_ENUM extends Enum<T_ENUM>> T_ENUM getEnum_OrNull(Class<T_ENUM> enumClass, String argName) {
        if(!enumClass.isEnum()) {
            sendErrorLiteral("Passed Class %s is not an Enum.", enumClass.getSimpleName());
            return null;
        }

        // hasNodeArgument runs here and again inside getString_OrNull; a missing argument returns
        // here before the second check, so it is reported at most once.
        boolean hasArg = hasNodeArgument(doErrMsg, "EnumArg", argName);
        if(!hasArg) {
            return null;
        }

        @Nullable String enumName = getString_OrNull(argName);
        if(enumName == null) {
            return null;
        }

        // The name-to-constant lookup is delegated; a null result sends an error naming both
        // argName and the raw text, e.g. Failed to resolve mode "fast".
        @Nullable T_ENUM selectedEnum = HelperMethods_MERGE.getEnumFromString(enumClass, enumName);
        if(selectedEnum == null) {
            String fmtString = Formatters.format("Failed to resolve %s \"%s\"", argName, enumName);
            sendErrorLiteral(fmtString);
        }

        return selectedEnum;
    }
    //=========================================================
    @Nullable
    public String getString_OrNull(String argName) {
        // Each _OrNull getter returns a boxed null when the argument node is absent; the Brigadier
        // getter is not wrapped in try/catch, so its exceptions reach the caller.
        boolean hasArg = hasNodeArgument(doErrMsg, "StringArg", argName);
        if(!hasArg) {
            return null;
        }

        return StringArgumentType.getString(context, argName);
    }

    @Nullable
    public Boolean getBool_OrNull(String argName) {
        boolean hasArg = hasNodeArgument(doErrMsg, "BoolArg", argName);
        if(!hasArg) {
            return null;
        }

        return BoolArgumentType.getBool(context, argName);
    }

    @Nullable
    public Double getDouble_OrNull(String argName) {
        boolean hasArg = hasNodeArgument(doErrMsg, "DoubleArg", argName);
        if(!hasArg) {
            return null;
        }

        return DoubleArgumentType.getDouble(context, argName);
    }

    @Nullable
    public Float getFloat_OrNull(String argName) {
        boolean hasArg = hasNodeArgument(doErrMsg, "FloatArg", argName);
        if(!hasArg) {
            return null;
        }

        return FloatArgumentType.getFloat(context, argName);
    }

    @Nullable
    public Long getLong_OrNull(String argName) {
        boolean hasArg = hasNodeArgument(doErrMsg, "LongArg", argName);
        if(!hasArg) {
            return null;
        }

        return LongArgumentType.getLong(context, argName);
    }

    @Nullable
    public Integer getInt_OrNull(String argName) {
        boolean hasArg = hasNodeArgument(doErrMsg, "IntArg", argName);
        if(!hasArg) {
            return null;
        }

        return IntegerArgumentType.getInteger(context, argName);
    }
    //=========================================================
    public String getString_OrElse(String argName, String fallback) {
        // The fallback is returned when the argument is absent, but with doErrMsg true the error
        // is still sent, so callers get both. Strings have no overload with a per-call flag.
        boolean hasArg = hasNodeArgument(doErrMsg, "StringArg", argName);
        if(!hasArg) {
            return fallback;
        }

        return StringArgumentType.getString(context, argName);
    }

    public boolean getBool_OrElse(String argName, boolean fallback) {
        // Delegates with the instance flag; the overloads below let a caller silence or force
        // errors for one read, e.g. getInt_OrElse(false, "page", 1).
        return getBool_OrElse(doErrMsg, argName, fallback);
    }

    public double getDouble_OrElse(String argName, double fallback) {
        return getDouble_OrElse(doErrMsg, argName, fallback);
    }

    public float getFloat_OrElse(String argName, float fallback) {
        return getFloat_OrElse(doErrMsg, argName, fallback);
    }

    public long getLong_OrElse(String argName, long fallback) {
        return getLong_OrElse(doErrMsg, argName, fallback);
    }

    public int getInt_OrElse(String argName, int fallback) {
        return getInt_OrElse(doErrMsg, argName, fallback);
    }
    //=========================================================
    public boolean getBool_OrElse(boolean doErrMsg, String argName, boolean fallback) {
        boolean hasArg = hasNodeArgument(doErrMsg, "BoolArg", argName);
        if(!hasArg) {
            return fallback;
        }

        return BoolArgumentType.getBool(context, argName);
    }

    public double getDouble_OrElse(boolean doErrMsg, String argName, double fallback) {
        boolean hasArg = hasNodeArgument(doErrMsg, "DoubleArg", argName);
        if(!hasArg) {
            return fallback;
        }

        return DoubleArgumentType.getDouble(context, argName);
    }

    public float getFloat_OrElse(boolean doErrMsg, String argName, float fallback) {
        boolean hasArg = hasNodeArgument(doErrMsg, "FloatArg", argName);
        if(!hasArg) {
            return fallback;
        }

        return FloatArgumentType.getFloat(context, argName);
    }

    public long getLong_OrElse(boolean doErrMsg, String argName, long fallback) {
        boolean hasArg = hasNodeArgument(doErrMsg, "LongArg", argName);
        if(!hasArg) {
            return fallback;
        }

        return LongArgumentType.getLong(context, argName);
    }

    public int getInt_OrElse(boolean doErrMsg, String argName, int fallback) {
        boolean hasArg = hasNodeArgument(doErrMsg, "IntArg", argName);
        if(!hasArg) {
            return fallback;
        }

        return IntegerArgumentType.getInteger(context, argName);
    }
//=========================================================
    @Nullable
    public <T_NUMBER extends Number & Comparable<T_NUMBER>> T_NUMBER getNumber_OfNullable(PrimitiveType numberType, String argName) {
        return getNumber_OfNullable(doErrMsg, numberType, argName);
    }

    @Nullable
    public <T_NUMBER extends Number & Comparable<T_NUMBER>> T_NUMBER getNumber_OfNullable(boolean doErrMsg, PrimitiveType numberType, String argName) {
        @Nullable Number argument;

        // Missing-argument errors use the generic "NodeArg" label.
        boolean hasArg = hasNodeArgument(doErrMsg, argName);
        if(!hasArg) {
            return null;
        }

        switch (numberType) {
            case DOUBLE:
            case FLOAT:
            case LONG:
            case INT: {
                // All four supported types share one read, getArgument with
                // numberType.getPrimitiveClass() as the expected class, so the stored argument
                // must match that class.
                argument = (Number) context.getArgument(argName, numberType.getPrimitiveClass());
                break;
            }
            default: {
                // Other PrimitiveType values are logged as errors and give null rather than
                // throwing.
                EconUtils.ECON_LOGGER.error("Unsupported PrimitiveType: %s", numberType.name());
                argument = null;
                break;
            }
        }

        // Unchecked cast: T_NUMBER is erased, so a mismatch between the caller's type and the
        // stored number shows up as a ClassCastException where the caller uses the result, e.g.
        // reading an INT argument into a Double variable.
        @Nullable T_NUMBER val = (T_NUMBER) argument;
        return val;
    }
}
