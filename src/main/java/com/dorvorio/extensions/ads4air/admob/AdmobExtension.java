/*
 * Entry point that creates one AdmobContext on first request and hands back that same instance on
 * every later createContext call, whatever extId is passed.
 */
package com.dorvorio.extensions.ads4air.admob;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AdmobExtension implements FREExtension {

	public static final String TAG = "Admob4AIR";

	private AdmobContext context;

	@Override
	public FREContext createContext(String extId) {

		if (context == null) {
			context = new AdmobContext();
		}

		return context;
	}

	@Override
	public void dispose() {

	}

	@Override
	public void initialize() {

	}

}
