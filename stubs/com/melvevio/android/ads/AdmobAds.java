// Stand-in for the AdMob network's full-screen ad; see FullAds.
package com.melvevio.android.ads;

import android.app.Activity;

public class AdmobAds extends FullAds {

	public AdmobAds(Activity activity, String id) {
	}
}
