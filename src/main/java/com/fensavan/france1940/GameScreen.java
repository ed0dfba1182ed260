package com.fensavan.france1940;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;

/**
 * Draws one game's layers each frame, bottom to top, and hands the input to its UserInput.
 */
public class GameScreen extends ScreenAdapter {

    final StateEngine stateEngine;

    public GameScreen(StateEngine stateEngine) {
        this.stateEngine = stateEngine;
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stateEngine.getUserInput());
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        OrthographicCamera camera = stateEngine.getCamera();
        camera.update();
        // How far the camera has panned from its start; the layers subtract it from world positions.
        Vector2 offset = new Vector2(stateEngine.getCameraVectorPosition().x, stateEngine.getCameraVectorPosition().y).sub(stateEngine.getCameraStartVectorPosition());
        stateEngine.getMapLayer().update(delta, camera);
        stateEngine.getReplacements().update(offset, camera);
        stateEngine.getMovement().update(offset, camera);
        stateEngine.getUnitLayer().update(offset, camera);
        stateEngine.getHud().update();
    }
}
