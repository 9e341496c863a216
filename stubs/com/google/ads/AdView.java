package com.google.ads;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the old AdMob SDK's banner: no ad service is reached. Once loaded, the view holds a
 * plain "Ad" box, which destroy() takes away.
 */
public class AdView extends FrameLayout implements Ad {

	private final String adUnitId;
	private final AdLoader loader = new AdLoader();

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		loader.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loader.load(this, request, adUnitId, new Runnable() {
			public void run() {
				addView(loader.placeholder(getContext(), AdView.this));
			}
		});
	}

	public void stopLoading() {
		loader.stop();
	}

	public void destroy() {
		loader.stop();
		removeAllViews();
	}
}
