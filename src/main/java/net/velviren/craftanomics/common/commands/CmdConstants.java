/*
 * Collects shared command values: Brigadier return codes, permission predicates for admin tiers,
 * distance and transfer limits, locked lists of balance account names, stub command and
 * requirement objects, and argument names. It holds only static final values, all fixed when the
 * class loads.
 */
package net.velviren.craftanomics.common.commands;

import com.mojang.brigadier.Command;

import java.util.function.Predicate;

import net.velviren.MerkyLib.core.native_extensions.lists.MerkyArrayList;
import net.velviren.craftanomics.common.enums.BalanceAccount;
import net.minecraft.class_2168;

@SuppressWarnings("CommandLineArgument")
public final class CmdConstants {

    /**
     * 1
     */
    public static final int CMD_SUCCESS = Command.SINGLE_SUCCESS;

    /**
     * 0
     */
    public static final int CMD_ABORTED = 0;

    /**
     * -1
     */
    public static final int CMD_FAIL = -1;

    /**
     * The config tier uses the same level-1 predicate as the base tier, so both admit the same
     * sources; each constant can be repointed on its own.
     */
    public static final Predicate<class_2168> OP_LEVEL_ADMIN_BASE = CmdRequirements.HAS_PERMISSION_LVL_1;
    public static final Predicate<class_2168> OP_LEVEL_ADMIN_CONFIG = CmdRequirements.HAS_PERMISSION_LVL_1;

    /**
     * Player and event administration both use the level-2 predicate, one step above the base and
     * config tiers.
     */
    public static final Predicate<class_2168> OP_LEVEL_ADMIN_PLAYER = CmdRequirements.HAS_PERMISSION_LVL_2;
    public static final Predicate<class_2168> OP_LEVEL_ADMIN_EVENT = CmdRequirements.HAS_PERMISSION_LVL_2;


    /**
     * Both distances are 5.0 but are kept as separate constants, so either can change without
     * affecting the other.
     */
    public static final double DEFAULT_RAYCAST_SEARCH_DISTANCE = 5.0;
    public static final double DEFAULT_POS_OFFSET_LIMIT = 5.0;

    public static final int MAX_ITEM_TRANSFER = 1280;

    /**
     * Both lists come from BalanceAccount.getAccountNames and differ only in its boolean argument
     * (false here, true for the _LC list); each is created locked at class load.
     */
    public static final MerkyArrayList<String> PLAYER_BALANCE_ACCOUNT_NAMES = MerkyArrayList.createLocked(BalanceAccount.getAccountNames(false));
    public static final MerkyArrayList<String> PLAYER_BALANCE_ACCOUNT_NAMES_LC = MerkyArrayList.createLocked(BalanceAccount.getAccountNames(true));

    /**
     * Returns 1, the same value as CMD_SUCCESS.
     */
    public static final Command<class_2168> CMD_EMPTY = ctx -> 1;
    /**
     * These two requirement predicates ignore the source: one always passes, the other always
     * fails.
     */
    public static final Predicate<class_2168> CMD_REQ_IS_ENABLED = src -> true;
    public static final Predicate<class_2168> CMD_REQ_IS_DISABLED = src -> false;


    //<editor-fold desc="Argument Names">
    public static final String CMD_ARG_BOOL = "Boolean";

    /**
     * Brigadier reads an argument back by the exact, case-sensitive name it was declared with. A
     * string here must therefore match on both the declaring and the reading side.
     */
    public static final String CMD_ARG_TYPE_PLAYER = "PlayerArg";
    public static final String CMD_ARG_TYPE_ENUM = "EnumArg";
    public static final String CMD_ARG_TYPE_STRING = "StringArg";
    public static final String CMD_ARG_TYPE_BOOL = "BoolArg";
    public static final String CMD_ARG_TYPE_DOUBLE = "DoubleArg";
    public static final String CMD_ARG_TYPE_FLOAT = "FloatArg";
    public static final String CMD_ARG_TYPE_LONG = "LongArg";
    public static final String CMD_ARG_TYPE_INT = "IntArg";
    public static final String CMD_ARG_AMOUNT = "Amount";

    public static final String CMD_ARG_PAGE = "Page";

    public static final String CMD_ARG_PRICE = "Price";


    public static final String CMD_ARG_NEW_CONTRIBUTION_GOAL = "NewGoal";
    public static final String CMD_ARG_NEW_CONTRIBUTION_REWARDS_POOL = "NewRewardsPool";

    public static final String CMD_ARG_ID = "ID";
    public static final String CMD_ARG_ITEM = "Item";
    public static final String CMD_ARG_ITEM_ID = "ItemID";

    public static final String CMD_ARG_REQUIRE_CONFIRM = "RequireConfirm";

    public static final String CMD_ARG_CONTRACT_ID = "ContractID";

    public static final String CMD_ARG_TARGET_PLAYER = "TargetPlayer";
    public static final String CMD_ARG_VICTIM_PLAYER = "Victim";
    public static final String CMD_ARG_KILLER_PLAYER = "Killer";

    public static final String CMD_ARG_CMD_NAME = "CommandName";

    public static final String CMD_ARG_MARKET_MODEL = "MarketModel";

    public static final String CMD_ARG_SCALE = "Scale";

    public static final String CMD_ARG_AURA_INTENSITY = "Intensity";
    public static final String CMD_ARG_PARTICLES_PER_TICK = "ParticlesPerTick";
    public static final String CMD_ARG_AURA_SPAWN_RADIUS = "SpawnRadius";
    public static final String CMD_ARG_AURA_PARTICLE_SPEED = "ParticleSpeed";
    public static final String CMD_ARG_AURA_SPAWN_SHAPE = "SpawnShape";

    public static final String CMD_ARG_CONDITION_TYPE = "ConditionType";
    public static final String CMD_ARG_MIN_CONDITION = "ConditionMin";
    public static final String CMD_ARG_MAX_CONDITION = "ConditionMax";

    public static final String CMD_ARG_AUTO_BUY_MAX_PRICE = "MaxAutoBuyPrice";
    public static final String CMD_ARG_AUTO_SELL_MIN_PRICE = "MinAutoSellPrice";
    public static final String CMD_ARG_AUTO_BUY_MIN_ACCOUNT = "MinAutoTradeBalance";
    public static final String CMD_ARG_AUTO_SELL_MAX_ACCOUNT = "MaxAutoTradeBalance";
    public static final String CMD_ARG_AUTO_TRADE_ITEM_FILTER = "ItemFilter";

    public static final String CMD_ARG_MARKET_STATE = "MarketStates";
    public static final String CMD_ARG_BUY_PRICE = "BuyPrice";
    public static final String CMD_ARG_SELL_PRICE = "SellPrice";
    public static final String CMD_ARG_ANCHOR_PRICE = "AnchorPrice";
    public static final String CMD_ARG_DEMAND = "Demand";
    public static final String CMD_ARG_SUPPLY = "Supply";
    public static final String CMD_ARG_STABILITY = "Stability";
    public static final String CMD_ARG_LINKED_ITEM = "LinkedItemID";
    public static final String CMD_ARG_MULTIPLIER = "Multiplier";

    //</editor-fold>

}
