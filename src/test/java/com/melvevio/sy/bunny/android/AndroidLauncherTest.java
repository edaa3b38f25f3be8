/*
 * Starts AndroidLauncher under Robolectric and checks which ads it shows as a player moves through
 * the menus. The game is created and rendered on the test thread until the Intro appears, with the
 * main looper idled each frame so posted work runs. The test then clicks and presses Back in turn,
 * reads the FullAds log lines written when an ad is shown, and expects the activity to be
 * finishing after Exit.
 */
package com.melvevio.sy.bunny.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.melvevio.sy.bunny.Bunny;
import com.melvevio.sy.bunny.BunnyTest;
import com.melvevio.sy.bunny.screens.Intro;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	@Test
	public void launcherShowsTheAdsThatTheGameAsksFor() throws Exception {
		ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		Bunny game = (Bunny) controller.get().getApplicationListener();
		// No GL surface here: the test runs the game in its place.
		Gdx.gl = Gdx.gl20 = BunnyTest.mockGl();
		Gdx.graphics = new MockGraphics();
		Gdx.files = new HeadlessFiles();
		Gdx.audio = new MockAudio();
		game.create();
		for (int i = 0; i < 5000 && !(game.getScreen() instanceof Intro); i++) {
			game.render();
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(1);
		}
		controller.pause().resume();

		// Opens level 1 twice, backing out to the list each time, then returns to the Intro and
		// presses Exit.
		for (String name : new String[] { "Play", "1", "1", "BACK", "1", "BACK", "Back", "Back", "Exit" }) {
			if (name.equals("BACK"))
				BunnyTest.stage(game).keyDown(Input.Keys.BACK);
			else
				BunnyTest.click(game, name);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(List.of("StartappAds shown", "AdmobAds shown", "StartappAds shown", "StartappAds shown"),
				ShadowLog.getLogsForTag("FullAds").stream().map(item -> item.msg).collect(Collectors.toList()));
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
	}
}
