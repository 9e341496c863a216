/*
 * Runs the shared settings parsing from Admob_initFunction and turns its non-null result into a
 * fresh true; a null from the parent is passed through unchanged.
 */
package com.dorvorio.extensions.ads4air.admob;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class Admob_initBanner extends Admob_initFunction {

	@Override
	public FREObject call(FREContext pContext, FREObject[] pArgs) {
		FREObject isInit = super.call(pContext, pArgs);
		if (isInit != null) {
			try {
				isInit = FREObject.newObject(true);

			} catch (FREWrongThreadException fwte) {
				fwte.printStackTrace();
			}
		}
		return isInit;
	}
}
