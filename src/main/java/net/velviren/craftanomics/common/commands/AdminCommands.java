/*
 * Implements the administrator and developer command handlers for the economy: contribution-event
 * editing, feature toggles, player balance and aura overrides, market item definitions, and save
 * or reload triggers. Each handler is a static lambda that wraps its context in a
 * CommandArgumentResolver, reads and checks its arguments, changes shared static state, and
 * replies through the same resolver. The shared state is the stored next contribution event in
 * ServerEconomyManager's economy data, the settings in EconConfigData.INSTANCE, the item registry
 * in EconItemManager and the classification map in EconItemSerializer. Handlers return 1 on
 * success and 0 or -1 when input or state is rejected, and most contribution-event edits end with
 * a schedule sync.
 */
package net.velviren.craftanomics.common.commands;

import com.mojang.brigadier.Command;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.ClampedDouble;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.craftanomics.Jacks_Big_Mess.DataContainers.EconConfigData;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemAbstract;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemLinked;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemNormal;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.E_ItemStatic;
import net.velviren.craftanomics.Jacks_Big_Mess.MarketModels.MarketState;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ContributionEventSystem.ContributionEventHandler;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ContributionEventSystem.ContributionEventMessaging;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ContributionEventSystem.ContributionEventScheduling;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ContributionEventSystem.p_ContributionEvent;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.EconomyItemSystems.EItemOrder;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.EconomyItemSystems.EconItemPriceGenerator;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.EconomyItemSystems.EconItemSerializer;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.HappyHourSystem.HappyHourHandler;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.ServerWealthSystems.ServerWealthTracking;
import net.velviren.craftanomics.Jacks_Big_Mess.Systems.helpSystemMsgs.AdminSetupMsgs;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;
import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackTextUtils;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.EconItemManager;
import net.velviren.craftanomics.Jacks_Big_Mess.aManagers.ServerEconomyManager;
import net.velviren.craftanomics.common.commands.enums.LoadableCommand_WIP;
import net.velviren.craftanomics.common.enums.MarketModel;
import net.velviren.craftanomics.common.registry.CommandRegistryController;
import net.velviren.craftanomics.common.util.EconHelper;
import net.velviren.craftanomics.common.util.EconUtils;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

/**
 * Every handler is a static final field, so each lambda is built once when the class loads and is
 * reused for all invocations; handlers keep nothing between calls beyond the shared state they
 * write.
 */
public final class AdminCommands {
	
	/**
	 * Passed as the source tag to ECON_LOGGER.info when a player's Main balance is overwritten, so
	 * those log lines carry this class's marker.
	 */
	public static final MessageSignifier<AdminCommands> Signifier = new MessageSignifier<>(AdminCommands.class);

	/* --------------- */
	
	private static final String ERR_MSG_MISSING_PERMISSION_EXECUTE_COMMAND = "You do not have permission to execute this command.";
	/**
	 * Log template with a single %s, filled with resolver.getSourceName() by the two save commands
	 * when the operator-level check fails; the player-facing error above it names no one.
	 */
	private static final String ERR_MSG_MISSING_PERMISSION_EXECUTE_COMMAND_LOG = "Non-Admin ran Admin-Command: %s";
	
	/* --------------- */
	/* Utility Methods */
	/* --------------- */
	
	private static class_5250 _generateText_SettingsChange(boolean isEnabled, String settingName) {
		// Builds "Setting <name> is now set to: <flag>" from three literal parts; e.g. (true,
		// "Death Betting") gives "Setting Death Betting is now set to: true". Only the name part
		// gets the two class_124 styles, so the words around it keep default formatting.
		class_5250 msg0 = class_2561.method_43470("Setting ");
		class_5250 msg1 = class_2561.method_43470(Formatters.format(" is now set to: %b", isEnabled));
		
		class_5250 settingTxt = class_2561.method_43470(settingName).method_27695(class_124.field_1067, class_124.field_1065);
		// method_10852 appends to msg0 and returns it, so the chain yields one component with its
		// parts in reading order.
		return msg0.method_10852(settingTxt).method_10852(msg1);
	}
	
	/* --------------------------- */
	/* Contribution Event Commands */
	/* --------------------------- */
	
	public static final Command<class_2168> CMD_ADMIN_CONTRIBUTION_GET_DETAILS = (context) -> {
		// Unlike the edit commands below, this makes no null or validity check; whatever is stored
		// in nextContributionEvent goes straight to getEventAdminInfo.
		CommandArgumentResolver resolver = new CommandArgumentResolver(context, true);
		
		// Fetch the latest contribution event
		p_ContributionEvent event = ServerEconomyManager.getEconomyData().nextContributionEvent;
		
		// Return a message
		resolver.sendMessage(ContributionEventMessaging.getEventAdminInfo(event));
		return 1;
	};
	
	/**
	 * Creates a fresh contribution event and replaces the stored one outright; the previous event,
	 * approved or not, is dropped without any check.
	 */
	public static final Command<class_2168> CMD_ADMIN_CONTRIBUTION_GEN_NEW = (context) -> {
		// Get commander
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		// The player serves only as a gate: non-player sources get -1 with no message, and the
		// player object is not used afterwards.
		@Nullable class_3222 srcPlayer = resolver.getSourcePlayer();
		if (srcPlayer == null) {
			return -1;
		}
		
		// Get input values
		@Nullable class_1792 item = resolver.getItem();
		// Both the item and the amount may be null here; they are handed unchanged to
		// createNewContributionEvent.
		@Nullable Integer itemCount = resolver.getInt_OrNull("Amount");
		
		// Generate event
		p_ContributionEvent newEvent = ContributionEventHandler.createNewContributionEvent(item, itemCount);
		// Stored before the feedback and the schedule sync, so both act on the event now held in
		// the economy data.
		ServerEconomyManager.getEconomyData().nextContributionEvent = newEvent;
		resolver.sendMessageLiteral("§aNew Contribution Event generated successfully.");
		
		// Send feedback and display event
		resolver.sendMessage(ContributionEventMessaging.getEventAdminInfo(newEvent));
		// The sync runs after the admin has already received the event summary.
		ContributionEventScheduling.syncContributionEventToSchedule(false);
		return 1;
	};
	
	/**
	 * Changes the goal of the stored event, then regenerates its prize pools from the new goal.
	 */
	public static final Command<class_2168> CMD_ADMIN_CONTRIBUTION_EDIT_GOAL = (context) -> {
		// Get parameters | IntOrNull
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		// The goal is mandatory: a missing NewGoal stops the command with an error before the
		// event is even looked up.
		@Nullable Integer newGoal = resolver.getInt_OrNull("NewGoal");
		if (newGoal == null) {
			resolver.sendErrorLiteral("No new goal amount given.");
			return -1;
		}
		
		// Get & check event instance
		@Nullable p_ContributionEvent event = ServerEconomyManager.getEconomyData().nextContributionEvent;
		// Edits require both a stored event and isValid(); either failure gives the same message
		// and returns -1.
		if (event == null || !event.isValid()) {
			resolver.sendErrorLiteral("No valid ContributionEvent active.");
			return -1;
		}
		
		// Do action
		long oldGoal = event.getEventContributionGoal();
		event.setEventContributionAmountManually(newGoal);
		
		// Generate rewards based on the given values from config...
		ContributionEventHandler.generateTotalPrizeValuePool(event, newGoal);
		// The cash pool step reads getTotalPrizeCashPoolValue() only after
		// generateTotalPrizeValuePool has run with newGoal, so it sees whatever that call left on
		// the event; swapping the two lines would change what it receives.
		ContributionEventHandler.generateCashPoolValues(event, event.getTotalPrizeCashPoolValue());
		
		// Item rewards are rebuilt only when first-place rewards already exist; an event whose
		// first-place list is empty keeps it empty in this command.
		if (!event.getFirstPlaceRewards().isEmpty()) {
			ContributionEventHandler.generateItemRewards(event);
		}
		
		// Return feedback
		resolver.sendMessageLiteral("§aChanged Event goal from §f" + oldGoal + "§a to §b" + newGoal);
		resolver.sendMessage(ContributionEventMessaging.getEventAdminInfo(event));
		ContributionEventScheduling.syncContributionEventToSchedule(false);
		return 1;
	};
	
	/**
	 * Sets the cash rewards pool directly, without the goal-based total pool generation that the
	 * goal edit runs.
	 */
	public static final Command<class_2168> CMD_ADMIN_CONTRIBUTION_EDIT_REWARDS_POOL = (context) -> {
		// Get parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		// If NewRewardsPool is absent the pool is set to 1,000 instead of being left unchanged.
		double newPool = resolver.getDouble_OrElse("NewRewardsPool", 1_000D);
		
		// Get & check event instance
		@Nullable p_ContributionEvent event = ServerEconomyManager.getEconomyData().nextContributionEvent;
		if (event == null || !event.isValid()) {
			resolver.sendErrorLiteral("No valid ContributionEvent active.");
			return -1;
		}
		
		// Do action
		String oldPoolStr = JackF.moneyFormat(event.getTotalPrizeCashPoolValue());
		String newPoolStr = JackF.moneyFormat(newPool);
		
		// Generate rewards based on the given values from config...
		ContributionEventHandler.generateCashPoolValues(event, newPool);
		
		// Same rule as the goal edit: existing item rewards are rebuilt after the pool change, and
		// missing ones are not created here.
		if (!event.getFirstPlaceRewards().isEmpty()) {
			ContributionEventHandler.generateItemRewards(event);
		}
		
		// Return feedback
		resolver.sendMessageLiteral("§aChanged Event rewards pool from §f" + oldPoolStr + "§a to §b" + newPoolStr);
		resolver.sendMessage(ContributionEventMessaging.getEventAdminInfo(event));
		ContributionEventScheduling.syncContributionEventToSchedule(false);
		return 1;
	};
	
	/**
	 * Generates item rewards for the stored event whether or not any exist yet; the two edit
	 * commands only rebuild rewards that are already present.
	 */
	public static final Command<class_2168> CMD_ADMIN_CONTRIBUTION_PREGEN_REWARDS = (context) -> {
		// Get parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		
		// Get & check event instance
		@Nullable p_ContributionEvent event = ServerEconomyManager.getEconomyData().nextContributionEvent;
		// Past this check generation is unconditional, so running it again replaces the generated
		// item rewards with a new set from generateItemRewards.
		if (event == null || !event.isValid()) {
			resolver.sendErrorLiteral("No valid ContributionEvent active.");
			return -1;
		}
		
		// Pregen Structure...
		ContributionEventHandler.generateItemRewards(event);
		
		resolver.sendMessageLiteral("§aGenerated item rewards!");
		resolver.sendMessage(ContributionEventMessaging.getEventAdminInfo(event));
		ContributionEventScheduling.syncContributionEventToSchedule(false);
		return 1;
	};
	
	/**
	 * Approves the stored event; it must exist and be valid, otherwise nothing is approved.
	 */
	public static final Command<class_2168> CMD_ADMIN_CONTRIBUTION_APPROVE = (context) -> {
		// Get parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context, true);
		
		// Is the ContributionEvent valid?
		p_ContributionEvent event = ServerEconomyManager.getEconomyData().nextContributionEvent;
		if (event == null || !event.isValid()) {
			resolver.sendErrorLiteral("No available Contribution Event available to approve.");
			// Returns 0 here, where the edit commands return -1 for the same missing or invalid
			// event.
			return 0;
		} event.approveEvent();
		// Synced right after approveEvent and before the feedback is sent.
		ContributionEventScheduling.syncContributionEventToSchedule(false);
		
		// Approved, return feedback...
		final String goal = String.valueOf(event.getEventContributionGoal());
		// The goal is turned into a plain string and substituted into %s, e.g. "approved
		// successfully with a goal of 5000."
		resolver.sendMessageLiteral("§aContribution Event approved successfully with a goal of %s.", goal);
		return 1;
	};
	
	/**
	 * Runs the announced-stage handling for the stored event on demand, then resyncs the schedule.
	 */
	public static final Command<class_2168> CMD_CONTRIBUTION_ANNOUNCE = (context) -> {
		// Get parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context, true);
		p_ContributionEvent event = ServerEconomyManager.getEconomyData().nextContributionEvent;
		
		// Check if event is available...
		if (event == null || !event.isValid()) {
			resolver.sendErrorLiteral("No Contribution Event available to announce.");
			// Returns 0 when there is nothing to announce, like the approve command.
			return 0;
		}
		
		// Force progression
		ContributionEventScheduling.handleAnnouncedStage(event);
		// Synced after handleAnnouncedStage so the schedule matches the stage it just applied.
		ContributionEventScheduling.syncContributionEventToSchedule(false);
		
		// Return feedback :3
		resolver.sendFeedback(() -> class_2561.method_43470("§bContribution Event announcement was called to trigger."), true);
		return 1;
	};
	
	/**
	 * Developer shortcut that ends the stored event by crediting the calling player with the
	 * remaining contribution, shifted by an optional offset so both success and failure can be
	 * tried.
	 */
	public static final Command<class_2168> CMD_CONTRIBUTION_DEV_COMPLETION = (context) -> {
		// Get parameters & exit if the source is not a valid player
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		@Nullable class_3222 srcPlayer = resolver.getSourcePlayer();
		if (srcPlayer == null) {
			return -1;
		}
		
		// offsetAmount defaults to 0, which credits exactly the remaining amount and so completes
		// the event.
		int offsetAmount = resolver.getInt_OrElse("offsetAmount", 0);
		
		// Check for the valid, active event
		@Nullable p_ContributionEvent event = ServerEconomyManager.getEconomyData().nextContributionEvent;
		if (event == null || !event.isValid()) {
			resolver.sendErrorLiteral("No valid ContributionEvent active.");
			return -1;
		}
		
		// Check if already succeeded...
		long remainingContribution = event.getRemainingContribution();
		// A remainder of zero or less means the goal is already met; the event is ended at once
		// without the clamped credit below.
		if (remainingContribution <= 0L) {
			resolver.sendMessageLiteral("Event already succeeded.");
			
			// In this branch only a zero or positive offset is credited; e.g. offset -50 adds
			// nothing and offset 200 adds 200 before the event ends.
			if (offsetAmount >= 0) {
				event.addPlayerContribution(srcPlayer.method_5667(), offsetAmount);
			}
			
			// onContributionEventEnd is called without a schedule sync, unlike the other
			// contribution commands.
			ContributionEventHandler.onContributionEventEnd(event);
			return 1;
		}
		
		// Force the application of the remaining contribution amount...
		long finalContributed = MerkyClamps.clamp(0L, Long.MAX_VALUE, remainingContribution + offsetAmount);
		String remainingStr = Formatters.formatNumber(remainingContribution);
		String offsetStr = Formatters.formatNumber(offsetAmount);
		String contributedStr = Formatters.formatNumber(finalContributed);
		
		EconUtils.ECON_LOGGER.dev("Forcing contribution event completion: Remaining[%s], Offset[%s], SimulatedContributed[%s]", remainingStr, offsetStr, contributedStr);
		// The whole amount is recorded under the calling player's method_5667() value.
		event.addPlayerContribution(srcPlayer.method_5667(), finalContributed);
		
		// Since credit is remaining + offset before clamping, this holds when offset is zero or
		// positive; e.g. remaining 500 with offset -200 credits 300 and lands in the else branch.
		if (finalContributed >= remainingContribution) {
			resolver.sendMessageLiteral("§aEvent forcibly completed successfully!");
		}
		else {
			// The shortfall shown is the absolute offset, e.g. offset -200 prints "failed by 200
			// points".
			String absOffsetStr = Formatters.formatNumber(Math.abs(offsetAmount));
			resolver.sendMessageLiteral("§aEvent forcibly failed by %s points.", absOffsetStr);
		}
		
		// Called for both outcomes, after the contribution has been recorded.
		ContributionEventHandler.onContributionEventEnd(event);
		return 1;
	};

	/* -------------------- */
	/* Other Admin Commands */
	/* -------------------- */
	
	public static final Command<class_2168> CMD_SAVE_ALL = (context) -> {
		// Parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		
		// Is the user a valid Operator?
		boolean hasPermission = resolver.hasRequirement(CmdConstants.OP_LEVEL_ADMIN_CONFIG);
		// This save checks the admin-config operator level inside the handler and, when refused,
		// both tells the source and logs its name; it returns 0 rather than -1.
		if (!hasPermission) {
			/* ERROR */
			resolver.sendErrorLiteral(ERR_MSG_MISSING_PERMISSION_EXECUTE_COMMAND);
			EconUtils.ECON_LOGGER.error(true, ERR_MSG_MISSING_PERMISSION_EXECUTE_COMMAND_LOG, resolver.getSourceName());
			return 0;
		}
		
		// Save it
		ServerEconomyManager.saveAll();
		resolver.sendMessageLiteral("Saved ServerEconomy data.");
		return 1;
	};
	
	/**
	 * Reloads all economy data through ServerEconomyManager.loadAll(); unlike the two save
	 * commands it makes no operator-level check inside the handler.
	 */
	public static final Command<class_2168> CMD_ADMIN_RELOAD_ALL = (context) -> {
		// Parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context, true);
		
		// Do it
		ServerEconomyManager.loadAll();
		
		// Return feedback
		resolver.sendMessageLiteral("Fully reloaded all Econ data.");
		
		return 1;
	};
	
	/* ------------------ */
	/* Old Admin Commands */
	/* ------------------ */
	
	public static final Command<class_2168> CMD_MARKET_MODEL = (context) -> {
		// Parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context, true);
		
		// The parsed model is only echoed back and nothing is stored, so the command shows how the
		// MarketModel argument was read.
		@Nullable MarketModel model = resolver.getEnum_OrNull(MarketModel.class, "MarketModel");
		if (model == null) {
			return -1;
		}
		
		// Echo the parsed model
		resolver.sendMessageLiteral("§a[DEV]: Got Model §6\"%s\"§a.", model.name());
		return 1;
	};
	
	/**
	 * Sets a player's aura; without a TargetPlayer argument the caller becomes the target.
	 */
	public static final Command<class_2168> CMD_SET_PLAYER_AURA = (context) -> {
		// Parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		// executor is null for non-player sources, and that null drives both the target fallback
		// and the "Server" label below.
		@Nullable class_3222 executor = resolver.getSourcePlayer(false);
		@Nullable class_3222 trgPlayer = resolver.getTargetPlayer();
		
		// Three cases: a console source without TargetPlayer fails; any source whose typed
		// TargetPlayer did not resolve fails instead of falling back to itself; a player without
		// TargetPlayer becomes the target.
		if (trgPlayer == null && (executor == null || resolver.hasNodeArgument("TargetPlayer"))) {
			resolver.sendErrorLiteral("Player not found.");
			return -1;
		}
		else if (trgPlayer == null) {
			trgPlayer = executor;
		}
		
		// The amount is read as a Long; a missing value stops with an error message.
		Long amount = resolver.getLong_OrNull("Amount");
		if (amount == null) {
			resolver.sendErrorLiteral("Please specify an amount.");
			return -1;
		}
		
		// Set the amount
		var auraAmount = new ClampedDouble(false, EconUtils.BOUNDS_PLAYER_AURA, amount.longValue());
		// The typed amount is wrapped in a ClampedDouble with EconUtils.BOUNDS_PLAYER_AURA, and
		// the bounded value from get() is what gets stored; the reply strings below format amount
		// as typed.
		EconHelper.setPlayerAura(trgPlayer, auraAmount.get());
		
		String trgPlayerName = trgPlayer.method_5477().getString();
		String amountStr = Formatters.formatNumber(amount.longValue());
		
		// Return with visual feedback
		resolver.sendMessageLiteral("§aSet Aura for §b%s §ato §6%s", trgPlayerName, amountStr);
		// Only a target other than the caller is messaged; for a console source executor is null,
		// equals returns false, and the target is always told.
		if (!trgPlayer.equals(executor)) {
			// A null executor is shown to the target as "Server".
			String executorStr = executor == null ? "Server" : executor.method_5477().getString();
			// Inform the target player
			trgPlayer.method_64398(class_2561.method_43470(Formatters.format("§a%s set your Aura amount to §6%s", executorStr, amountStr)));
		}
		
		return 1;
	};
	
	/**
	 * Overwrites a player's Main balance and reports previous and new values to the caller, the
	 * log and, when it is someone else, the target.
	 */
	public static final Command<class_2168> CMD_SET_PLAYER_BAL = (context) -> {
		// Parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		@Nullable class_3222 executor = resolver.getSourcePlayer(false);
		// "Console" here means any source without a player; the flag picks the target fallback,
		// the sender label and the sender format.
		boolean isFromConsole = executor == null;
		
		@Nullable class_3222 trgPlayer = resolver.getTargetPlayer();
		// Same target resolution as the aura command: an unresolved typed target or a console
		// without one fails, otherwise the caller is the target.
		if (trgPlayer == null && (isFromConsole || resolver.hasNodeArgument("TargetPlayer"))) {
			resolver.sendErrorLiteral("Player not found.");
			return -1;
		}
		else if (trgPlayer == null) {
			trgPlayer = executor;
		}
		// False when run from the console, since equals(null) is false, so the target is informed
		// in that case too.
		boolean isTrgSrc = trgPlayer.equals(executor);
		
		@Nullable Double amount = resolver.getDouble_OrNull("Amount");
		if (amount == null) {
			resolver.sendErrorLiteral("Please specify an amount.");
			return -1;
		}
		
		// Keep the previous value to report the change.
		var balAmount = new ClampedDouble(false, EconUtils.BOUNDS_PLAYER_BALANCE, amount.doubleValue());
		// Read with the RAW getter before the write so the log and reply can show the change, e.g.
		// 100 -> 250.
		double prevBal = EconHelper.getPlayerBalance_MainRAW(trgPlayer);
		// The stored value is bounded by EconUtils.BOUNDS_PLAYER_BALANCE through ClampedDouble,
		// while the strings below format amount as typed.
		EconHelper.setPlayerBalance_Main(trgPlayer, balAmount.get());
		
		String executorStr = isFromConsole ? "[Server]" : executor.method_5477().getString();
		String trgPlayerName = trgPlayer.method_5477().getString();
		
		// Debug message...
		String trgPlayerFmtStr = Formatters.formatTextObject("Player", trgPlayerName);
		String prevBalStr = Formatters.formatDollar(prevBal);
		String dollarAmountStr = Formatters.formatDollar(amount);
		// Logged at info level with Signifier, the executor label, a formatted player tag and the
		// previous -> new amounts.
		EconUtils.ECON_LOGGER.info(Signifier, "%s set %s Main balance to %s -> %s", executorStr, trgPlayerFmtStr, prevBalStr, dollarAmountStr);
		
		// Information response
		String msgInform;
		// Changing one's own balance gives a shorter reply; for another player the target name is
		// included.
		if (isTrgSrc) {
			msgInform = Formatters.format("Set Main balance from §6%s§r to §6%s", prevBalStr, dollarAmountStr);
		}
		else {
			msgInform = Formatters.format("Set Main balance for Player %s from %s to %s", trgPlayerName, prevBalStr, dollarAmountStr);
		}
		resolver.sendMessageLiteral(msgInform);
		
		if (!isTrgSrc) {
			// Console and player senders get different class_124 prefixes; its toString() result
			// is placed before the name and cancelled with §r after it.
			class_124 senderFmt = isFromConsole ? class_124.field_1076 : class_124.field_1060;
			String msgStr = Formatters.format("%s%s§r set your §a[Main]§f balance amount to §6%s", senderFmt.toString(), executorStr, dollarAmountStr);
			trgPlayer.method_64398(class_2561.method_43470(msgStr));
		}
		
		return 1;
	};
	
	/**
	 * Toggles the Happy Hour setting and re-registers the matching loadable command.
	 */
	public static final Command<class_2168> CMD_SET_ALLOW_HAPPY_HOUR = (context) -> {
		// Get parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context, true);
		// Unlike the other toggles the flag is required here: a missing Boolean returns -1 with no
		// message, where the others default to true.
		@Nullable Boolean isEnabled = resolver.getBool_OrNull("Boolean");
		if (isEnabled == null) {
			return -1;
		}
		
		// Set value
		EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowHappyHourEvent = isEnabled;
		// The settings field is written first, then reRegisterCommand gets the same flag for the
		// HAPPY_HOUR entry.
		CommandRegistryController.reRegisterCommand(resolver, LoadableCommand_WIP.HAPPY_HOUR, isEnabled);
		
		// Return feedback
		class_5250 msg = AdminCommands._generateText_SettingsChange(isEnabled, "Happy Hour Event");
		resolver.sendMessage(msg);
		return 1;
	};
	
	/**
	 * Toggles allowContributionEvent and re-registers the CONTRIBUTION_EVENT command entry with
	 * the same flag.
	 */
	public static final Command<class_2168> CMD_SET_ALLOW_CONTRIBUTION =  (context) -> {
		// Get parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		// A missing Boolean defaults to true, so running the command bare turns the feature on.
		boolean isEnabled = resolver.getBool_OrElse("Boolean",true);
		
		// Set value
		EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowContributionEvent = isEnabled;
		// Each toggle pairs one settings field with one LoadableCommand_WIP constant and passes
		// the resolver along to reRegisterCommand.
		CommandRegistryController.reRegisterCommand(resolver, LoadableCommand_WIP.CONTRIBUTION_EVENT, isEnabled);
		
		// Return feedback
		class_5250 msg = AdminCommands._generateText_SettingsChange(isEnabled, "Contribution Event");
		resolver.sendMessage(msg);
		return 1;
	};
	
	/**
	 * Same pattern, for allowSupplyContractSystem and the SUPPLY_CONTRACT entry.
	 */
	public static final Command<class_2168> CMD_SET_ALLOW_SUPPLY_CONTRACTS =  (context) -> {
		// Get parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		boolean isEnabled = resolver.getBool_OrElse("Boolean",true);
		
		// Set value
		EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowSupplyContractSystem = isEnabled;
		CommandRegistryController.reRegisterCommand(resolver, LoadableCommand_WIP.SUPPLY_CONTRACT, isEnabled);
		
		// Return feedback
		class_5250 msg = AdminCommands._generateText_SettingsChange(isEnabled, "Supply Contracts");
		resolver.sendMessage(msg);
		return 1;
	};
	
	/**
	 * Same pattern, for allowMcScroogeTax and the MC_SCROOGE_TAX entry.
	 */
	public static final Command<class_2168> CMD_SET_ALLOW_TAX = (context) -> {
		//Get parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		boolean isEnabled = resolver.getBool_OrElse("Boolean",true);
		
		// Set value
		EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowMcScroogeTax = isEnabled;
		CommandRegistryController.reRegisterCommand(resolver, LoadableCommand_WIP.MC_SCROOGE_TAX, isEnabled);
		
		// Return feedback
		class_5250 msg = AdminCommands._generateText_SettingsChange(isEnabled, "McScrooge Tax");
		resolver.sendMessage(msg);
		return 1;
	};
	
	/**
	 * Same pattern, for allowDeathBettingSystem and the DEATH_BETTING entry.
	 */
	public static final Command<class_2168> CMD_SET_ALLOW_DEATH_BETTING = (context) -> {
		// Get parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		boolean isEnabled = resolver.getBool_OrElse("Boolean",true);
		
		// Set value
		EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowDeathBettingSystem = isEnabled;
		CommandRegistryController.reRegisterCommand(resolver, LoadableCommand_WIP.DEATH_BETTING, isEnabled);
		
		// Return feedback
		class_5250 msg = AdminCommands._generateText_SettingsChange(isEnabled, "Death Betting");
		resolver.sendMessage(msg);
		return 1;
	};
	
	/**
	 * Same pattern, for allowAutoTradingSystem and the AUTO_TRADING entry.
	 */
	public static final Command<class_2168> CMD_SET_ALLOW_AUTO_TRADING = (context) -> {
		// Get parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		boolean isEnabled = resolver.getBool_OrElse("Boolean",true);
		
		// Set value
		EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowAutoTradingSystem = isEnabled;
		CommandRegistryController.reRegisterCommand(resolver, LoadableCommand_WIP.AUTO_TRADING, isEnabled);
		
		// Return feedback
		class_5250 msg = AdminCommands._generateText_SettingsChange(isEnabled, "Auto-Trading System");
		resolver.sendMessage(msg);
		return 1;
	};
	
	/**
	 * Same pattern, for allowAuraEffectSystem and the AURA_SYSTEM entry.
	 */
	public static final Command<class_2168> CMD_SET_ALLOW_AURA_EFFECTS =  (context) -> {
		// Get parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		boolean isEnabled = resolver.getBool_OrElse("Boolean",true);
		
		// Set value
		EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.allowAuraEffectSystem = isEnabled;
		CommandRegistryController.reRegisterCommand(resolver, LoadableCommand_WIP.AURA_SYSTEM, isEnabled);
		
		// Return feedback
		class_5250 msg = AdminCommands._generateText_SettingsChange(isEnabled, "Aura-Effect System");
		resolver.sendMessage(msg);
		return 1;
	};
	
	/**
	 * Toggles restrictTradeIfPlayerUnsafe, defaulting to true when no Boolean is given.
	 */
	public static final Command<class_2168> CMD_SET_RESTRICT_UNSAFE_TRADE = (context) -> {
		// Get parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		boolean isEnabled = resolver.getBool_OrElse("Boolean",true);
		
		// Set value
		EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.restrictTradeIfPlayerUnsafe = isEnabled;
		
		// Return feedback
		class_5250 msg = AdminCommands._generateText_SettingsChange(isEnabled, "Unsafe Player Trade Restrictions");
		// This is the only toggle with no LoadableCommand_WIP entry; it writes the setting and
		// re-registers nothing.
		resolver.sendMessage(msg);
		return 1;
	};
	
	public static final Command<class_2168> CMD_SAVE_MARKET = (context) -> {
		// Parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		
		// Is the user a valid Operator?
		boolean hasPermission = resolver.hasRequirement(CmdConstants.OP_LEVEL_ADMIN_CONFIG);
		// Same operator-level gate and log as the full economy save; returns 0 when refused,
		// before EconItemSerializer.saveAll() is reached.
		if (!hasPermission) {
			/* ERROR */
			resolver.sendErrorLiteral(ERR_MSG_MISSING_PERMISSION_EXECUTE_COMMAND);
			EconUtils.ECON_LOGGER.error(true, ERR_MSG_MISSING_PERMISSION_EXECUTE_COMMAND_LOG, resolver.getSourceName());
			return 0;
		}
		
		// Save it.
		EconItemSerializer.saveAll();
		
		/* SUCCESS */
		
		// Return feedback
		resolver.sendMessageLiteral("Market data saved successfully.");
		return 1;
	};

	public static final Command<class_2168> CMD_GET_SERVER_BALANCE = (context) -> {
		// Parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		
		// Read through the RAW getter on SERVER_BALANCE_CONTROLS and only formatted for display;
		// nothing is changed.
		double balance = EconConfigData.INSTANCE.SERVER_BALANCE_CONTROLS.getTheServerBalance_RAW();
		String balStr = Formatters.formatDollar(balance);
		resolver.sendMessageLiteral("Server Balance: %s", balStr);
		return 1;
	};
	
	/**
	 * Clears displaySetupMsg in the shared settings; as one settings field it applies to every
	 * operator at once.
	 */
	public static final Command<class_2168> CMD_ADMIN_DISABLE_ON_JOIN_SETUP_MSG = (context) -> {
		// Get parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context, true);
		
		// Change fields
		EconConfigData.INSTANCE.CRAFTANOMICS_SETTINGS.displaySetupMsg = false;
		
		// Return feedback
		resolver.sendMessageLiteral("§7Disabled the on join setup msg for all ops.");
		return 1;
	};
	
	public static final Command<class_2168> CMD_ADMIN_SETUP = (context) -> {
		// Get values
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		// Requires a player source; console calls return -1 without a message.
		class_3222 srcPlayer = resolver.getSourcePlayer();
		if (srcPlayer == null) {
			return -1;
		}
		
		// Send the message
		resolver.sendMessage(AdminSetupMsgs.getAdminSetupMenuMsg());
		return 1; // success
	};
	
	/* -------------------------- */
	/* Item Management Commands */
	/* -------------------------- */
	
	public static final Command<class_2168> CMD_RESET_ITEM_TO_DEFAULT = (context) -> {
		// Get values
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		
		@Nullable class_1792 item = resolver.getItem();
		// Check shared by the item commands: a missing item or the class_1802.field_8162 item
		// returns -1 with no message.
		if (item == null || item == class_1802.field_8162) {
			return -1;
		}
		
		// Replace the generated econ item
		E_ItemAbstract econItem = EconItemPriceGenerator.generateDefaultItem(item);
		
		// Simply replace it anyway because we're creating a new item!
		E_ItemAbstract original = EconItemManager.register(econItem);
	
		// Refreshed after register, so the instance that the manager now holds carries current
		// cached values.
		econItem.updateMarketValues(); // refresh the cached values :o
		
		//
		// * FORMATTING LOGIC *
		//
		class_5250 msg = class_2561.method_43473();
		
		// if NULL, then the original never existed in the first place.
		if (original == null) {
			// register returns the previous entry, so null picks "Reset to default: <new>" and a
			// previous entry picks "Replaced the original <old> with the default <new>".
			msg.method_10852(class_2561.method_43470("§7Reset to default: "));
		}
		// otherwise, the original item existed before...
		else {
			
			// Each name is a hover component that shows getItemHoverText(true) for its own entry,
			// so old and new details can be compared in chat.
			class_5250 orginalName = JackTextUtils.createHoverText(
					class_2561.method_43470("§f§o" + original.getItemName(1L)), original.getItemHoverText(true));
			
			msg.method_10852(class_2561.method_43470("§eReplaced §7the original §f")).method_10852(orginalName)
			   .method_10852(class_2561.method_43470("§7 with the default "));
		}
		
		class_5250 newName = JackTextUtils.createHoverText(
				class_2561.method_43470("§b§o" + econItem.getItemName(1L)), econItem.getItemHoverText(true));
		
		msg.method_10852(newName);
		
		// Show message to sender
		resolver.sendMessage(msg);
		return 1;
	};
	
	/**
	 * Changes only the market state; getOrCreate gives an item not yet in the registry an entry
	 * first.
	 */
	public static final Command<class_2168> CMD_SET_ITEM_MARKET_STATE = (context) -> {
		//
		// Get values
		//
		
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		
		@Nullable class_1792 item = resolver.getItem();
		if (item == null || item == class_1802.field_8162) {
			return -1;
		}
		
		// The argument name is "MarketStates" and must match the registered argument name; a
		// missing or unreadable value returns -1.
		@Nullable MarketState marketState = resolver.getEnum_OrNull(MarketState.class, "MarketStates");
		if (marketState == null) {
			return -1;
		}
		
		//
		// Do action & finish processing returns
		//
		
		// fetch current item.
		E_ItemAbstract econItem = EconItemManager.getOrCreate(item);
		
		// Saved before the set so the reply reads "from <old> to <new>".
		MarketState orgState = econItem.getMarketState();
		econItem.setMarketState(marketState);
		// Marks the item EDITED in the serializer's classification map; the state change and the
		// three create commands do this, while the reset command does not.
		EconItemSerializer.ITEM_CLASSIFICATIONS_MAP.put(item, EItemOrder.EDITED);
		
		class_5250 itemName = JackTextUtils.createHoverText(
				class_2561.method_43470("§b§o" + econItem.getItemName(1L)), econItem.getItemHoverText(true));
		class_5250 msg = class_2561.method_43470("§7Changed market state from §f" + orgState.toString() +
										"§7 to §f" + marketState.toString() + "§7 for ")
						.method_10852(itemName);
		
		resolver.sendMessage(msg);
		return 1;
	};
	
	/**
	 * Defines a new normal market item from an anchor price, with optional demand, supply and
	 * stability.
	 */
	public static final Command<class_2168> CMD_CREATE_NEW_NORMAL_ITEM = (context) -> {
		//
		// Get values
		//
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		@Nullable class_1792 item = resolver.getItem();
		if (item == null || item == class_1802.field_8162) {
			return -1;
		}
		
		@Nullable MarketState marketState = resolver.getEnum_OrNull(MarketState.class, "MarketStates");
		if (marketState == null) {
			return -1;
		}
		
		// AnchorPrice is the only required number and goes into the E_ItemNormal constructor.
		@Nullable Double anchorPrice = resolver.getDouble_OrNull("AnchorPrice");
		if (anchorPrice == null) {
			resolver.sendErrorLiteral("Please specify an AnchorPrice.");
			return -1;
		}
		
		//
		// do action and return feedback messages based on conditions
		//
		
		// make a new item instance & store the initial data.
		E_ItemNormal econItem = new E_ItemNormal(item, anchorPrice);
		// The state is set before registration, so the manager receives an item that already
		// carries the chosen state.
		econItem.setMarketState(marketState);
		EconItemSerializer.ITEM_CLASSIFICATIONS_MAP.put(item, EItemOrder.EDITED);
		
		// apply the optional values to the item instance
		@Nullable Double demand = resolver.getDouble_OrNull("Demand");
		// Optional values are applied only when present; absent ones keep whatever the constructor
		// set.
		if (demand != null) {
			econItem.setDemand(demand);
		}
		
		@Nullable Double supply = resolver.getDouble_OrNull("Supply");
		if (supply != null) {
			econItem.setSupply(supply);
		}
		
		@Nullable Double stability = resolver.getDouble_OrNull("Stability");
		if (stability != null) {
			econItem.setMarketStability(stability);
		}
		
		// apply the changes, process the results...
		E_ItemAbstract original = EconItemManager.register(econItem);
		econItem.updateMarketValues(); // sync the cached buy/sell prices to the parameter changes above.
		
		// FORMATTING RULES
		class_5250 msg = class_2561.method_43473();
		
		// if NULL, then the original never existed in the first place.
		if (original == null) {
			msg.method_10852(class_2561.method_43470("§7Made brand "));
		}
		// otherwise, the original item existed before...
		else {
			
			class_5250 orginalName = JackTextUtils.createHoverText(
					class_2561.method_43470("§f§o" + original.getItemName(1L)), original.getItemHoverText(true));
			
			msg.method_10852(class_2561.method_43470("§eReplaced §7the original §f")).method_10852(orginalName)
			   .method_10852(class_2561.method_43470("§7 with "));
		}
		
		class_5250 newName = JackTextUtils.createHoverText(
				class_2561.method_43470("§b§o" + econItem.getItemName(1L)), econItem.getItemHoverText(true));
		
		// "new " is added in both branches, giving "Made brand new <item>" or "Replaced the
		// original <old> with new <item>".
		msg.method_10852(class_2561.method_43470("§7new ")).method_10852(newName);
		
		// Show message to sender
		resolver.sendMessage(msg);
		return 1;
	};
	
	/**
	 * Defines an item whose entry is tied to another item through a multiplier.
	 */
	public static final Command<class_2168> CMD_CREATE_NEW_LINKED_ITEM = (context) -> {
		//
		// Get values
		//
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		
		@Nullable class_1792 item = resolver.getItem();
		if (item == null || item == class_1802.field_8162) {
			return -1;
		}
		
		// The second item comes from the "LinkedItemID" argument and passes the same checks as the
		// first.
		@Nullable class_1792 linkedItem = resolver.getItem("LinkedItemID");
		if (linkedItem == null || linkedItem == class_1802.field_8162) {
			return -1;
		}
		else if (linkedItem == item) {
			resolver.sendErrorLiteral("§eYou can not link an item to itself!");
			return -1;
		}
		
		// read the data.
		@Nullable Double multiplier = resolver.getDouble_OrNull("Multiplier");
		// A missing multiplier returns -1 with no message, unlike the AnchorPrice check of the
		// normal item.
		if (multiplier == null) {
			return -1;
		}
		
		//
		// do action and return feedback messages based on conditions
		//
		
		// make a new item instance & store the initial data.
		E_ItemLinked econItem = new E_ItemLinked(item, linkedItem, multiplier);
		EconItemSerializer.ITEM_CLASSIFICATIONS_MAP.put(item, EItemOrder.EDITED);
		
		// apply the changes, process the results...
		E_ItemAbstract original = EconItemManager.register(econItem);
		// Linked items take no MarketStates argument; their state is set to AVAILABLE after
		// registration and before the refresh.
		econItem.setMarketState(MarketState.AVAILABLE);
		
		econItem.updateMarketValues(); // sync the cached buy/sell prices to the parameter changes above.
		
		// FORMATTING RULES
		class_5250 msg = class_2561.method_43473();
		
		// if NULL, then the original never existed in the first place.
		if (original == null) {
			msg.method_10852(class_2561.method_43470("§7Made brand "));
		}
		// otherwise, the original item existed before...
		else {
			
			class_5250 orginalName = JackTextUtils.createHoverText(
					class_2561.method_43470("§f§o" + original.getItemName(1L)), original.getItemHoverText(true));
			
			msg.method_10852(class_2561.method_43470("§eReplaced §7the original §f")).method_10852(orginalName)
			   .method_10852(class_2561.method_43470("§7 with "));
		}
		
		// begin msg processing.
		class_5250 newName = JackTextUtils.createHoverText(
				class_2561.method_43470("§b§o" + econItem.getItemName(1L)), econItem.getItemHoverText(true));
		
		msg.method_10852(class_2561.method_43470("§7new ")).method_10852(newName);
		
		// Show message to sender
		resolver.sendMessage(msg);
		
		// Finish command
		return 1;
	};
	
	/**
	 * Defines an item with fixed buy and sell prices and a chosen market state.
	 */
	public static final Command<class_2168> CMD_CREATE_NEW_STATIC_ITEM = (context) -> {
		//
		// Get values
		//
		
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		
		@Nullable class_1792 item = resolver.getItem();
		if (item == null || item == class_1802.field_8162) {
			return -1;
		}
		
		@Nullable MarketState marketState = resolver.getEnum_OrNull(MarketState.class, "MarketStates");
		if (marketState == null) {
			return -1;
		}
		
		// Both prices are required; either one missing returns -1 without a message.
		@Nullable Double buyPrice = resolver.getDouble_OrNull("BuyPrice");
		if (buyPrice == null) {
			return -1;
		}
		
		@Nullable Double sellPrice = resolver.getDouble_OrNull("SellPrice");
		if (sellPrice == null) {
			return -1;
		}
		
		//
		// do action and return feedback messages based on conditions
		//
		
		// make a new item instance & store the initial data.
		E_ItemStatic econItem = new E_ItemStatic(item, buyPrice, sellPrice, marketState);
		// Here the refresh runs before register, unlike the normal and linked commands, so values
		// are computed on the new instance before the manager holds it.
		econItem.updateMarketValues();
		EconItemSerializer.ITEM_CLASSIFICATIONS_MAP.put(item, EItemOrder.EDITED);
		
		// The returned previous entry picks the same "Made brand" or "Replaced" wording as the
		// other create commands.
		E_ItemAbstract original = EconItemManager.register(econItem);
		
		// FORMATTING RULES
		class_5250 msg = class_2561.method_43473();
		
		// if NULL, then the original never existed in the first place.
		if (original == null) {
			msg.method_10852(class_2561.method_43470("§7Made brand "));
		}
		// otherwise, the original item existed before...
		else {
			
			class_5250 orginalName = JackTextUtils.createHoverText(
					class_2561.method_43470("§f§o" + original.getItemName(1L)), original.getItemHoverText(true));
			
			msg.method_10852(class_2561.method_43470("§eReplaced §7the original §f")).method_10852(orginalName)
			   .method_10852(class_2561.method_43470("§7 with "));
		}
		
		// begin msg processing.
		class_5250 newName = JackTextUtils.createHoverText(
				class_2561.method_43470("§b§o" + econItem.getItemName(1L)), econItem.getItemHoverText(true));
		
		msg.method_10852(class_2561.method_43470("§7new ")).method_10852(newName);
		
		// Show message to sender
		resolver.sendMessage(msg);
		return 1;
	};
	
	/**
	 * Shows an item's market history, as the raw component for a server source and as a hoverable
	 * line for players.
	 */
	public static final Command<class_2168> CMD_GET_ITEM_MARKET_HISTORY = (context) -> {
		// Parameters
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		
		@Nullable class_1792 item = resolver.getItem();
		if (item == null || item == class_1802.field_8162) {
			return -1;
		}
		
		// Do action
		class_5250 hover = ServerWealthTracking.getItemHistoryHoverText(item);
		// Passed to getItemHoverText so the item tooltip uses its adminInfo form.
		boolean adminInfo = true;
		
		// Server sources receive the history component itself; players get a short line whose
		// words reveal details on hover.
		if (resolver.isSourceServer()) {
			resolver.sendMessage(hover);
		}
		else {
			// The item was checked above, so it is valid here.
			E_ItemAbstract econItem = EconItemManager.getOrCreate(item);
			
			class_5250 itemName = JackTextUtils.createHoverText(
					class_2561.method_43470("§6" + econItem.getItemName(1L)), econItem.getItemHoverText(adminInfo));
			// The word "history" hides the history text and the item name hides the item tooltip,
			// giving a line such as "<item> market history".
			class_5250 history = JackTextUtils.createHoverText(class_2561.method_43470("§3history"), hover);
			
			resolver.sendMessage(itemName.method_10852(class_2561.method_43470(" §7market ")).method_10852(history));
		}
		
		return 1;
	};
	
	/* ---------------------------------- */
	/* Developer & Superswaggy Testing :D */
	/* ---------------------------------- */
	
	public static final Command<class_2168> CMD_REG_HAPPY_HOUR_ITEMS = (context) -> {
		// Regenerates the Happy Hour selection on demand through HappyHourHandler and confirms
		// with a fixed message.
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		
		// Happy hour needs items.
		HappyHourHandler.reGenerateHappyHour();
		
		resolver.sendMessageLiteral("You reset the Happy Hour Items");
		return 1;
	};
	
	/**
	 * Shows both balances of a target player; the target is required and a missing one returns -1.
	 */
	public static final Command<class_2168> CMD_CHECK_PLAYER_BAL = (context) -> {
		// Get params and exit on null value
		CommandArgumentResolver resolver = new CommandArgumentResolver(context);
		@Nullable class_3222 targetPlayer = resolver.getTargetPlayer();
		if (targetPlayer == null) {
			return -1;
		}
		
		// Read data
		ClampedDouble mainBalance = EconHelper.getPlayerBalance_Main(targetPlayer);
		ClampedDouble autoBalance = EconHelper.getPlayerBalance_AutoTrade(targetPlayer);
		
		final class_5250 main = class_2561.method_43470("§3§oMain: ");
		final class_5250 autoTrade = class_2561.method_43470("§b§oAutoTrade: ");
		final String mainBalanceStr = Formatters.formatDollar(mainBalance.get());
		final String autoBalanceStr = Formatters.formatDollar(autoBalance.get());
		
		// Format and return message
		resolver.sendMessage(class_2561.method_43470("§6" + targetPlayer.method_5477().getString() + "'s §7balances: ")
			.method_10852(main).method_27693("§6" + mainBalanceStr).method_27693(" §7| ").method_10852(autoTrade).method_27693("§e" + autoBalanceStr));
		
		return 1;
	};
}
