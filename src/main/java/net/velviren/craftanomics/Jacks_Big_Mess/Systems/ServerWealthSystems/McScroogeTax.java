package net.velviren.craftanomics.Jacks_Big_Mess.Systems.ServerWealthSystems;

import java.util.Map;
import java.util.UUID;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconServerData;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.p_PlayerData;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.util.EconHelper;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

/**
 * The goal of McScrooge tax is to keep player wealth close to a specific target goal.
 * This system skims off the top of the wealthiest players balances, while ignoring lower wealth players.
 */
public class McScroogeTax {

    ////////////////////////////////////////// THESE VALUES ARE TO BE CHANGED IF YOU WANT DIFFERENT BEHAVIORS //////////////////////////////////////////

    /**
     * this is the wealth ratio at or below which McScrooge will tax players
     */
    private static final double WEALTH_RATIO_START_THRESHOLD = 20;

    /**
     * this is how much the system actively tries to reduce player wealth down to, based on how rich the server is.
     */
    private static final double WEALTH_RATIO_GOAL = 5;

    /**
     * Cap on one day's tax as a share of the player's current wealth. For example, wealth of
     * 20,000 caps the tax at 2,800.
     */
    private static final double MAX_DAILY_TAX_RATE = .14;

    ////////////////////////////////////////// DONT CHANGE ANYTHING FROM HERE ON OUT -- OR DO... IDK WHAT YOU'RE NERD!!! //////////////////////////////////////////
    /**
     * any taxed amount below this value will be ignored
     */
    private static final double MIN_TAX_AMOUNT_TO_BOTHER_PLAYER = 100.0;


    /**
     * Moves each taxed player's daily McScrooge tax into their taxes due, and deducts it from players who are online.
     */
    public static void endOfDayMcScroogeTax() {
        // The daily tax becomes taxes due for every listed player. Offline players keep it in
        // taxes due and are not charged here.
        for (UUID playerId : ServerWealthTracking.getServerWealthTrackingData().taxedPlayers) {
            p_PlayerData playerData = ServerEconomyManager.getEconomyData().getPlayerData(playerId);

            if (playerData == null || playerData.getMcScroogeTax() <= 0) {
                continue; // no tax to process
            }

            // Step 1: Add McScrooge daily tax to taxes due
            playerData.addToTaxesDue(playerData.getMcScroogeTax());
            // The daily tax is reset after being moved, so a later run cannot add it to taxes due
            // twice.
            playerData.setMcScroogeTax(0); // reset daily tax after it's due

            // Step 2: Try deducting from the player's balance
            class_3222 player = JackF.getOnlinePlayerFromId(playerId);
            if (player != null) {
                pingPlayerAndDeductTaxes(player, playerData);
            }
        }

        // The list is cleared only after every listed player has been processed.
        ServerWealthTracking.getServerWealthTrackingData().taxedPlayers.clear();
    }


    /**
     * Deducts outstanding taxes from the main balance, then the auto trade balance,
     * and tells the player if they allow unprompted messages.
     */
    public static void pingPlayerAndDeductTaxes(class_3222 player, p_PlayerData data) {
        double taxDue = data.getTaxesDue();

        if (taxDue <= 0) {
            return; // Nothing to pay
        }

        // grab balances for comparison
        double mainBal=  EconHelper.getPlayerBalance_MainRAW(player);
        double tradeBal = data.getAutoTradeBalance();

        // sum
        double totalBal = mainBal + tradeBal;

        // When both balances together cannot cover the debt, the debt is limited to the total
        // balance and then capped to the target wealth below.
        if (taxDue > totalBal) {
            // This shouldn't be allowed to happen.
            EconUtils.ECON_LOGGER.error("[McScroogeTax] ERROR: Player " + data.getPlayerName() + " owes more tax (" + taxDue + ") than their total balance (" + totalBal + "). Capping deduction.");
            taxDue = totalBal;
        }

        // Simulate balance after tax deduction
        double leftOverBal = totalBal - taxDue;
        // The payment is capped so the player never ends below the per-player target. For example,
        // a total of 10,000, 3,000 due and a target of 8,000 give a payment of 2,000. The payment
        // is floored at zero.
        double targetWealth = getPerPlayerTargetWealth();

        // some sanity to ensure they don't go down past a particular point.
        if (leftOverBal < targetWealth) {
            // Adjust taxDue to cap it so they end at targetWealth
            double adjustedTax = totalBal - targetWealth;
            if (adjustedTax < 0) {
                adjustedTax = 0;
            }
            EconUtils.ECON_LOGGER.info(Formatters.format("[McScroogeTax] Adjusted tax for player (was %s, now %s) to prevent dropping below target wealth (%s)",
                    JackF.moneyFormat(taxDue), JackF.moneyFormat(adjustedTax), JackF.moneyFormat(targetWealth)));
            taxDue = adjustedTax;
        }

        // Deduct taxes starting from Main Balance, then AutoTrade
        double taxRemaining = taxDue;
        // Main balance pays first and the auto trade balance covers the rest. For example, main
        // 1,500 and trade 8,500 paying 2,000 leave main 0 and trade 8,000.
        boolean usedAutoTrade = false;

        // Deduct from main first
        if (mainBal >= taxRemaining) {
            mainBal -= taxRemaining;
            taxRemaining = 0;
        } else {
            taxRemaining -= mainBal;
            mainBal = 0;

            // Now deduct from auto trade
            if(tradeBal >= taxRemaining) {
                tradeBal -= taxRemaining;
                taxRemaining = 0;
                usedAutoTrade = true;
            } else {
                EconUtils.ECON_LOGGER.error("[McScroogeTax] CRITICAL: Tax deduction overflow for player " + data.getPlayerName());
                return;
            }
        }

        // Apply changes
        EconHelper.setPlayerBalance_Main(player, mainBal);
        data.setPlayerBalance(mainBal);
        // Taxes due is then cleared even when the cap lowered the amount taken. The server balance
        // is credited only with the amount actually taken.
        data.setAutoTradeBalance(tradeBal);

        // Reset taxes due
        data.setTaxesDue(0);

        // record tax collection.
        EconConfigData.INSTANCE.SERVER_BALANCE_CONTROLS.addServerBalance(taxDue);

        // send message. use this method so those in vacation mode don't get a message like this.
        if (!data.isAllowUnpromptedMessages()) {
            return;
        }

        // Send message
        var msg = class_2561.method_43470("§fYour outstanding taxes of §e" + JackF.moneyFormat(taxDue) +
                " §fwere automatically deducted. New Main Balance: §a" + JackF.moneyFormat(mainBal));

        if (usedAutoTrade) {
            msg.method_10852(class_2561.method_43470(" §7| AutoTrade Balance: §b" + JackF.moneyFormat(tradeBal)));
        }

        player.method_7353(msg, false);
    }



    /**
     * Target wealth per player is server wealth divided by the ratio and then by the player count.
     * For example, 1,000,000 / 5 / 40 = 5,000. The count must be positive; the daily start returns
     * before calling this when it is not.
     */
    public static double getPerPlayerTargetWealth(double serverWealth, double targetRatio, long playerCount) {
        double targetAllPlayerWealth = serverWealth / targetRatio;
        return targetAllPlayerWealth / playerCount;
    }

    public static double getPerPlayerTargetWealth() {
        double serverWealth = ServerWealthTracking.getServerWealthTrackingData().lastRecordedServerWealth;
        double targetAllPlayerWealth = serverWealth / WEALTH_RATIO_GOAL;
        long playerCount = EconServerData.playersWithABalance;
        // A count of zero becomes one so the division stays finite.
        if (playerCount <= 0) {
            EconUtils.ECON_LOGGER.info("[McScroogeTax][DEBUG] playerCount <= 0 detected, aborting tax.");
            playerCount += 1;
        }
        return targetAllPlayerWealth / playerCount;

    }

    /**
     * Applies a daily tax to the wealthiest players on the server
     * based on the wealth ratio thresholds above.
     *
     * Taxation only occurs if the ratio of server wealth to the total wealth
     * of all players is at or below the start threshold.
     */
    public static void startOfDayMcScroogeTax() {

        // collect our sweet evil wealth and tax it.

        double serverWealth = ServerWealthTracking.getServerWealthTrackingData().lastRecordedServerWealth;
        // Adding 1.0 keeps the ratio defined when total player wealth is zero.
        double allPlayerWealth = ServerWealthTracking.getServerWealthTrackingData().lastRecordedTotalPlayerWealthOfServer + 1.0;
        double wealthRatio = serverWealth / allPlayerWealth;

        long playerCount = EconServerData.playersWithABalance;
        if (playerCount <= 0) {
            EconUtils.ECON_LOGGER.info("[McScroogeTax][DEBUG] playerCount <= 0 detected, aborting tax.");
            return;
        }

        // Tax runs only when the ratio is at most 20, that is, when players together hold at least
        // one twentieth of server wealth.
        if (wealthRatio > WEALTH_RATIO_START_THRESHOLD) {
            // skip tax
            EconUtils.ECON_LOGGER.info(Formatters.format(
                    "[McScroogeTax] Skipping tax. wealthRatio=%.4f > startThreshold=%.4f | serverWealth=%s | allPlayerWealth=%s",
                    wealthRatio, WEALTH_RATIO_START_THRESHOLD,
                    JackF.moneyFormat(serverWealth), JackF.moneyFormat(allPlayerWealth)
            ));
            return;
        }

        // do tax!

        EconUtils.ECON_LOGGER.info(Formatters.format(
                "[McScroogeTax] TAXING RICHEST PLAYERS. wealthRatio=%.4f < startThreshold=%.4f | serverWealth=%s | allPlayerWealth=%s",
                wealthRatio, WEALTH_RATIO_START_THRESHOLD,
                JackF.moneyFormat(serverWealth), JackF.moneyFormat(allPlayerWealth)
        ));

        // some useful values
        double targetAllPlayerWealth = serverWealth / WEALTH_RATIO_GOAL;
        double perPlayerTargetWealth = getPerPlayerTargetWealth(serverWealth, WEALTH_RATIO_GOAL, playerCount);
        // how far total player wealth is above the target.
        double excessWealth = Math.max(0.0, allPlayerWealth - targetAllPlayerWealth);

        EconUtils.ECON_LOGGER.info(Formatters.format(
                "[McScroogeTax] Excess player wealth: %s (targetAllPlayerWealth=%s, perPlayerTargetWealth=%s) Players: %d",
                JackF.moneyFormat(excessWealth), JackF.moneyFormat(targetAllPlayerWealth), JackF.moneyFormat(perPlayerTargetWealth), playerCount
        ));

        // determine how much of the excess wealth can be taken based on the wealth ratio
        double ratioScale = evaluateLogCurveForTax(wealthRatio);

        // Every stored player is assessed, whether online or not.
        Map<UUID, p_PlayerData> playerDataMap = ServerEconomyManager.getEconomyData().PLAYER_DATA_MAP;
        if (playerDataMap == null || playerDataMap.isEmpty()) return;

        long taxedPlayerCount = 0;
        double totalTaxedValue = 0.0;

        // Assign taxes to players
        for (Map.Entry<UUID, p_PlayerData> entry : playerDataMap.entrySet()) {
            UUID playerId = entry.getKey();
            p_PlayerData playerData = entry.getValue();
            if (playerData == null) continue;

            double playerWealth = playerData.getPlayerWealth();
            double overage = Math.max(0.0, playerWealth - perPlayerTargetWealth);
            // skip players who arent' rich
            if (overage <= 0) {
                continue;
            }

            // Only the part above the per-player target is taxed, scaled by the curve. For
            // example, wealth 20,000 against a target of 5,000 at ratio 5 gives 15,000 × 0.1404 ≈
            // 2,106. That is under the 2,800 cap, so 2,106 is assigned.
            double taxAmount = JackF.round2(overage * ratioScale);

            // Cap tax to some percentage of the players current wealth.
            double maxPossibleToTax = JackF.round2(playerWealth * MAX_DAILY_TAX_RATE);
            taxAmount = Math.min(maxPossibleToTax, taxAmount);

            // Skip small amounts to avoid noise.
            if (taxAmount < MIN_TAX_AMOUNT_TO_BOTHER_PLAYER) {
                continue;
            }

            // This replaces any earlier daily tax rather than adding to it. Only players kept here
            // are listed for the end of the day.
            playerData.setMcScroogeTax(taxAmount);
            totalTaxedValue += taxAmount;
            taxedPlayerCount++;

            // Track who owes tax
            ServerWealthTracking.getServerWealthTrackingData().taxedPlayers.add(playerId);

            EconUtils.ECON_LOGGER.info(Formatters.format(
                    "[McScroogeTax] Player %s (%s) owes %s McScrooge Tax | balance=%s | overage=%s | ratioScale=%.2f",
                    playerId, playerData.getPlayerName(),
                    JackF.moneyFormat(taxAmount), JackF.moneyFormat(playerWealth),
                    JackF.moneyFormat(overage), ratioScale
            ));

            // send message to player.
            pingPlayerAboutMcScroogeTax(JackF.getOnlinePlayerFromId(playerId), playerData);
        }

        EconUtils.ECON_LOGGER.info(Formatters.format(
                "[McScroogeTax] Total tax assigned today: %s across %d players",
                JackF.moneyFormat(totalTaxedValue), taxedPlayerCount
        ));
    }

    /**
     * Passing null for an offline player is expected, and nothing is sent.
     */
    public static void pingPlayerAboutMcScroogeTax(@Nullable class_3222 player, p_PlayerData data) {
        if (player == null || data == null) {
            return; // ignore, player is probably not here.
        }
        if (!data.isAllowUnpromptedMessages()) {
            return;
        }

        double tax = data.getMcScroogeTax();
        if (tax <= 0) {
            return;
        }

        class_5250 msg = class_2561.method_43470("§fYou owe a McScrooge Tax of §e" + JackF.moneyFormat(tax) + "§f. ");

        class_5250 aboutButton = JackTextUtils.createButtonCmdRun(
                class_2561.method_43470("§b[ABOUT]"),
                "tax about",
                class_2561.method_43470("§aClick for an explanation!")
        );

        msg.method_10852(aboutButton);
        player.method_7353(msg, false);
    }

    /**
     * Payments lower the daily tax only while it is positive. Zero or negative amounts are
     * ignored.
     */
    public static void handlePlayerContributingTax(p_PlayerData playerData, double amount) {
        if (playerData == null) {
            return;
        }
        double tax = playerData.getMcScroogeTax();

        if (tax <= 0) {
            return;
        }

        if (amount <= 0) {
            return;
        }

        // reduce the tax
        double newTaxAmount = tax - amount;
        playerData.setMcScroogeTax(newTaxAmount);
    }


    ////////////////////////// Math things dont touch //////////////////////////


    /**
     * Evaluates the shifted logarithmic tax function.
     *
     * f(x) = (A * ln(x) * 2 + B * ln(x) + C) / (x + D)
     *
     *
     * @param x wealth ratio (Server Wealth / Total Player Wealth)
     * @return normalized tax intensity (0.001 to 1.0)
     */
    public static double evaluateLogCurveForTax(double x) {
        // The numerator reduces to 1.30 − 0.306·ln x, so the result falls as the ratio rises. For
        // example, x=1 gives 0.743, x=5 gives 0.140, x=20 gives 0.018, and x=0.25 gives 1.72,
        // which is clamped to 1.0.
        double logCoefficient = 0.062;  // doubles curvature (A)
        double logOffset = -0.43;       // shifts slope up (B)
        double logBase = 1.30;          // base output scale (C)
        double curveShift = 0.75;       // smooths early growth (D)

        if (x <= 0) {
            x = 0.01; // safety against ln(0)
        }

        double lnX = Math.log(x);

        // Shifted log numerator
        double baseY = (logCoefficient * lnX * 2) + (logOffset * lnX) + logBase;

        // Shifted denominator
        double y = baseY / (x + curveShift);

        // Clamps value to avoid absurd outputs
        y = Math.max(0.001, Math.min(1.0, y));

        // The result always lies in 0.001 to 1.0, so multiplying it by an overage never takes more
        // than that overage.
        return y;
    }


}
