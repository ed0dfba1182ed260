/*
 * Moves units by tapping hexes in the running game and checks the movement highlights, the walk
 * along the path, stops in a zone of control, city ownership and which units each movement phase
 * accepts. assertWalked gathers the end state that a finished walk must leave: the unit and hex
 * bookkeeping moved to the new hex, the selection cleared and no hex highlighted.
 */
package com.fensavan.france1940;

import static com.fensavan.france1940.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class MovementTest {

    private static int highlightedHexes(StateEngine stateEngine) {
        // The count runs inside call, on the render thread, like every other read of game state in
        // these tests.
        return call(() -> {
            int count = 0;
            for (Hex hex : stateEngine.getHexLayer().getHexes().values())
                if (hex.isHighlightForMovement())
                    count++;
            return count;
        });
    }

    private static void assertWalked(StateEngine stateEngine, Unit unit, int fromRow, int fromCol, int toRow, int toCol, Hex.UNITINHEXNATIONALITY side) {
        assertEquals(toRow, unit.getRow());
        assertEquals(toCol, unit.getColumn());
        assertSame(unit, hex(toRow, toCol).getUnitInHex());
        assertEquals(side, hex(toRow, toCol).getUnitInHexNationality());
        assertNull(hex(fromRow, fromCol).getUnitInHex());
        assertEquals(Hex.UNITINHEXNATIONALITY.NONE, hex(fromRow, fromCol).getUnitInHexNationality());
        assertNull(stateEngine.getSelectedUnit());
        assertFalse(unit.isSelected());
        assertEquals(0, highlightedHexes(stateEngine));
    }

    @Test
    public void axisUnitReachesItsMovementAndWalksTwelveHexesIntoACity() {
        StateEngine stateEngine = newGame();
        tap(500, 300);
        Unit infantry = place("II. Armeekorps", 28, 6);
        tapHex(28, 6);
        assertSame(infantry, stateEngine.getSelectedUnit());
        assertTrue(infantry.isSelected());
        // 28,0 is six hexes from 28,6 and is highlighted; 32,0 is not highlighted, and the unit's
        // own hex is not offered.
        assertTrue(hex(28, 0).isHighlightForMovement());
        assertFalse(hex(32, 0).isHighlightForMovement());
        assertFalse(hex(28, 6).isHighlightForMovement());
        // Tapping a hex that is not highlighted cancels the selection and clears every highlight.
        tapHex(20, 0);
        assertNull(stateEngine.getSelectedUnit());
        assertFalse(infantry.isSelected());
        assertEquals(0, highlightedHexes(stateEngine));

        Unit aircraft = place("Fliegerkorps VIII", 32, 0);
        Hex city = hex(24, 8);
        // The city is marked Allied so that the walk can show an Axis unit taking it.
        run(() -> city.setCityAlliedOwned(true));
        tapHex(32, 0);
        // The path search for this twelve-hex move takes milliseconds; a search that queues
        // hexes again takes seconds.
        long start = System.currentTimeMillis();
        tapHex(24, 8);
        assertTrue(System.currentTimeMillis() - start < 1000);
        // walk renders frames until the phase leaves the hex-selected state in which the walk
        // runs.
        walk(TurnSequence.AXIS_MOVEMENT_HEX_SELECTED);
        assertEquals(TurnSequence.AXIS_MOVEMENT, stateEngine.getTurnSequence());
        assertWalked(stateEngine, aircraft, 32, 0, 24, 8, Hex.UNITINHEXNATIONALITY.AXIS);
        assertEquals(0, aircraft.getUnitRemainingMovement());
        assertFalse(city.isCityAlliedOwned());
    }

    @Test
    public void forestCostsTwo() {
        newGame();
        tap(500, 300);
        tapHex(12, 28);
        assertTrue(hex(7, 28).isHighlightForMovement());
        // Both hexes are checked against the reach of the unit already at 12,28.
        assertFalse(hex(16, 30).isHighlightForMovement());

        // Three forest hexes, the first beside the start, take all six points.
        place("II. Armeekorps", 15, 32);
        tapHex(15, 32);
        assertTrue(hex(14, 29).isHighlightForMovement());
    }

    @Test
    public void thePathThroughAZoneOfControlRunsHexByHexAndEachSearchStartsAfresh() {
        StateEngine stateEngine = newGame();
        tap(500, 300);
        Unit infantry = place("II. Armeekorps", 28, 6);
        place("BEF I Corps", 28, 9);
        tapHex(28, 6);
        Hex start = hex(28, 6), enemy = hex(28, 9);
        // Every neighbour of the enemy's hex, three hexes away, is in its zone of control.
        for (int search = 0; search < 2; search++)
            assertEquals(3, (int) call(() -> stateEngine.getPath().findShortestPath(start, enemy, infantry.getUnitMovement()).size()));
    }

    @Test
    public void alliedUnitStopsInTheEnemyZoneOfControlAndTakesACity() {
        StateEngine stateEngine = newGame();
        toPhase(TurnSequence.ALLIED_MOVEMENT);
        Unit unit = place("6e Armee", 28, 6);
        place("II. Armeekorps", 28, 10);

        tapHex(28, 6);
        // 28,9 touches the enemy at 28,10 and is offered; the enemy's own hex is not.
        assertTrue(hex(28, 9).isHighlightForMovement());
        assertFalse(hex(28, 10).isHighlightForMovement());
        tapHex(28, 9);
        walk(TurnSequence.ALLIED_MOVEMENT_HEX_SELECTED);
        assertWalked(stateEngine, unit, 28, 6, 28, 9, Hex.UNITINHEXNATIONALITY.ALLIED);
        // Entering the zone of control ends the move with no points left, so selecting the unit
        // again highlights nothing.
        assertEquals(0, unit.getUnitRemainingMovement());
        tapHex(28, 9);
        assertSame(unit, stateEngine.getSelectedUnit());
        assertEquals(0, highlightedHexes(stateEngine));

        Unit cityTaker = place("2e Armee", 26, 6);
        tapHex(26, 6);
        // 24,8 is the city hex from the Axis walk; an Allied unit ending its move there makes it
        // Allied owned.
        tapHex(24, 8);
        walk(TurnSequence.ALLIED_MOVEMENT_HEX_SELECTED);
        assertEquals(TurnSequence.ALLIED_MOVEMENT, stateEngine.getTurnSequence());
        assertWalked(stateEngine, cityTaker, 26, 6, 24, 8, Hex.UNITINHEXNATIONALITY.ALLIED);
        assertTrue(hex(24, 8).isCityAlliedOwned());
    }

    @Test
    public void onlyArmorMovesInTheArmorPhases() {
        StateEngine stateEngine = newGame();
        toPhase(TurnSequence.AXIS_PANZER_MOVEMENT);
        // A tap at 5,27 selects nothing in this phase, while the panzer division at 9,27 is
        // selected and shows a reach.
        tapHex(5, 27);
        assertNull(stateEngine.getSelectedUnit());
        tapHex(9, 27);
        assertSame(unit("7. Panzer-Division"), stateEngine.getSelectedUnit());
        assertTrue(highlightedHexes(stateEngine) > 0);

        toPhase(TurnSequence.ALLIED_PANZER_MOVEMENT);
        // The Allied armour phase likewise refuses the tap at 12,23 and selects 1re DCR at 11,20.
        tapHex(12, 23);
        assertNull(stateEngine.getSelectedUnit());
        tapHex(11, 20);
        assertSame(unit("1re DCR"), stateEngine.getSelectedUnit());
    }
}
