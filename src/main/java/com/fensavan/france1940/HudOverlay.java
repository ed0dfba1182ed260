/*
 * Draws the on-screen layer above the map each frame: centred turn popups, a translucent bottom
 * bar with the next-phase arrow, and the state engine's status text. update picks what to draw
 * from the turn phase, game turn and popup flag held by StateEngine. It also ends the game when a
 * popup is showing on turn 8. The camera and sprite batch are shared with StateEngine, and each
 * draw step opens and closes that batch itself. So update has to run outside any other begin/end
 * pair on the batch, because SpriteBatch.begin throws if the batch is already drawing.
 */
package com.fensavan.france1940;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class HudOverlay {

    private OrthographicCamera camera;
    private SpriteBatch batch;
    private StateEngine stateEngine;
    private BitmapFont font;
    private TextureRegion nextPhase;
    /**
     * Created here, unlike the batch and camera, which come from StateEngine.
     */
    private ShapeRenderer shapeRenderer;
    private AssetLoader.SubMenuAssets subMenuAssets;


    public HudOverlay(StateEngine stateEngine){
        this.camera = stateEngine.getCamera();
        this.stateEngine = stateEngine;
        this.batch = stateEngine.getBatch();
        this.shapeRenderer = new ShapeRenderer();
        this.font = new BitmapFont();
        // Red only affects the first frame: displayText switches the colour to white after drawing
        // and never sets it back.
        this.font.setColor(Color.RED);
        // Arrow image drawn at the bottom right as the next-phase control.
        this.nextPhase = AssetLoader.instance.hexAssets.assets.get("arrow");
        this.subMenuAssets = AssetLoader.instance.subMenuAssets;
    }


    /**
     * In the START phase the start-popup path draws the bar and arrow too; every other phase draws
     * them directly. Text is then drawn on top in both cases.
     */
    public void update(){

        /*****************************************************
         * show the "startGame info" popup
         *****************************************************/
        if(stateEngine.getTurnSequence() == TurnSequence.START){
            startScreenShow();
        }

        if(stateEngine.getTurnSequence() != TurnSequence.START) {
            //pop a move arrow to the next phase
            showMoveToNextPhaseArrow();
        }

        //now display the text
        displayText();
    }



    private void displayText() {

        /***********************************************************************
         * show the "next phase" popups
         * *********************************************************************/
        if(stateEngine.isPopupShowing()) {

            // Allied movement popups exist for turns below 8 and are looked up by "f" plus the
            // turn number, for example "f3" on turn 3.
            if (stateEngine.getTurnSequence() == TurnSequence.ALLIED_MOVEMENT && stateEngine.getGameTurn() < 8) {
                TextureRegion subMenu = subMenuAssets.menu.get("f" + stateEngine.getGameTurn());
                batch.begin();
                //alligned in the center
                if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                    batch.draw(subMenu, Gdx.graphics.getWidth() / 2 - subMenu.getRegionWidth() / 2, Gdx.graphics.getHeight() / 2 - subMenu.getRegionHeight() / 2, 0.0f, 0.0f, subMenu.getRegionWidth(), subMenu.getRegionHeight(), 1.0f/camera.zoom, 1.0f/camera.zoom, 0);
                }else {
                    batch.draw(subMenu, Gdx.graphics.getWidth() / 2 - subMenu.getRegionWidth() / 2 * (1.0f / camera.zoom), Gdx.graphics.getHeight() / 2 - subMenu.getRegionHeight() / 2 *  (1.0f / camera.zoom), 0.0f, 0.0f, subMenu.getRegionWidth(), subMenu.getRegionHeight(), 1.0f/camera.zoom, 1.0f/camera.zoom, 0);
                }
                batch.end();
            }

            // Axis replacement popups use "g" plus the turn number, again only for turns below 8.
            if (stateEngine.getTurnSequence() == TurnSequence.AXIS_REPLACEMENTS && stateEngine.getGameTurn() < 8) {
                TextureRegion subMenu = subMenuAssets.menu.get("g" + stateEngine.getGameTurn());
                batch.begin();
                if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                    batch.draw(subMenu, Gdx.graphics.getWidth() / 2 - subMenu.getRegionWidth() / 2, Gdx.graphics.getHeight() / 2 - subMenu.getRegionHeight() / 2, 0.0f, 0.0f, subMenu.getRegionWidth(), subMenu.getRegionHeight(), 1.0f/camera.zoom, 1.0f/camera.zoom, 0);
                }else {
                    batch.draw(subMenu, Gdx.graphics.getWidth() / 2 - subMenu.getRegionWidth() / 2 * (1.0f / camera.zoom), Gdx.graphics.getHeight() / 2 - subMenu.getRegionHeight() / 2 *  (1.0f / camera.zoom), 0.0f, 0.0f, subMenu.getRegionWidth(), subMenu.getRegionHeight(), 1.0f/camera.zoom, 1.0f/camera.zoom, 0);
                }
                batch.end();
            }
        }

        /***********************************************************************
         * end the game after the final turn
         * *********************************************************************/
        if (stateEngine.isPopupShowing() && stateEngine.getGameTurn() == 8) {
            gameOver();
        }

        //prepare to draw text to the screen
        batch.begin();

        //display the movement text for a particular unit etc
        font.draw(batch, stateEngine.getDisplayText(), 10,  70);
        font.draw(batch, stateEngine.getPhaseText(), 10,  30);

        font.draw(batch, stateEngine.getUnitText(), 10, 70);

        //set the text back to white
        font.setColor(Color.WHITE);
        // Colour, filter and scale are set after the draws above, so they take effect from the
        // next frame's text.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);  //this option makes the font nice and smooth
        font.getData().setScale(1f);

        // On Android the text grows as the zoom value drops: scale 1.2 at zoom 1, 2.4 at zoom 0.5.
        if(Gdx.app.getType() == Application.ApplicationType.Android){
            font.getData().setScale(1.2f/ stateEngine.getCamera().zoom);
        }


        batch.end();
    }








    /**
     * Sizes and offsets are divided by zoom, so the bar and arrow grow on screen when zoom drops
     * below 1; for example the bar is 150 pixels high at zoom 0.5.
     */
    private void showMoveToNextPhaseArrow(){
        //-------------------------Draw the transparent black box at the bottom ----------------------------------------
        Gdx.gl.glEnable(GL20.GL_BLEND);
        //deals with the various alpha things
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        //translucent black
        shapeRenderer.setColor(0, 0, 0, 0.8f);

        shapeRenderer.rect(0f, 0f, Gdx.graphics.getWidth(), (75 / stateEngine.getCamera().zoom));

        shapeRenderer.end();

        //show the change turn phrase arrow


        batch.begin();
        // The 175 by 65 arrow starts 180 units left of the right edge and 3 units up, all scaled
        // by 1/zoom, so at zoom 1 it spans y 3 to 68 inside the bar.
        batch.draw(nextPhase, Gdx.graphics.getWidth() - (180 / camera.zoom), (3 / camera.zoom), 0.0f, 0.0f, 175, 65, (1 / camera.zoom), (1 / camera.zoom), 0);
        batch.end();
    }



    /**
     * Shows the "g0" start popup only while the popup flag is set, but always draws the bar and
     * arrow afterwards.
     */
    private void startScreenShow(){
        if(stateEngine.isPopupShowing()){
        TextureRegion subMenu = subMenuAssets.menu.get("g0");

        batch.begin();
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            batch.draw(subMenu, Gdx.graphics.getWidth() / 2 - subMenu.getRegionWidth() / 2, Gdx.graphics.getHeight() / 2 - subMenu.getRegionHeight() / 2, 0.0f, 0.0f, subMenu.getRegionWidth(), subMenu.getRegionHeight(), 1.0f / camera.zoom, 1.0f / camera.zoom, 0);
        } else {
            batch.draw(subMenu, Gdx.graphics.getWidth() / 2 - subMenu.getRegionWidth() / 2 * (1.0f / camera.zoom), Gdx.graphics.getHeight() / 2 - subMenu.getRegionHeight() / 2 * (1.0f / camera.zoom), 0.0f, 0.0f, subMenu.getRegionWidth(), subMenu.getRegionHeight(), 1.0f / camera.zoom, 1.0f / camera.zoom, 0);
        }
        batch.end();

    }

        showMoveToNextPhaseArrow();
    }








    /**
     * The end-of-game handling itself is left to StateEngine.
     */
    private void gameOver(){
        stateEngine.endGame();
    }
}
