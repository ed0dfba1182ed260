/*
 * Drives whole combats through the running game: units are placed, hexes are tapped as a player
 * would tap them, and the die is seeded so that each outcome band can be checked against the
 * display text, the board and the destroyed-unit lists. Each test starts a new game and steps the
 * phase arrow forward to a combat selection phase first.
 */
package com.fensavan.france1940;

import static com.fensavan.france1940.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import java.util.Arrays;
import org.junit.Test;

public class CombatTest {

    /** Seeds the game's die so that the next roll gives this number. */
    private static void rollNext(int roll) {
        // MathUtils.random(1, 6) returns 1 + nextInt(6), so the search takes the first seed from 0
        // upward whose fresh generator gives the wanted value, then seeds the shared generator
        // with it on the render thread; this works only if nothing else draws before the combat
        // does.
        long seed = 0;
        while (new RandomXS128(seed).nextInt(6) + 1 != roll)
            seed++;
        long found = seed;
        run(() -> MathUtils.random.setSeed(found));
    }

    @Test
    public void axisAttackEliminatesTheDefenderAndTheAircraftShowsItsAttackFace() {
        StateEngine stateEngine = newGame();
        toPhase(TurnSequence.AXIS_COMBAT_SELECT_ATTACKS);
        Unit infantry = place("II. Armeekorps", 28, 12);
        Unit aircraft = place("Fliegerkorps VIII", 27, 11);
        Unit defender = place("Belgian Cavalry Corps", 27, 12);

        tapHex(28, 12);
        tapHex(27, 11);
        assertTrue(infantry.isSelected() && aircraft.isSelected());
        assertEquals("Attack strength 11", stateEngine.getUnitText());
        rollNext(3);
        tapHex(27, 12);
        // 11 / 2 = 5, plus the roll of 3 gives 8, the lowest total that eliminates the defender.
        assertEquals("Attack 11 against 2, roll 3: defender eliminated", stateEngine.getDisplayText());
        assertFalse(defender.isOnBoard());
        assertNull(hex(27, 12).getUnitInHex());
        assertEquals(Hex.UNITINHEXNATIONALITY.NONE, hex(27, 12).getUnitInHexNationality());
        assertEquals(Arrays.asList(defender), stateEngine.getCombat().getDestroyedAlliedUnits());
        assertFalse(infantry.isSelected() || aircraft.isSelected());
        assertNull(stateEngine.getSelectedDefendingUnit());
        Vector2 counter = hexOnScreen(27, 11);
        // Reading the pixel renders a frame first, so the check sees the aircraft counter as it is
        // drawn after the attack.
        assertEquals(0xC83232, pixel((int) counter.x, (int) counter.y));
    }

    @Test
    public void axisAttackersAreEliminatedOnALowRoll() {
        StateEngine stateEngine = newGame();
        toPhase(TurnSequence.AXIS_COMBAT_SELECT_ATTACKS);
        Unit attacker = place("5. Panzer-Division", 28, 12);
        Unit defender = place("BEF I Corps", 27, 12);

        tapHex(28, 12);
        rollNext(3);
        tapHex(27, 12);
        // 4 / 8 truncates to 0, plus 3 gives 3, which eliminates every attacker while the defender
        // stays in its hex.
        assertEquals("Attack 4 against 8, roll 3: attackers eliminated", stateEngine.getDisplayText());
        assertFalse(attacker.isOnBoard());
        assertNull(hex(28, 12).getUnitInHex());
        assertEquals(Arrays.asList(attacker), stateEngine.getCombat().getDestroyedAxisUnits());
        assertSame(defender, hex(27, 12).getUnitInHex());
    }

    @Test
    public void aUnitAttacksOnceUntilAttacksAreReset() {
        StateEngine stateEngine = newGame();
        toPhase(TurnSequence.AXIS_COMBAT_SELECT_ATTACKS);
        Unit attacker = place("II. Armeekorps", 28, 12);
        place("BEF I Corps", 27, 12);

        tapHex(28, 12);
        rollNext(4);
        tapHex(27, 12);
        // 7 / 8 is 0, plus 4 gives 4, which is in the no-effect band.
        assertEquals("Attack 7 against 8, roll 4: no effect", stateEngine.getDisplayText());
        // The unit is now marked as having attacked, so this tap does not select it and the
        // strength sum falls to zero.
        tapHex(28, 12);
        assertFalse(attacker.isSelected());
        // Joining the two texts checks in a single assertion that the display text was cleared and
        // that the unit text reports zero.
        assertEquals("Attack strength 0", stateEngine.getDisplayText() + stateEngine.getUnitText());

        run(() -> stateEngine.getCombat().resetAttackingUnits());
        tapHex(28, 12);
        assertTrue(attacker.isSelected());
        tapHex(28, 12);
        assertFalse(attacker.isSelected());
    }

    @Test
    public void alliedAttackMakesTheDefenderRetreatAwayFromTheAttackers() {
        StateEngine stateEngine = newGame();
        toPhase(TurnSequence.ALLIED_COMBAT_SELECT_ATTACKS);
        place("BEF I Corps", 28, 12);
        Unit defender = place("5. Panzer-Division", 27, 12);

        tapHex(28, 12);
        rollNext(4);
        tapHex(27, 12);
        // 8 / 4 = 2, plus 4 gives 6, which is in the retreat band.
        assertEquals("Attack 8 against 4, roll 4: defender retreats", stateEngine.getDisplayText());
        // The defender ends on the side away from the attacker at 28,12.
        assertSame(defender, hex(26, 12).getUnitInHex());
        assertEquals(Hex.UNITINHEXNATIONALITY.AXIS, hex(26, 12).getUnitInHexNationality());
        assertEquals(26, defender.getRow());
        assertNull(hex(27, 12).getUnitInHex());
        assertEquals(Hex.UNITINHEXNATIONALITY.NONE, hex(27, 12).getUnitInHexNationality());
        assertTrue(defender.isOnBoard());
        for (Hex hex : stateEngine.getHexLayer().getHexes().values())
            assertFalse(hex.isHighlightForMovement());
    }

    @Test
    public void aDefenderWithNoRetreatHexIsEliminated() {
        StateEngine stateEngine = newGame();
        toPhase(TurnSequence.ALLIED_COMBAT_SELECT_ATTACKS);
        place("BEF I Corps", 31, 1);
        Unit defender = place("5. Panzer-Division", 32, 0);

        tapHex(31, 1);
        rollNext(4);
        tapHex(32, 0);
        // The total is the same 6 as in the retreat test, but 32,0 offers no retreat hex, so the
        // defender is eliminated.
        assertEquals("Attack 8 against 4, roll 4: defender cannot retreat and is eliminated", stateEngine.getDisplayText());
        assertFalse(defender.isOnBoard());
        assertNull(hex(32, 0).getUnitInHex());
        assertEquals(Arrays.asList(defender), stateEngine.getCombat().getDestroyedAxisUnits());
    }

    @Test
    public void aDefenderOutOfRangeIsRefusedAndArtilleryReachesTwoHexes() {
        StateEngine stateEngine = newGame();
        toPhase(TurnSequence.AXIS_COMBAT_SELECT_ATTACKS);
        Unit infantry = place("II. Armeekorps", 28, 12);
        Unit artillery = place("Arko 101", 29, 12);
        place("BEF I Corps", 27, 12);
        place("Belgian Cavalry Corps", 27, 14);

        tapHex(28, 12);
        assertTrue(infantry.isSelected());
        // The infantry at 28,12 is not next to 27,14, so chooseDefender returns before any state
        // changes.
        tapHex(27, 14);
        assertEquals(TurnSequence.AXIS_COMBAT_SELECT_ATTACKS, stateEngine.getTurnSequence());
        assertNull(stateEngine.getSelectedDefendingUnit());

        // A second tap on the infantry drops it, which leaves the artillery, two hexes from 27,12,
        // as the attacker that must pass the range check.
        tapHex(28, 12);
        tapHex(29, 12);
        assertTrue(artillery.isSelected());
        tapHex(27, 12);
        assertTrue(stateEngine.getDisplayText().startsWith("Attack 10 against 8, roll"));
    }

    @Test
    public void entrenchmentsAndARiverEachDoubleTheDefence() {
        StateEngine stateEngine = newGame();
        toPhase(TurnSequence.AXIS_COMBAT_SELECT_ATTACKS);
        place("XII. Armeekorps", 24, 34);
        tapHex(24, 34);
        rollNext(4);
        tapHex(24, 33);
        // 7 / 6 truncates to 1, plus 4 gives 5, so there is no effect; the defence shown is the
        // value after doubling.
        assertEquals("Attack 7 against 6, roll 4: no effect", stateEngine.getDisplayText());

        place("9e Armee", 12, 24);
        // A different attacker is used because the first one is now marked as having attacked this
        // turn.
        place("II. Armeekorps", 12, 25);
        tapHex(12, 25);
        rollNext(4);
        tapHex(12, 24);
        assertEquals("Attack 7 against 8, roll 4: no effect", stateEngine.getDisplayText());
    }
}
