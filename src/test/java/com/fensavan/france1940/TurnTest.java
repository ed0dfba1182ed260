/*
 * Runs one whole game turn by tapping the phase arrow, then checks the next turn's replacements
 * and a supply rule. Pixel reads at the screen centre tell the Axis and Allied phase popups apart,
 * and a pixel on a hex shows whether supply shading is drawn. Reinforcements leave the
 * not-yet-available lists and land on set hexes when their phase starts. The second test places
 * units by name and checks strength and movement after the turn moves on to Allied movement.
 */
package com.fensavan.france1940;

import static com.fensavan.france1940.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import org.junit.Test;

public class TurnTest {

    /**
     * RGB values compared with pixel reads: the two popup colours, and the colour a hex shows when
     * no supply shading is drawn over it.
     */
    private static final int AXIS_POPUP = 0x6E2D2D, ALLIED_POPUP = 0x2D4B96, CLEAR = 0x96BE6E;

    @Test
    public void theArrowRunsOneWholeTurnWithPopupsSupplyShadingAndReinforcements() {
        StateEngine stateEngine = newGame();
        assertEquals(AXIS_POPUP, pixel(688, 336));
        tap(500, 300);
        assertEquals(TurnSequence.AXIS_MOVEMENT, stateEngine.getTurnSequence());
        assertFalse(stateEngine.isPopupShowing());
        // The tap that ends the phase moves or selects nothing under the arrow.
        showHex(16, 12);
        Hex underArrow = call(() -> stateEngine.getHexLayer().getSelectedHexagonEdgeTop(1240, Gdx.graphics.getHeight() - 30, stateEngine.getScreenMovement(), stateEngine.getCamera()));
        place("II. Armeekorps", underArrow.getRow(), underArrow.getCol());
        tapArrow();
        assertEquals(TurnSequence.AXIS_COMBAT_SELECT_ATTACKS, stateEngine.getTurnSequence());
        assertNull(stateEngine.getSelectedUnit());
        tapArrow();
        assertEquals(TurnSequence.AXIS_PANZER_MOVEMENT, stateEngine.getTurnSequence());
        tapArrow();
        assertEquals(TurnSequence.ALLIED_MOVEMENT, stateEngine.getTurnSequence());
        assertEquals(ALLIED_POPUP, pixel(688, 336));
        tap(500, 300);
        assertFalse(stateEngine.isPopupShowing());
        assertEquals(TurnSequence.ALLIED_MOVEMENT, stateEngine.getTurnSequence());
        tapArrow();
        assertEquals(TurnSequence.ALLIED_COMBAT_SELECT_ATTACKS, stateEngine.getTurnSequence());
        tapArrow();
        assertEquals(TurnSequence.ALLIED_PANZER_MOVEMENT, stateEngine.getTurnSequence());
        // The turn counter stays 0 for the whole first turn.
        assertEquals(0, stateEngine.getGameTurn());
        Unit secondAxis = call(() -> stateEngine.getUnitLayer().getAxisUnitsReplacementsNotYetAvailiable().get(1));
        Unit secondAllied = call(() -> stateEngine.getUnitLayer().getAlliedUnitsReplacementsNotYetAvailiable().get(1));
        // Sets the second waiting unit on each side to arrive on turn 1, on the game thread, so
        // two units arrive together and their placement can be checked.
        run(() -> { secondAxis.setTurnAppearance(1); secondAllied.setTurnAppearance(1); });

        // Ending the Allied panzer phase moves the turn counter to 1 and opens Axis replacements
        // with the Axis popup.
        tapArrow();
        assertEquals(1, stateEngine.getGameTurn());
        assertEquals(TurnSequence.AXIS_REPLACEMENTS, stateEngine.getTurnSequence());
        assertEquals(AXIS_POPUP, pixel(688, 336));
        tap(500, 300);
        Vector2 inSupply = showHex(8, 40);
        // During replacements the in-supply hex at 8,40 is drawn shaded, and the shading is gone
        // once movement begins.
        assertNotEquals(CLEAR, pixel((int) inSupply.x, (int) inSupply.y));

        Unit reinforcement = call(() -> stateEngine.getUnitLayer().getAxisUnitsReplacementsNotYetAvailiable().get(0));
        assertEquals("VII. Armeekorps", reinforcement.getUnitName());
        tapArrow();
        assertEquals(TurnSequence.AXIS_MOVEMENT, stateEngine.getTurnSequence());
        // The first waiting unit lands on 4,40 and the second on 6,40, two rows apart; the Allied
        // ones land on 20,0 and 22,0 the same way.
        assertSame(reinforcement, hex(4, 40).getUnitInHex());
        assertSame(secondAxis, hex(6, 40).getUnitInHex());
        assertTrue(stateEngine.getUnitLayer().getAxisUnits().contains(reinforcement));
        assertFalse(stateEngine.getUnitLayer().getAxisUnitsReplacementsNotYetAvailiable().contains(secondAxis));
        assertEquals(CLEAR, pixel((int) inSupply.x, (int) inSupply.y));

        Unit alliedReinforcement = call(() -> stateEngine.getUnitLayer().getAlliedUnitsReplacementsNotYetAvailiable().get(0));
        toPhase(TurnSequence.ALLIED_MOVEMENT);
        assertSame(alliedReinforcement, hex(20, 0).getUnitInHex());
        assertEquals(Hex.UNITINHEXNATIONALITY.ALLIED, hex(20, 0).getUnitInHexNationality());
        assertSame(secondAllied, hex(22, 0).getUnitInHex());
        assertFalse(stateEngine.getUnitLayer().getAlliedUnitsReplacementsNotYetAvailiable().contains(secondAllied));
    }

    @Test
    public void unitsCutOffFromTheirSupplySourceHaveHalfStrengthAndMovement() {
        newGame();
        tap(500, 300);
        // BEF I Corps at 31,1 sits beside the Axis corps at the 32,0 corner, and the Dutch army is
        // left alone at 0,40 next to an Axis corps at 1,39.
        Unit axisCutOff = place("II. Armeekorps", 32, 0);
        place("BEF I Corps", 31, 1);
        Unit alliedCutOff = place("Dutch Field Army", 0, 40);
        Unit axisInSupply = place("XXVI. Armeekorps", 1, 39);
        Unit aircraft = place("Fliegerkorps VIII", 32, 1);

        toPhase(TurnSequence.ALLIED_MOVEMENT);
        // By Allied movement both cut-off units read 3 movement, with strength 3 (Axis) and 2
        // (Allied), while the Axis corps at 1,39 keeps 7 and 6.
        assertEquals(3, axisCutOff.getUnitStrength());
        assertEquals(3, axisCutOff.getUnitMovement());
        assertEquals(2, alliedCutOff.getUnitStrength());
        assertEquals(3, alliedCutOff.getUnitMovement());
        assertEquals(7, axisInSupply.getUnitStrength());
        assertEquals(6, axisInSupply.getUnitMovement());
        // The air unit beside the cut-off corps still has 6 movement and 4 strength.
        assertEquals(6, aircraft.getUnitMovement());
        assertEquals(4, aircraft.getUnitStrength());
    }
}
