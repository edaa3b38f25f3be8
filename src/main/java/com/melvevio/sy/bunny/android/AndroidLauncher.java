/*
 * Android entry point that hosts Bunny and turns its integer messages into ad actions. READY
 * creates the ad objects, and LOAD_START_ADS loads the entry ad. That ad is shown once cached, and
 * either its closing or a failure starts the game, which enables auto-loading of the two level ads
 * and loads the exit ad. SHOW_LEVEL_ADS shows the two level ads in turn. EXIT shows the exit ad if
 * it is loaded and otherwise quits at once.
 */
package com.melvevio.sy.bunny.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.melvevio.android.ads.AdmobAds;
import com.melvevio.android.ads.FullAds;
import com.melvevio.android.ads.StartappAds;
import com.melvevio.sy.bunny.Bunny;
import com.melvevio.sy.bunny.Callback;

public class AndroidLauncher extends AndroidApplication {

	public static final String ADMOB_ID = "YOUR_ADMOB_AD_UNIT_ID";
	public static final String STARTAPP_ID = "YOUR_STARTAPP_APP_ID";
	private static final String TAG = "AndoridLauncher";

	private Bunny game;
	private FullAds enterAds;
	private FullAds exitAds;
	private FullAds levelAds1;
	private FullAds levelAds2;

	/**
	 * Counts level ad requests; the first request is odd and shows levelAds1, and the second shows
	 * levelAds2.
	 */
	private int levelAdCount = 0;

	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
                AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
                config.useAccelerometer = false;
                config.useCompass = false;
		game = new Bunny(new Callback() {
            @Override
            public void sendMessage(int what) {
                Gdx.app.log(TAG, "sendMessage = "+what);
                // handler is a field initializer, so it already exists when onCreate runs even
                // though it is declared later. It passes messages from the game's thread to the
                // thread that constructed the activity.
                handler.sendEmptyMessage(what);
            }
        });
		initialize(game, config);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == Bunny.READY) {
				onGameReady();
			} else if (msg.what == Bunny.LOAD_START_ADS) {
				enterAds.load();
			} else if (msg.what == Bunny.SHOW_LEVEL_ADS) {

				// alternate between the two level ad providers
				levelAdCount ++;
				if (levelAdCount % 2 == 0)
					levelAds2.show();
				else
					levelAds1.show();


			} else if (msg.what == Bunny.EXIT) {

				// When the exit ad is shown, its onClosed listener performs the exit.
				if (exitAds.isLoaded()) {
					exitAds.show();
				} else {
					Gdx.app.exit();
				}
			}
		}
	};

	private void onGameReady() {

		// The entry and exit ads are separate StartappAds instances, so each keeps its own
		// listener and load state.
		enterAds = new StartappAds(this, STARTAPP_ID);
		enterAds.setListener(new FullAds.Listener() {
            @Override
            public void onCached() {
                enterAds.show();
            }

            @Override
            public void onClosed() {
				// Failure also starts the game, so a missing ad does not block play.
				startGame();
            }

			@Override
			public void onFailed() {
				startGame();
			}
        });

		exitAds = new StartappAds(this, STARTAPP_ID);
		exitAds.setListener(new FullAds.Listener() {
			@Override
			public void onClosed() {
				Gdx.app.exit();
			}

			@Override
			public void onCached() {

			}

			@Override
			public void onFailed() {

			}
		});

		levelAds1 = new AdmobAds(this, ADMOB_ID);

		levelAds2 = new StartappAds(this, STARTAPP_ID);

	}

	private void startGame() {
		game.startGame();
		levelAds1.setAutoLoad(true);
		levelAds2.setAutoLoad(true);

		exitAds.load();
	}

	protected void onResume () {
		// The ad objects exist only after READY, so the lifecycle callbacks can run before they
		// are created.
		if (enterAds != null)
		enterAds.onResume();
		super.onResume();
	}

	protected void onPause () {
		if (enterAds != null)
		enterAds.onPause();
		super.onPause();
	}

	protected void onDestroy () {
		if (exitAds != null)
		exitAds.onDestroy();
		if (enterAds != null)
		enterAds.onDestroy();
		super.onDestroy();
	}
}
