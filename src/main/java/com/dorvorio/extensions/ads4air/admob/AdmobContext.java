/*
 * Holds the ad state that one extension context shares between its exposed functions and its ad
 * listeners. The functions write into it and read from it: the current ad object, the built
 * request, the ad unit ID, the layout and the last load error. It maps each ActionScript-callable
 * name to the function object that handles it. It also turns the stored error code into a readable
 * message.
 */
package com.dorvorio.extensions.ads4air.admob;

import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.google.ads.AdRequest;

import java.util.HashMap;
import java.util.Map;

public class AdmobContext extends FREContext {

	/**
	 * Typed Object because it holds either a banner AdView or an InterstitialAd, so every user
	 * must test it with instanceof before casting.
	 */
	public Object adView = null;
	public AdRequest adRequest = null;
	public String adUnitID = "";
	/**
	 * Set by the listeners when a load fails; nothing shown here resets it after a later
	 * successful load.
	 */
	public AdRequest.ErrorCode errorCode = null;

	public FrameLayout.LayoutParams adParams = null;

	@Override
	public void dispose() {

		if (adView != null) {
			if (adView instanceof com.google.ads.AdView) {
				((com.google.ads.AdView) adView).stopLoading();
				((com.google.ads.AdView) adView).destroy();
			}
			else{
				// An interstitial only has its loading stopped, and then the reference is dropped.
				if(adView instanceof com.google.ads.InterstitialAd)
					((com.google.ads.InterstitialAd) adView).stopLoading();
			}
			adView = null;
		}
	}

	@Override
	public Map<String, FREFunction> getFunctions() {

		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("initialize", new Admob_initFunction());
		functions.put("isSupported", new Admob_isSupported());
		functions.put("initBanner", new Admob_initBanner());
		functions.put("showBanner", new Admob_showBanner());
		functions.put("hideBanner", new Admob_hideBanner());
		functions.put("showInterstitial", new Admob_showInterstitial());
		functions.put("getStatus", new Admob_getStatus());
		return functions;
	}

	/**
	 * Returns an empty string while no error code has been recorded; any code not listed falls to
	 * the generic message.
	 */
	public String getLastError() {
		String error = "";
		
		if (errorCode != null) {
			switch (errorCode) {
			case INVALID_REQUEST:
				error = "The ad request is invalid.";
				break;
			case NO_FILL:
				error = "The ad request was successful, but no ad was returned due to lack of inventory.";
				break;
			case NETWORK_ERROR:
				error = "The ad request was unsuccessful due to network connectivity.";
				break;
			default:
				error = "An error occurred while fetching the ad.";
				break;
			}
		}
		
		return error;
	}
}
