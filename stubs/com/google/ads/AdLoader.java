package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the old AdMob SDK: what AdView and InterstitialAd share. No ad service is reached:
 * a load completes on the main looper, failing with INVALID_REQUEST when there is no request or no
 * ad unit ID, and the ad is a plain "Ad" box.
 */
class AdLoader {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable pending;
	AdListener listener;

	/** onLoaded, if any, runs just before onReceiveAd. */
	void load(final Ad ad, final AdRequest request, final String adUnitId, final Runnable onLoaded) {
		stop();
		pending = new Runnable() {
			public void run() {
				if (request == null || adUnitId == null || adUnitId.isEmpty()) {
					listener.onFailedToReceiveAd(ad, AdRequest.ErrorCode.INVALID_REQUEST);
					return;
				}
				if (onLoaded != null) {
					onLoaded.run();
				}
				listener.onReceiveAd(ad);
			}
		};
		handler.post(pending);
	}

	void stop() {
		handler.removeCallbacks(pending);
	}

	/** One solid box with the word "Ad"; a click on it leaves the application. */
	View placeholder(Context context, final Ad ad) {
		TextView box = new TextView(context);
		box.setText("Ad");
		box.setGravity(Gravity.CENTER);
		box.setMinimumHeight(100);
		box.setMinimumWidth(320);
		box.setBackgroundColor(Color.rgb(33, 66, 120));
		box.setTextColor(Color.WHITE);
		box.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				listener.onLeaveApplication(ad);
			}
		});
		return box;
	}
}
