package com.fensavan.france1940;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * Brings scheduled replacement units onto the map when the game turn reaches their appearance
 * turn.
 */
public class Replacements
{
	private StateEngine stateEngine;
	private SpriteBatch batch;
	private boolean showInSupplyHexes;
	
	private TextureRegion shadowHex;
	

	public Replacements(StateEngine stateEngine)
		{
			this.stateEngine = stateEngine;			
			this.batch = stateEngine.getBatch();			
			showInSupplyHexes = true;
			
			batch = new SpriteBatch();
			
			AssetLoader.instance.init(new AssetManager());
			
			shadowHex = AssetLoader.instance.hexAssets.assets.get("shadowhex");	
		
		}
	
	
	public void update(Vector2 cameraOffSet, OrthographicCamera camera)
		{
			if (showInSupplyHexes)
				{
					batch.begin();

						for (Hex hex : stateEngine.getHexLayer().getHexes().values())
							{
								if (hex.isInSupply())
									batch.draw(shadowHex, hex.getPosition().x - cameraOffSet.x / camera.zoom, hex.getPosition().y  - cameraOffSet.y / camera.zoom, 0F, 0F, shadowHex.getRegionWidth(), shadowHex.getRegionHeight(), 1 / camera.zoom, 1 / camera.zoom, 0);
							}

					batch.end();
				}
		}
	
	
	/**
	 * Each pending Axis unit whose appearance turn equals the current turn is placed on the hex at
	 * its stored row and column and joins the displayed Axis list. That hex must exist in the hex
	 * layer.
	 */
	public void addAxisReplacements()
		{
			boolean foundReinforcementUnit = false;

			for (Unit reinforcementUnit : stateEngine.getUnitLayer().getAxisUnitsReplacementsNotYetAvailiable())
				{
					if (reinforcementUnit.getTurnAppearance() == stateEngine.getGameTurn())
						{	
							Hex hex = stateEngine.getHexLayer().getHex(reinforcementUnit.getRow() + "," + reinforcementUnit.getColumn()); //adds unit to hex
							hex.setUnitInHexNationality(Hex.UNITINHEXNATIONALITY.AXIS);
							hex.setUnitInHex(reinforcementUnit);
							stateEngine.getUnitLayer().getAxisUnits().add(reinforcementUnit); //adds unit to main list so it can be displayed.
							foundReinforcementUnit = true;
						
						}		
				}
			if (foundReinforcementUnit)	//the find turn loop would cause issues if you manipulate the array as you go thro it. so need to do outside of loop.			
				stateEngine.getUnitLayer().getAxisUnitsReplacementsNotYetAvailiable().removeAll(stateEngine.getUnitLayer().getAxisUnits());
				
		}
	
	/**
	 * Allied counterpart of addAxisReplacements, marking the hex as Allied.
	 */
	public void addAlliedReplacements()
	{
		boolean foundReinforcementUnit = false;

		for (Unit reinforcementUnit : stateEngine.getUnitLayer().getAlliedUnitsReplacementsNotYetAvailiable())
			{
				if (reinforcementUnit.getTurnAppearance() == stateEngine.getGameTurn())
					{	
						Hex hex = stateEngine.getHexLayer().getHex(reinforcementUnit.getRow() + "," + reinforcementUnit.getColumn()); //adds unit to hex
						hex.setUnitInHexNationality(Hex.UNITINHEXNATIONALITY.ALLIED);
						hex.setUnitInHex(reinforcementUnit);
						stateEngine.getUnitLayer().getAlliedUnits().add(reinforcementUnit); //adds unit to main list so it can be displayed.
						foundReinforcementUnit = true;
					}		
			}
			if (foundReinforcementUnit)	//the find turn loop would cause issues if you manipulate the array as you go thro it. so need to do outside of loop.			
				stateEngine.getUnitLayer().getAlliedUnitsReplacementsNotYetAvailiable().removeAll(stateEngine.getUnitLayer().getAlliedUnits());			
	}
	
	
	public void setShowInSupplyHexes(boolean showInSupplyHexes)
		{
			this.showInSupplyHexes = showInSupplyHexes;
		}	
}
