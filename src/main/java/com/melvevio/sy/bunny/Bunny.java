/*
 * Runs a libGDX game that queues the texture atlas, sounds and music for loading, builds three
 * fonts, and then moves between the intro, world map, level list and level screens according to
 * integer codes that each screen sends through its callback. render polls the asset loading each
 * frame. When loading finishes, it publishes the atlas and Media through static fields and tells
 * the host to load start ads. The host receives READY, LOAD_START_ADS, SHOW_LEVEL_ADS and EXIT
 * through Callback.sendMessage and is expected to call startGame afterwards. The screens share the
 * static data, media and atlas.
 */
package com.melvevio.sy.bunny;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.GdxGame;
import com.melvevio.games.Media;
import com.melvevio.games.StageGame;
import com.melvevio.sy.bunny.screens.Intro;
import com.melvevio.sy.bunny.screens.LevelList;
import com.melvevio.sy.bunny.screens.LevelMap;
import com.melvevio.sy.bunny.screens.Preload;

public class Bunny extends GdxGame {

    /**
     * Message codes passed to the host through callback.sendMessage.
     */
    public static final int LOAD_START_ADS = 1;
    public static final int SHOW_LEVEL_ADS = 2;
    public static final int EXIT = -1;
    public static final int READY = 0;


    /**
     * When set, startGame jumps straight to level (-1, -1), showLevelList exits the app, and pause
     * skips saving data.
     */
    public static boolean tester = false;

    private AssetManager assetManager;
    private Intro intro;
    private LevelMap levelMap;
    private LevelList levelList;
    private Level level;
    private boolean loadAssets;
    /**
     * World and level of the level screen last opened by showLevel; the level callback uses them
     * to restart, advance or return.
     */
    private int lastWorldId, lastLevelId;
    private Callback callback;

    public static BitmapFont font32;
    public static BitmapFont font56;

    public static BitmapFont font114;

    public static Data data;
    public static Media media;


    private static TextureAtlas atlas;

    /**
     * Needs atlas, which is assigned only after asset loading completes in render, so calling this
     * earlier dereferences null.
     */
    public static Image createImage(String regionName) {
        return new Image(getRegion(regionName));
    }

    public static TextureRegion getRegion(String name) {
        return atlas.findRegion(name);
    }

    public static TextureAtlas getAtlas() {
        return atlas;
    }



    public Bunny (Callback callback) {
        this.callback = callback;
    }

    public void create() {
        super.create();
        Gdx.input.setCatchBackKey(true);
        data = new Data();

        StageGame.setAppSize(800,480);


        assetManager = new AssetManager();

        // Queued loads only start progressing when render calls assetManager.update.
        assetManager.load("images/pack.atlas", TextureAtlas.class);

        assetManager.load("sounds/brick.ogg", Sound.class);
        assetManager.load("sounds/button.ogg", Sound.class);
        assetManager.load("sounds/carrot.ogg", Sound.class);
        assetManager.load("sounds/hit.ogg", Sound.class);
        assetManager.load("sounds/jump.ogg", Sound.class);
        assetManager.load("sounds/success.ogg", Sound.class);
        assetManager.load("musics/music1.ogg", Music.class);
        assetManager.load("musics/music2.ogg", Music.class);
        assetManager.load("musics/failed.ogg", Music.class);

        // font

        final FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/BD_Cartoon_Shout.ttf"));

        // The same parameter object is reused for all three fonts, so later fonts inherit earlier
        // settings: font56 keeps the mipmaps, filters and black 2-pixel border but is limited to
        // "X0123456789", and font114 drops the border.
        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        param.genMipMaps = true;
        param.minFilter = Texture.TextureFilter.MipMapLinearNearest;
        param.magFilter = Texture.TextureFilter.Linear;
        param.size = 32;
        param.borderWidth = 2;
        param.borderColor = Color.BLACK;
        font32 = generator.generateFont(param);


        param.characters = "X0123456789";
		param.size = 56;
        font56 = generator.generateFont(param);

        param.characters = "0123456789";
        param.size = 114;
        param.borderWidth = 0;
        param.borderColor = Color.BLACK;
        font114 = generator.generateFont(param);

        // Disposed only after all three fonts are generated, since each generateFont call needs
        // it.
        generator.dispose();



        // Preload stays on screen while render polls the asset manager.
        loadAssets = true;
        setScreen(new Preload());

        // READY is sent before any asset has finished loading.
        callback.sendMessage(READY);
    }

    /**
     * Must not run before loading completes, because both showIntro and showLevel call
     * media.playMusic and media is null until then.
     */
    public void startGame() {
        if (tester) {
            showLevel(-1, -1);
        } else {
            showIntro();
        }
    }

    private void onAssetsCompleted() {
        callback.sendMessage(LOAD_START_ADS);

    }

    private void showIntro() {
        intro = new Intro();
        setScreen(intro);

        // Code 1 moves on to the world map; code 2 asks the host to exit.
        intro.setCallback(new StageGame.Callback() {
            public void call(int code, int value) {
            }

            public void call(int code) {
                if (code == 1) {

                    hideIntro();
                    showLevelMap();

                } else if (code == 2) {
                    callback.sendMessage(EXIT);
                }
            }
        });

        media.playMusic("music1.ogg");

    }

    private void hideIntro() {
        intro.dispose();
        intro = null;
    }

    private void showLevelMap() {
        levelMap = new LevelMap();
        setScreen(levelMap);

        // Code 2 with a world id opens that world's level list; code 1 returns to the intro.
        levelMap.setCallback(new StageGame.Callback() {
            public void call(int code, int value) {
                if (code == 2) {
                    showLevelList(value);
                    hideLevelMap();
                }
            }

            public void call(int code) {
                if (code == 1) {
                    hideLevelMap();
                    showIntro();
                }
            }
        });

        media.playMusic("music1.ogg");
    }

    private void hideLevelMap() {
        levelMap.dispose();
        levelMap = null;
    }

    private void showLevelList(int id) {



        if (tester) {
            setScreen(null);

            Gdx.app.exit();
        } else {
            // showLevel does not hide the list, so a previous list can still exist when the level
            // returns here and must be disposed before it is replaced.
            if (levelList != null) levelList.dispose();
            levelList = new LevelList(id);
            setScreen(levelList);

            levelList.setCallback(new StageGame.Callback() {
                public void call(int code, int value) {
                    if (code == 2) {
                        // The list is left alive while the level plays.
                        showLevel(levelList.worldId, value);
                    }
                }

                public void call(int code) {
                    if (code == 1) {
                        hideLevelList();
                        showLevelMap();
                    }
                }
            });

            media.playMusic("music1.ogg");

        }

    }

    private void hideLevelList() {
        levelList.dispose();
        levelList = null;
    }

    private void showLevel(int worldId, int levelId) {

        level = new Level(worldId, levelId);

        setScreen(level);

        level.setCallback(new StageGame.Callback() {
            public void call(int code, int value) {
            }

            public void call(int code) {
                // Code 1 restarts the same level, 2 returns to the list, 4 records progress, and 3
                // opens the next level.
                if (code == 1) {
                    hideLevel();
                    showLevel(lastWorldId, lastLevelId);
                } else if (code == 2) {
                    hideLevel();
                    showLevelList(lastWorldId);
                } else if (code == 4) { // setProgress
                    // Progress moves only when the finished level is in the world currently at the
                    // saved frontier. For example, with progress at world 1, level 4, finishing
                    // world 1 level 4 gives l = 5 > 4 and saves (1, 5), while replaying level 2
                    // gives l = 3 and saves nothing.
                    if (lastWorldId == data.getWorldProgress()) {

                        int l = lastLevelId + 1;
                        int w = lastWorldId;

                        // Each world has 9 levels. Finishing level 9 of world 2 gives world 3,
                        // level 1; finishing the last world leaves progress as it is.
                        if (l > 9) {
                            l = 1;
                            if (w < LevelMap.numWorld) {
                                w = lastWorldId + 1;

                                updateProgress(w, l);
                            }


                        } else {
                            if (l > data.getLevelProgress()) {
                                updateProgress(w, l);
                            }
                        }
                    }


                } else if (code == 3) {

                    // Example: finishing world 2, level 9 gives l = 10, which wraps to world 3,
                    // level 1. If the new world exceeds numWorld, the player goes back to the last
                    // world's level list instead.
                    int l = lastLevelId + 1;
                    int w = lastWorldId;

                    if (l > 9) {
                        l = 1;
                        w = lastWorldId + 1;
                    }

                    // hideLevel sends SHOW_LEVEL_ADS, so every exit from a level, whether restart,
                    // back or next, asks the host for an ad.
                    hideLevel();

                    if (w > LevelMap.numWorld) {
                        showLevelList(lastWorldId);
                    } else {
                        showLevel(w, l);
                    }

                }
            }
        });

        lastWorldId = worldId;
        lastLevelId = levelId;

        // music1 plays on every menu screen and is swapped for music2 during levels; hideLevel
        // stops music2.
        media.stopMusic("music1.ogg");
        media.playMusic("music2.ogg");
    }

    private void updateProgress(int worldId, int levelId) {
        data.setLevelProgress(levelId);
        data.setWorldProgress(worldId);

    }

    private void hideLevel() {

        callback.sendMessage(SHOW_LEVEL_ADS);

        level.dispose();
        level = null;
        media.stopMusic("music2.ogg");

    }


    public void pause () {

        // Saves progress when the app is paused.
        if (!tester)
            data.flush();

        super.pause();
    }

    public void render () {
        // assetManager.update loads a slice each frame and returns true once everything queued is
        // ready.
        super.render();

        if (loadAssets)
            if (assetManager.update()) {
                loadAssets = false;
                atlas = assetManager.get("images/pack.atlas", TextureAtlas.class);

                media = new Media(assetManager, "sounds", "musics");

                // Restores the saved mute setting on the new Media object.
                if (data.isMuted())
                    media.setMute(true);

                onAssetsCompleted();
            }
    }

}
