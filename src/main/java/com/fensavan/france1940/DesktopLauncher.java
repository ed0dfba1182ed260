/*
 * Starts the game on the desktop in an LWJGL3 window with the backend's default configuration.
 */
package com.fensavan.france1940;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
    public static void main(String[] args) {
        new Lwjgl3Application(new france1940(), new Lwjgl3ApplicationConfiguration());
    }
}
