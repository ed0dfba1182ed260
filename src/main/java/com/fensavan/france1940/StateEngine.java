/*
 * Holds the game's shared state and owns every subsystem. The constructor sets up the batch and
 * camera and picks the zoom and the initial screen offset for each platform. It then builds each
 * layer and controller, passing itself so each can reach the others through these getters. The
 * turn phase, selected and defending units, old hex, game turn and the HUD text strings are read
 * and written here by the subsystems. endGame totals the strength of each side's destroyed units
 * to choose the argument for the victory screen.
 */
package com.fensavan.france1940;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class StateEngine
		{			
			/**
			 * Replacements brings in each waiting unit whose turn appearance equals this value.
			 */
			private int gameTurn = 0;
			
			private String displayText = "";
			private String phaseText = "";
			private String unitText = "";
			private boolean movementFinished;
			private boolean alliedAIActive = false;
			
			private boolean scenarioOneAxisSetUpRequired = true;
		
			france1940 game;
			
			private SpriteBatch batch;	
			private OrthographicCamera camera;
			private Vector2 screenMovement;
			private Vector3 cameraVectorPosition;
			private Vector2 cameraStartVectorPosition;
			
			//OBJECTS
			private MapLayer mapLayer;
			private HexLayer hexLayer;
			private UnitLayer unitLayer;
			private Movement movement;
			private AStarPathFinding path;
			private Combat combat;
			private HudOverlay hud;
			private UserInput userInput;
			private Replacements replacements;
			private InfluenceMap influenceMap;
			
			private Unit selectedUnit;
			private Unit selectedDefendingUnit;
			private Hex selectedDefendingHex;
			
			private TurnSequence turnSequence;
			private Hex oldHex;


			
			private boolean popupShowing;
			
			public StateEngine(final france1940 game)
					{													
						this.game = game;
						
						AssetLoader.instance.init(new AssetManager());
						
						// The batch and camera must exist before the subsystems are built, because
						// Movement's constructor reads getBatch() and the click handlers use
						// getCamera().
						batch = new SpriteBatch();
						camera = new OrthographicCamera();
						camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			
						
						switch (Gdx.app.getType()) 
						{
							case Android:
							{	
								// The zoom is set from the screen width, so a 640-pixel-wide
								// screen gets zoom 2 and a 2560-pixel-wide screen gets 0.5.
								camera.zoom = 1280f / Gdx.graphics.getWidth();								
								// The vertical offset is the map height (row height divided by
								// zoom, times the row count) plus half a row, minus the screen
								// height. The iOS case leaves out the half row.
								screenMovement = new Vector2(0,   (HexData.HEX_HEIGHT / camera.zoom) * HexData.HEX_ROWS + HexData.HEX_HALF_HEIGHT - Gdx.graphics.getHeight());
								break;
							}
							case iOS:
							{
								camera.zoom = (HexData.HEX_WIDTH / Gdx.graphics.getWidth()) * 10;
								screenMovement = new Vector2(0,   (HexData.HEX_HEIGHT / camera.zoom) * HexData.HEX_ROWS  - Gdx.graphics.getHeight());
								break;
							}
							case Desktop:
							{
								camera.zoom = 1f;
								screenMovement = new Vector2(0,   (HexData.HEX_HEIGHT / camera.zoom) * HexData.HEX_ROWS + HexData.HEX_HALF_HEIGHT - Gdx.graphics.getHeight());
								break;
							}
							default:
							{
								camera.zoom = 1f;
								screenMovement = new Vector2(0,   (HexData.HEX_HEIGHT / camera.zoom) * HexData.HEX_ROWS + HexData.HEX_HALF_HEIGHT - Gdx.graphics.getHeight());
								break;
							}
						}						
						
						// getWidth() / 2 is integer division before multiplying by zoom, so a
						// width of 1281 at zoom 1 gives x = 640.
						camera.position.set((Gdx.graphics.getWidth() / 2) * camera.zoom, (Gdx.graphics.getHeight() / 2) * camera.zoom, 0);						
						// Both vectors copy the camera position once here; later camera moves do
						// not change them.
						cameraVectorPosition = new Vector3(camera.position.x, camera.position.y, 0);
						
						cameraStartVectorPosition = new Vector2(camera.position.x, camera.position.y);						
						camera.update();
						
						
						// The construction order is fixed: the later subsystems may use earlier
						// ones through the getters during construction.
						mapLayer = new MapLayer();
						hexLayer = new HexLayer(this);
						unitLayer = new UnitLayer(this);
						movement = new Movement(this); 
						path = new AStarPathFinding(this);
						combat = new Combat(this);
						hud = new HudOverlay(this);
						userInput = new UserInput(this);
						replacements = new Replacements(this);
						influenceMap = new InfluenceMap(this);

						if (scenarioOneAxisSetUpRequired)
							{
							}
						
						// Every game starts in START with the popup flagged as showing.
						turnSequence = TurnSequence.START;
						
						setPopupShowing(true);					
					}
					
					
			public void endGame()
				{
					int alliedLosses = 0;
					int axisLosses = 0;
					
					//mark destroyed units and total their strengths
					for (Unit unit : getCombat().getDestroyedAlliedUnits())
						{
							// Each destroyed unit is marked with "f", and its strength is added to
							// its side's loss total.
							unit.setUnitStrengthMarker("f");
							alliedLosses = alliedLosses + unit.getUnitStrength();
						}
						
					for (Unit unit : getCombat().getDestroyedAxisUnits())
						{
							unit.setUnitStrengthMarker("f");
							axisLosses = axisLosses + unit.getUnitStrength();
						}
					
					// false is passed only when Allied losses are more than three times Axis
					// losses and also above 80. For example, 90 against 20 gives false, while 90
					// against 30 (90 is not above 90) gives true.
					if (alliedLosses > (axisLosses * 3) && alliedLosses > 80)
						game.showVictoryScreen(false);

					else
						game.showVictoryScreen(true);
				}
				
			public boolean isPopupShowing()
				{
					return popupShowing;
				}

			public void setPopupShowing(boolean popupShowing)
				{
					this.popupShowing = popupShowing;
				}


			public Unit getSelectedDefendingUnit()
				{
					return selectedDefendingUnit;
				}

			public void setSelectedDefendingUnit(Unit selectedDefendingUnit)
				{
					this.selectedDefendingUnit = selectedDefendingUnit;
				}



			public MapLayer getMapLayer()
				{
					return mapLayer;
				}
		
			public OrthographicCamera getCamera()
				{
					return camera;
				}
			
			
			public Vector2 getCameraStartVectorPosition()
				{
					return cameraStartVectorPosition;
				}

			public Vector3 getCameraVectorPosition()
				{
					return cameraVectorPosition;
				}
			

			public Vector2 getScreenMovement()
				{
					return screenMovement;
				}
			

			public HexLayer getHexLayer()
				{
					return hexLayer;
				}

			public UnitLayer getUnitLayer()
				{
					return unitLayer;
				}
			
	
			public TurnSequence getTurnSequence()
				{
					return turnSequence;
				}

			public void setTurnSequence(TurnSequence turnSequence)
				{
					this.turnSequence = turnSequence;
							
					// Only AXIS_MOVEMENT and AXIS_COMBAT_SELECT_ATTACKS change the phase text;
					// every other phase keeps the previous text.
					switch (turnSequence)
						{
							case AXIS_MOVEMENT :
														setPhaseText("Axis Movement Phase");
														break;
							case AXIS_COMBAT_SELECT_ATTACKS: setPhaseText("Axis Select Combat Phase - Select units to attack with and then select defending unit");									
							default :						}			
				}
			

			public Movement getMovement()
				{
					return movement;
				}
	

			public Unit getSelectedUnit()
				{
					return selectedUnit;
				}



			/**
			 * A non-null unit is flagged as selected. Passing null clears the unit text but does
			 * not unflag the previous unit, so callers unflag it first, as the Movement handlers
			 * do.
			 */
			public void setSelectedUnit(Unit selectedUnit)
				{
					if (selectedUnit != null)
						selectedUnit.setSelected(true);
					else
						unitText = ""; //clear unit screen text		  
					this.selectedUnit = selectedUnit;			
				}



			public Hex getSelectedDefendingHex()
				{
					return selectedDefendingHex;
				}



			public void setSelectedDefendingHex(Hex selectedDefendingHex)
				{
					this.selectedDefendingHex = selectedDefendingHex;
				}



			

			public Combat getCombat()
				{
					return combat;
				}



			public void setCombat(Combat combat)
				{
					this.combat = combat;
				}



			public AStarPathFinding getPath()
				{
					return path;
				}



			public void setPath(AStarPathFinding path)
				{
					this.path = path;
				}


			public String getDisplayText()
				{
					return displayText;
				}



			public void setDisplayText(String displayText)
				{
					this.displayText = displayText;
				}



			public Hex getOldHex()
				{
					return oldHex;
				}



			public void setOldHex(Hex oldHex)
				{
					this.oldHex = oldHex;
				}



			public String getPhaseText()
				{
					return phaseText;
				}



			public void setPhaseText(String phaseText)
				{
					this.phaseText = phaseText;
				}



			public HudOverlay getHud()
				{
					return hud;
				}



			public UserInput getUserInput()
				{
					return userInput;
				}



			public Replacements getReplacements()
				{
					return replacements;
				}



			public String getUnitText()
				{
					return unitText;
				}



			public void setUnitText(String unitText)
				{
					this.unitText = unitText;
				}



			public SpriteBatch getBatch()
				{
					return batch;
				}



			public int getGameTurn()
				{
					return gameTurn;
				}



			public void setGameTurn(int gameTurn)
				{
					this.gameTurn = gameTurn;
				}



			public InfluenceMap getInfluenceMap()
				{
					return influenceMap;
				}



			public boolean isAlliedAIActive()
				{
					return alliedAIActive;
				}



			public void setAlliedAIActive(boolean alliedAIActive)
				{
					this.alliedAIActive = alliedAIActive;
				}



			public boolean isMovementFinished()
				{
					return movementFinished;
				}



			public void setMovementFinished(boolean movementFinished)
				{
					this.movementFinished = movementFinished;
				}		
		}
