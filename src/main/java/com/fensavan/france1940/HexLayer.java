/*
 * Builds a grid of hexes from the first layer of the state engine's tiled map and answers
 * movement, supply, retreat, adjacency and artillery-range questions about it. Screen clicks
 * become hexes through two picking methods. The searches walk outward from a root hex using the
 * six-neighbour offset table, and they keep their working state on the shared Hex objects: visited
 * flag, remaining movement points, cost to reach, zone of control and highlight flags. Only the
 * retreat and artillery searches clear part of that state themselves, so callers use the reset and
 * clear methods before the other searches.
 */
package com.fensavan.france1940;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.fensavan.france1940.Hex.UNITINHEXNATIONALITY;
import com.fensavan.france1940.Hex.ZOC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class HexLayer {

	private StateEngine stateEngine;
	private TextureRegion shadowHex;
	/**
	 * Keyed by "row,col" strings; every lookup builds the same key, and a key outside the loaded
	 * grid returns null, which most neighbour loops check.
	 */
	private Map<String, Hex> hexes;
	
	
	public HexLayer (StateEngine stateEngine)
	
	{
		
		this.stateEngine = stateEngine;
		shadowHex = new TextureRegion();
		hexes = new HashMap <String, Hex>();
		// loadHexes reads the map layer and camera from the state engine, so both must already
		// exist when this layer is constructed.
		loadHexes();

	}
	
	
	
	// x = row offset, y = column offset, z = index of the shared edge
	public ArrayList<Vector3> getAllowableMoveHexChoice(Hex hex) {				
		ArrayList<Vector3> allowableRowMoveHexes = new ArrayList<Vector3>(); 
    	// Columns are shifted by half a hex, so diagonal neighbours differ by parity. From odd
    	// column 3, index 2 is (1,1), giving row+1, col 4; from even column 4, index 2 is (0,1),
    	// giving the same row, col 5. Indexes 0 and 3, directly above and below, are the same for
    	// both.
    	if(hex.getCol() % 2 != 0)  //If the column is odd
    	{
    		allowableRowMoveHexes.add(0, new Vector3(-1f, 0f, 0f));  		
    		allowableRowMoveHexes.add(1, new Vector3(0f, 1f, 1f));
    		allowableRowMoveHexes.add(2, new Vector3(1f, 1f, 2f));
    		allowableRowMoveHexes.add(3, new Vector3(1f, 0f, 3f));
    		allowableRowMoveHexes.add(4, new Vector3(1f, -1f, 4f));
    		allowableRowMoveHexes.add(5, new Vector3(0f, -1f, 5f));
    	}
    	else  //If the column is even
    	{
    		allowableRowMoveHexes.add(0, new Vector3(-1f, 0f, 0f));  		
    		allowableRowMoveHexes.add(1, new Vector3(-1f, 1f, 1f));
    		allowableRowMoveHexes.add(2, new Vector3(0f, 1f, 2f));
    		allowableRowMoveHexes.add(3, new Vector3(1f, 0f, 3f));
    		allowableRowMoveHexes.add(4, new Vector3(0f, -1f, 4f));
    		allowableRowMoveHexes.add(5, new Vector3(-1f, -1f, 5f));
    	}				    	
    	return allowableRowMoveHexes;		
	}
	
	
	/**
	 * Maps a click to a hex in a layout whose odd rows are shifted by half a width. It first picks
	 * a rectangle by row and column, then moves the point into the row above when it falls in one
	 * of the two top corners. It returns a new Hex that is not taken from the map, so it carries
	 * no loaded terrain.
	 */
	public Hex getSelectedHexagonPointTop(int x, int y, Vector2 screenMovement, OrthographicCamera camera)
	{
		//translate the clicked screen coordinates to the full map coordinates	
		int mx = (int)((x + screenMovement.x)* camera.zoom);
		// The vertical click is moved down 20 pixels before scaling by the zoom.
		int my =(int)( ((y + 20) + screenMovement.y ) * camera.zoom);
						
		float slope = 0.5f;		
		int row = (int)(my / HexData.HEX_HEIGHT);			
		boolean rowIsOdd = row % 2 == 1;						
		int col;			
		if (rowIsOdd) 
		{				
			col = (int)((mx - HexData.HEX_HALF_WIDTH)/ HexData.HEX_WIDTH);
		} 
		else
		{				
			col = (int)(mx / HexData.HEX_WIDTH);
		}			
		// relX and relY are the click's offsets inside the chosen rectangle, and the odd-row
		// half-width shift is removed again.
		double relY = my - (row * HexData.HEX_HEIGHT);
		double relX;
		if (rowIsOdd) 
		{	
			relX = mx - (col * HexData.HEX_WIDTH) - HexData.HEX_HALF_WIDTH;
		} 
		else 
		{	
			relX = mx - (col * HexData.HEX_WIDTH);
		}
	
		// This is the upper-left corner, above the line relY = -0.5*relX + 32. With relX 0 and
		// relY 10, 10 < 32, so the point belongs to the row above, and in an even row also one
		// column to the left.
		if (relY < -slope * relX + 32f) 
		{
			row--;
			if (!rowIsOdd) 
			{
				col--;				
			}
		} 		
		else if (relY < slope * relX - 32f) 
		{
			
			// This is the upper-right corner, above relY = 0.5*relX - 32. It goes to the row
			// above, and in an odd row also one column to the right.
			row--;
			if (rowIsOdd) 
			{
				col++;
			}
		}		
		
		return new Hex(row, col);
	}
	
	
	/**
	 * Does the same for hexes laid out by column, as the neighbour table uses. Columns are spaced
	 * three quarters of a width apart and odd columns are shifted half a height. It returns the
	 * stored Hex, or null when the computed key is not in the map.
	 */
	public Hex getSelectedHexagonEdgeTop(int x, int y, Vector2 screenMovement, OrthographicCamera camera)
	{
		//translate the clicked screen coordinates to the full map coordinates	
		int mx = (int)((x + (-1f * screenMovement.x))* camera.zoom);
		int my =(int)( (y + screenMovement.y ) * camera.zoom);
						
		float slope = 1/1.75f;		
		int col = (int)(mx / HexData.HEX_THREE_QUARTERS_WIDTH);			
		boolean colIsOdd = col % 2 == 1;						
		int row;			
		if (colIsOdd) 
		{				
			row = (int)((my - HexData.HEX_HALF_HEIGHT)/ HexData.HEX_HEIGHT);
		} 
		else
		{				
			row = (int)(my / HexData.HEX_HEIGHT);
		}			
		double relX = mx - (col* HexData.HEX_THREE_QUARTERS_WIDTH);
		double relY;
		if (colIsOdd) 
		{	
			relY = my - (row * HexData.HEX_HEIGHT) - HexData.HEX_HALF_HEIGHT;
		} 
		else 
		{	
			relY = my - (row * HexData.HEX_HEIGHT);
		}
	
		// This is the left slanted edge. With slope 1/1.75, the boundary sits at a quarter width
		// when relY is 0 and at 0 when relY is 1.75 quarter widths. Points left of it belong to
		// the previous column, and in an even column also to the row above.
		if (relX < -slope * relY + HexData.HEX_QUARTER_WIDTH) 
		{
			col--;
			if (!colIsOdd) 
			{
				row--;				
			}
		} 		
		else if (relX < slope * relY - HexData.HEX_QUARTER_WIDTH) 
		{
			
			// This is the lower-left slanted edge. It goes to the previous column, and in an odd
			// column also to the row below.
			col--;
			if (colIsOdd) 
			{
				row++;
			}
		}		
	
		return  getHex(row + "," + col);
	}
	
	
	
	
	
	/**
	 * Stores a drawing position on the hex and returns the same object. x grows with the column in
	 * three-quarter-width steps. y counts down from row 32, so row 0 is drawn highest, and both
	 * are divided by the current zoom.
	 */
	public Hex getHexPosition(Hex hex, OrthographicCamera camera)			
	{	
		
		if (hex.getCol() % 2 == 1) 
		{
			float x = hex.getCol() * HexData.HEX_THREE_QUARTERS_WIDTH;
    		float y = (32 - hex.getRow())  * HexData.HEX_HEIGHT;
			
    		hex.setPosition(new Vector2(x / camera.zoom, y / camera.zoom));
    		
		} 
		else
		{
			float x = hex.getCol() * HexData.HEX_THREE_QUARTERS_WIDTH;
			// Even columns are raised half a height. This matches the neighbour table, where an
			// odd column's hex at row r touches rows r and r+1 of the columns beside it.
			float y = (32 - hex.getRow())  * HexData.HEX_HEIGHT + HexData.HEX_HALF_HEIGHT;
			
			hex.setPosition(new Vector2(x / camera.zoom, y / camera.zoom));
						
			
		}		
		return hex;
	
    
	}
	
	private void loadHexes()
	{			
		
		// Every cell must have a tile, and every tile must have all ten properties read below. A
		// missing property makes get return null, and toString then throws NullPointerException.
		for (int col = 0; col < HexData.HEX_COLUMNS; col ++)
		{
			int realRow = 0;
			// Tiled rows are walked from 32 down to 0, so tiled row 32 becomes hex row 0. The 33
			// rows come from this literal, not from HexData.HEX_ROWS.
			for(int row = 32; row >= 0; row --)
			{				
				Hex hex = new Hex(realRow, col);							//creates a new hex
				TiledMapTileLayer layer = (TiledMapTileLayer)stateEngine.getMapLayer().getTiledMap().getLayers().get(0);  // gets the first layer
				TiledMapTileLayer.Cell cell = layer.getCell(col, row);		
				int id = cell.getTile().getId();
				// Properties come from the tile with the cell's id in tile set 0.
				TiledMapTile tile = stateEngine.getMapLayer().getTiledMap().getTileSets().getTileSet(0).getTile(id);
				hex.setCity(Boolean.parseBoolean(tile.getProperties().get("City").toString()));
				hex.setEntrenchments(Boolean.parseBoolean(tile.getProperties().get("Maginot").toString()));
				hex.setForest(Boolean.parseBoolean(tile.getProperties().get("Forest").toString()));
				hex.setMovementCost(Integer.parseInt(tile.getProperties().get("Movement").toString()));		
				hex.setRiverEdgeBottom(Boolean.parseBoolean(tile.getProperties().get("RiverBottom").toString()));
				hex.setRiverEdgeBottomLeft(Boolean.parseBoolean(tile.getProperties().get("RiverBottomLeft").toString()));
				hex.setRiverEdgeBottomRight(Boolean.parseBoolean(tile.getProperties().get("RiverBottomRight").toString()));
				hex.setRiverEdgeTop(Boolean.parseBoolean(tile.getProperties().get("RiverTop").toString()));
				hex.setRiverEdgeTopLeft(Boolean.parseBoolean(tile.getProperties().get("RiverTopLeft").toString()));
				hex.setRiverEdgeTopRight(Boolean.parseBoolean(tile.getProperties().get("RiverTopRight").toString()));
				// The position uses the camera zoom at load time.
				hex = getHexPosition(hex, stateEngine.getCamera());
				hexes.put( realRow + "," + col, hex);	
				realRow++;
	 		}		
		}
	}			
	
	
	/**
	 * Floods outward from rootHex and marks every hex it can reach as in supply, the root
	 * included. Neighbours are not entered if they hold a unit of the given nationality or if
	 * their zone of control equals the one chosen from that nationality. Visited flags are not
	 * cleared here, so hexes left visited by an earlier search are never entered.
	 */
	public void setAllPossibleInSupplyHexes(Hex rootHex, UNITINHEXNATIONALITY defendingUnitInHexNationality)
	{		
		
		Queue fringeHexes = new LinkedList();
		ZOC zoc;
		if (defendingUnitInHexNationality == UNITINHEXNATIONALITY.ALLIED)
		{			
			zoc = ZOC.ALLIED;
		}
		else
		{			
			zoc = ZOC.AXIS;
		}
		int movementremaining = 40;						
		rootHex.setremainingMovementPoints(movementremaining);
		fringeHexes.add(rootHex);  					//Adds the start point									
		while (!fringeHexes.isEmpty())
		{				
			Hex fringeHex = (Hex) fringeHexes.remove();  	//Gets the first value from the Queue
			// A hex can be queued more than once before it is expanded. The visited flag makes
			// sure each hex is expanded and marked only once.
			if (!fringeHex.isVisited())
			{
				fringeHexes = getConnectingInSupplyHexes(fringeHex, fringeHexes,  zoc, defendingUnitInHexNationality, fringeHex.getremainingMovementPoints());		
				fringeHex.setVisited(true);
				fringeHex.setInSupply(true);
			}
		} 					
	}

	
	private Queue getConnectingInSupplyHexes(Hex rootHex, Queue fringeHexes, ZOC zoc, UNITINHEXNATIONALITY defendingUnitInHexNationality, int movementremaining)
	{
		ArrayList<Vector3> hexesToCheck =  getAllowableMoveHexChoice(rootHex);	
		
		for (int i = 0; i < 6; i++)
		{
			Vector3 hexRowCol = hexesToCheck.get(i);
			int hexRow = (int)(rootHex.getRow() + hexRowCol.x);
			int hexCol = (int)(rootHex.getCol() + hexRowCol.y);
			Hex connectinghex = getHex(hexRow + "," + hexCol);			
			if (connectinghex != null)
			{
				if (!connectinghex.isVisited() && (connectinghex.getUnitInHexNationality() != defendingUnitInHexNationality || connectinghex.getUnitInHexNationality() == UNITINHEXNATIONALITY.NONE)  && connectinghex.getZoc() != zoc)
				{														
					fringeHexes.add(connectinghex);									
				}
			}			 
		}		
		return fringeHexes;
	}
		
	/**
	 * Returns the empty hexes exactly one step from rootHex that the retreat rules allow, and
	 * highlights them. The root starts with 1 point, each step costs 1, and a neighbour is
	 * accepted only with remaining points no higher than that, so after the reset the search never
	 * goes beyond the first ring.
	 */
	public ArrayList<Hex> getAllPossibleRetreatHexes(Hex rootHex, UNITINHEXNATIONALITY defendingUnitInHexNationality)
	{
		
		Queue fringeHexes = new LinkedList();
		ArrayList<Hex> retreatHexes = new ArrayList<Hex>();
		resetMovementCost();
		clearAllPossibleMovementHexes();
		int movementremaining = 1;						
		rootHex.setremainingMovementPoints(movementremaining);
		fringeHexes.add(rootHex);  					//Adds the start point									
		while (!fringeHexes.isEmpty())
		{				
			Hex fringeHex = (Hex) fringeHexes.remove();  	//Gets the first value from the Queue
			// Expansion comes before the visited test. From a first-ring hex with 0 points, a
			// neighbour would need -1 or less, but every hex was reset to 0, so nothing more is
			// queued.
			fringeHexes = getConnectingRetreatHexes(fringeHex, fringeHexes,  defendingUnitInHexNationality, fringeHex.getremainingMovementPoints());
			if (!fringeHex.isVisited())
			{
				fringeHex.setVisited(true);
				// The root keeps 1 point, so it is never returned even if it is empty.
				if (fringeHex.getUnitInHexNationality() == UNITINHEXNATIONALITY.NONE && fringeHex.getremainingMovementPoints() == 0) 
				{
					fringeHex.setHighlightForMovement(true);
					retreatHexes.add(fringeHex);
				}
			}			
		} 
		return retreatHexes;		
	}
	
	/**
	 * Adds to the queue the neighbours that a unit of the given nationality may retreat into, each
	 * with one point less than rootHex.
	 */
	private Queue getConnectingRetreatHexes(Hex rootHex, Queue fringeHexes, UNITINHEXNATIONALITY defendingUnitInHexNationality, int movementremaining)
	{			
		// The opposing side's zone of control is rebuilt on every call, which overwrites any zone
		// of control stored earlier.
		resetZoneOfControl();	
		ZOC zoc;
		if (defendingUnitInHexNationality == UNITINHEXNATIONALITY.ALLIED)
		{
			zoc = ZOC.AXIS;
			setAxisZoneOfControl();
		}
		else
		{
			zoc = ZOC.ALLIED;
			setAlliedZoneOfControl();
		}		
		ArrayList<Vector3> hexesToCheck =  getAllowableMoveHexChoice(rootHex);		
		for (int i = 0; i < 6; i++)
		{
			Vector3 hexRowCol = hexesToCheck.get(i);
			int hexRow = (int)(rootHex.getRow() + hexRowCol.x);
			int hexCol = (int)(rootHex.getCol() + hexRowCol.y);
			Hex connectinghex = getHex(hexRow + "," + hexCol);						
			if (connectinghex != null)
			{		
				// A terrain cost of 90 or more blocks retreat into that hex.
				if (connectinghex.getMovementCost("") < 90)
				{														
					//adds it to the Queue if the hex is empty or friendly and outside the enemy zone of control
					if ((connectinghex.getUnitInHexNationality() == defendingUnitInHexNationality || connectinghex.getUnitInHexNationality() == UNITINHEXNATIONALITY.NONE) && !connectinghex.isVisited() && connectinghex.getremainingMovementPoints() <= movementremaining - 1 && connectinghex.getZoc() != zoc)
					{
						connectinghex.setremainingMovementPoints(movementremaining - 1);
						fringeHexes.add(connectinghex);	
					}
				}					
			}
		}		
		return fringeHexes;
	}
	
	/**
	 * Finds defendingHex among the attacker's neighbours by row and column. It then asks
	 * defendingHex about the edge whose index z comes from the attacker's offset table. The result
	 * is false when the two hexes are not adjacent.
	 */
	public boolean isAttackingAcrossRiver(Hex attackFromHex, Hex defendingHex)
	{
		boolean result = false;
		ArrayList<Vector3> hexesToCheck =  getAllowableMoveHexChoice(attackFromHex);		
		for (int i = 0; i < 6; i++)
		{
			Vector3 hexRowCol = hexesToCheck.get(i);
			int hexRow = (int)(attackFromHex.getRow() + hexRowCol.x);
			int hexCol = (int)(attackFromHex.getCol() + hexRowCol.y);
						
			// The bounds check comes before the lookup, and null is checked as well.
			if ( hexRow >= 0 && hexCol >= 0 && hexRow < HexData.HEX_ROWS && hexCol < HexData.HEX_COLUMNS )
			{
				Hex connectinghex = getHex(hexRow + "," + hexCol);			
				if (connectinghex != null)		
				{
					if ((defendingHex.getCol() == connectinghex.getCol()) && (defendingHex.getRow() == connectinghex.getRow()))
					{
						if (connectinghex.isConnectingRiverEdge((int)hexRowCol.z))
						{
							result = true;
						}
					}		
				}
			}							 			
		}				
		return result;	
	}
	
	/**
	 * Highlights the empty hexes the unit on rootHex can reach with its remaining movement.
	 * rootHex must hold a unit, and getConnectingHexes reads the state engine's selected unit. The
	 * root is marked visited first, so it is never re-entered. Its cost to reach is taken as
	 * stored, which is 0 after resetMovementCost.
	 */
	public void setAllPossibleMovementHexes(Hex rootHex, UNITINHEXNATIONALITY unitinhexnationality)
	{		
				
		Queue fringeHexes = new LinkedList();
		rootHex.setVisited(true);
		int movementremaining = rootHex.getUnitInHex().getUnitRemainingMovement();
		fringeHexes = getConnectingHexes(rootHex, fringeHexes,  unitinhexnationality, movementremaining);
		while (!fringeHexes.isEmpty())  //Keep going until the Queue is empty
		{				
			Hex fringeHex = (Hex) fringeHexes.remove();  	//Gets the first value from the Queue		
			// A hex queued twice before it is visited is expanded twice, each time with its
			// current remaining points.
			fringeHexes = getConnectingHexes(fringeHex, fringeHexes, unitinhexnationality, fringeHex.getremainingMovementPoints());	
			if (!fringeHex.isVisited())
			{
				fringeHex.setVisited(true);
				if (fringeHex.getUnitInHexNationality() == UNITINHEXNATIONALITY.NONE)
				{
					fringeHex.setHighlightForMovement(true); 
				}
			}						
		}
		
	}
	
	/**
	 * Adds to the queue the neighbours of rootHex that the selected unit can enter with
	 * movementremaining points. For each one it records the cheapest known cost to reach it and
	 * the points left afterwards.
	 */
	private Queue getConnectingHexes(Hex rootHex, Queue fringeHexes, UNITINHEXNATIONALITY unitinhexnationality, int movementremaining)
	{	
		ZOC zoc;
		if (unitinhexnationality == UNITINHEXNATIONALITY.ALLIED)
		{
			zoc = ZOC.ALLIED;
		}
		else
		{
			zoc = ZOC.AXIS;
		}
		
		ArrayList<Vector3> hexesToCheck =  getAllowableMoveHexChoice(rootHex);
		for (int i = 0; i < 6; i++)
		{
			Vector3 hexRowCol = hexesToCheck.get(i);
			int hexRow = (int)(rootHex.getRow() + hexRowCol.x);
			int hexCol = (int)(rootHex.getCol() + hexRowCol.y);
			Hex connectinghex = getHex(hexRow + "," + hexCol);			
			if (connectinghex != null)
			{		
				// Hexes holding a unit of the moving side are passed over entirely.
				if (connectinghex.getUnitInHexNationality() != unitinhexnationality)
				{									
					if (!connectinghex.isVisited() && connectinghex.getMovementCost(stateEngine.getSelectedUnit().getUnitType()) <=  movementremaining)
					{
						// The zone chosen above matches the moving side. Hexes in any other zone
						// are entered normally, and the matching zone is handled in the else
						// branch.
						if (connectinghex.getZoc() != zoc)
						{							
							// A cost of 0 or less means the hex has not been reached yet. The
							// update happens when the path through the root, the neighbour's own
							// cost included, is cheaper than the neighbour's recorded cost.
							if (rootHex.getCostMovementPointToReachHex() + connectinghex.getMovementCost(stateEngine.getSelectedUnit().getUnitType()) < connectinghex.getCostMovementPointToReachHex() && connectinghex.getCostMovementPointToReachHex() > 0) 
							{
								connectinghex.setCostMovementPointToReachHex(rootHex.getCostMovementPointToReachHex() + connectinghex.getMovementCost(stateEngine.getSelectedUnit().getUnitType()));
								connectinghex.setremainingMovementPoints(movementremaining - connectinghex.getMovementCost(stateEngine.getSelectedUnit().getUnitType()));
							}
							else
							{
								// This is the first time the hex is reached. With a root cost of
								// 2, a terrain cost of 3 and 5 points remaining, the neighbour's
								// cost becomes 5 and 2 points remain.
								if (connectinghex.getCostMovementPointToReachHex() <=0) 
								{
									connectinghex.setCostMovementPointToReachHex(rootHex.getCostMovementPointToReachHex() + connectinghex.getMovementCost(stateEngine.getSelectedUnit().getUnitType()));
									connectinghex.setremainingMovementPoints(movementremaining - connectinghex.getMovementCost(stateEngine.getSelectedUnit().getUnitType()));
								}	
							}	
							// The neighbour is queued even when neither branch changed its values.
							fringeHexes.add(connectinghex);
						}
						else
						{								
							// Entering this zone leaves 0 points, so only neighbours costing 0 or
							// less could follow, and the cost is set to the unit's full movement
							// allowance.
							connectinghex.setremainingMovementPoints(0);
							connectinghex.setCostMovementPointToReachHex(stateEngine.getSelectedUnit().getUnitMovement());
							fringeHexes.add(connectinghex);
						}
					}
				}
			}
		}
		return fringeHexes;
	}
	
	
	
	/**
	 * Lists the neighbours that exist in the map, without any filtering. Hexes at the grid edge
	 * have fewer than six.
	 */
	public ArrayList<Hex> getConnectingHexes(Hex rootHex)
	{	
		ArrayList<Hex> fringeHexes = new ArrayList<Hex>();
		ArrayList<Vector3> hexesToCheck =  getAllowableMoveHexChoice(rootHex);
		for (int i = 0; i < 6; i++)
		{
			Vector3 hexRowCol = hexesToCheck.get(i);
			int hexRow = (int)(rootHex.getRow() + hexRowCol.x);
			int hexCol = (int)(rootHex.getCol() + hexRowCol.y);
			Hex connectinghex = getHex(hexRow + "," + hexCol);			
			if (connectinghex != null)
			{		
				fringeHexes.add(connectinghex);
			}
		}
		return fringeHexes;
	}
	
	/**
	 * Compares rows and columns rather than object identity, so adjacentHex can be a Hex that was
	 * not taken from the map.
	 */
	public boolean isUnitInConnectingHexes(Hex rootHex, Hex adjacentHex)
	{
		boolean result = false;
		ArrayList<Vector3> hexesToCheck =  getAllowableMoveHexChoice(rootHex);
		for (int i = 0; i < 6; i++)
		{
			Vector3 hexRowCol = hexesToCheck.get(i);
			int hexRow = (int)(rootHex.getRow() + hexRowCol.x);
			int hexCol = (int)(rootHex.getCol() + hexRowCol.y);
			if ( hexRow >= 0 && hexCol >= 0 && hexRow < HexData.HEX_ROWS && hexCol < HexData.HEX_COLUMNS )
			{
				Hex connectinghex = getHex(hexRow + "," + hexCol);			
				if (connectinghex != null)
				{		
					if ((adjacentHex.getCol() == connectinghex.getCol()) && (adjacentHex.getRow() == connectinghex.getRow()))
					{
						result = true;
					}
				}
			}
		}
		return result;
	}
	
	
	/**
	 * Returns true when any in-bounds neighbour holds an unselected unit whose nationality differs
	 * from the unit on rootHex. rootHex must hold a unit. The lookup result is used without a null
	 * check, so every in-bounds key must exist.
	 */
	public boolean isUnitInConnectingHexesEligibleDefender(Hex rootHex)
	{
		boolean result = false;
		ArrayList<Vector3> hexesToCheck =  getAllowableMoveHexChoice(rootHex);
		for (int i = 0; i < 6; i++)
		{
			Vector3 hexRowCol = hexesToCheck.get(i);
			int hexRow = (int)(rootHex.getRow() + hexRowCol.x);
			int hexCol = (int)(rootHex.getCol() + hexRowCol.y);
			if ( hexRow >= 0 && hexCol >= 0 && hexRow < HexData.HEX_ROWS && hexCol < HexData.HEX_COLUMNS)
			{
				Unit unitInConnectingHex = getHex(hexRow + "," + hexCol).getUnitInHex();			
				if (unitInConnectingHex != null && !unitInConnectingHex.isSelected())
				{		
					if (!unitInConnectingHex.getUnitNationality().equals(rootHex.getUnitInHex().getUnitNationality()))
					{
						result = true;
					}
				}
			}
		}
		return result;		
	}
	
	
	/**
	 * Searches two steps out from rootHex, ignoring terrain and zone of control: the root has 2
	 * points, the first ring 1 and the second ring 0. It returns true if any hex reached holds an
	 * unselected unit of another nationality. Costs, visited flags and movement highlights are
	 * cleared first.
	 */
	public boolean isDefendingUnitInArtilleryRange(Hex rootHex)
	{		
		boolean result = false;
		Queue fringeHexes = new LinkedList();
		resetMovementCost();
		clearAllPossibleMovementHexes();
		int movementremaining = 2;						
		rootHex.setremainingMovementPoints(movementremaining);
		fringeHexes.add(rootHex);  					//Adds the start point									
		while (!fringeHexes.isEmpty())
		{				
			Hex fringeHex = (Hex) fringeHexes.remove();  	//Gets the first value from the Queue
			fringeHexes = getConnectingArtHexes(fringeHex, fringeHexes,  fringeHex.getremainingMovementPoints());
			if (!fringeHex.isVisited())
			{
				fringeHex.setVisited(true);				
				Unit unitInConnectingHex = fringeHex.getUnitInHex();
				if (unitInConnectingHex != null && !unitInConnectingHex.isSelected())
				{		
					if (!unitInConnectingHex.getUnitNationality().equals(rootHex.getUnitInHex().getUnitNationality()))
					{
						result = true;
					}
				}
			}			
		} 
		return result;
    }
		
	/**
	 * A neighbour is queued only if its stored points are no more than one below the current hex.
	 * A first-ring hex already holding 1 is therefore not lowered to 0 by another first-ring hex,
	 * and from 0 nothing further passes, because every hex was reset to 0.
	 */
	private Queue getConnectingArtHexes(Hex rootHex, Queue fringeHexes, int movementremaining)
	{			
		
		ArrayList<Vector3> hexesToCheck =  getAllowableMoveHexChoice(rootHex);		
		for (int i = 0; i < 6; i++)
		{
			Vector3 hexRowCol = hexesToCheck.get(i);
			int hexRow = (int)(rootHex.getRow() + hexRowCol.x);
			int hexCol = (int)(rootHex.getCol() + hexRowCol.y);
			Hex connectinghex = getHex(hexRow + "," + hexCol);		
			if (connectinghex != null && !connectinghex.isVisited() &&  connectinghex.getremainingMovementPoints() <= movementremaining - 1 )
				{
					connectinghex.setremainingMovementPoints(movementremaining - 1);
					fringeHexes.add(connectinghex);	
				}							
		}		
		return fringeHexes;
	}
	
	/**
	 * Zone of control is never cleared by the methods that set it, so this must run before
	 * setAxisZoneOfControl or setAlliedZoneOfControl when a fresh map is needed.
	 */
	public void resetZoneOfControl()
	{			
		for (Hex hex : hexes.values())
		{
			hex.setZoc(ZOC.NONE);
		}
	}
	
	public void resetIsVisited()
	{				
		for (Hex hex : hexes.values())
		{
			hex.setVisited(false);
		}			
	}
	
	public void resetIsHighlightedForMovement()
	{				
		for (Hex hex : hexes.values())
		{
			hex.setHighlightForMovement(false);
		}			
	}
	
	public void resetIsHighlightedForReplacements()
	{				
		for (Hex hex : hexes.values())
		{
			hex.setReplacementUnitHex(false);
		}			
	}
	
	/**
	 * A cost of 0 is what getConnectingHexes treats as not yet reached, so this must run before a
	 * movement search.
	 */
	public void resetMovementCost()
	{				
		for (Hex hex : hexes.values())
		{
			hex.setremainingMovementPoints(0);
			hex.setCostMovementPointToReachHex(0);
		}			
	}
	
	public void resetInSupply()
	{				
		for (Hex hex : hexes.values())
		{
			hex.setInSupply(false);
		}			
	}
	
	/**
	 * Marks each on-board axis unit's hex with the axis zone, and also every neighbour that does
	 * not hold a unit whose nationality string is "Allied". The unit's own hex must exist, since
	 * it is used without a null check. Later calls overwrite earlier marks on shared hexes.
	 */
	public void setAxisZoneOfControl()
	{
		for (Unit unit : stateEngine.getUnitLayer().getAxisUnits())
		{
			if (unit.isOnBoard())
			{
				Hex unitHex = stateEngine.getHexLayer().getHex(unit.getRow() + "," + unit.getColumn());
				unitHex.setZoc(ZOC.AXIS);
				ArrayList<Vector3> hexesToCheck =  getAllowableMoveHexChoice(unitHex);	
				for (int i = 0; i < 6; i++)
				{
					Vector3 hexRowCol = hexesToCheck.get(i);
					int hexRow = (int)(unitHex.getRow() + hexRowCol.x);
					int hexCol = (int)(unitHex.getCol() + hexRowCol.y);
					Hex connectinghex = getHex(hexRow + "," + hexCol);			
					if (connectinghex != null)
					{
						if (connectinghex.getUnitInHex() == null || !connectinghex.getUnitInHex().getUnitNationality().equals("Allied"))
						{
						    connectinghex.setZoc(ZOC.AXIS);
						}
					}			 
				}
			}
		}
	}
	
	/**
	 * Mirrors setAxisZoneOfControl for allied units, except that neighbours holding a unit whose
	 * nationality is "Axis" are left unmarked.
	 */
	public void setAlliedZoneOfControl()
	{
		for (Unit unit : stateEngine.getUnitLayer().getAlliedUnits())
		{
			if (unit.isOnBoard())
			{
				Hex unitHex = stateEngine.getHexLayer().getHex(unit.getRow() + "," + unit.getColumn());
				unitHex.setZoc(ZOC.ALLIED);
				ArrayList<Vector3> hexesToCheck =  getAllowableMoveHexChoice(unitHex);	
				for (int i = 0; i < 6; i++)
				{
					Vector3 hexRowCol = hexesToCheck.get(i);
					int hexRow = (int)(unitHex.getRow() + hexRowCol.x);
					int hexCol = (int)(unitHex.getCol() + hexRowCol.y);
					Hex connectinghex = getHex(hexRow + "," + hexCol);			
					if (connectinghex != null)
					{
						if (connectinghex.getUnitInHex() == null || !connectinghex.getUnitInHex().getUnitNationality().equals("Axis"))
						{
						    connectinghex.setZoc(ZOC.ALLIED);
						}
					}			 
				}
			}
		}
	}
	
	/**
	 * Cost to reach is left unchanged here, and only remaining points are cleared.
	 */
	public void clearAllPossibleRailMovementHexes()
	{
		for (Hex hex : hexes.values())
		{
			hex.setVisited(false);
			hex.setHighlightForRailMovement(false);
			hex.setremainingMovementPoints(0);
		}			
	}
	
	/**
	 * Costs and remaining points are left unchanged, so movement searches also need
	 * resetMovementCost.
	 */
	public void clearAllPossibleMovementHexes()
	{
		for (Hex hex : hexes.values())
		{
			hex.setVisited(false);
			hex.setHighlightForMovement(false);
		}			
	}
	
	public void clearInfluenceMap() {							
		for (Hex hex : hexes.values())
		{
			hex.setGermanInfluence(0);			
		}	
	}


	/**
	 * Keys have the form "row,col", and a missing key returns null.
	 */
	public Hex getHex(String key)
	{
		return hexes.get(key);
	}
	
	/**
	 * Returns the live map, so changes made through it act on this layer's hexes.
	 */
	public Map<String, Hex> getHexes()
	{
		return hexes;
	}

	
	
}
