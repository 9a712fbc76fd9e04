package com.dorvetix.candybaby.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.dorvetix.candybaby.screens.DirectedGame;

/** Opens the game in an 800 x 480 desktop window, the question screen's world size. */
public class DesktopLauncher {

	public static void main (String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("CandyBaby");
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new DirectedGame(), config);
	}
}
