package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the old AdMob SDK's banner: no ad service is reached. A load completes on the main
 * looper: with no request or no ad unit ID it fails with INVALID_REQUEST, else the view shows a
 * plain "Ad" box, which reports onLeaveApplication when clicked.
 */
public class AdView extends FrameLayout implements Ad {

	private final String adUnitId;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private Runnable pendingLoad;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(final AdRequest request) {
		stopLoading();
		pendingLoad = new Runnable() {
			public void run() {
				if (!isValid(request, adUnitId)) {
					listener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.INVALID_REQUEST);
					return;
				}
				addView(placeholder(getContext(), listener, AdView.this));
				listener.onReceiveAd(AdView.this);
			}
		};
		handler.post(pendingLoad);
	}

	public void stopLoading() {
		handler.removeCallbacks(pendingLoad);
	}

	public void destroy() {
		stopLoading();
		removeAllViews();
	}

	static boolean isValid(AdRequest request, String adUnitId) {
		return request != null && adUnitId != null && !adUnitId.isEmpty();
	}

	/** One solid box with the word "Ad"; a click on it leaves the application. */
	static View placeholder(Context context, final AdListener listener, final Ad ad) {
		TextView box = new TextView(context);
		box.setText("Ad");
		box.setGravity(Gravity.CENTER);
		box.setMinimumHeight(100);
		box.setMinimumWidth(320);
		box.setBackgroundColor(Color.rgb(33, 66, 120));
		box.setTextColor(Color.WHITE);
		box.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				listener.onLeaveApplication(ad);
			}
		});
		return box;
	}
}
