// Stand-in for the ad base class: a plain Activity that shows no ad.
package com.solvonex.google.play.services;

import android.app.Activity;

public class MyAdMobUpdateBaseActivity extends Activity {

	public void adMobAdd(int bannerId, int bannerLayoutId, int fullPageId,
			boolean a, boolean b, boolean c, boolean d) {
	}

	public void showFullPage() {
	}
}
