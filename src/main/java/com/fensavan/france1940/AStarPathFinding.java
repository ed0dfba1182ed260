/*
 * Finds a route between two hexes for the unit selected in the StateEngine, using that unit's
 * per-terrain movement costs. Open nodes are expanded in rising order of accumulated cost, with no
 * distance estimate, and then moved to the closed list. Each MovementNode keeps its parent, so the
 * route is read back along those links and kept for getPath.
 */
package com.fensavan.france1940;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AStarPathFinding {

    private List<MovementNode> closed = new CopyOnWriteArrayList<MovementNode>(); //CopyOnWriteArrayList allows the lists to be modified while they are being iterated
    private List<MovementNode> open = new CopyOnWriteArrayList<MovementNode>();
    private ArrayList<MovementNode> path = new ArrayList<MovementNode>();
    private StateEngine stateEngine;

    public AStarPathFinding(StateEngine stateEngine){
       this.stateEngine = stateEngine;
    }

    /**
     * Returns the steps from startHex to finishHex, finish first and start left out. A hex under
     * any zone of control costs a flat unitMovementPoints instead of its terrain cost added to its
     * parent's cost.
     */
    public ArrayList<MovementNode> findShortestPath(Hex startHex, Hex finishHex, int unitMovementPoints){
        closed = new CopyOnWriteArrayList<MovementNode>();
        open = new CopyOnWriteArrayList<MovementNode>();
        path = new ArrayList<MovementNode>();
        boolean reachedDestination = false;
        ArrayList<Hex> fringeHexes = stateEngine.getHexLayer().getConnectingHexes(startHex);
        MovementNode destination = null;
        MovementNode startNode = new MovementNode(null, startHex, 0);
        for(Hex hex : fringeHexes){
            if(hex.equals(finishHex)){
                // An adjacent finish returns at once as one node costed at unitMovementPoints,
                // whatever its terrain.
                MovementNode lastNode = new MovementNode(startNode, hex, unitMovementPoints);
                path.add(lastNode);
                return path;
            } else if(hex.getZoc() != Hex.ZOC.NONE){
                open.add(new MovementNode(startNode, hex, unitMovementPoints)); //Entering a zone of control uses up all remaining movement points
            } else {
                open.add(new MovementNode(startNode, hex, hex.getMovementCost(stateEngine.getSelectedUnit().getUnitType())));
            }
        }
        closed.add(startNode);
        int movementCost = 1;
        // The CopyOnWriteArrayList iterator is a snapshot, so nodes added in this pass are not
        // visited until the iterator is renewed for the next cost level.
        Iterator<MovementNode> ite = open.iterator();

        while(true){
            while(ite.hasNext()){
                MovementNode movementNode = ite.next();
                // Only nodes whose cost equals the current level are expanded in this pass; the
                // rest stay open for a later level.
                if(movementNode.getCost() == movementCost){
                    for(Hex hex : stateEngine.getHexLayer().getConnectingHexes(movementNode.getHex())){
                        if(!listContainsNode(open, hex) && !listContainsNode(closed, hex)){
                            if(hex.equals(finishHex)){
                                // The destination takes the cost of the level being expanded, not
                                // its own terrain cost.
                                destination = new MovementNode(movementNode, hex, movementCost);
                                reachedDestination = true;
                                break;
                            } else if(hex.getZoc() != Hex.ZOC.NONE){
                                open.add(new MovementNode(movementNode, hex, unitMovementPoints)); //Entering a zone of control uses up all remaining movement points
                            } else {
                                open.add(new MovementNode(movementNode, hex, hex.getMovementCost(stateEngine.getSelectedUnit().getUnitType()) + movementNode.getCost()));
                            }
                        }
                    }
                    if(!reachedDestination){
                        closed.add(movementNode);
                        open.remove(movementNode);
                    } else {
                        break;
                    }
                }
            }
            if(reachedDestination){
                break;
            }
            movementCost++;
            ite = open.iterator();
            if(open.size() <= 0){
                break;
            }
        }
        boolean pathFound = false;
        // Walks parent links back from the destination. For start S, then A, then B, then finish
        // F, the list becomes F, B, A, S, and the removal below drops S to leave F, B, A.
        do{
            path.add(destination);
            destination = destination.getParentNode();
            if(destination.getParentNode() == null){
                path.add(destination);
                pathFound = true;
            }

        } while (!pathFound);
        path.remove(path.size() - 1); //Remove the start node from the list of path nodes
        closed = new CopyOnWriteArrayList<MovementNode>();
        open = new CopyOnWriteArrayList<MovementNode>();
        return path;
    }

    /**
     * Linear scan by hex equality; it does not stop at the first match.
     */
    private boolean listContainsNode(List<MovementNode> list, Hex hex){
        boolean result = false;
        for(MovementNode compareNode : list){
            if(compareNode.getHex().equals(hex)){
                result = true;
            }
        }
        return result;

    }
    public ArrayList<MovementNode> getPath(){
        return path;
    }
}
