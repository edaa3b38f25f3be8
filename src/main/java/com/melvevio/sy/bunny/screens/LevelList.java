/*
 * Shows the nine levels of one world in a 3 by 3 grid, opening those the saved progress allows.
 */
package com.melvevio.sy.bunny.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.melvevio.games.StageGame;
import com.melvevio.sy.bunny.Bunny;

/**
 * An open level gives code 2 with its id, Back or the back key code 1.
 */
public class LevelList extends StageGame {

	public int worldId;

	public LevelList(int id) {
		worldId = id;
		int worldProgress = Bunny.data.getWorldProgress();
		Table table = new Table();
		table.setFillParent(true);
		for (int i = 1; i <= 9; i++) {
			final int levelId = i;
			// In worlds before the saved world, every level is open; in the saved world, levels up
			// to the saved level; in later worlds, none. For example, progress 2/3 opens levels 1
			// to 3 of world 2.
			boolean open = worldId < worldProgress || worldId == worldProgress && levelId <= Bunny.data.getLevelProgress();
			table.add(new MenuButton("" + i, Bunny.font114, open, () -> call(2, levelId))).size(140).pad(4);
			if (i % 3 == 0)
				table.row();
		}
		stage.addActor(table);
		MenuButton.addBack(stage, () -> call(1));
	}

	protected void onBackKey() {
		call(1);
	}
}
