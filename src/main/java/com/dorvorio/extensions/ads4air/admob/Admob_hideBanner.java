/*
 * Removes a shown banner by stopping, destroying and forgetting it. It returns true even when no
 * banner was held, and returns null only if creating the result fails on the wrong thread.
 */
package com.dorvorio.extensions.ads4air.admob;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class Admob_hideBanner implements FREFunction {

	@Override
	public FREObject call(FREContext pContext, FREObject[] pArgs) {

		AdmobContext context = (AdmobContext) pContext;
		FREObject isHide = null;

		try {

			// Only a banner can be hidden; an interstitial ad is left alone
			if (context.adView instanceof com.google.ads.AdView) {
				((com.google.ads.AdView) context.adView).stopLoading();
				((com.google.ads.AdView) context.adView).destroy();
				context.adView = null;
			}

			isHide = FREObject.newObject(true);

		} catch (FREWrongThreadException fwte) {
			fwte.printStackTrace();
		}

		return isHide;
	}

}
