/*
 * Looks up sounds and musics that the AssetManager has already loaded, by folder plus file name,
 * and plays them unless muted; muting also stops every loaded music.
 */
package com.melvevio.games;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;

/**
 * Plays the loaded sounds and musics of the two folders by file name.
 */
public class Media {

	private final AssetManager assetManager;
	private final String soundDir, musicDir;
	private boolean mute;

	public Media(AssetManager assetManager, String soundDir, String musicDir) {
		this.assetManager = assetManager;
		this.soundDir = soundDir;
		this.musicDir = musicDir;
	}

	public void playSound(String name) {
		if (!mute)
			assetManager.get(soundDir + "/" + name, Sound.class).play();
	}

	public void playMusic(String name) {
		Music music = assetManager.get(musicDir + "/" + name, Music.class);
		// The isPlaying check keeps a repeated call from restarting a music that is already
		// playing. Unmuting later does not resume the musics that muting stopped.
		if (!mute && !music.isPlaying()) {
			music.setLooping(true);
			music.play();
		}
	}

	public void stopMusic(String name) {
		assetManager.get(musicDir + "/" + name, Music.class).stop();
	}

	public void setMute(boolean mute) {
		this.mute = mute;
		if (mute)
			for (Music music : assetManager.getAll(Music.class, new Array<Music>()))
				music.stop();
	}
}
