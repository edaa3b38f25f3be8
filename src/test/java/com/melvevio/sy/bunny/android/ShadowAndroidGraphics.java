package com.melvevio.sy.bunny.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.backends.android.AndroidGraphics;

// Robolectric has no EGL and no GL thread to wait for.
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		// Reports GL ES 2.0 support so that the backend accepts the device.
		return true;
	}

	@Implementation
	protected void destroy() {
	}
}
