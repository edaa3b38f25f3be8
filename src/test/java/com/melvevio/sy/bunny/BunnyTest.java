/*
 * Drives the real Bunny through a HeadlessApplication whose create swaps in a mock GL, mock
 * graphics with a fixed 1/60 s delta and mock audio. It records every callback code in messages
 * and every created Music in musics. UI actions go from the test thread to the game thread through
 * on, which posts a FutureTask and waits up to 20 s; waitFor polls until its condition holds or 60
 * s pass. Each test starts with the preferences file deleted and tester mode off.
 */
package com.melvevio.sy.bunny;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.io.File;
import java.nio.IntBuffer;
import java.util.List;
import java.util.concurrent.*;

import org.junit.*;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.*;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.*;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.melvevio.games.StageGame;
import com.melvevio.sy.bunny.screens.*;

// The real Bunny, headless, with a mock GL, mock musics and a fixed frame time.
public class BunnyTest {

	/**
	 * The game thread writes both lists and the test thread reads them, so they are copy-on-write
	 * lists.
	 */
	private final List<Integer> messages = new CopyOnWriteArrayList<>();
	private final List<Music> musics = new CopyOnWriteArrayList<>();
	/**
	 * This is the headless backend's file for the bunny store. It is deleted before each test so
	 * that every test starts as a new player.
	 */
	private final File saved = new File(System.getProperty("user.home"), ".prefs/bunny");
	private Bunny game;
	private volatile Thread thread;
	private volatile boolean playWell;

	public static GL20 mockGl() {
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// The answer writes 1 into the status buffer, so the shader compile and program link
		// checks pass.
		Answer<?> ok = i -> ((IntBuffer) i.getArgument(2)).put(0, 1);
		doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		return gl;
	}

	public static Stage stage(Bunny game) {
		return ((StageGame) game.getScreen()).getStage();
	}

	/**
	 * Button.toggle fires a ChangeEvent, which is what MenuButton listens for. A name with no
	 * actor ends in a NullPointerException.
	 */
	public static void click(Bunny game, String name) {
		((Button) stage(game).getRoot().findActor(name)).toggle();
	}

	@Before
	public void newPlayer() {
		saved.delete();
		Bunny.tester = false;
	}

	@After
	public void stop() throws Exception {
		// Only an app that is still running is told to exit. The join waits for its loop to end,
		// so a following start gets a fresh Gdx state.
		if (thread != null && thread.isAlive())
			Gdx.app.exit();
		thread.join(20000);
	}

	private void start() throws Exception {
		messages.clear();
		musics.clear();
		game = new Bunny(what -> {
			messages.add(what);
			if (what == Bunny.LOAD_START_ADS)
				game.startGame();
		});
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A value of 0 makes the headless loop render frames without sleeping between them.
		config.updatesPerSecond = 0;
		new HeadlessApplication(new ApplicationAdapter() {
			public void create() {
				thread = Thread.currentThread();
				Gdx.gl = Gdx.gl20 = mockGl();
				Gdx.graphics = new MockGraphics() {
					public float getDeltaTime() {
						return 1 / 60f;
					}
				};
				Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
				// Each new Music is a fresh mock kept in creation order, so tests can verify play
				// and stop on it by index.
				when(Gdx.audio.newMusic(any())).thenAnswer(i -> {
					musics.add(mock(Music.class));
					return musics.get(musics.size() - 1);
				});
				game.create();
			}

			public void render() {
				if (playWell && game.getScreen() instanceof Level)
					jumpOverWhatIsAhead();
				game.render();
			}

			public void pause() {
				game.pause();
			}
		}, config);
		waitFor(() -> messages.contains(Bunny.LOAD_START_ADS));
	}

	// As a player does, when a gap or an obstacle is just ahead.
	private void jumpOverWhatIsAhead() {
		// The world Group is assumed to be the stage's first actor and the bunny its last child.
		// The probe is taken 20 units ahead of the bunny's front edge.
		Group world = (Group) stage(game).getActors().first();
		float x = world.getChildren().peek().getRight() + 20;
		// No actor at height 20 means a gap, and an actor at 60 means an obstacle, since bricks
		// reach only 40. Either case sends Space.
		if (world.hit(x, 20, true) == null || world.hit(x, 60, true) != null)
			stage(game).keyDown(Input.Keys.SPACE);
	}

	private <T> T on(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<>(task);
		Gdx.app.postRunnable(future);
		return future.get(20, TimeUnit.SECONDS);
	}

	private void click(String... names) throws Exception {
		for (String name : names)
			on(() -> {
				click(game, name);
				return null;
			});
	}

	private Actor find(String name) throws Exception {
		return on(() -> stage(game).getRoot().findActor(name));
	}

	private void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.call())
			assertTrue("timed out", System.currentTimeMillis() < end);
	}

	private void waitFor(String name) throws Exception {
		waitFor(() -> find(name) != null);
	}

	private Object screen() throws Exception {
		return on(() -> game.getScreen().getClass());
	}

	private void assertProgress(int world, int level) {
		assertEquals(world, Bunny.data.getWorldProgress());
		assertEquals(level, Bunny.data.getLevelProgress());
	}

	@Test
	public void bootLoadsTheAssetsAndAppliesTheSavedSoundSetting() throws Exception {
		start();
		assertEquals(List.of(Bunny.READY, Bunny.LOAD_START_ADS), messages);
		verify(musics.get(0)).play();

		click("Sound on");
		assertTrue(Bunny.data.isMuted());
		verify(musics.get(0)).stop();

		// The restart reads the saved setting, so the new Intro shows Sound off and its music,
		// again musics.get(0), never plays.
		stop();
		start();
		assertNotNull(find("Sound off"));
		verify(musics.get(0), never()).play();
	}

	@Test
	public void worldsAndLevelsPastTheSavedProgressAreLocked() throws Exception {
		start();
		Bunny.data.setWorldProgress(2);
		Bunny.data.setLevelProgress(3);
		click("Play");
		assertEquals("ooL", locks());
		click("3");
		assertEquals(LevelMap.class, screen());
		click("2");
		assertEquals("oooLLLLLL", locks());
		click("Back", "1");
		assertEquals("ooooooooo", locks());
	}

	/**
	 * Gives one letter per level button found, o for open and L for locked. On the map only
	 * buttons 1 to 3 exist.
	 */
	private String locks() throws Exception {
		String locks = "";
		for (int i = 1; i <= 9; i++) {
			Button button = (Button) find("" + i);
			if (button != null)
				locks += button.isDisabled() ? "L" : "o";
		}
		return locks;
	}

	@Test
	public void playerLosesALevelRetriesItAndGoesBackToExit() throws Exception {
		start();
		click("Play", "1");
		// The old list's stage is kept for later: Stage.dispose clears its actors, so an empty
		// list shows that leaving that screen disposed it.
		Stage list = on(() -> stage(game));
		click("1");
		waitFor("Retry");
		assertNull(find("Next"));
		verify(musics.get(2)).play();
		assertProgress(1, 1);
		click("Retry");
		assertTrue(messages.contains(Bunny.SHOW_LEVEL_ADS));
		assertNull(find("Retry"));
		on(() -> stage(game).keyDown(Input.Keys.BACK));
		assertEquals(LevelList.class, screen());
		assertTrue(list.getActors().isEmpty());
		click("Back");
		assertEquals(LevelMap.class, screen());
		click("Back", "Exit");
		assertEquals(Bunny.EXIT, (int) messages.get(messages.size() - 1));
	}

	@Test
	public void wonLevelsMoveTheProgressUntilTheLastWorld() throws Exception {
		start();
		// Level progress 9 opens the last level of world 1, so winning it moves the progress to
		// world 2, level 1.
		Bunny.data.setLevelProgress(9);
		playWell = true;
		click("Play", "1", "9");
		waitFor("Next");
		assertProgress(2, 1);

		click("Next");
		waitFor("Next");
		assertProgress(2, 2);

		Bunny.data.setWorldProgress(3);
		Bunny.data.setLevelProgress(9);
		click("Levels", "Back", "3", "9");
		waitFor("Next");
		assertProgress(3, 9);
	}

	@Test
	public void testerModeOpensALevelAtOnceAndQuitsFromIt() throws Exception {
		Bunny.tester = true;
		start();
		assertEquals(Level.class, screen());
		on(() -> stage(game).keyDown(Input.Keys.BACK));
		waitFor(() -> !thread.isAlive());
		// Tester mode writes no progress, so the preferences file never appears.
		assertFalse(saved.exists());
	}
}
