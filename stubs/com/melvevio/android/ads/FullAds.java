// Stand-in for the ad networks' full-screen ads: a blank ad loads at once and closes once shown.
package com.melvevio.android.ads;

import android.util.Log;

public abstract class FullAds {

	public interface Listener {
		void onCached();

		void onClosed();

		void onFailed();
	}

	private Listener listener;
	private boolean loaded, autoLoad;

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void load() {
		loaded = true;
		if (listener != null)
			listener.onCached();
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		Log.i("FullAds", getClass().getSimpleName() + " shown");
		if (listener != null)
			listener.onClosed();
		if (autoLoad)
			load();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
		if (autoLoad && !loaded)
			load();
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
