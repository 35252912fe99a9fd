/*
 * Checks death bets through scripted server starts in which four players join and then run the
 * given lines. Bets are placed with console commands, saved to deathbet_data.json and settled by a
 * scripted death, which either pays the matching prediction or refunds. Balances and messages are
 * read from each player's output. A world reset comes only before each test, so two
 * withFourPlayers calls in one test share saved bets and balances across a restart.
 */
package net.velviren.craftanomics;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Bets on how a player dies, kept across a restart, paid out or refunded when the victim dies. */
class DeathBetTest {

    @BeforeEach
    void freshWorld() throws Exception {
        ServerConsole.freshWorld();
    }

    /** One start with Alex, Bea, Cal and Dan online, then the lines. */
    private static String withFourPlayers(String... lines) {
        // The joins and a 2-tick wait come first, so the players are online before any given line
        // runs.
        return ServerConsole.run(Stream.concat(Stream.of("join Alex", "join Bea", "join Cal", "join Dan", "tick 2"), Stream.of(lines)).toArray(String[]::new));
    }

    @Test
    void betsOfAllKindsAreSavedAndTheRightOnePaysAfterARestart() throws Exception {
        // Three bets on Alex make a pool of 100 + 300 + 200 = 600.
        withFourPlayers("econ admin setBal Bea 10000", "econ admin setBal Cal 10000", "econ admin setBal Dan 10000",
                "Bea: /econ deathBet Alex diesToPlayer Cal 100", "Dan: /econ deathBet Alex diesToMob zombie 300",
                "Cal: /econ deathBet Alex diesToEnvironment LAVA 200");
        String saved = Files.readString(Path.of("config/craftanomics/deathbet_data.json"));
        // The saved bets carry kind-prefixed targets: ENV_, MOB_ with the mob id, and PLAYER_.
        assertTrue(saved.contains("\"ENV_LAVA\"") && saved.contains("\"MOB_minecraft:zombie\"") && saved.contains("\"PLAYER_"), saved);

        // A second start: the bets must have been reloaded for Cal's kill to settle them.
        String out = withFourPlayers("kill Alex by Cal", "Alex: /econ bal", "Bea: /econ bal", "Cal: /econ bal",
                "Dan: /econ bal");
        // Pool 600 less 5% house and 5% victim cuts: 540 to Bea, the only one who named Cal.
        assertTrue(ServerConsole.to(out, "Bea").contains("Your bet on Alex paid out §6$540.00"), out);
        // Bea: 10000 − 100 + 540 = 10,440.
        assertTrue(ServerConsole.to(out, "Bea").contains("Main: §6$10,440.00"), out);
        assertTrue(ServerConsole.to(out, "Alex").contains("As a victim of the bet, you received §6$30.00"), out);
        // The losers only lose their stakes: Cal 10000 − 200, Dan 10000 − 300.
        assertTrue(ServerConsole.to(out, "Cal").contains("Main: §6$9,800.00") && ServerConsole.to(out, "Dan").contains("Main: §6$9,700.00"), out);
        assertFalse(Files.readString(Path.of("config/craftanomics/deathbet_data.json")).contains("Killer"));
    }

    @Test
    void mobAndEnvironmentPredictionsWinAndAnUnpredictedDeathRefunds() {
        // Four deaths in a row: a zombie wins a 400 pool (360 to Bea), lava wins a 200 pool (180
        // to Cal), drowning matches neither bet and a fall has one lone bettor.
        String out = withFourPlayers("econ admin setBal Bea 10000", "econ admin setBal Cal 10000",
                "Bea: /econ deathBet Alex diesToMob zombie 100", "Cal: /econ deathBet Alex diesToEnvironment LAVA 300", "kill Alex by zombie",
                "Bea: /econ deathBet Alex diesToMob zombie 100", "Cal: /econ deathBet Alex diesToEnvironment LAVA 100", "kill Alex by lava",
                "econ admin getServerBal",
                "Bea: /econ deathBet Alex diesToMob zombie 200", "Cal: /econ deathBet Alex diesToEnvironment FIRE 200", "kill Alex by drown",
                "econ admin getServerBal",
                "Bea: /econ deathBet Alex diesToEnvironment FALL_DAMAGE 100", "kill Alex by fall", "Bea: /econ bal");
        String bea = ServerConsole.to(out, "Bea"), cal = ServerConsole.to(out, "Cal");
        assertTrue(bea.contains("Your bet on Alex paid out §6$360.00"), bea);
        assertTrue(cal.contains("Your bet on Alex paid out §6$180.00"), cal);
        // Two predictions, neither right: 75% back, the rest to the server.
        assertTrue(bea.contains("No winning prediction! You receive a refund of §6$150.00"), bea);
        String server = ServerConsole.to(out, "Server");
        // The server also gets the 5% house cut of each won pool: 20 + 10.
        assertTrue(server.contains("Server Balance: $200,030.00\nServer Balance: $200,130.00"), server);
        // A lone right prediction has nobody to win from: the stake comes back.
        assertTrue(bea.contains("You receive a refund of §6$100.00§7 for your bet on Alex"), bea);
        // Bea: 10000 − 100 + 360 − 100 − 200 + 150 − 100 + 100 = 10,110.
        assertTrue(bea.contains("Main: §6$10,110.00"), bea);
    }

    @Test
    void refusedBetsTakeNoMoney() {
        // Each bet is refused for a different reason: an unknown mob, a lower-case environment
        // name, a stake of 50 under the 100 minimum, a bet on oneself, a bettor named as the
        // killer, and Bea, whose balance was never set.
        String out = withFourPlayers("econ admin setBal Dan 10000", "econ admin setBal Cal 10000",
                "Dan: /econ deathBet Alex diesToMob dragonz 300", "Dan: /econ deathBet Alex diesToEnvironment lava 300",
                "Dan: /econ deathBet Alex diesToEnvironment LAVA 50", "Dan: /econ deathBet Dan diesToEnvironment LAVA 100",
                "Cal: /econ deathBet Alex diesToPlayer Cal 100", "Bea: /econ deathBet Alex diesToEnvironment LAVA 100",
                "Dan: /econ bal", "Cal: /econ bal", "kill Alex by lava");
        String dan = ServerConsole.to(out, "Dan");
        assertTrue(dan.contains("Unknown mob: dragonz") && dan.contains("Unknown Environment type: lava"), dan);
        assertTrue(dan.contains("must not be less than 100.0") && dan.contains("Cannot place a bet on yourself!"), dan);
        assertTrue(ServerConsole.to(out, "Cal").contains("Cannot place a bet where you are involved."), out);
        assertTrue(ServerConsole.to(out, "Bea").contains("You do not have enough money to place this bet!"), out);
        assertTrue(dan.contains("Main: §6$10,000.00") && ServerConsole.to(out, "Cal").contains("Main: §6$10,000.00"), out);
        // No bet was placed, so the death announces none and nobody's money moves.
        assertFalse(out.contains("placed a"), out);
    }
}
