package com.dorvorio.extensions.ads4air.admob;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.google.ads.AdSize;

public class Admob_showBanner implements FREFunction {

	@Override
	public FREObject call(FREContext pContext, FREObject[] pArgs) {

		AdmobContext context = (AdmobContext) pContext;
		FREObject isShow = null;

		try {

			// Creates a banner only when no banner is held; an interstitial in the field gives way.
			// Otherwise it returns true without reloading.
			if (!(context.adView instanceof com.google.ads.AdView)) {

				Activity act = context.getActivity();

				// Relies on initBanner having set adUnitID, adRequest and adParams.
				context.adView = new com.google.ads.AdView(act, AdSize.SMART_BANNER, context.adUnitID);
				((com.google.ads.AdView) context.adView).setAdListener(new AdmobListener(context));
				((com.google.ads.AdView) context.adView).loadAd(context.adRequest);

				//Show the banner
				act.addContentView((com.google.ads.AdView) context.adView, context.adParams);
			}

			isShow = FREObject.newObject(true);

		} catch (FREWrongThreadException fwte) {
			fwte.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isShow;
	}
}
