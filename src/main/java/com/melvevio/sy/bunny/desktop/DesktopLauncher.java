/*
 * Opens an 800 by 480 window running Bunny. There are no ads on desktop, so it starts the game as
 * soon as Bunny asks to load ads, and it exits the app on EXIT.
 */
package com.melvevio.sy.bunny.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.melvevio.sy.bunny.Bunny;

/**
 * The desktop start: AndroidLauncher's part, without ads.
 */
public class DesktopLauncher {

	private static Bunny game;

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Bunny");
		config.setWindowedMode(800, 480);
		game = new Bunny(what -> {
			if (what == Bunny.LOAD_START_ADS)
				game.startGame();
			else if (what == Bunny.EXIT)
				Gdx.app.exit();
		});
		new Lwjgl3Application(game, config);
	}
}
