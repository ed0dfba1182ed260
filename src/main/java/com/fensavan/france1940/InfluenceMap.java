package com.fensavan.france1940;

import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Each Axis unit adds its strength to the german influence of every hex its movement could reach.
 */
public class InfluenceMap {


    StateEngine stateEngine;

    public InfluenceMap(StateEngine stateEngine){
        this.stateEngine = stateEngine;
    }

    public void calculateGermanInfluence(){


        // One search runs per Axis unit. Visited flags, movement costs and unit remaining movement
        // are reset after each so the next search starts clean. Influence is not reset, so
        // strengths add up until ClearInfluenceMap.
        for (Unit unit : stateEngine.getUnitLayer().getAxisUnits()) {
            /* find the path unit can take then set all the hexes with that value*/
            setGermanInfluencePerHex(stateEngine.getHexLayer().getHex(unit.getRow() + "," + unit.getColumn()), unit);


            stateEngine.getHexLayer().resetIsVisited();
            stateEngine.getHexLayer().resetMovementCost();
            stateEngine.getUnitLayer().resetUnitRemainingMovementPoints();

        }

    }

    //breadth-first spread of the unit's strength over every hex it can reach
    private void setGermanInfluencePerHex(Hex rootHex, Unit unit) {

        Queue<Hex> fringeHexes = new LinkedList<Hex>();
        // Marking the root first keeps the unit's own hex from receiving its strength.
        rootHex.setVisited(true);

        // The root hex must hold a unit, or this throws NullPointerException.
        int movementremaining = rootHex.getUnitInHex().getUnitRemainingMovement();

        fringeHexes = getConnectingGermanInfluenceHexes(rootHex, fringeHexes, movementremaining, unit);

        while (!fringeHexes.isEmpty()) {
            Hex fringeHex = fringeHexes.remove();

            // Neighbours are queued before this hex is marked visited, so a hex can be queued more
            // than once. The visited check adds influence only on its first removal.
            fringeHexes = getConnectingGermanInfluenceHexes(fringeHex, fringeHexes, fringeHex.getremainingMovementPoints(), unit);

            if (fringeHex.isVisited() == false) {
                fringeHex.setVisited(true);
                fringeHex.setGermanInfluence(fringeHex.getGermanInfluence() + unit.getUnitStrength());

            }
        }
    }

    private Queue getConnectingGermanInfluenceHexes(Hex rootHex, Queue fringeHexes, int movementremaining, Unit unit) {
        Hex.ZOC zoc = Hex.ZOC.ALLIED;

        ArrayList<Vector3> hexesToCheck = stateEngine.getHexLayer().getAllowableMoveHexChoice(rootHex);

        // The first six entries are read as row (x) and column (y) offsets from the current hex.
        for (int i = 0; i < 6; i++) {
            Vector3 hexRowCol = hexesToCheck.get(i);

            int hexRow = (int) (rootHex.getRow() + hexRowCol.x);
            int hexCol = (int) (rootHex.getCol() + hexRowCol.y);

            Hex connectinghex = stateEngine.getHexLayer().getHex(hexRow + "," + hexCol);
            // Keys off the map give null and are skipped.
            if (connectinghex != null) {
                //an allied unit blocks movement but still receives influence
                if(connectinghex.getUnitInHexNationality() == Hex.UNITINHEXNATIONALITY.ALLIED) {

                    // An Allied-occupied hex gets influence once but is never queued, so the
                    // search does not pass through it.
                    if(!connectinghex.isVisited()) {
                        connectinghex.setVisited(true);
                        connectinghex.setGermanInfluence(connectinghex.getGermanInfluence() + unit.getUnitStrength());
                    }


                } else if (!connectinghex.isVisited() && connectinghex.getMovementCost(unit.getUnitType()) <= movementremaining) {
                    //check the unit remaining movement points against the hex cost of moving onto the particular terrain

                    //entering an allied zone of control uses up all remaining movement
                    if (connectinghex.getZoc() == zoc) {

                        // An Allied ZOC hex ends movement: no points remain, and its cost is set
                        // to the unit's full movement.
                        connectinghex.setremainingMovementPoints(0);

                        connectinghex.setCostMovementPointToReachHex(unit.getUnitMovement());
                        fringeHexes.add(connectinghex);

                    } else{

                        //keep the cheaper path to the hex
                        if (rootHex.getCostMovementPointToReachHex() + connectinghex.getMovementCost(unit.getUnitType())
                                < connectinghex.getCostMovementPointToReachHex()
                                && connectinghex.getCostMovementPointToReachHex() > 0) {
                            // The path is replaced only when the current hex's cost plus the
                            // terrain cost is lower than the stored cost. Example: current cost 2
                            // plus terrain 1 stores 3 over a stored 4.
                            connectinghex.setCostMovementPointToReachHex(rootHex.getCostMovementPointToReachHex() + connectinghex.getMovementCost(unit.getUnitType()));
                            connectinghex.setremainingMovementPoints(movementremaining - connectinghex.getMovementCost(unit.getUnitType()));
                        } else if (connectinghex.getCostMovementPointToReachHex() <= 0) {
                            // A stored cost of 0 or less means first arrival in this search.
                            connectinghex.setCostMovementPointToReachHex(rootHex.getCostMovementPointToReachHex() + connectinghex.getMovementCost(unit.getUnitType()));
                            connectinghex.setremainingMovementPoints(movementremaining - connectinghex.getMovementCost(unit.getUnitType()));
                        }

                        // Queued even when the stored path was not improved.
                        fringeHexes.add(connectinghex);
                    }
                }
            }
        }

        return fringeHexes;
    }

    public void ClearInfluenceMap() {
        stateEngine.getHexLayer().clearInfluenceMap();
    }
}
