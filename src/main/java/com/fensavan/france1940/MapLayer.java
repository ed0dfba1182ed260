/*
 * Renders the hex tile map: the file tiles/map.tmx is loaded once, when the object is built. Each
 * update then points the hexagonal renderer at the given camera before drawing, so the map follows
 * camera pans and zoom.
 */
package com.fensavan.france1940;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.HexagonalTiledMapRenderer;

/**
 * The map layer (uses batch rendering)
 */
public class MapLayer extends ScreenAdapter{
    private TiledMap tiledMap = new TmxMapLoader().load("tiles/map.tmx");
    private HexagonalTiledMapRenderer hexagonalTiledMapRenderer = new HexagonalTiledMapRenderer(tiledMap);

    public MapLayer(){

    }

    public void update(float delta, OrthographicCamera camera) {
        hexagonalTiledMapRenderer.setView(camera);
        hexagonalTiledMapRenderer.render();
    }

    public TiledMap getTiledMap() {
        return tiledMap;
    }
}
