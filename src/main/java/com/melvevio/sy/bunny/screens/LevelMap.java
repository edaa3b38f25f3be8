package com.melvevio.sy.bunny.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.melvevio.games.StageGame;
import com.melvevio.sy.bunny.Bunny;

/**
 * An open world gives code 2 with its id, Back or the back key code 1.
 */
public class LevelMap extends StageGame {

	/**
	 * Read only when a LevelMap is built.
	 */
	public static int numWorld = 3;

	public LevelMap() {
		Table table = new Table();
		table.setFillParent(true);
		for (int i = 1; i <= numWorld; i++) {
			final int worldId = i;
			// Worlds up to the saved one are open. Progress 2 gives two open worlds and one
			// locked.
			table.add(new MenuButton("" + i, Bunny.font114, i <= Bunny.data.getWorldProgress(), () -> call(2, worldId))).size(180).pad(15);
		}
		stage.addActor(table);
		MenuButton.addBack(stage, () -> call(1));
	}

	protected void onBackKey() {
		call(1);
	}
}
