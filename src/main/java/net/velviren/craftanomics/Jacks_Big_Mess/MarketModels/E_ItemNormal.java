/*
 * Prices one item on a moving market: the buy price is the anchor price times exp(demandFactor ×
 * demandDamper), where demandFactor is (demand − supply) / marketStability, and the sell price is
 * the buy price times itemSellFactor. Buys raise demand and sells raise supply, and each unit
 * traded also raises stability unless demandFactor is already past volatileMarketThreshold in that
 * direction, so heavy trading makes later trades move the price less. updateMarketValues lets
 * stability above its stack-size based target decay according to recorded player activity, and it
 * moves demand or supply toward each other. getTransactionValue quotes a trade on local copies of
 * the counters, while doBuy and doSell commit it to the fields with the same unit-by-unit steps.
 * In supply-limited states, purchases are capped by supply until stability reaches its target, and
 * then the state becomes AVAILABLE.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.MarketModels;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.MiscHelperClasses.JoinEvent;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.PlayerTracking;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ClassEscapesDefinedScope")
public final class E_ItemNormal extends E_ItemAbstract {


    // ===================================
    // [ DATA FIELDS ]
    // ===================================
    @JsonProperty("anchorPrice")
    private final double anchorPrice;
    /**
     * Serialized counters. When demand equals supply, demandFactor is 0 and exp(0) = 1, so the buy
     * price equals anchorPrice.
     */
    @JsonProperty("demand")
    private double demand;
    @JsonProperty("supply")
    private double supply;
    /**
     * Divisor of demandFactor, so larger values flatten price moves. The two explicit constructors
     * and the decay step keep it at or above 1.
     */
    @JsonProperty("marketStability")
    private double marketStability;

    // Runtime fields - NOT to be included in serialization
    private long lastUpdatedTick;
    /**
     * Cached result of the last calculatePricing call, used by the volatility-threshold checks
     * before the next trade step. It stays 0 until a trade or updateMarketValues runs.
     */
    private double demandFactor;
    /**
     * Stability added per unit traded, equal to (1 / volatileMarketThreshold) × 0.5. For example,
     * a threshold of 2 gives 0.25 per unit.
     */
    private double stabilityDeltaAmount;
    /**
     * Stability level at which a supply-limited market matures, and the level at which decay
     * stops.
     */
    private double marketStabilityTarget;

    // Static final for global scaling
    private static final double globalItemStabilityScaleFactor=0.5d;



    // ===================================
    // [ Constructors ]
    // ===================================
    public E_ItemNormal(class_1792 item, JsonNode node) {
        super(item);

        // Read before the try block so that the catch block can name the item even when parsing
        // fails.
        final String itemId = getItemId();

        // Any failure is logged together with the whole node and rethrown as a RuntimeException,
        // so no half-filled instance is returned. This covers a missing key, unknown marketState
        // text, and a throw from setRuntimeVars.
        try {
            // Validate required fields
            if (!node.has(MarketModelConstants.ANCHOR_PRICE)) {
                throw new IllegalArgumentException("Missing required field: "+MarketModelConstants.ANCHOR_PRICE);
            }
            if (!node.has(MarketModelConstants.DEMAND)) {
                throw new IllegalArgumentException("Missing required field: "+MarketModelConstants.DEMAND);
            }
            if (!node.has(MarketModelConstants.SUPPLY)) {
                throw new IllegalArgumentException("Missing required field: "+MarketModelConstants.SUPPLY);
            }
            if (!node.has(MarketModelConstants.MARKET_STABILITY)) {
                throw new IllegalArgumentException("Missing required field: "+MarketModelConstants.MARKET_STABILITY);
            }
            if (!node.has(MarketModelConstants.MARKET_STATE)) {
                throw new IllegalArgumentException("Missing required field: "+MarketModelConstants.MARKET_STATE);
            }

            // Keys are checked through MarketModelConstants but read with literals of the same
            // text. Jackson's asDouble yields 0.0 for non-numeric content instead of throwing.
            // Unlike the other constructors, values are stored without clamping.
            this.anchorPrice = node.get("anchorPrice").asDouble();
            this.demand = node.get("demand").asDouble();
            this.supply = node.get("supply").asDouble();
            this.marketStability = node.get("marketStability").asDouble();
            // Enum.valueOf needs the exact, case-sensitive constant name; any other text throws
            // IllegalArgumentException, which the catch turns into a critical failure.
            this.marketState = Enum.valueOf(MarketState.class, node.get("marketState").asText());

            // Initialize runtime fields
            setRuntimeVars();

        } catch (Exception e) {
            // Log details about the failure for debugging
            EconUtils.ECON_LOGGER.error("[" + getClassName() + "] Failed to create instance for item: " + (itemId));
            EconUtils.ECON_LOGGER.error("JSON Node:");
            EconUtils.ECON_LOGGER.error(node.toPrettyString());
            EconUtils.ECON_LOGGER.error("Error: " + e.getMessage());
            // Printing the Stack Trace separately for better clarity
            e.printStackTrace();
            // Rethrow the exception to mark it as a critical failure
            throw new RuntimeException("Critical failure while parsing " + getClassName() + " JSON for item: " + (itemId), e);
        }
    }
    /**
     * Starts a fresh undiscovered market. Demand is seeded with the starting stability and supply
     * with 0, so when defaultVal ≥ 1, demandFactor is defaultVal / defaultVal = 1. For example, 8
     * / 8 gives a first buy price of anchorPrice × exp(demandDamper).
     */
    public E_ItemNormal(@NotNull class_1792 item, double anchorPrice) {
        super(item);
        double defaultVal = getStartingStability(item);
        this.anchorPrice = anchorPrice;
        this.demand = defaultVal;
        this.supply = 0d;
        // Flooring at 1 keeps the pricing divisor at or above 1 even for tiny stack sizes.
        this.marketStability = Math.max(defaultVal,1d);
        this.marketState = MarketState.LIMITED_BY_SUPPLY_DISCOVER_BONUS;
        setRuntimeVars();
    }
    /**
     * Negative demand and supply are clamped to 0, stability is floored at 1, and a null state
     * falls back to LIMITED_BY_SUPPLY_DISCOVER_BONUS.
     */
    public E_ItemNormal(@NotNull class_1792 item, double anchorPrice, double demand, double supply, double marketStability, @Nullable MarketState marketState) {
        super(item);
        this.anchorPrice = anchorPrice;
        this.demand = Math.max(demand, 0);
        this.supply = Math.max(supply, 0);
        this.marketStability = Math.max(marketStability, 1d);
        this.marketState = marketState != null ? marketState : MarketState.LIMITED_BY_SUPPLY_DISCOVER_BONUS;
        setRuntimeVars();
    }

    /**
     * Recomputes the fields that are not serialized from the current config; every constructor
     * calls it last. Calling it again picks up changed config values.
     */
    public void setRuntimeVars() {
        // call from the constructor
        this.stabilityDeltaAmount = ((1.0/ EconConfigData.INSTANCE.NORMAL_MARKET_CONTROLS.volatileMarketThreshold))*globalItemStabilityScaleFactor;
        // Zero means never updated. The next decay pass then only stamps the current tick, so no
        // decay is charged for time before this point.
        this.lastUpdatedTick = 0L;
        this.marketStabilityTarget = getDefaultStabilityTarget(item);
    }

    /**
     * The target equals the scaled stack size × stabilityTargetStackX. For example, 64 × 0.5 gives
     * 32.
     */
    private double getDefaultStabilityTarget(class_1792 item){
        double scaledStack = getScaledStackSize(item);
        return scaledStack* EconConfigData.INSTANCE.NORMAL_MARKET_CONTROLS.stabilityTargetStackX;
    }

    /**
     * The starting value equals the target × startingStabilityPercent. For example, 32 × 0.25
     * gives 8. It reads only config and the item, so it works before setRuntimeVars has run.
     */
    private double getStartingStability(class_1792 item){
        final EconConfigData.NormalMarketControls s = EconConfigData.INSTANCE.NORMAL_MARKET_CONTROLS;
        double scaledStack = getScaledStackSize(item);
        return scaledStack* s.stabilityTargetStackX * s.startingStabilityPercent;
    }




    // ===================================
    // [ Getters & Setters ]
    // ===================================

    public double getAnchorPrice() {
        return this.anchorPrice;
    }
    public double getDemand() {
        return this.demand;
    }
    public void setDemand(double demand) {
        this.demand = demand;
    }
    public double getSupply() {
        return this.supply;
    }
    public void setSupply(double supply) {
        this.supply = supply;
    }
    public double getMarketStability() {
        return this.marketStability;
    }
    public void setMarketStability(double marketStability) {
        this.marketStability = marketStability;
    }
    /**
     * Holds the value from the last pricing computation, and is 0 until one has happened.
     */
    public double getDemandFactor() {
        return this.demandFactor;
    }
    public double getTargetStability(){
        return this.marketStabilityTarget;
    }

    /**
     * Every pricing update in this class goes through these setters, so stored prices always pass
     * through JackF.round2.
     */
    public void setBuyPrice(double price){
        this.buyPrice = JackF.round2(price);
    }
    public void setSellPrice(double price){
        this.sellPrice = JackF.round2(price);
    }

    // ===================================
    // [ Actionable Methods ]
    // ===================================
    // checks counter values, potentially updates market states
    public boolean limitToSupply() {
        // once a supply-limited market is mature, it becomes freely available
        if (this.marketState == MarketState.LIMITED_BY_SUPPLY || this.marketState ==MarketState.LIMITED_BY_SUPPLY_DISCOVER_BONUS) {
            // Side effect: the first call after stability reaches the target switches the state to
            // AVAILABLE. Quote loops and singularBuy can therefore change marketState just by
            // asking.
            if (isMarketMature()) {
                this.marketState = MarketState.AVAILABLE;
                return false;
            }
            // The market is still immature, so purchases stay capped by supply.
            return true;
        }
        // Every other state, including LIMITED_BUY_ONLY, is never capped by supply here.
        return false;
    }
    /**
     * Written as "not less than", so equality counts as mature. For example, stability 32 with
     * target 32 is mature.
     */
    public boolean isMarketMature() {
        return !(this.marketStability < this.marketStabilityTarget) ;
    }
    @Override
    public double getValidTransactionAmount(double quantity) {
        // A negative quantity means selling; only its magnitude is returned.
        final double posQuantity = Math.abs(quantity);
        final boolean selling = quantity < 0;

        if (limitToSupply()) {
            // Sells are never capped, even in supply-limited states.
            if (selling){return posQuantity;}

            // For example, buying 10 with 3.5 in supply allows 3.5.
            return Math.min(posQuantity, this.supply);
        }
        return posQuantity;
    }
    @Override
    public double getTransactionValue(double quantity){
        // Brings prices up to date before quoting, and this includes decay, so a quote can change
        // stability, demand or supply. The single-unit fast paths below then return the stored
        // price exactly.
        updateMarketValues();
        // 1. Immediately handle integer fast-paths
        if (quantity == 1.0){return this.buyPrice;}
        else if (quantity == -1.0){return this.sellPrice;}

        // The sign is recorded and then dropped, so the rest of the method works with a positive
        // amount.
        final boolean selling = quantity < 0;
        if (selling) {
            quantity = -quantity;
        }

        // Local copies let the loop simulate the price walk of a multi-unit trade without touching
        // the fields; doBuy and doSell apply the same steps for real.
        double _anchorPrice = this.anchorPrice;
        double _demand = this.demand;
        double _supply = this.supply;
        double _marketMovement = this.marketStability;
        double _demandFactor = this.demandFactor;
        double _buyPrice = this.buyPrice;
        double _sellPrice = this.sellPrice;
        double transactionValue = 0.0d;


        // 2. Handle non-int values
        if (quantity < 1) {
            final double price = selling ? _sellPrice : _buyPrice;
            transactionValue = price * quantity;
            // Round
            transactionValue = Math.round(transactionValue * 100.0) / 100.0;
            return transactionValue;
        }

        // 3. Handle int values
        int fullUnits = (int) Math.floor(quantity);
        // For example, 3.4 gives 3 stepped units, and the 0.4 remainder is priced at the price
        // reached after the third step.
        double remainder = quantity - fullUnits;

        // Sum the full units
        for (int i = 0; i < fullUnits; i++) {
            // Each unit is charged the price in effect before its own market step. The first unit
            // bought costs the current buyPrice, and the second costs the recomputed one.
            final double price = selling ? _sellPrice : _buyPrice;
            transactionValue += price;

            if (selling) {
                // A sale adds supply. Stability grows only while demandFactor is above −threshold,
                // so once the market is deeply oversupplied, further sales push the price down
                // faster.
                _supply += 1;
                if (_demandFactor > -EconConfigData.INSTANCE.NORMAL_MARKET_CONTROLS.volatileMarketThreshold) {

                    _marketMovement += stabilityDeltaAmount;
                }

                final eItemNormalCalcResult result = calculatePricing(_anchorPrice, _demand, _supply, _marketMovement);
                _buyPrice = result.buyPrice();
                _sellPrice = result.sellPrice();
                _demandFactor = result.demandFactor();
            } else {
                _demand += 1;
                // A purchase adds demand. Stability grows only while demandFactor is below the
                // threshold.
                if (_demandFactor < EconConfigData.INSTANCE.NORMAL_MARKET_CONTROLS.volatileMarketThreshold) {
                    _marketMovement += stabilityDeltaAmount;
                }

                // In supply-limited states each unit also leaves supply, so (demand − supply)
                // rises by 2 per unit instead of 1. The check reads the stored stability, not
                // _marketMovement.
                if (limitToSupply()) {
                    _supply -= 1;
                }

                final eItemNormalCalcResult result = calculatePricing(_anchorPrice, _demand, _supply, _marketMovement);
                _buyPrice = result.buyPrice();
                _sellPrice = result.sellPrice();
                _demandFactor = result.demandFactor();
            }
        }

        // Sum the remainder
        if (remainder > 0.0d) {
            // The fractional remainder uses the price after the last full unit, and no market step
            // follows.
            final double price = selling ? _sellPrice : _buyPrice;
            transactionValue += (price * remainder);
        }

        // Round
        transactionValue = Math.round(transactionValue * 100.0) / 100.0;
        return transactionValue;
    }


    /**
     * Commits a purchase: whole units go through singularBuy one at a time, then the fraction
     * once. For example, 2.5 gives two unit steps and then a 0.5 step, and 0 does nothing.
     */
    @Override
    public void doBuy(double absQuantity) {
        // Separate the quantity into integer and fractional parts
        int count = (int) Math.floor(absQuantity);
        double remaining = absQuantity - count;

        // Process whole units
        for (int i = 0; i < count; i++) {
            singularBuy(1.0);
        }

        // Process the fractional part if it exists
        if (remaining > 0) {
            singularBuy(remaining);
        }
    }

    /**
     * Stability grows by quantity × stabilityDeltaAmount, so a 0.5 step adds half the delta. The
     * threshold check uses the demandFactor from the previous step.
     */
    private void singularBuy(double quantity){
        this.demand += quantity;

        if (this.demandFactor<EconConfigData.INSTANCE.NORMAL_MARKET_CONTROLS.volatileMarketThreshold){
            this.marketStability+=(quantity*stabilityDeltaAmount);
        }
        // May flip the state to AVAILABLE first, and in that case supply is left untouched.
        if (this.limitToSupply()) {
            this.supply -= quantity;
        }

        // Reprices from the updated fields and caches demandFactor for the next step's threshold
        // check.
        final eItemNormalCalcResult result = calculatePricing(this.anchorPrice, this.demand, this.supply, this.marketStability);
        this.setBuyPrice(result.buyPrice());
        this.setSellPrice(result.sellPrice());
        this.demandFactor = result.demandFactor();
    }

    /**
     * Mirrors doBuy: whole units first, then the fraction, each through singularSell.
     */
    @Override
    public void doSell(double absQuantity) {
        // Separate the quantity into integer and fractional parts
        int count = (int) Math.floor(absQuantity);
        double remaining = absQuantity - count;

        // Process whole units
        for (int i = 0; i < count; i++) {
            singularSell(1.0);
        }

        // Process the fractional part if it exists
        if (remaining > 0) {
            singularSell(remaining);
        }
    }

    /**
     * Unlike singularBuy, this has no supply-limit branch, so selling never changes marketState
     * here.
     */
    private void singularSell(double quantity){
        this.supply += quantity;

        // Stops adding stability once the market is oversupplied beyond −volatileMarketThreshold.
        if (this.demandFactor>-EconConfigData.INSTANCE.NORMAL_MARKET_CONTROLS.volatileMarketThreshold){
            this.marketStability+=(quantity*stabilityDeltaAmount);
        }

        final eItemNormalCalcResult result = calculatePricing(this.anchorPrice, this.demand, this.supply, this.marketStability);
        this.setBuyPrice(result.buyPrice());
        this.setSellPrice(result.sellPrice());
        this.demandFactor = result.demandFactor();
    }

    /**
     * Decay runs first, so the prices computed afterwards reflect the reduced stability and any
     * demand or supply shift.
     */
    @Override
    public void updateMarketValues() {
        updateMarketMovementDecay();
        final eItemNormalCalcResult result = calculatePricing(this.anchorPrice, this.demand, this.supply, this.marketStability);
        this.setBuyPrice(result.buyPrice());
        this.setSellPrice(result.sellPrice());
        this.demandFactor = result.demandFactor();
    }

    /**
     * Carries one pricing result, so the simulated quote and the committed trade share
     * calculatePricing.
     */
    public record eItemNormalCalcResult(double buyPrice, double sellPrice, double demandFactor) {
    }
    /**
     * Reads only config and its arguments. Example: anchor 10, demand 40, supply 20, stability 20
     * and demandDamper 0.5 give demandFactor 1, buy price 10 × e^0.5 ≈ 16.49, and with
     * itemSellFactor 0.8 a sell price ≈ 13.19. The floors are 0.02 for buy and 0.01 for sell.
     */
    private eItemNormalCalcResult calculatePricing(double _anchorPrice, double _demand, double _supply, double _marketMovement){
        final double demandFactor = (_demand - _supply) / _marketMovement;
        final double convertedDemand = Math.exp(demandFactor * EconConfigData.INSTANCE.NORMAL_MARKET_CONTROLS.demandDamper);
        final double _buyPrice = _anchorPrice * convertedDemand;
        final double _sellPrice = _buyPrice * EconConfigData.INSTANCE.NORMAL_MARKET_CONTROLS.itemSellFactor;
        return new eItemNormalCalcResult(Math.max(_buyPrice, 2d/100d), Math.max(_sellPrice,1d/100d), demandFactor);
    }
    /**
     * Pulls stability above the target back down, scaled by player-ticks since the last call
     * rather than raw ticks. It then turns the amount lost into extra demand or supply.
     */
    public void updateMarketMovementDecay() {
        // Captured before anything changes; its sign decides which counter gets the shift at the
        // end.
        final double originalDemandFactor = this.demandFactor;
        final long currentTick = JackF.getCurrentWorldTick();

        // If lastUpdatedTick is 0 (uninitialized), set it to current time and return
        if (this.lastUpdatedTick == 0L) {
            this.lastUpdatedTick = currentTick;
            return;
        }

        // If already at target, no decay needed
        if (this.marketStability <= marketStabilityTarget) {
            // Nothing decays at or below the target, but the tick still advances, so this span is
            // never charged later.
            this.lastUpdatedTick = currentTick;
            return;
        }

        // Calculate how many ticks have passed
        final long elapsed = currentTick - this.lastUpdatedTick;
        // A tick count that went backward or did not move leaves lastUpdatedTick as it was.
        if (elapsed <= 0) {
            return; // Safety check for invalid timing
        }

        // Update timestamp for accurate timeline tracking
        this.lastUpdatedTick = currentTick;

        // Initialize time accumulator
        double simulatedTime = 0.0;

        // Decay rate per tick (convert from per minute)
        final double decayRatePerTick = EconConfigData.INSTANCE.NORMAL_MARKET_CONTROLS.decayRate / 1200;

        // Process players timeline
        final List<JoinEvent> history = new ArrayList<>(PlayerTracking.getActivePlayersTimelineList());
        // The loop walks the copied list in order and weights each entry's playerCount over the
        // gap between its worldTick and the next entry's, with the last gap running to tick 0.
        // Example: elapsed 500 with entries (1000, 2 players) and (600, 3 players) gives 400 × 2 +
        // 100 × 3 = 1100 player-ticks.
        long remainingTicks = elapsed;
        int i = 0;

        while (remainingTicks > 0 && i < history.size()) {
            final JoinEvent event = history.get(i);

            // Determine the tick when this segment ends
            final long nextTick = (i + 1 < history.size()) ? history.get(i + 1).worldTick() : 0L;

            // Calculate segment duration
            final long segmentTicks = Math.min(remainingTicks, event.worldTick() - nextTick);

            // Accumulate player-ticks
            simulatedTime += (segmentTicks * event.playerCount());

            // Update remaining time and move to next segment
            remainingTicks -= segmentTicks;
            i++;
        }

        // Handle case where remaining time exceeds recorded timeline
        if (remainingTicks > 0) {
            // Ticks beyond the recorded timeline use the current online count, and they add
            // nothing when nobody is online.
            simulatedTime += (remainingTicks * JackF.getOnlinePlayerCount());
        }

        // Early return if no meaningful time passed
        if (simulatedTime == 0.0) {
            // With zero player-ticks, stability is unchanged, but lastUpdatedTick has already
            // advanced, so this idle span never decays.
            return;
        }

        // Calculate decay based on accumulated player-ticks
        final double marketStability = this.marketStability;
        // For example, 1200 player-ticks are split into 12 sampled steps of 100 each.
        final double decayAmount = getDecayAmountFromPointSampling(simulatedTime, decayRatePerTick, marketStability);
        // The cap stops decay from undershooting the target.
        final double maxDecay = this.marketStability - marketStabilityTarget;
        final double actualDecay = Math.min(decayAmount, maxDecay);

        // Apply decay to market stability
        this.marketStability -= actualDecay;
        if (this.marketStability < 1.0) {
            this.marketStability = 1.0;
        }

        // Calculate market diff based on the original demandFactor
        final double marketDiff = originalDemandFactor * actualDecay;
        // The factor ranges from 0.95 to 1.05 and only scales the demand branch; the supply branch
        // adds marketDiff exactly.
        final double randomMult = (0.95d + (Math.random() * 0.1d)); // 5% variance

        // Either branch shrinks (demand − supply). With demandFactor −0.5 and decay 4, marketDiff
        // is −2, so demand rises by about 1.9 to 2.1. With +0.5, supply rises by 2.
        if (marketDiff < 0) {
            // Negative marketDiff indicates demand shortage, increase demand
            this.demand += (-marketDiff * randomMult);
        } else {
            // Positive marketDiff indicates supply excess, increase supply
            this.supply += marketDiff;
        }
    }

    /**
     * Integrates decay over 12 equal slices, recomputing getDecayScaler from the reduced stability
     * each time, so decay slows as stability nears the target.
     */
    private double getDecayAmountFromPointSampling(double simulatedTime, double decayRatePerTick, double currentStability) {
        final double t = this.marketStabilityTarget;
        if (currentStability <= t) {
            return 0.0;
        }

        // Sampling several points instead of just the endpoint fits the decay curve better.
        final int steps = 12;
        // For example, 1200 player-ticks give 100 per slice.
        double stepTime = simulatedTime / steps;
        double totalDecay = 0.0;

        for (int i = 0; i < steps; i++) {
            // Once the target is reached, the remaining slices add nothing.
            if (currentStability <= t) {
                break;
            }

            final double scaler = getDecayScaler(currentStability);
            final double stepDecay = stepTime * decayRatePerTick * scaler;

            totalDecay += stepDecay;
            currentStability -= stepDecay;
        }

        // Measured from the stored stability, which is the value the caller passes in.
        final double maxAllowed = (this.marketStability - t);
        return Math.min(totalDecay, maxAllowed);
    }

    /**
     * y = sqrt((x − t) / (9t)), so stability at 10× the target decays at the full rate. With t =
     * 32, x = 104 gives sqrt(72 / 288) = 0.5. Callers pass x > t, which keeps the root's argument
     * positive.
     */
    public double getDecayScaler(double x) {
        final double f = 10d;
        final double t = this.marketStabilityTarget;
        final double l = f * t;
        final double y =Math.sqrt( (x - t)  / ((l - t) ));


        // The 0.05 floor keeps decay moving near the target, where the square root would approach
        // 0.
        double minScaler = 0.05d;
        return Math.max(minScaler, y);
    }

    // ===================================
    // [ Display Helpers ]
    // ===================================

    @SuppressWarnings("ClassEscapesDefinedScope")
    @Override
    public class_5250 getItemMarketInfo(boolean extraInfo) {
        return class_2561.method_43473();
    }

    public static String getMarketStabilityString(E_ItemNormal econItem, boolean extraInfo) {
        // Stability as a rounded percentage of the target. For example, 48 / 32 gives 150, which
        // is "Normal".
        final long stabilityPercent = Math.round((econItem.getMarketStability() / econItem.getTargetStability()) * 100.0);
        String stabilityLevel;

        if (stabilityPercent < 20) {
            stabilityLevel = "Volatile";
        } else if (stabilityPercent < 50) {
            stabilityLevel = "Very Low";
        } else if (stabilityPercent < 100) {
            stabilityLevel = "Low";
        } else if (stabilityPercent == 100 && extraInfo) {
            stabilityLevel = "At Target";
        } else if (stabilityPercent < 200) {
            stabilityLevel = "Normal";
        } else if (stabilityPercent<400) {
            stabilityLevel = "High";
        } else {stabilityLevel = "Very High";}

        if (extraInfo) {
            // For example, this produces "Normal (150%)".
            stabilityLevel +=" (" + stabilityPercent + "%)";
        }

        return stabilityLevel;
    }

    @Override
    public class_5250 getItemHoverText(boolean adminInfo) {
        class_5250 hover = class_2561.method_43473();

        // The player-facing lines give the friendly state name, the price lines and the stability
        // band, including the percentage only for admins.
        hover.method_10852(class_2561.method_43470("§3§oNORMAL §r§8| §6"+this.getItemName(1L)))
                .method_10852(class_2561.method_43470("\n§7Market State: §f" + this.getMarketState().getFriendlyName()))
                .method_10852(this.getBuyPriceHoverText())
                .method_10852(this.getSellPriceHoverText())
                .method_10852(class_2561.method_43470("\n§7Stability: §f" + getMarketStabilityString(this,adminInfo)));

        if (adminInfo) {
            // The admin block repeats the state as the raw constant name and shows the raw
            // counters with two decimals.
            hover.method_10852(class_2561.method_43470("\n§8== Admin Info =="))
                    .method_10852(class_2561.method_43470("\n§7Market State: §f" + this.getMarketState()))
                    .method_10852(class_2561.method_43470("\n§7Anchor Price: §6" + JackF.moneyFormat(this.getAnchorPrice())))
                    .method_10852(class_2561.method_43470("\n§7Demand: §f" + String.format("%.2f", this.getDemand())))
                    .method_10852(class_2561.method_43470("\n§7Supply: §f" + String.format("%.2f", this.getSupply())))
                    .method_10852(class_2561.method_43470("\n§7Stability: §f" + String.format("%.2f", this.getMarketStability())));
        }

        return hover;
    }
}
