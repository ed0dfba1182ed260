/*
 * Starts the app, checks the menu screen and its 1000 by 620 window, then opens a game and checks
 * the larger window, the map grid, the starting phase and popup, and that every unit is on the hex
 * its data line names. A tap then dismisses the popup and moves on to the Axis movement phase. A
 * second test builds one unit directly and reads its strength.
 */
package com.fensavan.france1940;

import static com.fensavan.france1940.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import org.junit.Test;

public class StartTest {

    @Test
    public void menuThenGameScreenWithMapUnitsAndFirstPhase() {
        start();
        assertTrue(call(() -> game.getScreen()) instanceof MenuScreen);
        assertEquals(1000, (int) call(() -> Gdx.graphics.getWidth()));
        assertEquals(620, (int) call(() -> Gdx.graphics.getHeight()));

        StateEngine stateEngine = newGame();
        assertEquals(1376, (int) call(() -> Gdx.graphics.getWidth()));
        assertEquals(672, (int) call(() -> Gdx.graphics.getHeight()));
        assertEquals(TurnSequence.START, stateEngine.getTurnSequence());
        assertTrue(stateEngine.isPopupShowing());
        // The grid holds 41 times 33 hexes, keyed by "row,column" text as the loops below build
        // it.
        assertEquals(41 * 33, stateEngine.getHexLayer().getHexes().size());
        assertNotNull(stateEngine.getHexLayer().getHex("32,40"));

        assertUnitsOnTheirHexes(stateEngine, "units/french/german/german.txt", stateEngine.getUnitLayer().getAxisUnits().size());
        assertUnitsOnTheirHexes(stateEngine, "units/french/allied/french.txt", stateEngine.getUnitLayer().getAlliedUnits().size());
        // Each listed unit must be the very object its own row and column hex reports, not just a
        // unit of the same name.
        for (Unit unit : stateEngine.getUnitLayer().getAxisUnits())
            assertSame(unit, stateEngine.getHexLayer().getHex(unit.getRow() + "," + unit.getColumn()).getUnitInHex());
        for (Unit unit : stateEngine.getUnitLayer().getAlliedUnits())
            assertSame(unit, stateEngine.getHexLayer().getHex(unit.getRow() + "," + unit.getColumn()).getUnitInHex());

        tap(500, 300);
        assertEquals(TurnSequence.AXIS_MOVEMENT, stateEngine.getTurnSequence());
        assertEquals("Axis Movement Phase", stateEngine.getPhaseText());
    }

    @Test
    public void aUnitStartsAtTheStrengthItsLineGives() {
        // getUnitStrength returns the 3 given here, the first of the three numbers 3, 7 and 6.
        Unit unit = new Unit(null, null, null, null, "infantry", "I. Armeekorps", 3, 7, 6, 0, 0, "h", "Axis");
        assertEquals(3, unit.getUnitStrength());
    }

    private static void assertUnitsOnTheirHexes(StateEngine stateEngine, String file, int unitsOnMap) {
        // Splits the unit file into lines and each line on commas; a line with fewer than 13
        // fields throws and fails the test.
        String[] lines = call(() -> Gdx.files.internal(file).readString()).split("\n");
        int placed = 0;
        for (String line : lines) {
            String[] fields = line.split(",");
            // A "y" in field 12 marks a unit placed at the start; fields 5 and 6 give its row and
            // column and field 1 its name.
            if (fields[12].equals("y")) {
                placed++;
                Unit unit = stateEngine.getHexLayer().getHex(fields[5] + "," + fields[6]).getUnitInHex();
                assertNotNull(line, unit);
                assertEquals(line, fields[1], unit.getUnitName());
            }
        }
        // The count of marked lines must match the side's on-map unit list, so no extra units are
        // placed.
        assertEquals(placed, unitsOnMap);
    }
}
