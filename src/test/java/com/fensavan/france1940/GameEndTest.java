/*
 * Plays to the end of the game with chosen destroyed-unit lists and checks which banner the
 * victory screen draws, that the screen shows the destroyed Allied counters, and that a tap then
 * starts a fresh game at START on turn 0.
 */
package com.fensavan.france1940;

import static com.fensavan.france1940.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class GameEndTest {

    private static final int GERMAN_VICTORY = 0xAA1E1E, ALLIED_VICTORY = 0x2850D2, ALLIED_COUNTER = 0x3250DC;

    /** Plays from turn 7 with these losses to the turn 8 that ends the game; returns the screen's top-left colour. */
    private static int endWithLosses(boolean allAlliedUnits, boolean axisUnits) {
        StateEngine stateEngine = newGame();
        run(() -> {
            UnitLayer units = stateEngine.getUnitLayer();
            // The Allied replacements that are not yet available are always counted as destroyed;
            // the flags add every Allied unit or every Axis unit on top of them.
            stateEngine.getCombat().getDestroyedAlliedUnits().addAll(units.getAlliedUnitsReplacementsNotYetAvailiable());
            if (allAlliedUnits)
                stateEngine.getCombat().getDestroyedAlliedUnits().addAll(units.getAlliedUnits());
            if (axisUnits)
                stateEngine.getCombat().getDestroyedAxisUnits().addAll(units.getAxisUnits());
            stateEngine.setGameTurn(7);
        });
        toPhase(TurnSequence.ALLIED_PANZER_MOVEMENT);
        tapArrow();
        frames(3);
        assertTrue(call(() -> game.getScreen()) instanceof VictoryScreen);
        // This pixel lies in the destroyed Allied row, which always holds at least the
        // replacements added above.
        assertEquals(ALLIED_COUNTER, pixel(48, 672 - 143));
        int colour = pixel(10, 10);
        tap(500, 300);
        // Restarting replaces the StateEngine, so the old reference no longer matches the one held
        // by the current screen.
        assertNotSame(stateEngine, stateEngine());
        assertEquals(TurnSequence.START, stateEngine().getTurnSequence());
        assertEquals(0, stateEngine().getGameTurn());
        return colour;
    }

    @Test
    public void alliedLossesOverEightyAndThreeTimesTheAxisLossesGiveTheGermanVictory() {
        assertEquals(GERMAN_VICTORY, endWithLosses(true, false));
    }

    @Test
    public void otherwiseTheAlliesWin() {
        assertEquals(ALLIED_VICTORY, endWithLosses(false, false));
        assertEquals(ALLIED_VICTORY, endWithLosses(true, true));
    }
}
