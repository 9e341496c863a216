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

				// The ad is shown by AdmobFullListener once loaded, not here.
				context.adView = new com.google.ads.InterstitialAd(act, context.adUnitID);
				((com.google.ads.InterstitialAd) context.adView).setAdListener(new AdmobFullListener(context));
				((com.google.ads.InterstitialAd) context.adView).loadAd(context.adRequest);

				isShow = FREObject.newObject(true);
			} catch (FREWrongThreadException fwte) {
				fwte.printStackTrace();
			}
		}

		return isShow;
	}
}
