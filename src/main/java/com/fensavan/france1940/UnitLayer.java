/*
 * Loads the Axis and Allied units from comma-separated asset files, sorting them into three lists
 * per side: on-map, replacement pool and not yet available. On-map units mark their start hex as
 * occupied. Each frame the owner calls update, which draws everything inside one sprite batch
 * pass. When the state engine's turn sequence is in a hex-selected movement state, update first
 * has the matching move method advance the selected unit one hex along the state engine's path.
 * When the path runs out, that method writes occupancy to the destination, clears the old hex and
 * the hex layer's movement marks, and returns the turn sequence to plain movement. The remaining
 * methods are bulk setters for turn phases, each walking the on-map lists.
 */
package com.fensavan.france1940;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds six unit lists, split by side and by status; update is what draws them and must be called
 * by the owner each frame with the camera data.
 */
public class UnitLayer extends ScreenAdapter {

    /**
     * Column positions in each comma-separated unit line; for example field 5 holds the starting
     * row, and field 13 holds the appearance turn, which is read only when field 12 is not "y".
     */
    private final static int
            UNIT_TYPE = 0,
            UNIT_NAME = 1,
            UNIT_HALF_STRENGTH = 2,
            UNIT_FULL_STRENGTH = 3,
            UNIT_MOVEMENT = 4,
            UNIT_ROW_START = 5,
            UNIT_COLUMN_START = 6,
            UNIT_ASSET_HALF_STRENGTH = 7,
            UNIT_ASSET_FULL_STRENGTH = 8,
            UNIT_ASSET_HALF_STRENGTH_HIGHLIGHTED = 9,
            UNIT_ASSET_FULL_STRENGTH_HIGHLIGHTED = 10,
            UNIT_START_STRENGTH = 11,
            UNIT_STARTS_ON_MAP=12,
            UNIT_TURN_APPEARANCE=13;


    /**
     * Batch taken from the state engine; update opens and closes it, so the move helpers, which
     * also draw, only run between those calls.
     */
    private SpriteBatch batch;

    /**
     * Scratch slot that both loaders overwrite for each unit they build; after construction it
     * holds the last unit read.
     */
    private Unit unit;

    /**
     * Supplies the turn sequence, movement path, selected unit, previous hex and hex layer that
     * the move methods read and reset.
     */
    private StateEngine stateEngine;


    /**
     * Units currently on the board; these are the lists drawn each frame and touched by the phase
     * setters.
     */
    private ArrayList<Unit> alliedUnits;
    private ArrayList<Unit> axisUnits;

    /**
     * Units that can come back onto the map: destroyed units are moved here, and Allied reserves
     * with an appearance turn of zero or less start here.
     */
    private ArrayList<Unit> alliedUnitsReplacements;
    private ArrayList<Unit> axisUnitsReplacements;

    /**
     * Reserve units held until their appearance turn; only the loaders fill these.
     */
    private ArrayList<Unit> alliedUnitsReplacementsNotYetAvailiable;
    private ArrayList<Unit> axisUnitsReplacementsNotYetAvailiable;


    /**
     * The state engine's hex layer must already exist, because both loaders look up start hexes
     * while the constructor runs.
     */
    public UnitLayer(StateEngine stateEngine) {
        this.stateEngine = stateEngine;
        this.batch = stateEngine.getBatch();



        // The lists are created before loading because the loaders add to them directly.
        alliedUnits = new ArrayList<Unit>();
        axisUnits = new ArrayList<Unit>();
        alliedUnitsReplacements = new ArrayList<Unit>();
        axisUnitsReplacements = new ArrayList<Unit>();
        alliedUnitsReplacementsNotYetAvailiable = new ArrayList<Unit>();
        axisUnitsReplacementsNotYetAvailiable = new ArrayList<Unit>();



        loadAxisUnits("units/french/german/german.txt");
        loadFrenchUnits("units/french/allied/french.txt");

    }

    /**
     * The pathed unit is moved one hex before its side is drawn, so it appears at its new position
     * in the same frame.
     */
    public void update(Vector2 cameraOffSet, OrthographicCamera camera) {


        batch.begin();


        //if allied unit is selected and moving, show animation
        if(stateEngine.getTurnSequence()== TurnSequence.ALLIED_MOVEMENT_HEX_SELECTED){
            // At most one move method runs per call, since each checks a different turn sequence
            // value, and each call takes a single step.
            moveAlliedUnit(cameraOffSet, camera);
        }

      //if allied unit is selected and moving, show animation
        if(stateEngine.getTurnSequence()== TurnSequence.ALLIED_PANZER_MOVEMENT_HEX_SELECTED){
            moveAlliedPanzerUnit(cameraOffSet, camera);
        }

        // Allied units are drawn before Axis units, so Axis counters are drawn over Allied ones
        // where they overlap.
        for (Unit unit : alliedUnits) {
            unit.render(batch, cameraOffSet, camera);
        }


        //draw the moving allied unit on top of the others
        if (stateEngine.getTurnSequence() == TurnSequence.ALLIED_MOVEMENT_HEX_SELECTED || stateEngine.getTurnSequence() == TurnSequence.ALLIED_PANZER_MOVEMENT_HEX_SELECTED){
            // The turn sequence is read again here: a move that finished this frame has already
            // cleared the selected unit and changed the state, which skips this redraw.
            stateEngine.getSelectedUnit().render(batch, cameraOffSet,camera);
        }


        //if axis unit is selected and moving, show animation
        if(stateEngine.getTurnSequence()== TurnSequence.AXIS_MOVEMENT_HEX_SELECTED ){
            moveAxisUnit(cameraOffSet, camera);
        }

        //if axis unit is selected and moving, show animation
        if(stateEngine.getTurnSequence()== TurnSequence.AXIS_PANZER_MOVEMENT_HEX_SELECTED){
            moveAxisPanzerUnit(cameraOffSet, camera);
        }


        // Axis units are drawn after the Allied side and any moving Allied unit.
        for (Unit unit : axisUnits) {
            unit.render(batch, cameraOffSet, camera);
        }

        //draw the moving axis unit on top of the others
        if (stateEngine.getTurnSequence() == TurnSequence.AXIS_MOVEMENT_HEX_SELECTED || stateEngine.getTurnSequence() == TurnSequence.AXIS_PANZER_MOVEMENT_HEX_SELECTED){
            // Same check as for the Allied side, so a finished Axis move with its selected unit
            // cleared is not redrawn.
            stateEngine.getSelectedUnit().render(batch, cameraOffSet,camera);
        }



        batch.end();
    }

    /**
     * Move AXIS Unit - animate the unit's movement
     * @param cameraOffSet sets camera position
     * @param camera gives the camera zoom
     */
    private void moveAxisUnit(Vector2 cameraOffSet, OrthographicCamera camera){
        //get last hex (in order) of path unit must move and move it
        Hex hex = stateEngine.getPath().getPath().get(stateEngine.getPath().getPath().size()-1).getHex();

        // The path is consumed from its end, so its last entry is the next hex to enter; for a
        // path [C, B, A] the calls visit A, then B, then C. Every city entered becomes Axis-owned,
        // even one only passed through.
        if (hex.isCity()){
            hex.setCityAlliedOwned(false);
        }
        // Row, column and map position are all set, so drawing and the later "row,col" hex lookups
        // agree on where the unit is.
        Unit unit = stateEngine.getSelectedUnit();
        unit.setRow(hex.getRow());
        unit.setColumn(hex.getCol());
        unit.setMapPosition(hex.getRow(), hex.getCol());
        // Entering an Allied zone of control ends the move by zeroing remaining points; otherwise
        // the hex's cost for this unit type is subtracted, e.g. 4 points minus a cost of 2 leaves
        // 2.
        if (hex.getZoc() == Hex.ZOC.ALLIED) {
            unit.setUnitRemainingMovement(0);

        }else
        {
            unit.setUnitRemainingMovement(unit.getUnitRemainingMovement()-hex.getMovementCost(unit.getUnitType()));
        }
        unit.render(batch, cameraOffSet,camera);
        try
        {
            // Blocks the render thread for 300 ms after drawing the step, which paces the
            // animation at one hex per frame; an interruption is only logged.
            Thread.sleep(300);
        }
        catch(InterruptedException ex)
        {
           ex.printStackTrace();
        }
        // Drops the step just taken, so the next frame's call takes the following entry.
        stateEngine.getPath().getPath().remove(stateEngine.getPath().getPath().size()-1);



        // When entries remain, hex is moved on but nothing more happens this call; when none
        // remain, hex still holds the hex just entered, which the stop block marks as occupied.
        if (stateEngine.getPath().getPath().size()>0){
            hex = stateEngine.getPath().getPath().get(stateEngine.getPath().getPath().size()-1).getHex();

        }

        // Final step: occupancy moves from the old hex to the destination, the hex layer's search
        // marks are cleared, and the sequence returns to plain Axis movement so update stops
        // calling this method.
        if (stateEngine.getPath().getPath().size()==0){
            //STOP

            //clear selected units
            hex.setUnitInHexNationality(Hex.UNITINHEXNATIONALITY.AXIS);
            hex.setUnitInHex(unit);
            unit.setSelected(false);
            stateEngine.setSelectedUnit(null);
            stateEngine.getHexLayer().resetIsVisited();
            stateEngine.getHexLayer().resetIsHighlightedForMovement();
            stateEngine.getHexLayer().resetMovementCost();
            stateEngine.getOldHex().setUnitInHexNationality(Hex.UNITINHEXNATIONALITY.NONE);
            stateEngine.getOldHex().setUnitInHex(null);
            stateEngine.setTurnSequence(TurnSequence.AXIS_MOVEMENT);

        }



    }

    /**
     * Move Axis Panzer Unit -
     * @param cameraOffSet sets camera position
     * @param camera gives the camera zoom
     */
    private void moveAxisPanzerUnit(Vector2 cameraOffSet, OrthographicCamera camera){
        //get last hex (in order) of path unit must move and move it
        Hex hex = stateEngine.getPath().getPath().get(stateEngine.getPath().getPath().size()-1).getHex();

        // Steps exactly like moveAxisUnit, including city capture and the Allied zone of control
        // check; it differs only in the state it returns to.
        if (hex.isCity()){
            hex.setCityAlliedOwned(false);
        }
        Unit unit = stateEngine.getSelectedUnit();
        unit.setRow(hex.getRow());
        unit.setColumn(hex.getCol());
        unit.setMapPosition(hex.getRow(), hex.getCol());
        if (hex.getZoc() == Hex.ZOC.ALLIED) {
            unit.setUnitRemainingMovement(0);

        }else
        {
            unit.setUnitRemainingMovement(unit.getUnitRemainingMovement()-hex.getMovementCost(unit.getUnitType()));
        }

        unit.render(batch, cameraOffSet,camera);
        try
        {
            Thread.sleep(300);
        }
        catch(InterruptedException ex)
        {
            ex.printStackTrace();
        }
        stateEngine.getPath().getPath().remove(stateEngine.getPath().getPath().size()-1);



        if (stateEngine.getPath().getPath().size()>0){
            hex = stateEngine.getPath().getPath().get(stateEngine.getPath().getPath().size()-1).getHex();
        }

        if (stateEngine.getPath().getPath().size()==0){
            //STOP

            //clear selected units
            hex.setUnitInHexNationality(Hex.UNITINHEXNATIONALITY.AXIS);
            hex.setUnitInHex(unit);
            unit.setSelected(false);
            stateEngine.setSelectedUnit(null);
            stateEngine.getHexLayer().resetIsVisited();
            stateEngine.getHexLayer().resetIsHighlightedForMovement();
            stateEngine.getHexLayer().resetMovementCost();
            stateEngine.getOldHex().setUnitInHexNationality(Hex.UNITINHEXNATIONALITY.NONE);
            stateEngine.getOldHex().setUnitInHex(null);
            // Returning to the panzer movement state rather than plain movement keeps the game in
            // the panzer phase after this unit arrives.
            stateEngine.setTurnSequence(TurnSequence.AXIS_PANZER_MOVEMENT);

        }

    }


    /**
     * Move Allied Panzer Unit -
     * @param cameraOffSet sets camera position
     * @param camera gives the camera zoom
     */
    private void moveAlliedPanzerUnit(Vector2 cameraOffSet, OrthographicCamera camera){
        //get last hex (in order) of path unit must move and move it
        Hex hex = stateEngine.getPath().getPath().get(stateEngine.getPath().getPath().size()-1).getHex();

        // Mirror of the Axis panzer step: cities become Allied-owned and it is the Axis zone of
        // control that zeroes remaining points.
        if (hex.isCity()){
            hex.setCityAlliedOwned(true);
        }
        Unit unit = stateEngine.getSelectedUnit();
        unit.setRow(hex.getRow());
        unit.setColumn(hex.getCol());
        unit.setMapPosition(hex.getRow(), hex.getCol());
        if (hex.getZoc() == Hex.ZOC.AXIS) {
            unit.setUnitRemainingMovement(0);

        }else
        {
            unit.setUnitRemainingMovement(unit.getUnitRemainingMovement()-hex.getMovementCost(unit.getUnitType()));
        }

        unit.render(batch, cameraOffSet,camera);
        try
        {
            Thread.sleep(300);
        }
        catch(InterruptedException ex)
        {
            ex.printStackTrace();
        }
        stateEngine.getPath().getPath().remove(stateEngine.getPath().getPath().size()-1);



        if (stateEngine.getPath().getPath().size()>0){
            hex = stateEngine.getPath().getPath().get(stateEngine.getPath().getPath().size()-1).getHex();
        }

        if (stateEngine.getPath().getPath().size()==0){
            //STOP

            //clear selected units
            hex.setUnitInHexNationality(Hex.UNITINHEXNATIONALITY.ALLIED);
            hex.setUnitInHex(unit);
            unit.setSelected(false);
            stateEngine.setSelectedUnit(null);
            stateEngine.getHexLayer().resetIsVisited();
            stateEngine.getHexLayer().resetIsHighlightedForMovement();
            stateEngine.getHexLayer().resetMovementCost();
            stateEngine.getOldHex().setUnitInHexNationality(Hex.UNITINHEXNATIONALITY.NONE);
            stateEngine.getOldHex().setUnitInHex(null);
           // Ends back in the Allied panzer phase once the path is empty.
           stateEngine.setTurnSequence(TurnSequence.ALLIED_PANZER_MOVEMENT);

        }

    }

    /**
     * Move Allied Unit - animate the unit's movement
     * @param cameraOffSet sets camera position
     * @param camera gives the camera zoom
     */
    private void moveAlliedUnit(Vector2 cameraOffSet, OrthographicCamera camera){
        //get last hex (in order) of path unit must move and move it
        Hex hex = stateEngine.getPath().getPath().get(stateEngine.getPath().getPath().size()-1).getHex();
        // Same stepping as the other move methods, consuming the path from its end; cities entered
        // turn Allied-owned.
        if (hex.isCity()){
            hex.setCityAlliedOwned(true);
        }

        Unit unit = stateEngine.getSelectedUnit();
        unit.setRow(hex.getRow());
        unit.setColumn(hex.getCol());
        unit.setMapPosition(hex.getRow(), hex.getCol());
        // An Axis zone of control stops the unit; otherwise the terrain cost for its type is
        // subtracted, e.g. 3 minus 1 leaves 2.
        if (hex.getZoc() == Hex.ZOC.AXIS) {
            unit.setUnitRemainingMovement(0);

        } else
            {
             unit.setUnitRemainingMovement(unit.getUnitRemainingMovement() - hex.getMovementCost(unit.getUnitType()));
            }
        unit.render(batch, cameraOffSet,camera);
            try
            {
                Thread.sleep(300);
            }
            catch(InterruptedException ex)
            {
                ex.printStackTrace();
            }
            stateEngine.getPath().getPath().remove(stateEngine.getPath().getPath().size()-1);



        if (stateEngine.getPath().getPath().size()>0){
            hex = stateEngine.getPath().getPath().get(stateEngine.getPath().getPath().size()-1).getHex();

        }

        // On arrival the destination is marked Allied with this unit, the old hex is emptied, and
        // the sequence returns to plain Allied movement.
        if (stateEngine.getPath().getPath().size()==0){
            //STOP

            //clear selected units
            hex.setUnitInHexNationality(Hex.UNITINHEXNATIONALITY.ALLIED);
            hex.setUnitInHex(unit);
            unit.setSelected(false);
            stateEngine.setSelectedUnit(null);
            stateEngine.getHexLayer().resetIsVisited();
            stateEngine.getHexLayer().resetIsHighlightedForMovement();
            stateEngine.getHexLayer().resetMovementCost();
            stateEngine.getOldHex().setUnitInHexNationality(Hex.UNITINHEXNATIONALITY.NONE);
            stateEngine.getOldHex().setUnitInHex(null);
            stateEngine.setTurnSequence(TurnSequence.ALLIED_MOVEMENT);


        }
    }

    private void loadAxisUnits(String file){
        // Reads the whole file as one string. Splitting on "\n" drops trailing empty strings, so a
        // final newline adds no line, but a blank line inside the file gives a single field, and
        // indexing its asset fields throws ArrayIndexOutOfBoundsException.
        FileHandle units = Gdx.files.internal(file);
        BufferedReader br = null;

        String csvSplitBy = ",";
        int i=0;

        try {


            String text = units.readString();
            String[] textSplit = text.split("\n");

            for (String s : textSplit) {

                // use comma as separator
                String[] unitFields = s.split(csvSplitBy);

                // Fields 7 to 10 are keys into the Axis asset map. Numeric fields go through
                // Integer.parseInt, so a non-number throws NumberFormatException, and the lines
                // after it are never loaded.
                unit = new Unit(AssetLoader.instance.axisUnitAssets.axisUnit.get(unitFields[UNIT_ASSET_HALF_STRENGTH]), AssetLoader.instance.axisUnitAssets.axisUnit.get(unitFields[UNIT_ASSET_FULL_STRENGTH]), AssetLoader.instance.axisUnitAssets.axisUnit.get(unitFields[UNIT_ASSET_HALF_STRENGTH_HIGHLIGHTED]), AssetLoader.instance.axisUnitAssets.axisUnit.get(unitFields[UNIT_ASSET_FULL_STRENGTH_HIGHLIGHTED]), unitFields[UNIT_TYPE], unitFields[UNIT_NAME], Integer.parseInt(unitFields[UNIT_HALF_STRENGTH]), Integer.parseInt(unitFields[UNIT_FULL_STRENGTH]), Integer.parseInt(unitFields[UNIT_MOVEMENT]), Integer.parseInt(unitFields[UNIT_ROW_START]), Integer.parseInt(unitFields[UNIT_COLUMN_START]), unitFields[UNIT_START_STRENGTH], "Axis");
                // Aircraft also get the alternative images stored under the keys "ac" and "ach" in
                // the same asset map.
                if (unit.getUnitType().equals("aircraft")){
                    unit.setAlternativeGraphics(AssetLoader.instance.axisUnitAssets.axisUnit.get("ac"), AssetLoader.instance.axisUnitAssets.axisUnit.get("ach"));
                }
                // Only an exact lowercase "y" places the unit, marking the hex found by the key
                // "row,col", such as "5,12", as Axis-held. Any other value sends it to the waiting
                // list whatever its appearance turn.
                if (unitFields[UNIT_STARTS_ON_MAP].equals("y")){
                    //find the hex and set its status (ie. allied / axis / unoccupied)
                    Hex hex = stateEngine.getHexLayer().getHex(unit.getRow() + "," + unit.getColumn());
                    hex.setUnitInHexNationality(Hex.UNITINHEXNATIONALITY.AXIS);
                    hex.setUnitInHex(unit);
                    axisUnits.add(unit);
                }else{
                    unit.setTurnAppearance(Integer.parseInt(unitFields[UNIT_TURN_APPEARANCE]));
                    axisUnitsReplacementsNotYetAvailiable.add(unit);
                }

            }

        }
        finally {
            if (i != 0) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
        private void loadFrenchUnits (String file){

            // Reads the same line format as the Axis loader, and the same blank-line and parse
            // failures apply.
            FileHandle units = Gdx.files.internal(file);

            BufferedReader br = null;

            String csvSplitBy = ",";
            int i = 0;

            try {

                String text = units.readString();
                String[] textSplit = text.split("\n");

                for (String s : textSplit) {

                    // use comma as separator
                    String[] unitFields = s.split(csvSplitBy);
                    // Built like an Axis unit but from the Allied asset map and tagged "Allied";
                    // Allied aircraft get no alternative graphics.
                    unit = new Unit(AssetLoader.instance.alliedUnitAssets.alliedUnit.get(unitFields[UNIT_ASSET_FULL_STRENGTH]), AssetLoader.instance.alliedUnitAssets.alliedUnit.get(unitFields[UNIT_ASSET_HALF_STRENGTH]), AssetLoader.instance.alliedUnitAssets.alliedUnit.get(unitFields[UNIT_ASSET_FULL_STRENGTH_HIGHLIGHTED]), AssetLoader.instance.alliedUnitAssets.alliedUnit.get(unitFields[UNIT_ASSET_HALF_STRENGTH_HIGHLIGHTED]), unitFields[UNIT_TYPE], unitFields[UNIT_NAME], Integer.parseInt(unitFields[UNIT_HALF_STRENGTH]), Integer.parseInt(unitFields[UNIT_FULL_STRENGTH]), Integer.parseInt(unitFields[UNIT_MOVEMENT]), Integer.parseInt(unitFields[UNIT_ROW_START]), Integer.parseInt(unitFields[UNIT_COLUMN_START]), unitFields[UNIT_START_STRENGTH], "Allied");
                    if (unitFields[UNIT_STARTS_ON_MAP].equals("y")){
                        //find the hex and set its status (ie. allied / axis / unoccupied)
                        Hex hex = stateEngine.getHexLayer().getHex(unit.getRow() + "," + unit.getColumn());
                        hex.setUnitInHexNationality(Hex.UNITINHEXNATIONALITY.ALLIED);
                        hex.setUnitInHex(unit);
                        alliedUnits.add(unit);
                    }   else{
                        unit.setTurnAppearance(Integer.parseInt(unitFields[UNIT_TURN_APPEARANCE]));
                        // Unlike Axis reserves, an Allied off-map unit with an appearance turn of
                        // zero or below goes straight to the replacement pool; e.g. 3 waits, 0 is
                        // available now.
                        if (unit.getTurnAppearance()>0) {
                            alliedUnitsReplacementsNotYetAvailiable.add(unit);
                        }
                        else{ unit.setTurnAppearance(Integer.parseInt(unitFields[UNIT_TURN_APPEARANCE]));
                            alliedUnitsReplacements.add(unit);
                        }

                    }
                }

            } finally {
                if (i != 0) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    /**
     * Clears the selection flag on on-map units of both sides; pooled units keep theirs.
     */
    public void resetHighlightForMovement(){
        for (Unit unit : alliedUnits) {
            unit.setSelected(false);
        }
        for (Unit unit : axisUnits) {
            unit.setSelected(false);
        }
    }
    //hide attack regions for axis units - it is movement turn
    public void setMovementTurn(){
        // Only Axis units have their attack regions switched; Allied units are left as they are.
        for (Unit unit : axisUnits) {
            unit.setShowAttackRegion(false);
        }
    }

    //show attack regions for axis units - it is attack turn
    public void setAttackTurn(){
        for (Unit unit : axisUnits) {
            unit.setShowAttackRegion(true);
        }
    }

    //set if axis unit is in supply
    public void setAxisInSupply(){
        for (Unit unit : axisUnits) {
            // Copies the supply flag of the hex under each Axis unit, found by its current
            // "row,col" key, so it reflects the latest moves only if called after them.
            unit.setInSupply(stateEngine.getHexLayer().getHex(unit.getRow() + "," + unit.getColumn()).isInSupply());
        }
    }

    //set if allied unit is in supply
    public void setAlliedInSupply(){
        for (Unit unit : alliedUnits) {
            unit.setInSupply(stateEngine.getHexLayer().getHex(unit.getRow() + "," + unit.getColumn()).isInSupply());
        }
    }

    /**
     * Restores the full allowance for on-map units of both sides; the move methods only subtract,
     * so without this call remaining points keep falling turn after turn.
     */
    public void resetUnitRemainingMovementPoints(){
        for (Unit unit : alliedUnits) {
            unit.setUnitRemainingMovement(unit.getUnitMovement());
        }
        for (Unit unit : axisUnits) {
            unit.setUnitRemainingMovement(unit.getUnitMovement());
        }
    }
    /**
     * Clears the new-replacement flag only on units already on the map; pooled units keep it.
     */
    public void resetNewReplacementUnit(){
            for (Unit unit : alliedUnits) {
                unit.setNewReplacement(false);
            }
            for (Unit unit : axisUnits) {
                unit.setNewReplacement(false);
            }
        }

    /**
     * Destroyed units need to move to replacements pool
     */
    public void moveDestroyedUnitsToReplacementsPool(){
        // Any unit whose isOnBoard is false leaves its side's on-map list for that side's
        // replacement pool. Removing inside the for-each over the same list would throw
        // ConcurrentModificationException, so removals are collected first.
        ArrayList<Unit> temp = new ArrayList<Unit>();

        for (Unit unit : alliedUnits) {
            if (unit.isOnBoard()==false) {
                alliedUnitsReplacements.add(unit);
                temp.add(unit);
            }
        }
        //remove after iterating, not while iterating the same list
        for (Unit unit : temp) {
            alliedUnits.remove(unit);
        }

        ArrayList<Unit> temp1 = new ArrayList<Unit>();

        for (Unit unit : axisUnits) {
            if (unit.isOnBoard()==false) {
                axisUnitsReplacements.add(unit);
                temp1.add(unit);
            }
        }
        //remove after iterating, not while iterating the same list
        for (Unit unit : temp1) {
            axisUnits.remove(unit);
        }
    }


    /**
     * These getters return the lists themselves, so callers that change them, for example when
     * placing a replacement, change this layer's state directly.
     */
    public ArrayList<Unit> getAxisUnits() {
        return axisUnits;
    }

    public ArrayList<Unit> getAlliedUnits() {
        return alliedUnits;
    }

    public ArrayList<Unit> getAlliedUnitsReplacements() {
        return alliedUnitsReplacements;
    }

    public ArrayList<Unit> getAxisUnitsReplacements() {
        return axisUnitsReplacements;
    }

    public ArrayList<Unit> getAlliedUnitsReplacementsNotYetAvailiable() {
            return alliedUnitsReplacementsNotYetAvailiable;
        }

        public ArrayList<Unit> getAxisUnitsReplacementsNotYetAvailiable() {
            return axisUnitsReplacementsNotYetAvailiable;
        }
}
