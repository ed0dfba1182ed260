/*
 * Fixed hex sizes in pixels and grid size in hexes. The fractions come from the two base sizes: a
 * hex 128 wide gives 64, 32 and 96, and 112 high gives 56 and 84.
 */
package com.fensavan.france1940;

public final class HexData {
    public static final float HEX_WIDTH = 128;
    public static final float HEX_HALF_WIDTH = HEX_WIDTH * 0.5f;
    public static final float HEX_QUARTER_WIDTH = HEX_WIDTH * 0.25f;
    public static final float HEX_THREE_QUARTERS_WIDTH = HEX_WIDTH * 0.75f;

    public static final float HEX_HEIGHT = 112;
    public static final float HEX_HALF_HEIGHT = HEX_HEIGHT * 0.5f;
    public static final float HEX_THREE_QUARTERS_HEIGHT = HEX_HEIGHT * 0.75f;

    public static final int HEX_COLUMNS = 41;
    public static final int HEX_ROWS = 33;
    public static final int HEXES_TO_DISPLAY_DESKTOP = 14;


}
