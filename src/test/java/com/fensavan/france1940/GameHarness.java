package com.fensavan.france1940;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.BufferUtils;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Starts the program as DesktopLauncher does, once per test JVM (surefire forks one per test
 * class), and drives it on its own render thread: taps and keys go through the screen's input
 * processor, frames are the game's own.
 */
final class GameHarness {

    static france1940 game;

    static synchronized void start() {
        if (game != null)
            return;
        game = new france1940();
        Thread thread = new Thread(() -> new Lwjgl3Application(game, new Lwjgl3ApplicationConfiguration()));
        thread.setDaemon(true);
        thread.start();
        long deadline = System.currentTimeMillis() + 60000;
        while (Gdx.graphics == null || Gdx.graphics.getFrameId() < 2) {
            if (System.currentTimeMillis() > deadline)
                throw new IllegalStateException("the game did not start");
            sleep(20);
        }
    }

    static <T> T call(Callable<T> task) {
        FutureTask<T> future = new FutureTask<T>(task);
        Gdx.app.postRunnable(future);
        try {
            return future.get(60, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw new AssertionError(e.getCause());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void run(Runnable task) {
        call(() -> { task.run(); return null; });
    }

    /** A fresh game at START, from the menu on the first call, else through the victory screen's tap. */
    static StateEngine newGame() {
        start();
        if (!(call(() -> game.getScreen()) instanceof MenuScreen))
            run(() -> game.showVictoryScreen(true));
        tap(500, 300);
        frames(2);
        return stateEngine();
    }

    static StateEngine stateEngine() {
        return ((GameScreen) game.getScreen()).stateEngine;
    }

    /** Window coordinates, origin top left, as the backend passes them. */
    static void tap(int x, int y) {
        run(() -> {
            Gdx.input.getInputProcessor().touchDown(x, y, 0, Input.Buttons.LEFT);
            Gdx.input.getInputProcessor().touchUp(x, y, 0, Input.Buttons.LEFT);
        });
    }

    static void drag(int fromX, int fromY, int toX, int toY) {
        run(() -> {
            Gdx.input.getInputProcessor().touchDown(fromX, fromY, 0, Input.Buttons.LEFT);
            Gdx.input.getInputProcessor().touchDragged(toX, toY, 0);
            Gdx.input.getInputProcessor().touchUp(toX, toY, 0, Input.Buttons.LEFT);
        });
    }

    static void key(int keycode) {
        run(() -> Gdx.input.getInputProcessor().keyDown(keycode));
    }

    /** The next-phase arrow at the bottom right, where it is drawn and where UserInput takes it. */
    static void tapArrow() {
        tap(1240, Gdx.graphics.getHeight() - 30);
    }

    /** Taps the arrow, and closes the popups it opens, until the phase is reached. */
    static void toPhase(TurnSequence phase) {
        for (int i = 0; i < 10 && call(() -> stateEngine().getTurnSequence()) != phase; i++) {
            tapArrow();
            if (call(() -> stateEngine().isPopupShowing()))
                tap(500, 300);
        }
        assertEquals(phase, call(() -> stateEngine().getTurnSequence()));
    }

    static void tapHex(int row, int col) {
        Vector2 point = showHex(row, col);
        tap((int) point.x, (int) point.y);
    }

    /** Scrolls with the arrow keys until the hex is well inside the view; returns its centre. */
    static Vector2 showHex(int row, int col) {
        Vector2 point = hexOnScreen(row, col);
        for (int i = 0; i < 40 && point.x > Gdx.graphics.getWidth() - 150; i++, point = hexOnScreen(row, col))
            key(Input.Keys.RIGHT);
        for (int i = 0; i < 40 && point.x < 150; i++, point = hexOnScreen(row, col))
            key(Input.Keys.LEFT);
        for (int i = 0; i < 40 && point.y < 150; i++, point = hexOnScreen(row, col))
            key(Input.Keys.UP);
        for (int i = 0; i < 40 && point.y > Gdx.graphics.getHeight() - 150; i++, point = hexOnScreen(row, col))
            key(Input.Keys.DOWN);
        return point;
    }

    /** Window position of a hex's centre under the current camera, origin top left. */
    static Vector2 hexOnScreen(int row, int col) {
        return call(() -> {
            StateEngine stateEngine = stateEngine();
            Vector2 position = stateEngine.getHexLayer().getHex(row + "," + col).getPosition();
            float x = position.x + 64 - (stateEngine.getCameraVectorPosition().x - stateEngine.getCameraStartVectorPosition().x);
            float y = position.y + 56 - (stateEngine.getCameraVectorPosition().y - stateEngine.getCameraStartVectorPosition().y);
            return new Vector2(x, Gdx.graphics.getHeight() - y);
        });
    }

    /** Renders a frame of the current screen and returns the pixel at a window position as 0xRRGGBB. */
    static int pixel(int x, int y) {
        return call(() -> {
            game.render();
            ByteBuffer buffer = BufferUtils.newByteBuffer(4);
            Gdx.gl.glReadPixels(x, Gdx.graphics.getHeight() - 1 - y, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, buffer);
            return (buffer.get(0) & 0xff) << 16 | (buffer.get(1) & 0xff) << 8 | (buffer.get(2) & 0xff);
        });
    }

    static void frames(int count) {
        long target = Gdx.graphics.getFrameId() + count;
        while (Gdx.graphics.getFrameId() < target)
            sleep(10);
    }

    /** Renders frames until a unit's walk along its path has ended. */
    static void walk(TurnSequence walking) {
        long deadline = System.currentTimeMillis() + 30000;
        while (call(() -> stateEngine().getTurnSequence()) == walking && System.currentTimeMillis() < deadline)
            frames(1);
    }

    static Unit unit(String name) {
        return call(() -> {
            for (Unit unit : stateEngine().getUnitLayer().getAxisUnits())
                if (unit.getUnitName().equals(name))
                    return unit;
            for (Unit unit : stateEngine().getUnitLayer().getAlliedUnits())
                if (unit.getUnitName().equals(name))
                    return unit;
            throw new AssertionError("no unit " + name);
        });
    }

    /** Moves a unit to an empty hex, keeping both hexes' bookkeeping as the game does. */
    static Unit place(String name, int row, int col) {
        Unit unit = unit(name);
        run(() -> {
            HexLayer hexLayer = stateEngine().getHexLayer();
            Hex from = hexLayer.getHex(unit.getRow() + "," + unit.getColumn());
            Hex to = hexLayer.getHex(row + "," + col);
            to.setUnitInHexNationality(from.getUnitInHexNationality());
            to.setUnitInHex(unit);
            from.setUnitInHexNationality(Hex.UNITINHEXNATIONALITY.NONE);
            from.setUnitInHex(null);
            unit.setMapPosition(row, col);
        });
        return unit;
    }

    static Hex hex(int row, int col) {
        return call(() -> stateEngine().getHexLayer().getHex(row + "," + col));
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
