/*
 * Base for every screen: a Stage on a FitViewport sized to the static app size, cleared to sky
 * blue each frame, which takes input once shown and turns Back or Escape into onBackKey.
 * Subclasses report choices through call, which forwards integer codes to the Callback given to
 * setCallback.
 */
package com.melvevio.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * A screen on a Stage laid out against the app size and scaled to the window.
 */
public class StageGame extends ScreenAdapter {

	public interface Callback {
		void call(int code);

		void call(int code, int value);
	}

	private static int appWidth, appHeight;

	/**
	 * Must run before any StageGame is built, because the stage field reads appWidth and appHeight
	 * at construction; until then both are zero.
	 */
	public static void setAppSize(int width, int height) {
		appWidth = width;
		appHeight = height;
	}

	protected final Stage stage = new Stage(new FitViewport(appWidth, appHeight));
	private Callback callback;

	public StageGame() {
		stage.addListener(new InputListener() {
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
					onBackKey();
					return true;
				}
				return false;
			}
		});
	}

	public Stage getStage() {
		return stage;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * There is no null check, so setCallback must come before a subclass calls call.
	 */
	protected void call(int code) {
		callback.call(code);
	}

	protected void call(int code, int value) {
		callback.call(code, value);
	}

	protected void onBackKey() {
	}

	public void show() {
		Gdx.input.setInputProcessor(stage);
	}

	public void render(float delta) {
		Gdx.gl.glClearColor(0.4f, 0.7f, 0.9f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	public void dispose() {
		stage.dispose();
	}
}
