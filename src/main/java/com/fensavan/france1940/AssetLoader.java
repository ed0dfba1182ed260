/*
 * Loads the game's five texture atlases through a libGDX AssetManager and exposes their regions as
 * string-keyed maps, grouped into allied units, axis units, hex overlays, scenario menus and
 * sub-menus. Only one instance exists because the constructor is private, and init must be called
 * on it before any group field is read, since each field stays null until then. Each atlas is
 * queued and then waited for before it is fetched. The loader registers itself as the manager's
 * error listener, so a failed file surfaces as an exception naming it.
 */
package com.fensavan.france1940;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements AssetErrorListener so load failures from the AssetManager arrive at error, and
 * Disposable as the libGDX release hook.
 */
public class AssetLoader implements Disposable, AssetErrorListener {

    /**
     * These fields are public and mutable: callers read the maps inside the groups directly, and a
     * second init call replaces the groups.
     */
    public AlliedUnitAssets alliedUnitAssets;
    public AxisUnitAssets axisUnitAssets;
    public HexAssets hexAssets;
    public MenuAssets menuAssets;
    public SubMenuAssets subMenuAssets;
    /**
     * Created eagerly when the class loads; it holds no atlases until init runs.
     */
    public static final AssetLoader instance = new AssetLoader();
    public I18NBundle stringAssets;
    /**
     * Kept from init; the atlases fetched from it are owned by this manager, not by the group
     * objects that hold their regions.
     */
    private AssetManager assetManager;

    private AssetLoader(){
    }
    /**
     * Blocks the caller until all five atlases have loaded, one after another. The group fields
     * are assigned in that same order, so on a first call a failure partway leaves the later ones
     * null.
     */
    public void init(AssetManager assetManager){
        this.assetManager = assetManager;
        // With a listener set, the manager reports load failures to error below instead of
        // throwing them from finishLoading; error throws them on with the file name.
        assetManager.setErrorListener(this);
        // The loader is chosen by the TextureAtlas class argument, so atlas files ending in .txt
        // load the same way as .atlas ones.
        assetManager.load("units/french/allied/frenchatlas.txt", TextureAtlas.class);
        // finishLoading waits until the queued atlas is loaded; get throws for an asset that is
        // not yet loaded, so each get must follow it.
        assetManager.finishLoading();
        // get is generic, so the TextureAtlas type is inferred from the variable it is assigned
        // to.
        TextureAtlas alliedAtlas = assetManager.get("units/french/allied/frenchatlas.txt");
        alliedUnitAssets = new AlliedUnitAssets(alliedAtlas);
        assetManager.load("units/french/german/german.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        TextureAtlas axisAtlas = assetManager.get("units/french/german/german.atlas");
        axisUnitAssets = new AxisUnitAssets(axisAtlas);
        assetManager.load("atlas/asset.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        TextureAtlas hexAtlas = assetManager.get("atlas/asset.atlas");
        hexAssets = new HexAssets(hexAtlas);
        assetManager.load("menus/scenariomenus.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        TextureAtlas menuAtlas = assetManager.get("menus/scenariomenus.atlas");
        menuAssets = new MenuAssets(menuAtlas);
        assetManager.load("menus/submenus.txt", TextureAtlas.class);
        assetManager.finishLoading();
        TextureAtlas subMenuAtlas = assetManager.get("menus/submenus.txt");
        subMenuAssets = new SubMenuAssets(subMenuAtlas);
    }

    /**
     * Called by the AssetManager on a failed load; rethrowing stops init with the file name
     * attached and the original cause kept.
     */
    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        throw new GdxRuntimeException("Couldn't load " + asset.fileName, throwable);
    }

    @Override
    public void dispose() {

    }

    /**
     * Non-static inner class, so each instance is tied to an AssetLoader; init creates it on the
     * single instance.
     */
    public class AlliedUnitAssets{
        /**
         * Keys repeat the region names exactly, so a lookup uses the same string as the atlas.
         */
        Map<String, TextureAtlas.AtlasRegion> alliedUnit = new HashMap<String, TextureAtlas.AtlasRegion>();

        /**
         * Each of the 17 base names is stored in four forms: plain, with h, with o, and with ho.
         * findRegion returns null for a name the atlas lacks, so a missing region becomes a null
         * map value rather than an error here.
         */
        public AlliedUnitAssets(TextureAtlas atlas){
            alliedUnit.put("3-3", atlas.findRegion("3-3"));
            alliedUnit.put("3-3h", atlas.findRegion("3-3h"));
            alliedUnit.put("6-6", atlas.findRegion("6-6"));
            alliedUnit.put("6-6h", atlas.findRegion("6-6h"));
            alliedUnit.put("2-2", atlas.findRegion("2-2"));
            alliedUnit.put("2-2h", atlas.findRegion("2-2h"));
            alliedUnit.put("1-1", atlas.findRegion("1-1"));
            alliedUnit.put("1-1h", atlas.findRegion("1-1h"));
            alliedUnit.put("3-4", atlas.findRegion("3-4"));
            alliedUnit.put("3-4h", atlas.findRegion("3-4h"));
            alliedUnit.put("4-6", atlas.findRegion("4-6"));
            alliedUnit.put("4-6h", atlas.findRegion("4-6h"));
            alliedUnit.put("5-6", atlas.findRegion("5-6"));
            alliedUnit.put("5-6h", atlas.findRegion("5-6h"));
            alliedUnit.put("1-6", atlas.findRegion("1-6"));
            alliedUnit.put("1-6h", atlas.findRegion("1-6h"));
            alliedUnit.put("2-6", atlas.findRegion("2-6"));
            alliedUnit.put("2-6h", atlas.findRegion("2-6h"));
            // From here the Be, B and Du names put the h form before the plain one; insertion
            // order has no effect in a HashMap.
            alliedUnit.put("Be4-6h", atlas.findRegion("Be4-6h"));
            alliedUnit.put("Be4-6", atlas.findRegion("Be4-6"));
            alliedUnit.put("Be2-7h", atlas.findRegion("Be2-7h"));
            alliedUnit.put("Be2-7", atlas.findRegion("Be2-7"));
            alliedUnit.put("B8-8h", atlas.findRegion("B8-8h"));
            alliedUnit.put("B8-8", atlas.findRegion("B8-8"));
            alliedUnit.put("B6-8h", atlas.findRegion("B6-8h"));
            alliedUnit.put("B6-8", atlas.findRegion("B6-8"));
            alliedUnit.put("B4-8h", atlas.findRegion("B4-8h"));
            alliedUnit.put("B4-8", atlas.findRegion("B4-8"));
            alliedUnit.put("B2-8h", atlas.findRegion("B2-8h"));
            alliedUnit.put("B2-8", atlas.findRegion("B2-8"));
            alliedUnit.put("B1-8h", atlas.findRegion("B1-8h"));
            alliedUnit.put("B1-8", atlas.findRegion("B1-8"));
            alliedUnit.put("Du4-6h", atlas.findRegion("Du4-6h"));
            alliedUnit.put("Du4-6", atlas.findRegion("Du4-6"));
            // The o and ho forms repeat every name above in the same order.
            alliedUnit.put("3-3o", atlas.findRegion("3-3o"));
            alliedUnit.put("3-3ho", atlas.findRegion("3-3ho"));
            alliedUnit.put("6-6o", atlas.findRegion("6-6o"));
            alliedUnit.put("6-6ho", atlas.findRegion("6-6ho"));
            alliedUnit.put("2-2o", atlas.findRegion("2-2o"));
            alliedUnit.put("2-2ho", atlas.findRegion("2-2ho"));
            alliedUnit.put("1-1o", atlas.findRegion("1-1o"));
            alliedUnit.put("1-1ho", atlas.findRegion("1-1ho"));
            alliedUnit.put("3-4o", atlas.findRegion("3-4o"));
            alliedUnit.put("3-4ho", atlas.findRegion("3-4ho"));
            alliedUnit.put("4-6o", atlas.findRegion("4-6o"));
            alliedUnit.put("4-6ho", atlas.findRegion("4-6ho"));
            alliedUnit.put("5-6o", atlas.findRegion("5-6o"));
            alliedUnit.put("5-6ho", atlas.findRegion("5-6ho"));
            alliedUnit.put("1-6o", atlas.findRegion("1-6o"));
            alliedUnit.put("1-6ho", atlas.findRegion("1-6ho"));
            alliedUnit.put("2-6o", atlas.findRegion("2-6o"));
            alliedUnit.put("2-6ho", atlas.findRegion("2-6ho"));
            alliedUnit.put("Be4-6ho", atlas.findRegion("Be4-6ho"));
            alliedUnit.put("Be4-6o", atlas.findRegion("Be4-6o"));
            alliedUnit.put("Be2-7ho", atlas.findRegion("Be2-7ho"));
            alliedUnit.put("Be2-7o", atlas.findRegion("Be2-7o"));
            alliedUnit.put("B8-8ho", atlas.findRegion("B8-8ho"));
            alliedUnit.put("B8-8o", atlas.findRegion("B8-8o"));
            alliedUnit.put("B6-8ho", atlas.findRegion("B6-8ho"));
            alliedUnit.put("B6-8o", atlas.findRegion("B6-8o"));
            alliedUnit.put("B4-8ho", atlas.findRegion("B4-8ho"));
            alliedUnit.put("B4-8o", atlas.findRegion("B4-8o"));
            alliedUnit.put("B2-8ho", atlas.findRegion("B2-8ho"));
            alliedUnit.put("B2-8o", atlas.findRegion("B2-8o"));
            alliedUnit.put("B1-8ho", atlas.findRegion("B1-8ho"));
            alliedUnit.put("B1-8o", atlas.findRegion("B1-8o"));
            alliedUnit.put("Du4-6ho", atlas.findRegion("Du4-6ho"));
            alliedUnit.put("Du4-6o", atlas.findRegion("Du4-6o"));
        }
    }

    /**
     * Holds the axis unit regions the same way, in the map field axisUnit.
     */
    public class AxisUnitAssets{
        Map<String, TextureAtlas.AtlasRegion> axisUnit = new HashMap<String, TextureAtlas.AtlasRegion>();

        /**
         * Eight base names, six numeric plus ac and af, are each stored plain and with h, o and
         * ho, for 32 entries.
         */
        public AxisUnitAssets(TextureAtlas atlas){
            axisUnit.put("7-6h", atlas.findRegion("7-6h"));
            axisUnit.put("7-6", atlas.findRegion("7-6"));
            axisUnit.put("4-8h", atlas.findRegion("4-8h"));
            axisUnit.put("4-8", atlas.findRegion("4-8"));
            axisUnit.put("10-2h", atlas.findRegion("10-2h"));
            axisUnit.put("10-2", atlas.findRegion("10-2"));
            axisUnit.put("6-8h", atlas.findRegion("6-8h"));
            axisUnit.put("6-8", atlas.findRegion("6-8"));
            axisUnit.put("5-8h", atlas.findRegion("5-8h"));
            axisUnit.put("5-8", atlas.findRegion("5-8"));
            axisUnit.put("7-8h", atlas.findRegion("7-8h"));
            axisUnit.put("7-8", atlas.findRegion("7-8"));
            axisUnit.put("ach", atlas.findRegion("ach"));
            axisUnit.put("ac", atlas.findRegion("ac"));
            axisUnit.put("afh", atlas.findRegion("afh"));
            axisUnit.put("af", atlas.findRegion("af"));
            axisUnit.put("7-6ho", atlas.findRegion("7-6ho"));
            axisUnit.put("7-6o", atlas.findRegion("7-6o"));
            axisUnit.put("4-8ho", atlas.findRegion("4-8ho"));
            axisUnit.put("4-8o", atlas.findRegion("4-8o"));
            axisUnit.put("10-2ho", atlas.findRegion("10-2ho"));
            axisUnit.put("10-2o", atlas.findRegion("10-2o"));
            axisUnit.put("6-8ho", atlas.findRegion("6-8ho"));
            axisUnit.put("6-8o", atlas.findRegion("6-8o"));
            axisUnit.put("5-8ho", atlas.findRegion("5-8ho"));
            axisUnit.put("5-8o", atlas.findRegion("5-8o"));
            axisUnit.put("7-8ho", atlas.findRegion("7-8ho"));
            axisUnit.put("7-8o", atlas.findRegion("7-8o"));
            axisUnit.put("acho", atlas.findRegion("acho"));
            axisUnit.put("aco", atlas.findRegion("aco"));
            axisUnit.put("afho", atlas.findRegion("afho"));
            axisUnit.put("afo", atlas.findRegion("afo"));
        }

    }

    /**
     * Four regions from the shared asset atlas, keyed by their own names.
     */
    public class HexAssets{
        Map<String, TextureAtlas.AtlasRegion> assets = new HashMap<String, TextureAtlas.AtlasRegion>();

        public HexAssets(TextureAtlas atlas){
            assets.put("shadowhex", atlas.findRegion("shadowhex"));
            assets.put("attackarrow", atlas.findRegion("attackarrow"));
            assets.put("arrow", atlas.findRegion("arrow"));
            assets.put("germancross", atlas.findRegion("germancross"));
        }

    }

    /**
     * Holds the regions of the sub-menu atlas: f0 to f8, g0 to g8, and one intro image.
     */
    public class SubMenuAssets{
        Map<String, TextureAtlas.AtlasRegion> menu = new HashMap<String, TextureAtlas.AtlasRegion>();

        public SubMenuAssets(TextureAtlas atlas){
            menu.put("f0", atlas.findRegion("f0"));
            menu.put("f1", atlas.findRegion("f1"));
            menu.put("f2", atlas.findRegion("f2"));
            menu.put("f3", atlas.findRegion("f3"));
            menu.put("f4", atlas.findRegion("f4"));
            menu.put("f5", atlas.findRegion("f5"));
            menu.put("f6", atlas.findRegion("f6"));
            menu.put("f7", atlas.findRegion("f7"));
            menu.put("f8", atlas.findRegion("f8"));
            menu.put("g0", atlas.findRegion("g0"));
            menu.put("g1", atlas.findRegion("g1"));
            menu.put("g2", atlas.findRegion("g2"));
            menu.put("g3", atlas.findRegion("g3"));
            menu.put("g4", atlas.findRegion("g4"));
            menu.put("g5", atlas.findRegion("g5"));
            menu.put("g6", atlas.findRegion("g6"));
            menu.put("g7", atlas.findRegion("g7"));
            menu.put("g8", atlas.findRegion("g8"));
            // This is the only key that differs from its region name: callers ask for intro, while
            // the atlas region is France1940Intro.
            menu.put("intro", atlas.findRegion("France1940Intro"));
        }
    }

    /**
     * Holds three regions from the scenario menus atlas, keyed by their region names.
     */
    public class MenuAssets{
        Map<String, TextureAtlas.AtlasRegion> menu = new HashMap<String, TextureAtlas.AtlasRegion>();

        public MenuAssets(TextureAtlas atlas){
            menu.put("loadingscreen", atlas.findRegion("loadingscreen"));
            menu.put("alliedvictory", atlas.findRegion("alliedvictory"));
            menu.put("germanvictory", atlas.findRegion("germanvictory"));
        }
    }
}
