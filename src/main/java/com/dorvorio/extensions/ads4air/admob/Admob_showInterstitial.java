package com.dorvorio.extensions.ads4air.admob;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class Admob_showInterstitial extends Admob_initFunction {

	@Override
	public FREObject call(FREContext pContext, FREObject[] pArgs) {
		// Re-runs the full settings check on each call, so the settings object must be passed
		// every time.
		FREObject isShow = super.call(pContext, pArgs);

		if (isShow != null) {
			AdmobContext context = (AdmobContext) pContext;
			try {

				Activity act = context.getActivity();

				// The ad is shown by AdmobFullListener once loaded, not here. A held banner keeps the
				// field, so that hideBanner and dispose can still reach it.
				com.google.ads.InterstitialAd interstitial = new com.google.ads.InterstitialAd(act, context.adUnitID);
				if (!(context.adView instanceof com.google.ads.AdView))
					context.adView = interstitial;
				interstitial.setAdListener(new AdmobFullListener(context));
				interstitial.loadAd(context.adRequest);

				isShow = FREObject.newObject(true);
			} catch (FREWrongThreadException fwte) {
				fwte.printStackTrace();
			}
		}

		return isShow;
	}
}
