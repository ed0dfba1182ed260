/*
 * Runs a fresh game through the GameHarness, first dismissing the opening popup with a tap, then
 * moves the camera with arrow keys or drags and checks where it ends. Each test reads the camera
 * vector once and keeps asserting on that same object, so the checks pass only if the engine
 * updates that vector in place. The last test scrolls and then asks the hex layer which hex lies
 * under points near a hex's screen centre.
 */
package com.fensavan.france1940;

import static com.fensavan.france1940.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import org.junit.Test;

public class ScrollTest {

    @Test
    public void arrowKeysScrollAHexAtATimeAndStopAtTheEdges() {
        StateEngine stateEngine = newGame();
        tap(500, 300);
        Vector3 camera = stateEngine.getCameraVectorPosition();
        assertEquals(688, camera.x, 0);
        assertEquals(336, camera.y, 0);

        key(Input.Keys.RIGHT);
        assertEquals(816, camera.x, 0);
        // After one RIGHT press the screen movement x is -128, the negative of the 128 the camera
        // moved (688 to 816).
        assertEquals(-128, stateEngine.getScreenMovement().x, 0);
        key(Input.Keys.LEFT);
        // The second LEFT leaves the camera at 688, not 560, so 688 is the left limit; DOWN from
        // the start likewise leaves y at 336, while UP adds 112.
        key(Input.Keys.LEFT);
        assertEquals(688, camera.x, 0);
        key(Input.Keys.DOWN);
        assertEquals(336, camera.y, 0);
        key(Input.Keys.UP);
        assertEquals(448, camera.y, 0);
        // Forty presses each way overrun the map; the final 3416 and 3380 are not whole steps of
        // 112 or 128 from the start, so the edge stop, not the step, sets them.
        for (int i = 0; i < 40; i++) {
            key(Input.Keys.UP);
            key(Input.Keys.RIGHT);
        }
        assertEquals(3416, camera.y, 0);
        assertEquals(3380, camera.x, 0);
        assertEquals(camera, stateEngine.getCamera().position);
    }

    @Test
    public void dragsOfMoreThanFiftyPixelsScrollOneStep() {
        StateEngine stateEngine = newGame();
        Vector3 camera = stateEngine.getCameraVectorPosition();
        tap(500, 300);
        // A 40-pixel drag changes nothing and a 60-pixel one moves a full step; dragging left
        // moves the camera right and dragging right moves it back.
        drag(500, 300, 500, 340);
        assertEquals(336, camera.y, 0);
        drag(500, 300, 500, 360);
        assertEquals(448, camera.y, 0);
        drag(500, 300, 440, 300);
        assertEquals(816, camera.x, 0);
        drag(500, 300, 560, 300);
        assertEquals(688, camera.x, 0);
    }

    @Test
    public void theHexUnderATapIsFoundAfterAScroll() {
        StateEngine stateEngine = newGame();
        tap(500, 300);
        for (int i = 0; i < 3; i++)
            key(Input.Keys.UP);
        key(Input.Keys.RIGHT);
        drag(500, 300, 440, 300);

        assertSame(hex(26, 4), hexAt(stateEngine, hexOnScreen(26, 4), 0, 0));
        assertSame(hex(25, 5), hexAt(stateEngine, hexOnScreen(25, 5), 0, 0));
        // Left corner of a hex, then its cut-off top-left and bottom-left corners.
        assertSame(hex(26, 4), hexAt(stateEngine, hexOnScreen(26, 4), -60, 0));
        // Points 54 pixels left and 50 above or below the centre fall outside the hex into its
        // neighbours, while 60 pixels straight left still hits the same hex.
        assertSame(hex(25, 3), hexAt(stateEngine, hexOnScreen(26, 4), -54, -50));
        assertSame(hex(26, 3), hexAt(stateEngine, hexOnScreen(26, 4), -54, 50));
        assertSame(hex(25, 4), hexAt(stateEngine, hexOnScreen(25, 5), -54, -50));
        assertSame(hex(26, 4), hexAt(stateEngine, hexOnScreen(25, 5), -54, 50));
    }

    private static Hex hexAt(StateEngine stateEngine, Vector2 point, int dx, int dy) {
        // Shifts the point by dx, dy and runs the lookup on the game thread with the current
        // screen movement and camera, so it sees the scrolled view.
        return call(() -> stateEngine.getHexLayer().getSelectedHexagonEdgeTop((int) point.x + dx, (int) point.y + dy, stateEngine.getScreenMovement(), stateEngine.getCamera()));
    }
}
