/*
 * Checks the German influence that the influence map adds up in each hex from the reach of the
 * Axis units.
 */
package com.fensavan.france1940;

import static com.fensavan.france1940.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class InfluenceMapTest {

    @Test
    public void eachAxisUnitAddsItsStrengthToEveryHexItCouldReach() {
        StateEngine stateEngine = newGame();
        place("II. Armeekorps", 28, 6);
        place("XXVI. Armeekorps", 28, 10);
        run(() -> stateEngine.getInfluenceMap().calculateGermanInfluence());

        // Both units reach 28,8 and each adds 7, giving 14; only one unit reaches 28,3 and 28,6,
        // and neither reaches 20,0.
        assertEquals(14, hex(28, 8).getGermanInfluence());
        assertEquals(7, hex(28, 3).getGermanInfluence());
        assertEquals(7, hex(28, 6).getGermanInfluence());
        assertEquals(0, hex(20, 0).getGermanInfluence());
    }

    @Test
    public void aUnitReachesAsFarThroughForestAsItsCheapestPathAllows() {
        StateEngine stateEngine = newGame();
        place("II. Armeekorps", 15, 32);
        run(() -> stateEngine.getInfluenceMap().calculateGermanInfluence());
        int withTheUnit = hex(14, 29).getGermanInfluence();
        run(() -> stateEngine.getInfluenceMap().ClearInfluenceMap());
        place("II. Armeekorps", 28, 6);
        run(() -> stateEngine.getInfluenceMap().calculateGermanInfluence());
        // Because the map is cleared between the two runs, the difference at 14,29 is this unit's
        // own 7 from 15,32, whatever the other Axis units add there.
        assertEquals(7, withTheUnit - hex(14, 29).getGermanInfluence());
    }
}
