// Stand-in for the StartApp network's full-screen ad; see FullAds.
package com.melvevio.android.ads;

import android.app.Activity;

public class StartappAds extends FullAds {

	public StartappAds(Activity activity, String id) {
	}
}
