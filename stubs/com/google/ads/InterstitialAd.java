package com.google.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Stand-in for the old AdMob SDK's full screen ad: no ad service is reached. show() opens a plain
 * Dialog holding the "Ad" box; closing it dismisses the screen.
 */
public class InterstitialAd implements Ad {

	private final Activity activity;
	private final String adUnitId;
	private final AdLoader loader = new AdLoader();

	public InterstitialAd(Activity activity, String adUnitId) {
		this.activity = activity;
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		loader.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loader.load(this, request, adUnitId, null);
	}

	public void show() {
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(loader.placeholder(activity, this));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				loader.listener.onDismissScreen(InterstitialAd.this);
			}
		});
		dialog.show();
		loader.listener.onPresentScreen(this);
	}

	public void stopLoading() {
		loader.stop();
	}
}
