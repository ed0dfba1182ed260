package com.fensavan.france1940;

import static com.fensavan.france1940.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import org.junit.Test;

public class TurnTest {

    private static final int AXIS_POPUP = 0x6E2D2D, ALLIED_POPUP = 0x2D4B96, CLEAR = 0x96BE6E;

    @Test
    public void theArrowRunsOneWholeTurnWithPopupsSupplyShadingAndReinforcements() {
        StateEngine stateEngine = newGame();
        assertEquals(AXIS_POPUP, pixel(688, 336));
        tap(500, 300);
        assertEquals(TurnSequence.AXIS_MOVEMENT, stateEngine.getTurnSequence());
        assertFalse(stateEngine.isPopupShowing());
        tapArrow();
        assertEquals(TurnSequence.AXIS_COMBAT_SELECT_ATTACKS, stateEngine.getTurnSequence());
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
        assertEquals(0, stateEngine.getGameTurn());

        tapArrow();
        assertEquals(1, stateEngine.getGameTurn());
        assertEquals(TurnSequence.AXIS_REPLACEMENTS, stateEngine.getTurnSequence());
        assertEquals(AXIS_POPUP, pixel(688, 336));
        tap(500, 300);
        Vector2 inSupply = hexOnScreen(30, 3);
        assertNotEquals(CLEAR, pixel((int) inSupply.x, (int) inSupply.y));

        Unit reinforcement = call(() -> stateEngine.getUnitLayer().getAxisUnitsReplacementsNotYetAvailiable().get(0));
        assertEquals("VII. Armeekorps", reinforcement.getUnitName());
        tapArrow();
        assertEquals(TurnSequence.AXIS_MOVEMENT, stateEngine.getTurnSequence());
        assertSame(reinforcement, hex(4, 40).getUnitInHex());
        assertTrue(stateEngine.getUnitLayer().getAxisUnits().contains(reinforcement));
        assertEquals(CLEAR, pixel((int) inSupply.x, (int) inSupply.y));

        Unit alliedReinforcement = call(() -> stateEngine.getUnitLayer().getAlliedUnitsReplacementsNotYetAvailiable().get(0));
        toPhase(TurnSequence.ALLIED_MOVEMENT);
        assertSame(alliedReinforcement, hex(20, 0).getUnitInHex());
        assertEquals(Hex.UNITINHEXNATIONALITY.ALLIED, hex(20, 0).getUnitInHexNationality());
    }

    @Test
    public void unitsCutOffFromTheirSupplySourceHaveHalfStrengthAndMovement() {
        newGame();
        tap(500, 300);
        Unit axisCutOff = place("II. Armeekorps", 32, 0);
        place("BEF I Corps", 31, 1);
        Unit alliedCutOff = place("Dutch Field Army", 0, 40);
        Unit axisInSupply = place("XXVI. Armeekorps", 1, 39);

        toPhase(TurnSequence.ALLIED_MOVEMENT);
        assertEquals(3, axisCutOff.getUnitStrength());
        assertEquals(3, axisCutOff.getUnitMovement());
        assertEquals(2, alliedCutOff.getUnitStrength());
        assertEquals(3, alliedCutOff.getUnitMovement());
        assertEquals(7, axisInSupply.getUnitStrength());
        assertEquals(6, axisInSupply.getUnitMovement());
    }
}
