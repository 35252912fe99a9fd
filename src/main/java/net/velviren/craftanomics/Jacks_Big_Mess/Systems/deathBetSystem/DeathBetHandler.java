package net.velviren.craftanomics.Jacks_Big_Mess.Systems.deathBetSystem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.p_PlayerData;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.enums.BalanceAccount;
import net.velviren.craftanomics.common.util.EconHelper;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_1282;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

/**
 * <p><b>Central controller for the “DeathBet” system.</b></p>
 * <p>
 * This handler is responsible for:
 * <ul>
 *   <li>Registering new bets on a player’s future death cause</li>
 *   <li>Resolving payouts once the victim actually dies</li>
 *   <li>Handling refunds, victim-cuts, house cuts, and partial rewards</li>
 *   <li>Aggregating net changes for winning and losing bettors</li>
 *   <li>Writing logs and offline rewards when needed</li>
 * </ul>
 * </p>
 *
 * <p><b>Core Mechanics:</b></p>
 * <ol>
 *   <li>You place a bet stating “This player will die in THIS way.”</li>
 *   <li>Your money is deducted immediately.</li>
 *   <li>When the victim dies, the system resolves the cause-of-death.</li>
 *   <li>If you guessed correctly, you earn proportional winnings from all losing bets.</li>
 *   <li>Victims receive a VICTIM_CUT percentage of the pool as compensation.</li>
 *   <li>A HOUSE_CUT percentage is taken from the pool.</li>
 *   <li>If nobody guessed correctly, a partial refund system is used.</li>
 * </ol>
 *
 * <p><b>Data Structures:</b></p>
 * <ul>
 *   <li>{@code deathBets: Map<UUID, Map<DeathBetActor, DeathBets>>}</li>
 *   <li>Each victim maps to a per-actor bet pool</li>
 *   <li>DeathBets maintains each bettor’s contribution</li>
 * </ul>
 */
public class DeathBetHandler {

    /** Fraction of the total bet pool taken as the house cut when a prediction wins against others. */
    public static double HOUSE_CUT = 0.05;
    /** Victim receives this % as consolation for being ruined by bets. */
    public static double VICTIM_CUT = 0.05;

    /**
     * <p>Handles placement of a new DeathBet.</p>
     *
     * <p>Motto: You predict how someone will die, and if you’re right, you win.</p>
     *
     * <ul>
     *   <li>Validates the bet (cannot bet on yourself, must have enough money).</li>
     *   <li>Deducts funds immediately from the bettor.</li>
     *   <li>Adds the bet into the victim’s prediction pool.</li>
     *   <li>Broadcasts detailed debug logs (admin/dev mode mainly).</li>
     *   <li>Sends user-facing confirmation messages with hover breakdowns.</li>
     * </ul>
     *
     * @param bettor The player placing the bet.
     * @param victimId The player whose death you are predicting.
     * @param actor The predicted cause-of-death category.
     * @param amount The dollar amount wagered.
     * @return 1 if bet was placed, -1 if invalid.
     */
    public static int addDeathBet(class_3222 bettor, UUID victimId, DeathBetActor actor, double amount) {
        // Prevent self-bets, attempting a pretty straightforward exploit otherwise.
        UUID bettorId = bettor.method_5667();
        // Every -1 return below happens before any money moves, so a rejected bet leaves the
        // balance and all pools untouched.
        if (bettorId.equals(victimId)) {
            bettor.method_64398(class_2561.method_43470("§cCannot place a bet on yourself!"));
            return -1; // Exit , no bet placed
        }

        // The wager has to be a real, positive amount of money
        if (!Double.isFinite(amount) || amount <= 0) {
            // Double.isFinite is needed because NaN fails "amount <= 0" and would otherwise get
            // through. Infinite amounts are rejected here as well.
            bettor.method_64398(class_2561.method_43470("§cBet amount must be a positive number!"));
            return -1;
        }

        // Check if player has enough money to cover the bet
        // Uses main balance, as thats the designated "use" for it
        double bettorBalance = EconHelper.getBalance_FromAccountRaw(bettor, BalanceAccount.MAIN);
        // The check and the deduction must stay next to each other. An amount equal to the balance
        // is allowed and leaves the main balance at zero.
        if (bettorBalance < amount) {
            bettor.method_64398(class_2561.method_43470("§cYou do not have enough money to place this bet!"));
            return -1;
        }

        // Deduct the bet amount immediately (before adding to pool)
        EconHelper.addPlayerBalance_Main(bettor, -amount);

        // Get or create the victim’s DeathBet pool
        Map<DeathBetActor, DeathBets> victimBets =
                DeathBetManager.deathBets.computeIfAbsent(victimId, k -> new HashMap<>());

        // Get or create the prediction-pool for that actor
        DeathBets betEntry = victimBets.computeIfAbsent(actor, k -> new DeathBets(actor));

        // Add the bettor and the amount to that pool
        betEntry.addContribution(bettorId, amount);

        // ----------------------------
        // Debug / dev logs (not shown to players)
        // ----------------------------
        String bettorName = JackF.getPlayerName(bettorId);
        String victimName = JackF.getPlayerName(victimId);
        String actorType = actor.getActorTypeStr();
        String actorIdentifier = actor.getActorIdStr();
        String actorName = actor.getActorNameStr();

        // This counts entries in the contributions map of this one prediction, not all bettors on
        // the victim.
        int totalBettors = betEntry.getContributions().size();

        String betAmountStr = Formatters.formatDollar(amount);
        String totalBetsForTypeStr = JackF.moneyFormatShort(betEntry.getTotalPool(), (double)1000);
        String totalBetsOnVictimStr = JackF.moneyFormatShort(getTotalBetsCashOnPlayer(victimId), (double)1000);

        EconUtils.ECON_LOGGER.dev("[DeathBet] --- New Bet Placed ---");
        EconUtils.ECON_LOGGER.dev("Bettor: " + bettorName + " (" + bettorId + ")");
        EconUtils.ECON_LOGGER.dev("Victim: " + victimName + " (" + victimId + ")");
        EconUtils.ECON_LOGGER.dev("Predicted Killer Type: " + actorType);
        EconUtils.ECON_LOGGER.dev("Predicted Killer Identifier: " + actorIdentifier);
        EconUtils.ECON_LOGGER.dev("Predicted Killer Name: " + actorName);
        EconUtils.ECON_LOGGER.dev("Bet Amount: " + amount);
        EconUtils.ECON_LOGGER.dev("Total Pool for this Prediction: " + totalBetsForTypeStr);
        EconUtils.ECON_LOGGER.dev("Number of Bettors on this Prediction: " + totalBettors);
        EconUtils.ECON_LOGGER.dev("[DeathBet] -------------------------");

        // ----------------------------
        // User-facing messages (tooltip + chat broadcast)
        // ----------------------------
        class_5250 betHover = JackTextUtils.createHoverText(
                class_2561.method_43470("§6§oBET"), // what player sees (a fancy looking thing that says bet)
                class_2561.method_43470(
                        "§7Victim: §f" + victimName +
                                "\n§7New Bet: §6" + betAmountStr +
                                "\n§7Prediction: §3§oDies to §r§b" + actorName +
                                "\n§7Prediction Pool: §f" + totalBetsForTypeStr +
                                "\n§7Total Bets Pool: §e" + totalBetsOnVictimStr
                ) // end hover text
        ); // end hover text container

        // full bet message component
        class_5250 endOfMsg = class_2561.method_43473()
                .method_10852(betHover)
                .method_10852(class_2561.method_43470(" §r§7on §b" + victimName)); // the part that has hover data, and the player who u bet on

        // send confirmation to bettor
        bettor.method_64398(
                class_2561.method_43470("§7You have placed a ").method_10852(endOfMsg)
        );

        // broadcast message to everyone
        class_5250 placedHover = JackTextUtils.createHoverText(
                class_2561.method_43470("§3§oplaced"), // what player sees (a fancy looking thing that says placed)
                class_2561.method_43470("§7To place a bet on the way someone will die" +
                        "\n§7Use §3/econ deathBet"
                ) // end hover text
        ); // end hover text container

        JackF.getOnlinePlayerFromId(victimId);
        // The broadcast reaches every online player, including the bettor, who already got the
        // personal line above, and the victim. It says "Someone", so the bettor's name is not
        // shown, but the hover still shows the amount and the prediction.
        for (class_3222 playerAll : JackF.getOnlinePlayerList()) {
            // we alert all players that a bet was placed
            playerAll.method_64398(
                    // complete message about a player betting on something
                    class_2561.method_43470("§7Someone has ").method_10852(placedHover).method_10852(class_2561.method_43470("§7 a ")).method_10852(endOfMsg)
            );
        }

        // 1 means the stake is already deducted and sits in the pool.
        return 1;
    }

    /**
     * <p><b>Resolves DeathBet payouts when a player dies.</b></p>
     *
     * <p>This method runs when the game tells us a player has died.
     * The results are tallied, and the money is paid out.</p>
     *
     * <p>This method:</p>
     * <ul>
     *   <li>Determines the actual cause of death as a DeathBetActor.</li>
     *   <li>Gets all bets placed on that player.</li>
     *   <li>Handles each scenario (no bets, single bet, multiple bets).</li>
     *   <li>Distributes winnings, handles refunds, or applies partial rewards.</li>
     *   <li>Logs all details for dev debugging.</li>
     * </ul>
     *
     * @param victim The player who just died.
     * @param source Minecraft’s DamageSource identifying what killed them.
     */
    public static void handlePlayerDeath(class_3222 victim, class_1282 source) {

        // Determine actor (player, mob, fire, void, etc.)
        DeathBetActor actualKiller = DeathBetUtils.fromDamageSource(victim, source);

        // Dev debug print for death cause
        logDeathBetDeath(actualKiller, victim, source);

        // Fetch all bets placed on this victim
        Map<DeathBetActor, DeathBets> betsOnVictim = DeathBetManager.deathBets.get(victim.method_5667());

        // No bets, do nothing
        if (betsOnVictim == null || betsOnVictim.isEmpty()) {
            // With no bets, no money moves and no map entry is removed.
            EconUtils.ECON_LOGGER.dev("[DeathBet] No bets on victim " + victim.method_5477().getString());
            return;
        }

        // This counts distinct predicted actors, not bettors. The single-prediction branch and the
        // refund tiers in handleNoWinningBets both depend on it.
        int totalPredictions = betsOnVictim.size();
        EconUtils.ECON_LOGGER.dev("[DeathBet] Total distinct predictions on victim: " + totalPredictions);

        // Attempt to find a winning prediction based on equality
        DeathBets winningBetEntry = null;
        // The match uses equals alone rather than a map lookup, so finding the key does not depend
        // on hashCode. A null actualKiller matches no ActorPlayer key, because its equals returns
        // false for null.
        for (DeathBetActor key : betsOnVictim.keySet()) {
            if (key.equals(actualKiller)) {
                winningBetEntry = betsOnVictim.get(key);
                break;
            }
        }

        // Scenario: No one predicted correctly
        if (winningBetEntry == null) {
            // logic moved to a helper method for clarity
            handleNoWinningBets(victim, totalPredictions, betsOnVictim);
            // Final step: clean up the entry for this player
            DeathBetManager.deathBets.remove(victim.method_5667());
            return;
        }

        // Scenario: Only ONE prediction existed, and it WAS correct
        if (totalPredictions == 1) {
            // With one correct prediction there are no losing stakes to share. Stakes go back in
            // full, with no house or victim cut. Removing the victim's entry afterwards stops
            // these bets from resolving again on a later death.
            handleSingularPrediction_ThatWon(victim, winningBetEntry);
            // Final step: clean up the entry for this player
            DeathBetManager.deathBets.remove(victim.method_5667());
            return; // End processing
        }

        // Scenario: Multiple predictions existed and ONE was correct
        // Calculate net change, start building maps
        Map<UUID, Double> winningsMap = new HashMap<>();
        Map<UUID, Double> lossesMap = new HashMap<>();
        // netChangeMap starts each bettor at minus everything they staked across all predictions,
        // and payouts are added later. A bettor who backed both the winning and a losing
        // prediction ends up with one combined figure.
        Map<UUID, Double> netChangeMap = new HashMap<>();
        double totalCashPool = 0;

        for (Map.Entry<DeathBetActor, DeathBets> entry : betsOnVictim.entrySet()) {
            DeathBetActor predictedActor = entry.getKey();
            DeathBets betEntry = entry.getValue();
            // Comparing references is enough because winningBetEntry was taken from this same map.
            boolean isWinningPrediction = betEntry == winningBetEntry;

            for (Map.Entry<UUID, Double> bettorEntry : betEntry.getContributions().entrySet()) {
                UUID bettorId = bettorEntry.getKey();
                double amountBet = bettorEntry.getValue();

                // Initialize net change for this bettor with their bet amount, then update as they win/lose
                netChangeMap.merge(bettorId, -amountBet, Double::sum);

                // Add to the total cash pool for calculating payouts
                totalCashPool += amountBet;

                if (isWinningPrediction) {
                    // put rather than merge is enough: the contributions map is keyed by UUID, so
                    // within the winning pool each bettor appears once.
                    winningsMap.put(bettorId, amountBet); // Holds their initial bet for now
                } else {
                    lossesMap.merge(bettorId, amountBet, Double::sum);
                }
            }
        }

        EconUtils.ECON_LOGGER.dev("[DeathBet] Total cash pool from all bets: " + totalCashPool);
        EconUtils.ECON_LOGGER.dev("[DeathBet] Bettors on winning prediction: " + (winningBetEntry != null ? winningBetEntry.getContributions().size() : 0));
        EconUtils.ECON_LOGGER.dev("[DeathBet] Bettors on losing predictions: " + lossesMap.size());

        // --- 2. Take House Cut & Calculate Remaining Pool ---
        double houseCut = totalCashPool * HOUSE_CUT;
        // Both cuts are taken from the whole pool, winners' own stakes included. At 0.05 each, 90%
        // is shared out. The two cuts together must not exceed 1.0, or the distributable pool goes
        // negative.
        double victimCut = totalCashPool * VICTIM_CUT;

        // The final pool to be distributed among winners
        totalCashPool -= (houseCut + victimCut);
        String houseCutMoney = JackF.moneyFormat(houseCut);

        EconUtils.ECON_LOGGER.dev("[DeathBet] Total cash pool after cuts: " + totalCashPool);
        EconUtils.ECON_LOGGER.dev("[DeathBet] House cut: " + houseCutMoney);
        EconConfigData.INSTANCE.SERVER_BALANCE_CONTROLS.addServerBalance(houseCut);

        // --- 3. Distribute Winnings & Update Net Change ---
        if (winningBetEntry != null && !winningsMap.isEmpty()) {
            // Calculate the total bet of all WINNERS to determine their share of the pool
            double totalWinningBets = winningsMap.values().stream().mapToDouble(Double::doubleValue).sum();

            // Example: A stakes $100 and C stakes $100 on the real killer, and B stakes $300 on
            // lava. The pool is $500, the cuts are $25 + $25, and $450 is left. totalWinningBets
            // is $200, so A gets 100/200 * 450 = $225, for a net of +$125, and B nets -$300.
            // addDeathBet only admits positive stakes, which keeps the divisor above zero for bets
            // placed through it.
            for (UUID winnerId : winningsMap.keySet()) {
                double personalBet = winningsMap.get(winnerId);
                // A winner's payout is their share of the total pool based on their proportion of the total winning bets
                double shareOfPool = (personalBet / totalWinningBets) * totalCashPool;

                // The pool already contains the winners' own stakes, so the share is the whole payout
                double totalPayout = shareOfPool;

                // Overwrite the initial stake value in winningsMap with the actual payout
                winningsMap.put(winnerId, totalPayout);

                // We already have netChangeMap[winnerId] = -personalBet.
                // So, we merge the payout:
                // Final netChange = -personalBet + totalPayout
                netChangeMap.merge(winnerId, totalPayout, Double::sum);
            }
        }

        // --- 4. Execute Payouts & Log Net Change for ALL BETTORS ---

        // Payout winners (online or offline)
        for (UUID bettorId : winningsMap.keySet()) {
            // The full payout, stake included, is credited, because the stake was already deducted
            // when the bet was placed. Offline winners are credited to their stored player data
            // instead.
            class_3222 bettor = JackF.getOnlinePlayerFromId(bettorId);
            double winnings = winningsMap.get(bettorId);
            String moneys = JackF.moneyFormat(winnings);
            if (bettor != null) {
                bettor.method_7353(class_2561.method_43470("§aYour bet on " + victim.method_5477().getString() + " paid out §6" + moneys + "§a!"), false);
                EconHelper.addPlayerBalance_Main(bettor, winnings);
            } else {
                // system: grab the saved EconomyData for the bettor and credit them
                p_PlayerData bettorData = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(bettorId);
                bettorData.addOfflineCashRewards(winnings);
            }
        }

        // Provide final net change message to all online bettors (winners and losers)
        for (UUID bettorId : netChangeMap.keySet()) {
            // Only online bettors get a net message; offline ones get just the stored credit.
            // Losers receive nothing here, because their stake left their balance at bet time.
            class_3222 bettor = JackF.getOnlinePlayerFromId(bettorId);
            if (bettor != null) {
                double netChange = netChangeMap.get(bettorId);
                String moneys = JackF.moneyFormat(netChange);
                if (netChange > 0) {
                    bettor.method_7353(class_2561.method_43470("§aYour net winnings on " + victim.method_5477().getString() + " were §6" + moneys), false);
                } else if (netChange < 0) {
                    bettor.method_7353(class_2561.method_43470("§cYour net loss on " + victim.method_5477().getString() + " was §6" + moneys), false);
                } else {
                    bettor.method_7353(class_2561.method_43470("§eYou broke even on bets for " + victim.method_5477().getString()), false);
                }
            }
        }

        // The victim cut is paid only on this path, where several predictions existed and one won.
        // It goes straight to the victim's main balance, and the victim also gets the chat line.
        String victimCutMoney = JackF.moneyFormat(victimCut);
        EconUtils.ECON_LOGGER.dev("[DeathBet] Victim cut: " + victimCutMoney);
        victim.method_7353(class_2561.method_43470("§aAs a victim of the bet, you received §6" + victimCutMoney), false);
        EconHelper.addPlayerBalance_Main(victim, victimCut);

        // --- FINAL STEP: Clean up the entry for this player ---
        DeathBetManager.deathBets.remove(victim.method_5667());

    }

    /**
     * <p>Handles the scenario where only one prediction existed and it was correct. The money is returned fully.</p>
     *
     * @param victim The player who died.
     * @param winningBet The correct prediction. All players who bet on this get their money back.
     */
    private static void handleSingularPrediction_ThatWon(class_3222 victim, DeathBets winningBet) {
        EconUtils.ECON_LOGGER.dev("[DeathBet] Only a singular prediction, handle full refund");
        // The contributions come from one pool keyed by UUID, so merge only ever sees each bettor
        // once here.
        Map<UUID, Double> bettorReturns = new HashMap<>();

        // Players bets should all be returned to them
        for (Map.Entry<UUID, Double> bettorEntry : winningBet.getContributions().entrySet()) {
            UUID bettorId = bettorEntry.getKey();
            double originalBet = bettorEntry.getValue();
            bettorReturns.merge(bettorId, originalBet, Double::sum);
        }

        // now align everything and make sure players all get their money back
        for (Map.Entry<UUID, Double> bettorEntry : bettorReturns.entrySet()) {
            UUID bettorId = bettorEntry.getKey();
            double refundAmount = bettorEntry.getValue();
            class_3222 bettor = JackF.getOnlinePlayerFromId(bettorId);

            // online bettors get the cash directly, offline ones get it stored
            if (bettor != null) {
                bettor.method_7353(class_2561.method_43470(
                                "§eYour death prediction was correct, but no one else countered it!" +
                                        "\n§7You receive a refund of §6" + JackF.moneyFormat(refundAmount) +
                                        "§7 for your bet on " + victim.method_5477().getString()),
                        false);
                EconHelper.addPlayerBalance_Main(bettor, refundAmount);
            } else {
                // the bettor is offline, so store the refund as offline earnings
                p_PlayerData bettorData = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(bettorId);
                bettorData.addOfflineEarnings(refundAmount);
            }
        }
    }
    /**
     * <p>This handles the case where predictions existed but none of them matched the real cause of death.</p>
     * <p>Refund ratios depend on how many predictions were made.</p>
     *
     * @param victim The player who died.
     * @param totalPredictions Number of prediction types on them.
     * @param betsOnVictim Predicted actor → bets on that prediction.
     */
    private static void handleNoWinningBets(class_3222 victim, int totalPredictions, Map<DeathBetActor, DeathBets> betsOnVictim) {
        EconUtils.ECON_LOGGER.dev("[DeathBet] No one predicted the death correctly. Processing partial refunds...");
        double refundPercent;

        // The tiers count distinct predictions, not bettors or money. With one prediction the full
        // stake comes back and nothing is kept.
        if (totalPredictions == 1) {
            refundPercent = 1.0; // 1 prediction gets whole money back
        } else if (totalPredictions == 2) {
            refundPercent = 0.75; // 2 predictions get 75% of their money back
        } else if (totalPredictions == 3) {
            refundPercent = 0.50; // 3 predictions get 50% of their money back
        } else {
            refundPercent = 0.25; // more predictions get 25% of their money back
        }

        EconUtils.ECON_LOGGER.dev("[DeathBet] Refund percentage: " + (refundPercent * 100) + "%%");
        Map<UUID, Double> bettorReturns = new HashMap<>();
        // Stakes are summed per bettor across every prediction, so someone who backed several
        // causes gets one refund at one rate. Example: $100 on fire and $100 on lava, with 2
        // predictions, gives a single $150 refund.
        for (DeathBets betEntry : betsOnVictim.values()) {
            for (Map.Entry<UUID, Double> bettorEntry : betEntry.getContributions().entrySet()) {
                UUID bettorId = bettorEntry.getKey();
                double originalBet = bettorEntry.getValue();
                bettorReturns.merge(bettorId, originalBet, Double::sum);
            }
        }

        // Payout logic for bettors
        double houseCut = 0.0;
        // houseCut collects the part not refunded. In the example above, $200 staked at 75% leaves
        // $50 for the server balance. With one prediction it stays 0.
        for (Map.Entry<UUID, Double> bettorEntry : bettorReturns.entrySet()) {
            UUID bettorId = bettorEntry.getKey();
            double totalBets = bettorEntry.getValue();
            double refundAmount = totalBets * refundPercent;
            houseCut += totalBets - refundAmount;
            class_3222 bettor = JackF.getOnlinePlayerFromId(bettorId);
            if (bettor != null) {
                bettor.method_7353(class_2561.method_43470(
                                "§eNo winning prediction! You receive a refund of §6" + JackF.moneyFormat(refundAmount) +
                                        "§e for your bet on " + victim.method_5477().getString()),
                        false);
                EconHelper.addPlayerBalance_Main(bettor, refundAmount);
            } else {
                // offline bettors get the refund stored as offline earnings
                p_PlayerData bettorData = ServerEconomyManager.getEconomyData().getOrCreatePlayerData(bettorId);
                bettorData.addOfflineEarnings(refundAmount);
            }
        }

        // the unrefunded part of the bets goes to the server balance
        EconConfigData.INSTANCE.SERVER_BALANCE_CONTROLS.addServerBalance(houseCut);
        EconUtils.ECON_LOGGER.dev("[DeathBet] Server retains §6" + JackF.moneyFormat(houseCut) + "§7 from unclaimed bets.");
    }


    // Debug helper
    private static void logDeathBetDeath(
            DeathBetActor actor,
            class_3222 victim,
            class_1282 source
    ) {
        EconUtils.ECON_LOGGER.dev("------------------------------------------------------");
        EconUtils.ECON_LOGGER.dev("[DeathBet DEBUG] Actor Conversion Result");
        EconUtils.ECON_LOGGER.dev("------------------------------------------------------");

        // A null actor ends this dump early, so equals is never called on null here.
        // handlePlayerDeath still goes on with the null actor.
        if (actor == null) {
            EconUtils.ECON_LOGGER.dev("[Actor] NULL (conversion failed!)");
            EconUtils.ECON_LOGGER.dev("------------------------------------------------------");
            return;
        }

        // Basic identity
        EconUtils.ECON_LOGGER.dev("[Actor] Class: " + actor.getClass().getSimpleName());
        EconUtils.ECON_LOGGER.dev("[Actor] hashCode(): " + actor.hashCode());

        // Show internal backing identity (if it’s an ActorPlayer or ActorMob, etc.)
        if (actor instanceof ActorPlayer pa) {
            EconUtils.ECON_LOGGER.dev("[Actor] Type: PLAYER");
            EconUtils.ECON_LOGGER.dev("[Actor] Player UUID: " + pa.getPlayerId());
            EconUtils.ECON_LOGGER.dev("[Actor] Player Name: " + JackF.getPlayerName(pa.getPlayerId()));
        }
        else if (actor instanceof ActorMob ma) {
            EconUtils.ECON_LOGGER.dev("[Actor] Type: MOB");
            EconUtils.ECON_LOGGER.dev("[Actor] MobId: " + ma.getMobId());
        }
        else if (actor instanceof ActorEnv ea) {
            EconUtils.ECON_LOGGER.dev("[Actor] Type: ENVIRONMENT");
            EconUtils.ECON_LOGGER.dev("[Actor] EnvType: " + ea.getType());
        }

        // --------------------------------------------------
        // Victim bet map debug
        // --------------------------------------------------
        EconUtils.ECON_LOGGER.dev("[Actor] Checking presence in bet map...");

        var bets = DeathBetManager.deathBets.get(victim.method_5667());

        if (bets == null || bets.isEmpty()) {
            EconUtils.ECON_LOGGER.dev("[Actor] No bets exist for this victim.");
            EconUtils.ECON_LOGGER.dev("------------------------------------------------------");
            return;
        }

        boolean found = false;
        // equals is logged in both directions because a key may compare unequal one way but not
        // the other, and that would decide whether a prediction is found.
        for (DeathBetActor key : bets.keySet()) {
            EconUtils.ECON_LOGGER.dev(" - Comparing against stored key: " + key.getClass().getSimpleName());
            EconUtils.ECON_LOGGER.dev("   key.hashCode() = " + key.hashCode());
            // Equality detail check
            EconUtils.ECON_LOGGER.dev("   actor.equals(key) = " + actor.equals(key));
            EconUtils.ECON_LOGGER.dev("   key.equals(actor) = " + key.equals(actor));
            if (actor.equals(key)) {
                found = true;
            }
        }

        // Tell me whether the actor matched a map key
        EconUtils.ECON_LOGGER.dev("");
        EconUtils.ECON_LOGGER.dev("[Actor] Does actor match any bet key? " + (found ? "YES" : "NO"));
        EconUtils.ECON_LOGGER.dev("------------------------------------------------------");

    }


    /**
     * Returns the total amount of money currently wagered on a given player’s death, across all predicted causes of death.
     *
     * <p><b>How it works:</b></p>
     * <ul>
     *   <li>Looks up all predictions placed on {@code playerId} (from {@link DeathBetManager#deathBets}).</li>
     *   <li>Sums up every bettor’s stake for each death prediction (fire, player, PvE, void, etc.).</li>
     *   <li>Ignores which specific actor is predicted — this is the <em>global total</em>, not the specific-death total.</li>
     * </ul>
     *
     * <p><b>Example:</b></p>
     * <ul>
     *   <li>Player A bets $100 on "the victim will die to lava"</li>
     *   <li>Player B bets $250 on "the victim will die to fire"</li>
     *   <li>Player C bets $50 on "the victim will die in a PvE encounter with a skeleton"</li>
     *   <li>{@code getTotalBetsCashOnPlayer(victim)} would return $400 (100 + 250 + 50)</li>
     * </ul>
     *
     * @param playerId The UUID of the player being predicted on.
     * @return The total dollars staked on this player’s death across ALL predictions.
     */
    public static double getTotalBetsCashOnPlayer(UUID playerId) {
        // This returns 0 both for a victim with no entry and for one whose inner map is empty.
        double sum = 0.0;

        // Get all death predictions for the player
        Map<DeathBetActor, DeathBets> actorMap = DeathBetManager.deathBets.get(playerId);
        if (actorMap == null) {
            // No predictions on this player, so nothing is wagered
            return 0.0;
        }

        // Each predicted death reason
        for (DeathBets bets : actorMap.values()) {
            // Add that death category’s total wager pool
            sum += bets.getTotalPool();
        }

        return sum;
    }

}
