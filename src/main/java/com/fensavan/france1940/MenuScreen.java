/*
 * Sets up the shared asset loader, reads the intro image from it and draws that image at the
 * bottom-left corner each frame; the input handler installed on show passes any tap straight to
 * the game's switch to the game screen.
 */
package com.fensavan.france1940;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The opening menu: shows the intro image, and any tap starts a new game.
 */
public class MenuScreen extends ScreenAdapter {

    private france1940 game;
    private SpriteBatch batch;
    private TextureRegion intro;

    public MenuScreen(france1940 game) {
        this.game = game;
        // The singleton loader must be initialised before its menu assets are read on the next
        // line.
        AssetLoader.instance.init(new AssetManager());
        intro = AssetLoader.instance.subMenuAssets.menu.get("intro");
        batch = new SpriteBatch();
    }

    @Override
    public void show() {
        // A new adapter replaces whatever input processor was active, so while the menu shows only
        // this tap handler receives input.
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                game.showGameScreen();
                return true;
            }
        });
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        batch.draw(intro, 0, 0);
        batch.end();
    }

    @Override
    public void dispose() {
        // Only the batch is released; the intro region comes from the loader and is not disposed
        // here.
        batch.dispose();
    }
}
