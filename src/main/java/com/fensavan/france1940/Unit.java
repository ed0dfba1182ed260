/*
 * Holds one game counter's data (strengths, movement, hex row and column, supply state) and picks
 * which texture region is drawn for it. The drawn region depends on the strength marker, on
 * selection and, for aircraft, on the attack display. setUnitStrengthMarker, setSelected and
 * setShowAttackRegion each recompute that region, so the last one called decides the picture.
 * setInSupply goes through setUnitStrengthMarker, so leaving supply also halves strength.
 * setMapPosition turns a hex into pixels for render, which scales by the camera and fades a copy
 * out after setOnBoard.
 */
package com.fensavan.france1940;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Unit {
	
	/**
	 * region is the one render draws; the other six are candidates copied into it. The two
	 * aircraft attack regions stay null until setAlternativeGraphics runs, so it must come before
	 * any attack display is turned on.
	 */
	private TextureRegion region, halfStrengthRegion, fullStrengthRegion, halfStrengthSelectedRegion, 
		fullStrengthSelectedRegion, aircraftAttackRegion, aircraftAttackSelectedRegion;
	private String unitName;
	/**
	 * unitStrength is a cached value: getUnitStrength and setUnitStrengthMarker rewrite it from
	 * the marker, the half and full values and the unit type.
	 */
	private int unitStrength, unitHalfStrength, unitFullStrength, unitMovement, unitRemainingMovement;
	private String unitType;
	private String unitNationality;
	private int number, turnAppearance;
	private Vector2 position;
	private boolean selected, newReplacement, onBoard, showAttackRegion;
	/**
	 * Only "f" means full strength; every other string is read as half strength.
	 */
	private String unitStrengthMarker;
	private int row, column;
	private boolean inSupply, unitAttacking, unitDefending;
	private ArrayList<Unit> attackingUnits;
	/**
	 * fadeCount is the alpha of the fading copy, starting at 1 and dropping by 0.01 on each
	 * render, so the fade lasts about 100 frames while fadeDraw is set.
	 */
	private float fadeCount;
	private boolean fadeDraw;
	private Unit unitBeingAttacked;
	
	public Unit(TextureRegion halfStrengthRegion, TextureRegion fullStrengthRegion, TextureRegion halfStrengthSelectedRegion, TextureRegion fullStrengthSelectedRegion,
			String unitType, String unitName, int unitHalfStrength, int unitFullStrength,
			int unitMovement, int row, int column, String startingStrength, String unitNationality) {
		this.position = new Vector2(0,0);
		this.halfStrengthRegion = halfStrengthRegion;
		this.fullStrengthRegion = fullStrengthRegion;
		this.halfStrengthSelectedRegion = halfStrengthSelectedRegion;
		this.fullStrengthSelectedRegion = fullStrengthSelectedRegion;
		this.unitName = unitName;
		this.unitHalfStrength = unitHalfStrength;
		this.unitFullStrength = unitFullStrength;
		this.unitMovement = unitMovement;
		unitRemainingMovement = unitMovement;
		this.unitType = unitType;
		this.row = row;
		this.column = column;
		this.unitNationality = unitNationality;
		this.unitStrengthMarker = startingStrength;
		attackingUnits = new ArrayList<Unit>();
		if (startingStrength.equals("f")) {
			unitStrength = unitFullStrength;
			region = fullStrengthRegion;
		} else {
			unitStrength = unitHalfStrength;
			region = halfStrengthRegion;
		}
		this.onBoard = true;
		// Must run after unitType is assigned, because setInSupply calls setUnitStrengthMarker,
		// which reads unitType. It sets the marker to "f", so the starting strength is set again.
		setInSupply(true);
		setUnitStrengthMarker(startingStrength);
		setMapPosition(row, column);
	}
	
	/**
	 * Only aircraft use these regions, through setUnitStrengthMarker, setSelected and
	 * setShowAttackRegion.
	 */
	public void setAlternativeGraphics(TextureRegion aircraftAttackRegion, TextureRegion aircraftAttackSelectedRegion) {
		this.aircraftAttackRegion = aircraftAttackRegion;
		this.aircraftAttackSelectedRegion = aircraftAttackSelectedRegion;
	}
	
	/**
	 * Screen position is (world position minus cameraPos) divided by zoom, and the scale is
	 * 1/zoom: position.x 221, cameraPos.x 101 and zoom 2 give x 60 at half size.
	 */
	public void render(SpriteBatch batch, Vector2 cameraPos, OrthographicCamera cam) {
		// The fading copy is drawn whether or not the unit is on the board, so a unit just removed
		// stays visible as it fades.
		if (fadeDraw && fadeCount > 0) {
			batch.setColor(1, 1, 1, fadeCount);
			batch.draw(region, (position.x - cameraPos.x) / cam.zoom, (position.y - cameraPos.y) / cam.zoom, 0, 0, region.getRegionWidth(), region.getRegionHeight(), 1f/cam.zoom, 1f/cam.zoom, 0);
			fadeCount -= 0.01f;
			// Alpha is reset to 1 so later draws in the same batch are not tinted.
			batch.setColor(1, 1, 1, 1);
		}
		if (onBoard) {
			batch.draw(region, (position.x - cameraPos.x) / cam.zoom, (position.y - cameraPos.y) / cam.zoom, 0, 0, region.getRegionWidth(), region.getRegionHeight(), 1f/cam.zoom, 1f/cam.zoom, 0);
		}
	}
	
	public boolean isOnBoard() {
		return onBoard;
	}

	/**
	 * Each call restarts the fade from full alpha, both when placing a unit and when removing it.
	 */
	public void setOnBoard(boolean onBoard) {
		this.onBoard = onBoard;
		fadeDraw = true;
		fadeCount = 1;
	}

	public String getUnitStrengthMarker() {
		return unitStrengthMarker;
	}

	public void setUnitStrengthMarker(String unitStrengthMarker) {
		this.unitStrengthMarker = unitStrengthMarker;
		// Aircraft always count at full strength; for them the marker only decides whether the
		// attack graphic may show.
		if (unitType.equals("aircraft")) {
			unitStrength = unitFullStrength;
			if (selected) {
				if (unitStrengthMarker.equals("f") && showAttackRegion) {
					region = aircraftAttackSelectedRegion;
				} else {
					region = fullStrengthSelectedRegion;
				}
			} else if (unitStrengthMarker.equals("f") && showAttackRegion) {
				region = aircraftAttackRegion;
			} else {
				region = fullStrengthRegion;
			}
		} else {
			if (isSelected()) {
				if (unitStrengthMarker.equals("f")) {
					unitStrength = unitFullStrength;
					region = fullStrengthSelectedRegion;
				} else {
					unitStrength = unitHalfStrength;
					region = halfStrengthSelectedRegion;
				}
			} else {
				if (unitStrengthMarker.equals("f")) {
					unitStrength = unitFullStrength;
					region = fullStrengthRegion;
				} else {
					unitStrength = unitHalfStrength;
					region = halfStrengthRegion;
				}
			}
		}
	}

	public Vector2 getPosition() {
		return position;
	}

	/**
	 * Returns the full-strength region, not the region currently drawn.
	 */
	public TextureRegion getRegion() {
		return fullStrengthRegion;
	}

	public String getUnitName() {
		return unitName;
	}

	public int getUnitStrength() {
		// Any marker other than "f" counts as half strength, except for aircraft.
		if (unitStrengthMarker.equals("f") || unitType.equals("aircraft")) {
			unitStrength = unitFullStrength;
		} else {
			unitStrength = unitHalfStrength;
		}
		return unitStrength;
	}

	public int getUnitMovement() {
		if (!inSupply) {
			// Integer division rounds down: a movement of 5 gives 2 when out of supply.
			return unitMovement / 2;
		} else {
			return unitMovement;
		}
	}

	public String getUnitType() {
		return unitType;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getUnitRemainingMovement() {
		return unitRemainingMovement;
	}

	public void setUnitRemainingMovement(int unitRemainingMovement) {
		this.unitRemainingMovement = unitRemainingMovement;
	}

	public void setMapPosition(int row, int column) {
		this.row = row;
		this.column = column;
		// even and odd hex columns are vertically offset from each other
		if (column % 2 == 0) {
			position.x = (column * HexData.HEX_THREE_QUARTERS_WIDTH) + 21;
			// Subtracting from 32 flips the row order, so row 10 on an even column lands 22 hex
			// heights up plus 66 pixels.
			position.y = ((32 - row) * HexData.HEX_HEIGHT) + 66;
		} else {
			position.x = (column * HexData.HEX_THREE_QUARTERS_WIDTH) + 21; 
			position.y = ((32 - row) * HexData.HEX_HEIGHT) + 8;
		}
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Only the drawn region changes here; unitStrength is left as it is.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		if (unitType.equals("aircraft")) {
			if (selected) {
				if (unitStrengthMarker.equals("f") && showAttackRegion) {
					region = aircraftAttackSelectedRegion;
				} else {
					region = fullStrengthSelectedRegion;
				}
			} else if (unitStrengthMarker.equals("f") && showAttackRegion) {
				region = aircraftAttackRegion;
			} else {
				region = fullStrengthRegion;
			}
		} else {
			if (selected) {
				if (unitStrengthMarker.equals("f")) {
					region = fullStrengthSelectedRegion;
				} else {
					region = halfStrengthSelectedRegion;
				}
			} else {
				if (unitStrengthMarker.equals("f")) {
					region = fullStrengthRegion;
				} else {
					region = halfStrengthRegion;
				}
			}
		}
	}

	/**
	 * Neither setColumn nor setRow moves the drawn position; setMapPosition updates both the hex
	 * and the pixels.
	 */
	public void setColumn(int column) {
		this.column = column;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public String getUnitNationality() {
		return unitNationality;
	}
	
	public boolean isNewReplacement() {
		return newReplacement;
	}

	public void setNewReplacement(boolean newReplacement) {
		this.newReplacement = newReplacement;
	}

	public int getTurnAppearance() {
		return turnAppearance;
	}

	public void setTurnAppearance(int turnAppearance) {
		this.turnAppearance = turnAppearance;
	}
	
	/**
	 * This ignores selection and marker, so a selected aircraft shows the unselected picture until
	 * setSelected or setUnitStrengthMarker runs again.
	 */
	public void setShowAttackRegion(boolean showAttackRegion) {
		this.showAttackRegion = showAttackRegion;
		if (showAttackRegion) {
			region = aircraftAttackRegion;
		} else {
			region = fullStrengthRegion;
		}
	}

	public boolean isUnitAttacking() {
		return unitAttacking;
	}

	public void setUnitAttacking(boolean unitAttacking) {
		this.unitAttacking = unitAttacking;
	}

	/**
	 * Returns the stored list itself, so changes made by callers are kept on this unit.
	 */
	public ArrayList<Unit> getAttackingUnits() {
		return attackingUnits;
	}

	/**
	 * Restoring supply sets the marker to "f", so a unit at half strength returns to full strength
	 * here too.
	 */
	public void setInSupply(boolean inSupply) {
		this.inSupply = inSupply;
		if (inSupply) {
			setUnitStrengthMarker("f");
		} else {
			setUnitStrengthMarker("h");
		}
	}

}
