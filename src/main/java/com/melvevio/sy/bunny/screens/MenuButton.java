/*
 * Builds a TextButton from atlas images, using its text as the actor name so findActor can reach
 * it. A locked button is disabled and gets no listener, so it cannot act.
 */
package com.melvevio.sy.bunny.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.melvevio.sy.bunny.Bunny;

/**
 * A button named by its text; a locked one is grey and does nothing.
 */
public class MenuButton extends TextButton {

	public MenuButton(String text, BitmapFont font, boolean open, final Runnable action) {
		super(text, new TextButtonStyle(Bunny.createImage("btn_up").getDrawable(), Bunny.createImage("btn_down").getDrawable(), null, font));
		// The disabled drawable is set after construction because this style constructor takes
		// only up, down, checked and font.
		getStyle().disabled = Bunny.createImage("btn_locked").getDrawable();
		setName(text);
		setDisabled(!open);
		if (open)
			addListener(new ChangeListener() {
				public void changed(ChangeEvent event, Actor actor) {
					Bunny.media.playSound("button.ogg");
					action.run();
				}
			});
	}

	static void addBack(Stage stage, Runnable action) {
		MenuButton back = new MenuButton("Back", Bunny.font32, true, action);
		// Back sits at the top left, 70 units below the stage top, in the same place on every
		// screen.
		back.setBounds(10, stage.getHeight() - 70, 140, 60);
		stage.addActor(back);
	}
}
