/*
 * Forwards banner ad events to ActionScript as status events on the shared context. A failed load
 * first stores its code on the context, so that getLastError and the getStatus "error" query
 * report it.
 */
package com.dorvorio.extensions.ads4air.admob;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

public class AdmobListener implements AdListener {

	private AdmobContext admobContext;
	
	public AdmobListener(FREContext context) {
		admobContext = (AdmobContext) context;
	}

	@Override
	public void onDismissScreen(Ad ad) {
		if (BuildConfig.DEBUG)	Log.i(AdmobExtension.TAG, "Open ads");
		// Dismissing the screen is reported with the same "adClicked" code as leaving the
		// application.
		admobContext.dispatchStatusEventAsync("status", "adClicked");
	
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {

		admobContext.errorCode = errorCode;
		if (BuildConfig.DEBUG)	Log.i(AdmobExtension.TAG, admobContext.getLastError());

		// NO_FILL is reported as a "noAd" status rather than an error, because the request itself
		// worked; any other code dispatches "error" with its message.
		if (errorCode != AdRequest.ErrorCode.NO_FILL) {
			admobContext.dispatchStatusEventAsync("error", admobContext.getLastError());
		} else {
			admobContext.dispatchStatusEventAsync("status", "noAd");
		}
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		if (BuildConfig.DEBUG)	Log.i(AdmobExtension.TAG, "Open ads' activity");
		admobContext.dispatchStatusEventAsync("status", "adClicked");
	}

	@Override
	public void onPresentScreen(Ad ad) {
		if (BuildConfig.DEBUG)	Log.i(AdmobExtension.TAG, "Ad open");
	}

	@Override
	public void onReceiveAd(Ad ad) {
		if (BuildConfig.DEBUG)	Log.i(AdmobExtension.TAG, "Ad received");
		admobContext.dispatchStatusEventAsync("status", "adReceived");
	}

}
