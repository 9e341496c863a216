/*
 * Answers status queries from ActionScript by the string ID in the first argument. Matching
 * ignores case. "adType" and "adLink" are only logged and answered with an empty string. "error"
 * returns the context's last error message, and any other ID returns an empty string.
 */
package com.dorvorio.extensions.ads4air.admob;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class Admob_getStatus implements FREFunction {

	@Override
	public FREObject call(FREContext pContext, FREObject[] pArgs) {

		AdmobContext context = (AdmobContext) pContext;
		FREObject status = null;

		try {
			// With no arguments nothing is created, so the caller receives null.
			if (pArgs != null && pArgs.length >= 1) {

				String id = pArgs[0].getAsString();
				if (id.equalsIgnoreCase("adType")) {
					Log.i(AdmobExtension.TAG, "adType :not handled");
					status = FREObject.newObject("");
				} else {
					if (id.equalsIgnoreCase("adLink")) {
						Log.i(AdmobExtension.TAG, "adLink : not handled");
						status = FREObject.newObject("");
					} else {
						if (id.equalsIgnoreCase("error")) {
							Log.i(AdmobExtension.TAG, "Error :" + context.getLastError());
							// Yields an empty string if no load has failed yet.
							status = FREObject.newObject(context.getLastError());
						} else {
							Log.e(AdmobExtension.TAG, "Status ID " + id + " unknown");
							status = FREObject.newObject("");
						}
					}
				}
			} else {
				Log.e(AdmobExtension.TAG, "Invalid arguments number for getStatus ! Missing the status ID.");
			}

		} catch (FRETypeMismatchException e) {
			Log.e(AdmobExtension.TAG, "Invalid argument" + e.getMessage());
		} catch (FREInvalidObjectException e) {
			Log.e(AdmobExtension.TAG, "Invalid argument " + e.getMessage());
		} catch (FREWrongThreadException e) {
			Log.e(AdmobExtension.TAG, "WThread Exception " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(AdmobExtension.TAG, "Exception " + e.getMessage());
		}
		// Null whenever an FRE exception was caught, since status is assigned only after a
		// successful newObject.
		return status;
	}
}
