/*
 * Wraps the Preferences store named bunny. Setters only change it in memory until flush writes it
 * out.
 */
package com.melvevio.sy.bunny;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The saved progress (world 1, level 1 for a new player) and sound setting.
 */
public class Data {

	private final Preferences prefs = Gdx.app.getPreferences("bunny");

	public int getWorldProgress() {
		// The saved world is the highest open one, and the level is the highest open level within
		// it. Both default to 1.
		return prefs.getInteger("worldProgress", 1);
	}

	public void setWorldProgress(int world) {
		prefs.putInteger("worldProgress", world);
	}

	public int getLevelProgress() {
		return prefs.getInteger("levelProgress", 1);
	}

	public void setLevelProgress(int level) {
		prefs.putInteger("levelProgress", level);
	}

	public boolean isMuted() {
		return prefs.getBoolean("muted", false);
	}

	public void setMuted(boolean muted) {
		prefs.putBoolean("muted", muted);
	}

	public void flush() {
		prefs.flush();
	}
}
