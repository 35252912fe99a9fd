package net.velviren.craftanomics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.velviren.TO_MERKY_LIB.MCUtils;

import org.junit.jupiter.api.Test;

/** Through the mod's /econ tree: the TO_MERKY_LIB builders' suggestion hooks and MCUtils' helpers behind them. */
class SuggestionsTest {

    @Test
    void tabOffersMatchingItemIdsAndOtherOnlinePlayers() throws Exception {
        ServerConsole.freshWorld();
        String out = ServerConsole.to(ServerConsole.run("join Alex", "join Bob", "tick 2",
                "suggest Alex /econ info search diamond_bl", "suggest Alex /econ pay B", "suggest Alex /econ adm"), "Alex");
        String[] lines = out.lines().filter(l -> l.startsWith("suggestions:")).toArray(String[]::new);
        assertEquals(3, lines.length, out);
        // MCUtils.MAPPER_ITEM_TO_ID shortens vanilla ids to their path; the typed prefix filters them.
        assertEquals("suggestions: diamond_block", lines[0]);
        // Online players come from MCUtils.forEach_OnlinePlayers, the source player left out.
        assertTrue(lines[1].contains("Bob") && !lines[1].contains("Alex"), lines[1]);
        // The admin branch needs op level 1: a plain player is offered nothing.
        assertFalse(lines[2].contains("admin"), lines[2]);
    }

    @Test
    void modVersionComesFromTheModsPropertiesFile() {
        // src/main/resources/props/module.properties: vMajor=0, vMinor=1, vPatch=0, vStage=alpha.
        assertEquals("0.1.0-alpha", MCUtils.loadModVersion(MCUtils.Signifier));
    }
}
