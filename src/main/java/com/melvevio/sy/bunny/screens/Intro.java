/*
 * Title menu with Play, a sound toggle and Exit, laid out in a Table that fills the stage.
 */
package com.melvevio.sy.bunny.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.melvevio.games.StageGame;
import com.melvevio.sy.bunny.Bunny;

/**
 * Play gives code 1, Exit or the back key code 2.
 */
public class Intro extends StageGame {

	private final MenuButton sound;

	public Intro() {
		Table table = new Table();
		table.setFillParent(true);
		table.add(new Label("Bunny", new Label.LabelStyle(Bunny.font32, Color.WHITE))).padBottom(30).row();
		table.add(new MenuButton("Play", Bunny.font32, true, () -> call(1))).size(260, 70).pad(8).row();
		sound = new MenuButton(soundText(), Bunny.font32, true, this::toggleSound);
		table.add(sound).size(260, 70).pad(8).row();
		table.add(new MenuButton("Exit", Bunny.font32, true, () -> call(2))).size(260, 70).pad(8);
		stage.addActor(table);
	}

	private static String soundText() {
		return Bunny.data.isMuted() ? "Sound off" : "Sound on";
	}

	/**
	 * The saved setting flips first, then Media mutes (stopping all musics) or unmutes. playMusic
	 * starts music1.ogg again only when unmuted, since Media skips play while muted.
	 */
	private void toggleSound() {
		boolean muted = !Bunny.data.isMuted();
		Bunny.data.setMuted(muted);
		Bunny.media.setMute(muted);
		Bunny.media.playMusic("music1.ogg");
		// Only the shown text changes. The actor name keeps the text the button was built with.
		sound.setText(soundText());
	}

	protected void onBackKey() {
		call(2);
	}
}
