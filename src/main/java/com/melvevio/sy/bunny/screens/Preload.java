package com.melvevio.sy.bunny.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melvevio.games.StageGame;
import com.melvevio.sy.bunny.Bunny;

/**
 * Shown while the assets load, so it draws no atlas region.
 */
public class Preload extends StageGame {

	public Preload() {
		Label label = new Label("Loading...", new Label.LabelStyle(Bunny.font32, Color.WHITE));
		// Label sizes itself to its text when built, so this centres it.
		label.setPosition((stage.getWidth() - label.getWidth()) / 2, (stage.getHeight() - label.getHeight()) / 2);
		stage.addActor(label);
	}
}
