package com.melvevio.games;

import com.badlogic.gdx.Game;

// create has nothing of its own to set up.
public abstract class GdxGame extends Game {

	/**
	 * Fulfils ApplicationListener.create, which Game leaves abstract.
	 */
	public void create() {
	}
}
