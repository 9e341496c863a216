package com.google.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the old AdMob SDK's full screen ad: no ad service is reached. A load completes on
 * the main looper like AdView's; show() opens a plain Dialog holding the "Ad" box.
 */
public class InterstitialAd implements Ad {

	private final Activity activity;
	private final String adUnitId;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private Runnable pendingLoad;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.activity = activity;
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(final AdRequest request) {
		stopLoading();
		pendingLoad = new Runnable() {
			public void run() {
				if (AdView.isValid(request, adUnitId)) {
					listener.onReceiveAd(InterstitialAd.this);
				} else {
					listener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.INVALID_REQUEST);
				}
			}
		};
		handler.post(pendingLoad);
	}

	public void show() {
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(AdView.placeholder(activity, listener, this));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				listener.onDismissScreen(InterstitialAd.this);
			}
		});
		dialog.show();
		listener.onPresentScreen(this);
	}

	public void stopLoading() {
		handler.removeCallbacks(pendingLoad);
	}
}
