/*
 * Runs console sessions with Alex and Bob online and checks each one's messages and the final
 * balances read with "econ admin getBal". It covers paying, requesting, transfers between one's
 * own accounts and the offhand direct offer. Refused cases include self-payment, amounts below
 * 0.01, too little money and a confirm after a cancel. The trade test also reads Bob's player file
 * written at stop to confirm the items reached him.
 */
package net.velviren.craftanomics;

import static net.velviren.craftanomics.ServerConsole.assertHas;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Pay, request, transfer between one's own accounts, and the direct trade of the offhand stack. */
class PaymentsTest {

    @BeforeEach
    void freshWorld() throws Exception {
        // Each test needs new players so that balances not set with setBal start at zero.
        ServerConsole.freshWorld();
    }

    @Test
    void payMovesMainBalanceAndWhatPassesTheCapStaysWithTheSender() {
        // Paying 10000 fails with 4899.50 left, and paying 0 fails the 0.01 minimum. Bob is then
        // set $10 below the cap before the final payment.
        String out = ServerConsole.run("join Alex", "join Bob", "tick 2", "econ admin setBal Alex 5000",
                "Alex: /econ pay Bob 100.5", "Alex: /econ pay Alex 5", "Alex: /econ pay Bob 10000", "Alex: /econ pay Bob 0",
                "econ admin setBal Bob 999999990", "Alex: /econ pay Bob 100", "econ admin getBal Alex", "econ admin getBal Bob");
        assertHas(ServerConsole.to(out, "Bob"), "You received $100.50 from Alex.");
        // The translated messages come from the shipped lang file; Bob is $10 below the cap of 1e9, so only $10 of the $100 move.
        assertHas(ServerConsole.to(out, "Alex"), "You paid $100.50 to Bob.", "You cannot pay yourself.",
                "Insufficient funds: §rPlayerBal: §e$4,899.50§r | Requested: §e$10,000.00", "Double must not be less than 0.01", "You paid $10.00 to Bob.");
        // 5000 - 100.50 - 10 = 4889.50 for Alex; 999,999,990 + 10 = 1,000,000,000 for Bob.
        assertHas(ServerConsole.to(out, "Server"), "Alex's balances: Main: $4,889.50", "Bob's balances: Main: $1,000,000,000.00");
    }

    @Test
    void requestOnlyAsksAndTransferMovesBetweenOwnAccounts() {
        // Transfers traced: Main 500 to AutoTrade 100 gives 400/100; AutoTrade to Main 1000 moves
        // only the 100, giving 500/0; Main to AutoTrade 150 gives 350/150. The last two transfers
        // are refused.
        String out = ServerConsole.run("join Alex", "join Bob", "tick 2", "econ admin setBal Alex 500",
                "Alex: /econ request Bob 50", "Alex: /econ request Alex 50",
                "Alex: /econ transfer Main AutoTrade 100", "Alex: /econ transfer AutoTrade Main 1000", "Alex: /econ transfer Main AutoTrade 150",
                "Alex: /econ transfer Main Main 5", "Alex: /econ transfer Foo Main 5", "Alex: /econ bal", "econ admin getBal Bob");
        assertHas(ServerConsole.to(out, "Bob"), "Alex has requested $50.00 from you");
        // A request only sends a message: Bob, who was never given money, still has nothing.
        assertHas(ServerConsole.to(out, "Server"), "Bob's balances: Main: $0.00");
        // Asking for more than there is moves what there is.
        assertHas(ServerConsole.to(out, "Alex"), "You cannot pay yourself.", "Transferred §6$100.00 §7from §b§oAuto-Trade §7to §3§oMain",
                "Cannot transfer money to the same account", "Invalid \"from\" target: foo", "Main: §6$350.00 §7| §b§oAutoTrade: §e$150.00");
    }

    @Test
    void directOfferIsAcceptedByTheTargetsConfirmOrWithdrawn() throws Exception {
        // The first offer fails on an empty offhand, and the 50 offer is refused while the 120
        // offer is still pending. Bob cannot afford the 1000 offer with 380 left, so confirm
        // cancels it. The last offer is withdrawn, so Bob's confirm and a second cancel find
        // nothing.
        String out = ServerConsole.run("join Alex", "join Bob", "tick 2", "econ admin setBal Bob 500",
                "Alex: /econ trade directOffer Bob 120", "give Alex minecraft:raw_gold 5",
                "Alex: /econ trade directOffer Bob 120", "Alex: /econ trade directOffer Bob 50", "Bob: /econ confirm",
                "give Alex minecraft:dried_kelp 3", "Alex: /econ trade directOffer Bob 1000", "Bob: /econ confirm",
                "Alex: /econ trade directOffer Bob 10", "Alex: /econ trade zCancelOffer Bob", "Bob: /econ confirm",
                "Alex: /econ trade zCancelOffer Bob", "econ admin getBal Alex", "econ admin getBal Bob", "stop");
        assertHas(ServerConsole.to(out, "Alex"), "You must hold the item you want to offer in your offhand.", "Target player already has a pending request",
                "Bob accepted your trade! You received $120.00.", "Trade request already completed or canceled.");
        assertHas(ServerConsole.to(out, "Bob"), "Alex has offered you §75 §bRaw Golds§f for §6$120.00", "You paid §6$120.00§a for 5 §bRaw Golds",
                "You do not have enough money to accept. Trade canceled.", "Alex canceled the trade request!", "No pending requests to confirm.");
        // Only the 120 trade completed: Alex has 0 + 120 and Bob has 500 - 120.
        assertHas(ServerConsole.to(out, "Server"), "Alex's balances: Main: $120.00", "Bob's balances: Main: $380.00");
        // "stop" saves Bob's player file, so the five raw gold from the trade are in his inventory
        // there.
        assertHas(Files.readString(Path.of("world/playerdata/" + UUID.nameUUIDFromBytes("OfflinePlayer:Bob".getBytes()) + ".json")).replaceAll("\\s", ""),
                "\"id\":\"minecraft:raw_gold\",\"count\":5");
        assertFalse(out.contains("Exception"), out);
    }
}
