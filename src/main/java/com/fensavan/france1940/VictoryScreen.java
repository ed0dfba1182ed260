/*
 * Shows the winning side's banner at the top of the window and, below it, the counters of every
 * unit recorded as destroyed, with the Allied row drawn above the Axis row. The lists are the ones
 * Combat holds, taken by reference at construction, so units added to them later still appear. A
 * tap, through the handler installed on show, asks the game to restart.
 */
package com.fensavan.france1940;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

/**
 * Shows who won and the destroyed units, a row per side; a tap starts a fresh game.
 */
public class VictoryScreen extends ScreenAdapter {

    private france1940 game;
    private SpriteBatch batch;
    private TextureRegion victory;
    private ArrayList<Unit> destroyedAlliedUnits;
    private ArrayList<Unit> destroyedAxisUnits;

    public VictoryScreen(france1940 game, StateEngine stateEngine, boolean alliedWin) {
        this.game = game;
        // The flag picks the banner region by key from the loader's menu assets.
        victory = AssetLoader.instance.menuAssets.menu.get(alliedWin ? "alliedvictory" : "germanvictory");
        destroyedAlliedUnits = stateEngine.getCombat().getDestroyedAlliedUnits();
        destroyedAxisUnits = stateEngine.getCombat().getDestroyedAxisUnits();
        batch = new SpriteBatch();
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                game.restartGame();
                return true;
            }
        });
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        // The y value puts the banner's top edge at the window's top, since the batch draws with
        // its origin at the bottom left.
        batch.draw(victory, 0, Gdx.graphics.getHeight() - victory.getRegionHeight());
        drawRow(destroyedAlliedUnits, 100);
        drawRow(destroyedAxisUnits, 5);
        batch.end();
    }

    private void drawRow(ArrayList<Unit> units, float y) {
        float x = 5;
        for (Unit unit : units) {
            batch.draw(unit.getRegion(), x, y);
            x += unit.getRegion().getRegionWidth() + 5;
        }
    }

    @Override
    public void dispose() {
        batch.dispose();
    }
}
