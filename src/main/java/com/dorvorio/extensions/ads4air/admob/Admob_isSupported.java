/*
 * Reports to the caller that the extension is supported, returning an ActionScript true; if the
 * value can't be made on this thread, it prints the error and returns null.
 */
package com.dorvorio.extensions.ads4air.admob;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class Admob_isSupported implements FREFunction {

	@Override
	public FREObject call(FREContext pContext, FREObject[] pArgs) {

		FREObject isSupported = null;

		try {

			// This code runs on Android, where the extension is supported.
			isSupported = FREObject.newObject(true);

		} catch (FREWrongThreadException fwte) {
			fwte.printStackTrace();
		}

		return isSupported;
	}

}
