/*
 * Draws per-frame hex overlays and turns map clicks into unit selection or move orders for the
 * four movement phases (Allied, Allied panzer, Axis, Axis panzer). The click handlers share one
 * flow: a click on a highlighted empty hex while a unit is selected plans a path there, records
 * the start hex and advances the turn sequence. Any other click drops the current selection, then
 * either selects the clicked friendly unit and recomputes its reachable hexes against the enemy's
 * zone of control, or clears all highlights. The selected unit, old hex, turn sequence and the hex
 * flags that update() reads all live in the shared StateEngine.
 */
package com.fensavan.france1940;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Movement
	{
		private StateEngine stateEngine;
		private SpriteBatch batch;
		
		private TextureRegion shadowHex;
		private Map<String,Hex> Hexs;		
		private ArrayList<Hex> visitedHexes;
		private ArrayList<Hex> zocStrategicHexes;

		private ArrayList<Hex> allMovementHexes;

		private boolean showPossibleRailMovementHexes;
		private boolean showPossibleMovementHexes;	
		private boolean showZOC;
		private boolean showGermanInfluenceMap;
		
		/**
		 * Starts with only the movement-highlight overlay on; the ZOC and German influence
		 * overlays stay off unless these flags are changed. The batch is the StateEngine's shared
		 * one, so StateEngine must create it before building this object.
		 */
		public Movement(StateEngine stateEngine)
			{	
				showPossibleRailMovementHexes = false;
				showPossibleMovementHexes = true;
				showZOC = false;
				showGermanInfluenceMap = false;
				
				this.stateEngine = stateEngine;
				this.batch = stateEngine.getBatch();
				
				AssetLoader.instance.init(new AssetManager());

				shadowHex = AssetLoader.instance.hexAssets.assets.get("shadowhex");

				Hexs = new HashMap<String, Hex>();			
				visitedHexes = new ArrayList<Hex>();
				zocStrategicHexes = new ArrayList<Hex>();
				allMovementHexes = new ArrayList<Hex>();		
			}

		/**
		 * Every overlay puts the shadow hex at the hex position minus the camera offset divided by
		 * zoom, scaled by 1/zoom. For example, with zoom 2 and an offset of (100, 40), a hex at
		 * (300, 200) is drawn at (250, 180) at half size. Each enabled overlay opens and closes
		 * its own batch pass.
		 */
		public void update(Vector2 cameraOffSet, OrthographicCamera camera)
			{				
				if (showPossibleMovementHexes)
					{
						batch.begin();

							for (Hex hex : stateEngine.getHexLayer().getHexes().values())
								{
									// The highlight flag is set by the hex layer when a unit is
									// selected in one of the click handlers below, so the overlay
									// shows that unit's reachable hexes.
									if (hex.isHighlightForMovement())
											batch.draw(shadowHex, hex.getPosition().x - cameraOffSet.x / camera.zoom, hex.getPosition().y  - cameraOffSet.y / camera.zoom, 0F, 0F, shadowHex.getRegionWidth(), shadowHex.getRegionHeight(), 1 / camera.zoom, 1 / camera.zoom, 0);
								}

						batch.end();
					}
				
				
				
				//ZONE OF CONTROL
				if (showZOC)
					{
						batch.begin();
						
							for (Hex hex : stateEngine.getHexLayer().getHexes().values())
										{
											if (hex.getZoc() != Hex.ZOC.NONE)
												batch.draw(shadowHex, hex.getPosition().x - cameraOffSet.x / camera.zoom, hex.getPosition().y  - cameraOffSet.y / camera.zoom, 0F, 0F, shadowHex.getRegionWidth(), shadowHex.getRegionHeight(), 1 / camera.zoom, 1 / camera.zoom, 0);
										}
						
						batch.end();
					}
				
				
				//GERMAN INFLUENCE MAP
				if (showGermanInfluenceMap)
				{
					batch.begin();
					
						for (Hex hex : stateEngine.getHexLayer().getHexes().values())
							{
							if (hex.getGermanInfluence() > 0)
								{
									// Tint strength is influence / 200, so an influence of 100
									// draws at half red and 50 at a quarter.
									float red = (float)hex.getGermanInfluence() / 200;
									batch.setColor(red, 0, 0, 1);
									batch.draw(shadowHex, hex.getPosition().x - cameraOffSet.x / camera.zoom, hex.getPosition().y  - cameraOffSet.y / camera.zoom, 0F, 0F, shadowHex.getRegionWidth(), shadowHex.getRegionHeight(), 1 / camera.zoom, 1 / camera.zoom, 0);
									// The colour is reset after each tinted draw so that nothing
									// else drawn with this shared batch keeps the red tint.
									batch.setColor(1, 1, 1, 1);
								}
						}
						batch.end();
					batch.setColor(1, 1, 1, 1);					
				}				
			}

		
		/**
		 * This gets the hex that the user has clicked on using the screen coordinates.  It then generates a list of movable hex's for the
		 * allied units on that hex.  
		*/
		public void alliedMovement(int screenX, int screenY)
			{
				// A null hex means the click hit no hex, and the click is then ignored entirely.
				Hex hex = stateEngine.getHexLayer().getSelectedHexagonEdgeTop(screenX, screenY, stateEngine.getScreenMovement(), stateEngine.getCamera());
			
				if(hex != null)
					{
						// A move is ordered only if a unit is already selected, the target hex is
						// empty and it was highlighted as reachable by an earlier selection click.
						if(stateEngine.getSelectedUnit() !=null && hex.getUnitInHex() == null && hex.isHighlightForMovement())
							{
								// The unit's current hex is looked up by the key "row,column", for
								// example row 3 and column 7 give "3,7". The path runs from that
								// hex to the clicked hex, limited by the unit's movement
								// allowance.
								stateEngine.getPath().findShortestPath(stateEngine.getHexLayer().getHex(stateEngine.getSelectedUnit().getRow() + "," + stateEngine.getSelectedUnit().getColumn()), hex, stateEngine.getSelectedUnit().getUnitMovement());
								// The start hex is saved before the phase changes, so the later
								// move step still knows where the unit came from.
								stateEngine.setOldHex(stateEngine.getHexLayer().getHex(stateEngine.getSelectedUnit().getRow() + "," + stateEngine.getSelectedUnit().getColumn()));
								stateEngine.setTurnSequence(TurnSequence.ALLIED_MOVEMENT_HEX_SELECTED);
							}
						else
							{
								if(stateEngine.getSelectedUnit() != null)
									{
										// The unit must be unmarked here because
										// setSelectedUnit(null) only clears the unit text and
										// leaves the old unit's selected flag set.
										stateEngine.getSelectedUnit().setSelected(false);
										stateEngine.setSelectedUnit(null);
									}
								
								if (hex.getUnitInHexNationality() == Hex.UNITINHEXNATIONALITY.ALLIED)
									{
										// The order matters: costs, highlights and zone of control
										// are all cleared first, and the Axis zone of control is
										// rebuilt before the reachable hexes are marked, so no
										// stale state from an earlier selection is used.
										stateEngine.getHexLayer().resetMovementCost();//resets all the costs left in the hex's
										stateEngine.getHexLayer().clearAllPossibleMovementHexes();
										stateEngine.getHexLayer().resetZoneOfControl();
										stateEngine.getHexLayer().setAxisZoneOfControl();
										stateEngine.setSelectedUnit(hex.getUnitInHex());
										// AXIS is passed because it is the enemy side for an
										// Allied unit.
										stateEngine.getHexLayer().setAllPossibleMovementHexes(hex, Hex.UNITINHEXNATIONALITY.AXIS);
									}
								else
									{
										// A click on an empty hex or an enemy unit only removes
										// the highlights, leaving nothing selected.
										stateEngine.getHexLayer().clearAllPossibleMovementHexes();
									}
							}
					}
			}

		
		/**
		 * Works like alliedMovement, but only an Allied unit whose type is "armor" can be
		 * selected, and a move moves the phase to ALLIED_PANZER_MOVEMENT_HEX_SELECTED.
		 */
		public void alliedPanzerMovement(int screenX, int screenY)
			{
				Hex hex = stateEngine.getHexLayer().getSelectedHexagonEdgeTop(screenX, screenY, stateEngine.getScreenMovement(), stateEngine.getCamera());
				
				if(hex != null)
					{
						if(stateEngine.getSelectedUnit() !=null && hex.getUnitInHex() == null && hex.isHighlightForMovement())
							{
								stateEngine.getPath().findShortestPath(stateEngine.getHexLayer().getHex(stateEngine.getSelectedUnit().getRow() + "," + stateEngine.getSelectedUnit().getColumn()), hex, stateEngine.getSelectedUnit().getUnitMovement());
								stateEngine.setOldHex(stateEngine.getHexLayer().getHex(stateEngine.getSelectedUnit().getRow() + "," + stateEngine.getSelectedUnit().getColumn()));
								stateEngine.setTurnSequence(TurnSequence.ALLIED_PANZER_MOVEMENT_HEX_SELECTED);
							}
						else
							{
								if(stateEngine.getSelectedUnit() != null)
									{
										stateEngine.getSelectedUnit().setSelected(false);
										stateEngine.setSelectedUnit(null);
									}
								
								if (hex.getUnitInHexNationality() == Hex.UNITINHEXNATIONALITY.ALLIED && hex.getUnitInHex().getUnitType().equals("armor"))
									{
										stateEngine.getHexLayer().resetMovementCost();//resets all the costs left in the hex's
										stateEngine.getHexLayer().clearAllPossibleMovementHexes();
										stateEngine.getHexLayer().resetZoneOfControl();
										stateEngine.getHexLayer().setAxisZoneOfControl();
										stateEngine.setSelectedUnit(hex.getUnitInHex());	
										stateEngine.getHexLayer().setAllPossibleMovementHexes(hex, Hex.UNITINHEXNATIONALITY.AXIS);
									}
								else
									{
										stateEngine.getHexLayer().clearAllPossibleMovementHexes();
									}
							}
					}
			}
		
		/**
		 * Mirrors alliedPanzerMovement for the Axis side: the Allied zone of control is rebuilt,
		 * ALLIED is passed as the enemy side, and only an Axis "armor" unit can be selected.
		 */
		public void axisPanzerMovement(int screenX, int screenY)
			{
				Hex hex = stateEngine.getHexLayer().getSelectedHexagonEdgeTop(screenX, screenY, stateEngine.getScreenMovement(), stateEngine.getCamera());
		
				if(hex != null)
					{
						if(stateEngine.getSelectedUnit() !=null && hex.getUnitInHex() == null && hex.isHighlightForMovement())
							{										
								stateEngine.getPath().findShortestPath(stateEngine.getHexLayer().getHex(stateEngine.getSelectedUnit().getRow() + "," + stateEngine.getSelectedUnit().getColumn()), hex, stateEngine.getSelectedUnit().getUnitMovement());
								stateEngine.setOldHex(stateEngine.getHexLayer().getHex(stateEngine.getSelectedUnit().getRow() + "," + stateEngine.getSelectedUnit().getColumn()));
								stateEngine.setTurnSequence(TurnSequence.AXIS_PANZER_MOVEMENT_HEX_SELECTED);
							}
						else
							{
								if(stateEngine.getSelectedUnit() != null)
									{
										stateEngine.getSelectedUnit().setSelected(false);
										stateEngine.setSelectedUnit(null);
									}
								
								if (hex.getUnitInHexNationality() == Hex.UNITINHEXNATIONALITY.AXIS && hex.getUnitInHex().getUnitType().equals("armor"))
									{
										stateEngine.getHexLayer().resetMovementCost();//resets all the costs left in the hex's
										stateEngine.getHexLayer().clearAllPossibleMovementHexes();
										stateEngine.getHexLayer().resetZoneOfControl();
										stateEngine.getHexLayer().setAlliedZoneOfControl();
										stateEngine.setSelectedUnit(hex.getUnitInHex());

										
										stateEngine.getHexLayer().setAllPossibleMovementHexes(hex, Hex.UNITINHEXNATIONALITY.ALLIED);
									}
								else
									{
										stateEngine.getHexLayer().clearAllPossibleMovementHexes();
									}
							}
					}
			}
		
		
		/**
		 * Mirrors alliedMovement for the Axis side: any Axis unit can be selected, and its
		 * reachable hexes are worked out against the Allied zone of control.
		 */
		public void axisMovement(int screenX, int screenY)
			{
				Hex hex = stateEngine.getHexLayer().getSelectedHexagonEdgeTop(screenX, screenY, stateEngine.getScreenMovement(), stateEngine.getCamera());
				
				if(hex != null)
					{
						if(stateEngine.getSelectedUnit() !=null && hex.getUnitInHex() == null && hex.isHighlightForMovement())
							{							
								stateEngine.getPath().findShortestPath(stateEngine.getHexLayer().getHex(stateEngine.getSelectedUnit().getRow() + "," + stateEngine.getSelectedUnit().getColumn()), hex, stateEngine.getSelectedUnit().getUnitMovement());
								stateEngine.setOldHex(stateEngine.getHexLayer().getHex(stateEngine.getSelectedUnit().getRow() + "," + stateEngine.getSelectedUnit().getColumn()));
								stateEngine.setTurnSequence(TurnSequence.AXIS_MOVEMENT_HEX_SELECTED);
							}
						else
							{
								if(stateEngine.getSelectedUnit() != null)
									{
										stateEngine.getSelectedUnit().setSelected(false);
										stateEngine.setSelectedUnit(null);
									}
								
								if (hex.getUnitInHexNationality() == Hex.UNITINHEXNATIONALITY.AXIS)
									{
										stateEngine.getHexLayer().resetMovementCost();//resets all the costs left in the hex's
										stateEngine.getHexLayer().clearAllPossibleMovementHexes();
										stateEngine.getHexLayer().resetZoneOfControl();
										stateEngine.getHexLayer().setAlliedZoneOfControl();
										stateEngine.setSelectedUnit(hex.getUnitInHex());
										
										stateEngine.getHexLayer().setAllPossibleMovementHexes(hex, Hex.UNITINHEXNATIONALITY.ALLIED);
									}
								else
									{
										stateEngine.getHexLayer().clearAllPossibleMovementHexes();
									}
							}
					}			
			}
	}
