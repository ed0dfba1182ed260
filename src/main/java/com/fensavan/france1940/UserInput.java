/*
 * Turns keyboard and touch input into camera panning over the hex map and into turn-phase changes
 * held in the shared StateEngine. keyDown and touchDragged both step the camera one hex at a time,
 * clamp it to map limits, and shift the engine's screen-movement vector the opposite way by the
 * distance actually moved. touchDown records the anchor that touchDragged measures drags from. It
 * then either advances the phase when the end-phase button area is hit, or passes the raw screen
 * coordinates to the movement or combat handler for the current phase. Button-driven phase changes
 * also clear per-phase state such as highlights, movement costs, zones of control and supply flags
 * on the engine's layers.
 */
package com.fensavan.france1940;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * Holds no game state of its own beyond the drag anchor and the drag pan limits; everything else
 * is read and written through the StateEngine.
 */
public class UserInput implements InputProcessor {

    //------------------------------------------------------------------------------------------------------------------
    // Private member variables
    //------------------------------------------------------------------------------------------------------------------
    private int touchDownX;
    /**
     * Screen-pixel drag anchor: set on every touchDown and moved to the current finger position
     * after each hex step in touchDragged, so each further step needs a fresh drag past 50 pixels.
     */
    private int touchDownY;
    private StateEngine stateEngine;
    /**
     * Lowest camera y for drag panning: half the screen height in world units at the zoom in
     * effect when this object is built; it is not recomputed later.
     */
    private float mapBottom;
    /**
     * Highest camera x for drag panning; keyDown uses its own limit of 3380.
     */
    private float mapRight;
    /**
     * Lowest camera x for drag panning: half the screen width in world units at construction-time
     * zoom.
     */
    private float mapLeft;

    //------------------------------------------------------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------------------------------------------------------
    public UserInput(StateEngine stateEngine) {
        this.stateEngine = stateEngine;

        // getHeight()/2 is integer division before the zoom multiply, e.g. a 672-pixel-high window
        // at zoom 1.5 gives 336 * 1.5 = 504.
        mapBottom = (Gdx.graphics.getHeight()/2) * stateEngine.getCamera().zoom;
        mapRight = 3450;
        mapLeft = 0 + ((Gdx.graphics.getWidth()/2) * stateEngine.getCamera().zoom);
    }

    //------------------------------------------------------------------------------------------------------------------
    // UserInput methods
    //------------------------------------------------------------------------------------------------------------------
    // The touchDragged is used to drag the map in all 4 directions. The screen movement has to be adjusted to reflect the map
    // movement.


    @Override
    public boolean keyDown(int keycode) {
        // Snapshot of the camera position before the step, so screenMovement below changes by the
        // distance actually moved after clamping rather than by a full hex.
        Vector2 newScreenMovement = new Vector2(stateEngine.getCameraVectorPosition().x, stateEngine.getCameraVectorPosition().y);

        if (keycode == Input.Keys.UP) {
            stateEngine.getCameraVectorPosition().y += HexData.HEX_HEIGHT;
            // Camera y is capped at 3416; from 3400, an up step of 16 or more stops at 3416 and
            // screenMovement.y falls by only 16.
            if (stateEngine.getCameraVectorPosition().y > 3416)
                stateEngine.getCameraVectorPosition().y = 3416;
            // screenMovement shifts opposite to the camera, here by the clamped world-unit
            // distance.
            stateEngine.getScreenMovement().y -= (stateEngine.getCameraVectorPosition().y - newScreenMovement.y);
        }

        if (keycode == Input.Keys.DOWN) {
            stateEngine.getCameraVectorPosition().y -= HexData.HEX_HEIGHT;
            // This lower limit is recomputed from the current screen height and zoom on each key
            // press, whereas drags use mapBottom fixed at construction.
            if (stateEngine.getCameraVectorPosition().y < (Gdx.graphics.getHeight()/2)* stateEngine.getCamera().zoom)
                stateEngine.getCameraVectorPosition().y = (Gdx.graphics.getHeight()/2)* stateEngine.getCamera().zoom;
            stateEngine.getScreenMovement().y += (newScreenMovement.y - stateEngine.getCameraVectorPosition().y );
        }

        if (keycode == Input.Keys.RIGHT) {
            stateEngine.getCameraVectorPosition().x += HexData.HEX_WIDTH;
            // Camera x is capped at 3380 for key panning.
            if (stateEngine.getCameraVectorPosition().x > 3380)
                stateEngine.getCameraVectorPosition().x = 3380;
            stateEngine.getScreenMovement().x -= (stateEngine.getCameraVectorPosition().x - newScreenMovement.x );
        }
        if (keycode == Input.Keys.LEFT) {
            stateEngine.getCameraVectorPosition().x -= HexData.HEX_WIDTH;
            if (stateEngine.getCameraVectorPosition().x < (Gdx.graphics.getWidth()/2)*stateEngine.getCamera().zoom)
                stateEngine.getCameraVectorPosition().x = (Gdx.graphics.getWidth()/2)*stateEngine.getCamera().zoom;
            stateEngine.getScreenMovement().x += (newScreenMovement.x - stateEngine.getCameraVectorPosition().x );
        }
        // The camera copies cameraVectorPosition and update() rebuilds its matrices; this runs for
        // every key, including ones that moved nothing, and every key is consumed by returning
        // true.
        stateEngine.getCamera().position.set(stateEngine.getCameraVectorPosition());
        stateEngine.getCamera().update();
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Returning false leaves key releases unconsumed so another processor, e.g. in an
        // InputMultiplexer, can still handle them.
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Distances are screen pixels from the anchor; screen y grows downward, so a positive Y
        // distance means the finger moved down.
        int dragDistanceY = (screenY - touchDownY);
        int dragDistanceX = (screenX - touchDownX);

        // Panning is off in the START phase, and a step needs more than 50 pixels; pressing at y
        // 100 and dragging to 160 gives 60, one step, and re-anchors at 160, so reaching 200 (40
        // more) does nothing.
        if ((stateEngine.getTurnSequence() != TurnSequence.START) && (dragDistanceY > 50 || dragDistanceY < -50)) {
            // This zero is always overwritten by one of the two branches below, since the outer
            // test admits only drags past +50 or -50.
            touchDownY = 0;
            Vector2 newScreenMovement = new Vector2(stateEngine.getCameraVectorPosition().x, stateEngine.getCameraVectorPosition().y);
            // Dragging down raises the camera by one hex height, so the map follows the finger.
            if (dragDistanceY > 50) {
                touchDownY = screenY;
                stateEngine.getCameraVectorPosition().y += HexData.HEX_HEIGHT;
                if (stateEngine.getCameraVectorPosition().y > 3416)
                    stateEngine.getCameraVectorPosition().y = 3416;
                // Dividing by zoom turns the world-unit move into screen pixels: at zoom 2 a
                // 40-unit camera move shifts screenMovement.y by 20.
                stateEngine.getScreenMovement().y -= (stateEngine.getCameraVectorPosition().y / stateEngine.getCamera().zoom - newScreenMovement.y / stateEngine.getCamera().zoom );
            }

            if (dragDistanceY < -50) {
                touchDownY = screenY;
                stateEngine.getCameraVectorPosition().y -= HexData.HEX_HEIGHT;
                if (stateEngine.getCameraVectorPosition().y < mapBottom)
                    stateEngine.getCameraVectorPosition().y = mapBottom;
                stateEngine.getScreenMovement().y  += (newScreenMovement.y / stateEngine.getCamera().zoom - stateEngine.getCameraVectorPosition().y / stateEngine.getCamera().zoom);
            }

            stateEngine.getCamera().position.set(stateEngine.getCameraVectorPosition());
            stateEngine.getCamera().update();
        }
        // The horizontal test is separate from the vertical one, so a diagonal drag can step both
        // axes in one event, at most one hex on each.
        if ((stateEngine.getTurnSequence() != TurnSequence.START) && (dragDistanceX > 50 || dragDistanceX < -50)) {
            touchDownX = 0;
            Vector2 newScreenMovement = new Vector2(stateEngine.getCameraVectorPosition().x, stateEngine.getCameraVectorPosition().y);
            if (dragDistanceX > 50) {
                touchDownX = screenX;
                // Dragging right moves the camera left by one hex width, again so the map follows
                // the finger; dragging left moves it right, up to mapRight.
                stateEngine.getCameraVectorPosition().x -= HexData.HEX_WIDTH;
                if (stateEngine.getCameraVectorPosition().x < mapLeft)
                    stateEngine.getCameraVectorPosition().x = mapLeft;
                stateEngine.getScreenMovement().x += (newScreenMovement.x / stateEngine.getCamera().zoom - stateEngine.getCameraVectorPosition().x / stateEngine.getCamera().zoom);
            }
            if (dragDistanceX < -50) {
                touchDownX = screenX;
                stateEngine.getCameraVectorPosition().x += HexData.HEX_WIDTH;
                if (stateEngine.getCameraVectorPosition().x > mapRight)
                    stateEngine.getCameraVectorPosition().x = mapRight;
                stateEngine.getScreenMovement().x -= (stateEngine.getCameraVectorPosition().x / stateEngine.getCamera().zoom - newScreenMovement.x / stateEngine.getCamera().zoom );
            }
            stateEngine.getCamera().position.set(stateEngine.getCameraVectorPosition());
            stateEngine.getCamera().update();
        }
        // The drag is consumed even when no step was taken.
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Scrolling does not zoom here; the event is left unconsumed.
        return false;
    }


    // A tap inside the end-phase button area advances the turn sequence; any other tap is handed to the current phase.
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // Anchor for touchDragged, set on every press before any phase logic, so each press starts
        // a fresh drag measurement.
        touchDownY = screenY;
        touchDownX = screenX;

        // How far the camera has panned from its start position in world units; subtracting it
        // maps a touch back into the start view so the end-phase button test stays at a fixed spot
        // on screen.
        float screenAdjustmentY = stateEngine.getCameraVectorPosition().y - stateEngine.getCameraStartVectorPosition().y;
        float screenAdjustmentX = stateEngine.getCameraVectorPosition().x - stateEngine.getCameraStartVectorPosition().x;
        // Once the turn counter passes 7, every press calls endGame, and the phase logic below
        // still runs for that press.
        if (stateEngine.getGameTurn() > 7)
            stateEngine.endGame();

        Vector3 touchPos = new Vector3(screenX, screenY, 0);
        // unproject turns the pixel position, whose y grows downward, into world coordinates; only
        // the button test uses touchPos, while the phase handlers get the raw screenX and screenY.
        stateEngine.getCamera().unproject(touchPos);

        // The first press in START, wherever it lands, opens Axis movement and dismisses the
        // popup.
        if (stateEngine.getTurnSequence() == TurnSequence.START) {
            stateEngine.setTurnSequence(TurnSequence.AXIS_MOVEMENT);
            stateEngine.getUnitLayer().setMovementTurn();
            stateEngine.setPopupShowing(false);
        }
        else if (stateEngine.isPopupShowing()) {
            // While a popup is up, a press only closes it and no phase logic runs, so the button
            // cannot be hit through the popup.
            stateEngine.setPopupShowing(false);
        }
        else {
            // Every press in this phase, on the button or not, hides supply hexes, calls
            // addAxisReplacements and retraces supply before the button test.
            if (stateEngine.getTurnSequence() == TurnSequence.AXIS_REPLACEMENTS) {
                stateEngine.getReplacements().setShowInSupplyHexes(false);
                stateEngine.getReplacements().addAxisReplacements();

                // Zone of control, visited and supply flags are cleared before the trace from hex
                // 8,40, so no flags from an earlier trace remain.
                stateEngine.getHexLayer().resetZoneOfControl();
                stateEngine.getHexLayer().setAlliedZoneOfControl();
                stateEngine.getHexLayer().resetIsVisited();
                stateEngine.getHexLayer().resetInSupply();
                stateEngine.getHexLayer().setAllPossibleInSupplyHexes(new Hex(8, 40), Hex.UNITINHEXNATIONALITY.ALLIED);
                stateEngine.getUnitLayer().setAxisInSupply();

                // End-phase button: world y between 3 and 65 and x between 1100 and 1280 after
                // removing the pan offset, bounds exclusive; with the camera panned 200 right, a
                // press unprojecting to x 1350 tests as 1150 and counts.
                if (touchPos.y > 3 + screenAdjustmentY && touchPos.y < 65 + screenAdjustmentY && touchPos.x + -1 * screenAdjustmentX > 1100 && touchPos.x + -1 * screenAdjustmentX < 1280) {
                    stateEngine.setTurnSequence(TurnSequence.AXIS_MOVEMENT);
                    stateEngine.getUnitLayer().setMovementTurn();
                    stateEngine.getUnitLayer().resetHighlightForMovement();
                    stateEngine.getHexLayer().resetIsHighlightedForReplacements();
                    stateEngine.getHexLayer().resetMovementCost();
                    stateEngine.getUnitLayer().resetUnitRemainingMovementPoints();
                    stateEngine.setUnitText("");
                    stateEngine.setDisplayText("");
                    stateEngine.setPhaseText("German Movement Phase - Select unit to move and then destination");
                    return true;
                }
            }

            // This check pairs with the else block below, so once this phase hands off to Allied
            // movement none of the later checks run on the same press.
            if (stateEngine.getTurnSequence() == TurnSequence.AXIS_PANZER_MOVEMENT) {
                if (touchPos.y > 3 + screenAdjustmentY && touchPos.y < 65 + screenAdjustmentY && touchPos.x + -1 * screenAdjustmentX > 1100 && touchPos.x + -1 * screenAdjustmentX < 1280) {
                    stateEngine.getCombat().resetAttackingUnits();
                    stateEngine.getHexLayer().resetMovementCost();
                    stateEngine.getUnitLayer().resetUnitRemainingMovementPoints();
                    stateEngine.getHexLayer().resetZoneOfControl();
                    stateEngine.getUnitLayer().resetHighlightForMovement();

                    // The popup raised here is cleared by the next press through the
                    // isPopupShowing branch above.
                    stateEngine.setPopupShowing(true);

                    // Supply is traced twice in a row: first from hex 8,40 under Allied zone of
                    // control with setAxisInSupply, then, after addAlliedReplacements, from hex
                    // 32,0 under Axis zone of control with setAlliedInSupply.
                    stateEngine.getHexLayer().setAlliedZoneOfControl();
                    stateEngine.getHexLayer().resetIsVisited();
                    stateEngine.getHexLayer().resetInSupply();
                    stateEngine.getHexLayer().setAllPossibleInSupplyHexes(new Hex(8, 40), Hex.UNITINHEXNATIONALITY.ALLIED);
                    stateEngine.getUnitLayer().setAxisInSupply();

                    stateEngine.getReplacements().addAlliedReplacements();
                    stateEngine.getHexLayer().resetZoneOfControl();

                    stateEngine.getHexLayer().setAxisZoneOfControl();
                    stateEngine.getHexLayer().resetIsVisited();
                    stateEngine.getHexLayer().resetInSupply();
                    stateEngine.getHexLayer().setAllPossibleInSupplyHexes(new Hex(32, 0), Hex.UNITINHEXNATIONALITY.AXIS);
                    stateEngine.getUnitLayer().setAlliedInSupply();

                    stateEngine.setTurnSequence(TurnSequence.ALLIED_MOVEMENT);
                    stateEngine.getUnitLayer().resetNewReplacementUnit();
                    stateEngine.getUnitLayer().resetHighlightForMovement();
                    stateEngine.getHexLayer().resetIsHighlightedForReplacements();
                    stateEngine.getHexLayer().resetMovementCost();
                    stateEngine.getUnitLayer().resetUnitRemainingMovementPoints();
                    stateEngine.setUnitText("");
                    stateEngine.setDisplayText("");
                    stateEngine.setPhaseText("Allied Movement Phase - Select unit to move and then destination");
                }
                else {
                    stateEngine.setUnitText("");
                    stateEngine.setDisplayText("");
                    // The movement handler gets screen pixels, not the unprojected touchPos.
                    stateEngine.getMovement().axisPanzerMovement(screenX, screenY);
                }
            }
            else {
                // The checks below run one after another on the current turn sequence, so a
                // handler that changes it lets a later check act on the same press; button
                // transitions return at once to stop that.
                if (stateEngine.getTurnSequence() == TurnSequence.AXIS_COMBAT_SELECT_ATTACKS) {
                    // Ending combat selection moves on to Axis panzer movement with movement
                    // points reset and Allied zone of control rebuilt.
                    if (touchPos.y > 3 + screenAdjustmentY && touchPos.y < 65 + screenAdjustmentY && touchPos.x + -1 * screenAdjustmentX > 1100 && touchPos.x + -1 * screenAdjustmentX < 1280) {
                        stateEngine.setTurnSequence(TurnSequence.AXIS_PANZER_MOVEMENT);
                        stateEngine.getUnitLayer().setMovementTurn();
                        stateEngine.getHexLayer().resetMovementCost();
                        stateEngine.getUnitLayer().resetUnitRemainingMovementPoints();
                        stateEngine.getHexLayer().resetZoneOfControl();
                        stateEngine.getUnitLayer().resetHighlightForMovement();

                        stateEngine.getHexLayer().setAlliedZoneOfControl();

                        stateEngine.setUnitText("");
                        stateEngine.setPhaseText("German Panzer Movement - Select armored unit to move and then destination");
                        return true;
                    }
                    stateEngine.getCombat().axisChooseCombat(screenX, screenY);
                }

                // A press in the resolve state calls resolveCombat(0) and goes back to attack
                // selection; that check sits above, so it does not fire again on this press.
                if (stateEngine.getTurnSequence() == TurnSequence.AXIS_COMBAT_RESOLVE_ATTACKS) {
                    stateEngine.getCombat().resolveCombat(0);
                    stateEngine.setTurnSequence(TurnSequence.AXIS_COMBAT_SELECT_ATTACKS);
                    stateEngine.setUnitText("");
                }

                if (stateEngine.getTurnSequence() == TurnSequence.AXIS_MOVEMENT) {
                    stateEngine.getReplacements().setShowInSupplyHexes(false);
                    // Before the button test, every press in this phase hides supply hexes and
                    // calls moveDestroyedUnitsToReplacementsPool.
                    stateEngine.getUnitLayer().moveDestroyedUnitsToReplacementsPool();
                    if (touchPos.y > 3 + screenAdjustmentY && touchPos.y < 65 + screenAdjustmentY && touchPos.x + -1 * screenAdjustmentX > 1100 && touchPos.x + -1 * screenAdjustmentX < 1280) {
                        stateEngine.setTurnSequence(TurnSequence.AXIS_COMBAT_SELECT_ATTACKS);
                        stateEngine.getUnitLayer().resetHighlightForMovement();
                        stateEngine.getHexLayer().resetIsHighlightedForMovement();
                        stateEngine.setUnitText("");
                        stateEngine.setDisplayText("");
                        stateEngine.setPhaseText("German Combat Phase - Select units to attack with and then select defending unit");
                        return true;
                    }
                    stateEngine.getMovement().axisMovement(screenX, screenY);
                }

                // Each press here adds Allied replacements and retraces supply from hex 32,0, then
                // turns supply-hex display back on; the button leads to Allied movement.
                if (stateEngine.getTurnSequence() == TurnSequence.ALLIED_REPLACEMENTS) {
                    stateEngine.getReplacements().setShowInSupplyHexes(false);
                    stateEngine.getReplacements().addAlliedReplacements();

                    stateEngine.getHexLayer().resetZoneOfControl();
                    stateEngine.getHexLayer().setAxisZoneOfControl();
                    stateEngine.getHexLayer().resetIsVisited();
                    stateEngine.getHexLayer().resetInSupply();
                    stateEngine.getHexLayer().setAllPossibleInSupplyHexes(new Hex(32, 0), Hex.UNITINHEXNATIONALITY.AXIS);
                    stateEngine.getUnitLayer().setAlliedInSupply();
                    stateEngine.getReplacements().setShowInSupplyHexes(true);

                    if (touchPos.y > 3 + screenAdjustmentY && touchPos.y < 65 + screenAdjustmentY && touchPos.x + -1 * screenAdjustmentX > 1100 && touchPos.x + -1 * screenAdjustmentX < 1280) {
                        stateEngine.setTurnSequence(TurnSequence.ALLIED_MOVEMENT);
                        stateEngine.getUnitLayer().resetNewReplacementUnit();
                        stateEngine.getHexLayer().resetIsHighlightedForReplacements();
                        stateEngine.getHexLayer().resetMovementCost();
                        stateEngine.getUnitLayer().resetUnitRemainingMovementPoints();
                        stateEngine.setUnitText("");
                        stateEngine.setDisplayText("");
                        stateEngine.setPhaseText("Allied Movement Phase - Select unit to move and then destination");
                        return true;
                    }
                }

                if (stateEngine.getTurnSequence() == TurnSequence.ALLIED_MOVEMENT) {
                    stateEngine.getReplacements().setShowInSupplyHexes(false);
                    // As in Axis movement, each press hides supply hexes and calls
                    // moveDestroyedUnitsToReplacementsPool before the button test.
                    stateEngine.getUnitLayer().moveDestroyedUnitsToReplacementsPool();
                    if (touchPos.y > 3 + screenAdjustmentY && touchPos.y < 65 + screenAdjustmentY && touchPos.x + -1 * screenAdjustmentX > 1100 && touchPos.x + -1 * screenAdjustmentX < 1280) {
                        stateEngine.setTurnSequence(TurnSequence.ALLIED_COMBAT_SELECT_ATTACKS);
                        stateEngine.getUnitLayer().resetHighlightForMovement();
                        stateEngine.getHexLayer().resetIsHighlightedForMovement();
                        stateEngine.setUnitText("");
                        stateEngine.setDisplayText("");
                        stateEngine.setPhaseText("Allied Combat Phase - Select units to attack with and then select defending unit");
                        return true;
                    }

                    stateEngine.getMovement().alliedMovement(screenX, screenY);
                }

                if (stateEngine.getTurnSequence() == TurnSequence.ALLIED_COMBAT_SELECT_ATTACKS) {
                    if (touchPos.y > 3 + screenAdjustmentY && touchPos.y < 65 + screenAdjustmentY && touchPos.x + -1 * screenAdjustmentX > 1100 && touchPos.x + -1 * screenAdjustmentX < 1280) {
                        // Ending Allied combat selection resets movement state and rebuilds Axis
                        // zone of control for the armored move.
                        stateEngine.setTurnSequence(TurnSequence.ALLIED_PANZER_MOVEMENT);

                        stateEngine.getUnitLayer().setMovementTurn();
                        stateEngine.getHexLayer().resetMovementCost();
                        stateEngine.getUnitLayer().resetUnitRemainingMovementPoints();
                        stateEngine.getHexLayer().resetZoneOfControl();
                        stateEngine.getUnitLayer().resetHighlightForMovement();
                        stateEngine.getHexLayer().setAxisZoneOfControl();
                        stateEngine.setPhaseText("Allied Armored Units Movement Phase - Select armored unit to move and then destination");
                        stateEngine.setUnitText("");
                        stateEngine.setDisplayText("");
                        return true;
                    }

                    stateEngine.getCombat().alliedChooseCombat(screenX, screenY);
                }

                if (stateEngine.getTurnSequence() == TurnSequence.ALLIED_COMBAT_RESOLVE_ATTACKS) {
                    // Same resolve-then-return-to-selection step as on the Axis side.
                    stateEngine.getCombat().resolveCombat(0);
                    stateEngine.setTurnSequence(TurnSequence.ALLIED_COMBAT_SELECT_ATTACKS);
                    stateEngine.setUnitText("");
                }

                // The button here closes the whole game turn. It increments the turn, traces Allied
                // supply from hex 32,0, sets up Axis replacements with Axis supply traced from hex
                // 8,40, and shows a popup that the next tap dismisses.
                if (stateEngine.getTurnSequence() == TurnSequence.ALLIED_PANZER_MOVEMENT) {
                    if (touchPos.y > 3 + screenAdjustmentY && touchPos.y < 65 + screenAdjustmentY && touchPos.x + -1 * screenAdjustmentX > 1100 && touchPos.x + -1 * screenAdjustmentX < 1280) {
                        // The incremented turn is checked at the top of the next press; once it
                        // passes 7, that press calls endGame.
                        stateEngine.setGameTurn(stateEngine.getGameTurn() + 1);
                        stateEngine.setTurnSequence(TurnSequence.AXIS_REPLACEMENTS);
                        stateEngine.getCombat().resetAttackingUnits();
                        stateEngine.getHexLayer().resetMovementCost();
                        stateEngine.getUnitLayer().resetUnitRemainingMovementPoints();
                        stateEngine.getHexLayer().resetZoneOfControl();
                        stateEngine.getUnitLayer().resetHighlightForMovement();
                        stateEngine.getHexLayer().setAxisZoneOfControl();
                        stateEngine.getHexLayer().resetIsVisited();
                        stateEngine.getHexLayer().resetInSupply();
                        stateEngine.getHexLayer().setAllPossibleInSupplyHexes(new Hex(32, 0), Hex.UNITINHEXNATIONALITY.AXIS);
                        stateEngine.getUnitLayer().setAlliedInSupply();
                        stateEngine.getHexLayer().resetZoneOfControl();
                        stateEngine.getHexLayer().setAlliedZoneOfControl();
                        stateEngine.getHexLayer().resetIsVisited();
                        stateEngine.getHexLayer().resetInSupply();
                        stateEngine.getHexLayer().setAllPossibleInSupplyHexes(new Hex(8, 40), Hex.UNITINHEXNATIONALITY.ALLIED);
                        stateEngine.getReplacements().setShowInSupplyHexes(true);

                        stateEngine.getHexLayer().resetIsHighlightedForMovement();
                        stateEngine.setPhaseText("Axis Replacements Phase");
                        stateEngine.setUnitText("");
                        stateEngine.setDisplayText("");

                        // This transition does not return early, but no later check follows, so
                        // control reaches the final return true.
                        stateEngine.setPopupShowing(true);

                    } else {
                        stateEngine.setUnitText("");
                        stateEngine.setDisplayText("");
                        stateEngine.getMovement().alliedPanzerMovement(screenX, screenY);
                    }
                }

            }
        }
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Releases are consumed without action; dragging relies only on the touchDown anchor and
        // touchDragged.
        return true;
    }
}
