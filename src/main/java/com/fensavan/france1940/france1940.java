/*
 * Runs the screen flow on libGDX's Game: a small window showing the menu at start, then a larger
 * window for play and victory. Starting or restarting a game builds a fresh StateEngine shared
 * with its GameScreen.
 */
package com.fensavan.france1940;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

public class france1940 extends Game {

    private MenuScreen menu;
    private StateEngine stateEngine;
    private VictoryScreen victoryScreen;

    @Override
    public void create() {


        Gdx.graphics.setWindowedMode(1000, 620);

        Gdx.graphics.setTitle("Fall Gelb - The Battle for France 1940");

        menu = new MenuScreen(this);

        setScreen(menu);
    }

    public void showGameScreen() {

        menu.dispose();
        Gdx.graphics.setWindowedMode(1376, 672);
        Gdx.graphics.setWindowedMode(1376, 672);
        stateEngine = new StateEngine(this);
        setScreen(new GameScreen(stateEngine));
    }

    public void showVictoryScreen(boolean alliedWin) {
        Gdx.graphics.setWindowedMode(1376, 672);
        victoryScreen = new VictoryScreen(this, stateEngine, alliedWin);
        setScreen(victoryScreen);
    }

    public void restartGame() {
        // Needs showVictoryScreen to have run first; setScreen hides the old screen but does not
        // dispose it.
        victoryScreen.dispose();
        stateEngine = new StateEngine(this);
        setScreen(new GameScreen(stateEngine));
    }
}
