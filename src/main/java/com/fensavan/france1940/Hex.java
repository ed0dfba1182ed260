/*
 * Holds the state of one map hex: terrain and map features (city, forest, entrenchments, and river
 * and rail on each of its six sides), ownership and supply flags, and scratch values used by
 * movement searches. The river and rail flags can be read by side index 0 to 5 through
 * isConnectingRailEdge and isConnectingRiverEdge, so code that walks neighbours can ask about a
 * shared edge without naming a field. InfluenceMap's breadth-first spread marks hexes visited and
 * writes the reach cost and remaining points here. Those values stay on the hex until InfluenceMap
 * resets them through the hex layer after each unit's spread.
 */
package com.fensavan.france1940;

import com.badlogic.gdx.math.Vector2;

/**
 * Hex data
 */
public  class Hex{

        private boolean city;
        private boolean entrenchments;
        private boolean forest;
        private boolean riverEdgeBottom;
        private boolean riverEdgeBottomLeft;
        private boolean riverEdgeBottomRight;
        private boolean riverEdgeTopLeft;
        private boolean riverEdgeTopRight;
        private boolean riverEdgeTop;
        private boolean replacementUnitHex;
        private boolean highlightForMovement;
        private boolean highlightForRailMovement;
        private boolean highlightForReplacements;
        private boolean cityAlliedOwned;
        private boolean inSupply;
        private boolean railEdgeBottom;
        private boolean railEdgeBottomLeft;
        private boolean railEdgeBottomRight;
        private boolean railEdgeTopLeft;
        private boolean railEdgeTopRight;
        private boolean railEdgeTop;
        private boolean axisPlacementHex;
        /**
         * Cheapest movement-point total found so far to reach this hex during a search;
         * InfluenceMap treats 0 or less as not yet reached.
         */
        private int costMovementPointToReachHex;
        /**
         * Base terrain cost to enter the hex; getMovementCost returns it except for non-infantry
         * units in forest.
         */
        private int movementCost;
        /**
         * Points a unit still has after entering this hex on the best path found so far; the
         * spread goes on from this hex with this budget.
         */
        private int remainingMovementPoints;
        /**
         * Grid position; InfluenceMap builds its lookup keys as "row,col" from these two values.
         */
        private int row;
        private int col;
        /**
         * Sum of the strengths of the Axis units whose spread reached this hex; the setter
         * replaces the value, so callers add to the old one themselves.
         */
        private int germanInfluence;
        private int cityReinforcementPriority;
        /**
         * Search marker: once true, InfluenceMap adds no more influence to this hex during the
         * current spread.
         */
        private boolean visited = false;
        private int generalMovementRange = 0;
        public boolean rootHex = false;
        /**
         * Unit standing here, or null until setUnitInHex is called.
         */
        private Unit unitInHex;
        /**
         * Null until setPosition is called.
         */
        private Vector2 position;
        private  UNITINHEXNATIONALITY unitInHexNationality;
        private ZOC zoc;
        private String cityName;

        /**
         * Which side's unit occupies the hex; InfluenceMap treats ALLIED as blocking movement
         * while still giving that hex influence.
         */
        public enum UNITINHEXNATIONALITY{NONE,ALLIED,AXIS};
        /**
         * Which side's zone of control covers the hex; InfluenceMap sets a unit's remaining points
         * to 0 when it enters an ALLIED one.
         */
        public enum ZOC{NONE,ALLIED,AXIS};

        /**
         * Row and column are fixed for the hex's life; nationality and zone of control start as
         * NONE, every flag as false and every count as 0.
         */
        public Hex(int row, int col){
            this.row = row;
            this.col = col;
            unitInHexNationality = UNITINHEXNATIONALITY.NONE;
            zoc = ZOC.NONE;
        }


    /**
     * Maps a side index to its rail flag in the order 0 bottom, 1 bottom-left, 2 top-left, 3 top,
     * 4 top-right, 5 bottom-right; any other index returns false. Example: side 4 returns
     * railEdgeTopRight.
     */
    public boolean isConnectingRailEdge(int hexSide){
        boolean isRailEdge = false;

        switch(hexSide){
            case 0 :
                isRailEdge = railEdgeBottom;
                break;
            case 1 :
                isRailEdge = railEdgeBottomLeft;
                break;
            case 2 :
                isRailEdge = railEdgeTopLeft;
                break;
            case 3 :
                isRailEdge = railEdgeTop;
                break;
            case 4 :
                isRailEdge = railEdgeTopRight;
                break;
            case 5 :
                isRailEdge = railEdgeBottomRight;
                break;
        }
            return isRailEdge;
    };

    /**
     * Uses the same side numbering as isConnectingRailEdge, so one neighbour index picks the
     * matching river side; indices outside 0 to 5 return false.
     */
    public boolean isConnectingRiverEdge(int hexSide){
        boolean isRiverEdge = false;

        switch(hexSide){
            case 0 :
                isRiverEdge = riverEdgeBottom;
                break;
            case 1 :
                isRiverEdge = riverEdgeBottomLeft;
                break;
            case 2 :
                isRiverEdge = riverEdgeTopLeft;
                break;
            case 3 :
                isRiverEdge = riverEdgeTop;
                break;
            case 4 :
                isRiverEdge = riverEdgeTopRight;
                break;
            case 5 :
                isRiverEdge = riverEdgeBottomRight;
                break;
        }
        return isRiverEdge;
    };

    public UNITINHEXNATIONALITY getUnitInHexNationality(){
        return unitInHexNationality;
    };

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;

    }


    public Vector2 getPosition() {
        return position;
    }

    public void setPosition(Vector2 position) {
        this.position = position;
    }

    public void setHighlightForMovement(boolean highlightForMovement) {
        this.highlightForMovement = highlightForMovement;
    }


    public int getremainingMovementPoints() {
        return this.remainingMovementPoints;
    }

    public void setremainingMovementPoints(int remainingMovementPoints) {
        this.remainingMovementPoints = remainingMovementPoints;
    }

    public void setUnitInHexNationality(UNITINHEXNATIONALITY unitInHexNationality) {
        this.unitInHexNationality = unitInHexNationality;
    }

    public ZOC getZoc() {
        return zoc;
    }

    public void setZoc(ZOC zoc) {
        this.zoc = zoc;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }


    public void setRiverEdgeTop(boolean riverEdgeTop) {
        this.riverEdgeTop = riverEdgeTop;
    }

    public void setRiverEdgeTopRight(boolean riverEdgeTopRight) {
        this.riverEdgeTopRight = riverEdgeTopRight;
    }

    public void setRiverEdgeBottomRight(boolean riverEdgeBottomRight) {
        this.riverEdgeBottomRight = riverEdgeBottomRight;
    }

    public void setRiverEdgeBottom(boolean riverEdgeBottom) {
        this.riverEdgeBottom = riverEdgeBottom;
    }

    public void setRiverEdgeTopLeft(boolean riverEdgeTopLeft) {
        this.riverEdgeTopLeft = riverEdgeTopLeft;
    }

    public void setRiverEdgeBottomLeft(boolean riverEdgeBottomLeft) {
        this.riverEdgeBottomLeft = riverEdgeBottomLeft;
    }

    public void setCity(boolean city) {
        this.city = city;
    }

    public void setEntrenchments(boolean entrenchments) {
        this.entrenchments = entrenchments;
    }

    public void setMovementCost(int movementCost) {
        this.movementCost = movementCost;
    }

    public void setRailEdgeTop(boolean railEdgeTop) {
        this.railEdgeTop = railEdgeTop;
    }

    public void setRailEdgeTopRight(boolean railEdgeTopRight) {
        this.railEdgeTopRight = railEdgeTopRight;
    }

    public void setRailEdgeBottomRight(boolean railEdgeBottomRight) {
        this.railEdgeBottomRight = railEdgeBottomRight;
    }

    public void setRailEdgeBottom(boolean railEdgeBottom) {
        this.railEdgeBottom = railEdgeBottom;
    }

    public void setRailEdgeTopLeft(boolean railEdgeTopLeft) {
        this.railEdgeTopLeft = railEdgeTopLeft;
    }

    public void setRailEdgeBottomLeft(boolean railEdgeBottomLeft) {
        this.railEdgeBottomLeft = railEdgeBottomLeft;
    }

    public void setHighlightForRailMovement(boolean highlightForRailMovement) {
        this.highlightForRailMovement = highlightForRailMovement;
    }

    public Unit getUnitInHex() {
        return unitInHex;
    }

    public void setUnitInHex(Unit unitInHex) {
        this.unitInHex = unitInHex;
    }

    /**
     * Non-infantry units pay a flat 2 in forest whatever the stored cost; infantry, and every unit
     * on a non-forest hex, pay the stored movementCost. Example: a forest hex stored at 3 costs
     * infantry 3 and other types 2. unitType must not be null, since equals is called on it.
     */
    public int getMovementCost(String unitType) {
        // The starting 1 is always replaced by one of the branches below.
        int movementCost = 1;

        if (!unitType.equals("infantry")) {
            if(isForest()){
                movementCost = 2;
            } else{
                movementCost = this.movementCost;
            }
        } else {
            movementCost = this.movementCost;
        }

        return movementCost;
    }

    public int getCostMovementPointToReachHex() {
        return costMovementPointToReachHex;
    }

    public void setCostMovementPointToReachHex(int costMovementPointToReachHex) {
        this.costMovementPointToReachHex = costMovementPointToReachHex;
    }

    public boolean isCity() {
        return city;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isCityAlliedOwned() {
        return cityAlliedOwned;
    }

    public void setCityAlliedOwned(boolean cityAlliedOwned) {
        this.cityAlliedOwned = cityAlliedOwned;
    }

    public void setHighlightForReplacements(boolean highlightForReplacements) {
        this.highlightForReplacements = highlightForReplacements;
    }

    public boolean isInSupply() {
        return inSupply;
    }

    public void setInSupply(boolean inSupply) {
        this.inSupply = inSupply;
    }

    public boolean isReplacementUnitHex() {
        return replacementUnitHex;
    }

    public void setReplacementUnitHex(boolean replacementUnitHex) {
        this.replacementUnitHex = replacementUnitHex;
    }

    /**
     * True when at least one of the six sides carries rail.
     */
    public boolean isRailHex() {
        return(railEdgeBottom || railEdgeBottomLeft || railEdgeTopLeft || railEdgeTop || railEdgeTopRight || railEdgeBottomRight);
    }

    public boolean isHighlightForMovement(){
        return highlightForMovement;
    }

    public boolean isHighlightForRailMovement() {
        return highlightForRailMovement;
    }

    public boolean isVisited(){
        return visited;
    }

    public boolean isForest() {
        return forest;
    }

    public void setForest(boolean forest) {
        this.forest = forest;
    }

    public boolean isEntrenchments() {
        return entrenchments;
    }

    public int getGermanInfluence() {
        return germanInfluence;
    }

    public void setGermanInfluence(int germanInfluence) {
        this.germanInfluence = germanInfluence;
    }

    public int getCityReinforcementPriority() {
        return cityReinforcementPriority;
    }

    public void setCityReinforcementPriority(int cityReinforcementPriority) {
        this.cityReinforcementPriority = cityReinforcementPriority;
    }

    public boolean isAxisPlacementHex() {
        return axisPlacementHex;
    }

    public void setAxisPlacementHex(boolean axisPlacementHex) {
        this.axisPlacementHex = axisPlacementHex;
    }
}
