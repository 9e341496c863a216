package com.dorvorio.extensions.ads4air.admob;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

/**
 * Full screen ad listener to receive call-backs for ad events.
 */
public class AdmobFullListener implements AdListener {

	private AdmobContext admobContext;

	/**
	 * The context must be an AdmobContext; any other FREContext fails this cast.
	 */
	public AdmobFullListener(FREContext context) {
		admobContext = (AdmobContext) context;
	}

	/**
	 * Sent when an interstitial ad is dismissed from a screen.
	 *
	 * @param ad
	 *            the Ad that finished.
	 */
	public void onDismissScreen(Ad ad) {
		if (BuildConfig.DEBUG)	Log.i(AdmobExtension.TAG, "Interstitial close");
		admobContext.dispatchStatusEventAsync("status", "interstitialClose");
	}

	/**
	 * Sent when an interstitial ad has failed to load.
	 *
	 * @param ad
	 *            the Ad that failed.
	 * @param errorCode
	 *            reason for the failure.
	 */
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {

		// Stored first so that getStatus("error") can return the same text later.
		admobContext.errorCode = errorCode;
		if (BuildConfig.DEBUG)	Log.i(AdmobExtension.TAG, admobContext.getLastError());

		// NO_FILL is a normal empty result, so it is reported as the noAd status rather than as an
		// error.
		if (errorCode != AdRequest.ErrorCode.NO_FILL) {
			admobContext.dispatchStatusEventAsync("error", admobContext.getLastError());
		} else {
			admobContext.dispatchStatusEventAsync("status", "noAd");
		}
	}

	/**
	 * Sent when the user leaves the application to open the ad.
	 *
	 * @param ad
	 *            the Ad that was clicked.
	 */
	public void onLeaveApplication(Ad ad) {
		if (BuildConfig.DEBUG)	Log.i(AdmobExtension.TAG, "Open ads' activity");
		admobContext.dispatchStatusEventAsync("status", "adClicked");
	}

	/**
	 * Sent when an ad is presented on the screen.
	 *
	 * @param ad
	 *            the Ad that is presented.
	 */
	public void onPresentScreen(Ad ad) {
		if (BuildConfig.DEBUG)	Log.i(AdmobExtension.TAG, "Ad open");
	}

	/**
	 * Sent when an ad request loaded an ad; an interstitial ad is shown
	 * right away.
	 *
	 * @param ad
	 *            the Ad that was received.
	 */
	@Override
	public void onReceiveAd(Ad ad) {

		if (BuildConfig.DEBUG)	Log.i(AdmobExtension.TAG, "Ad received");
		admobContext.dispatchStatusEventAsync("status", "adReceived");

		// An interstitial is shown as soon as it loads; showInterstitial only starts the load.
		if (ad instanceof com.google.ads.InterstitialAd)
			((com.google.ads.InterstitialAd) ad).show();
	}

}
