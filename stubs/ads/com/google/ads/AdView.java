/*
 * Stand-in for the ad SDK's banner view: no registry serves that SDK and ad services are not rebuilt
 * here. It is an empty view that shows nothing and fetches nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		setVisibility(GONE);
	}

	public void loadAd(AdRequest request) {
	}
}
