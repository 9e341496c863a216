/*
 * Reads the ActionScript settings object passed as the first argument and prepares everything
 * later ad calls need. It checks the required permissions and the publisher ID. It works out test
 * mode, alignment and an optional last known location. Only when all checks pass does it store the
 * request, the layout params and the ad unit ID on the context and return true. Any failed check
 * returns null; permission and test-device failures also dispatch an "error" status event.
 * Admob_initBanner and Admob_showInterstitial extend this class and call it first, so their
 * success depends on it.
 */
package com.dorvorio.extensions.ads4air.admob;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.fre.FREASErrorException;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FRENoSuchNameException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.google.ads.AdRequest;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class Admob_initFunction implements FREFunction {

	/**
	 * Static, so the computed hash is shared by every instance and survives between calls.
	 */
	public static String deviceID;

	@Override
	public FREObject call(FREContext pContext, FREObject[] pArgs) {

		AdmobContext context = (AdmobContext) pContext;
		FREObject isInit = null;

		try {
			if (pArgs != null && pArgs.length >= 1) {

				// Check if the permissions needed are ok
				if (context.getActivity().checkCallingOrSelfPermission("android.permission.INTERNET") == PackageManager.PERMISSION_DENIED) {
					if (BuildConfig.DEBUG)	Log.e(AdmobExtension.TAG, "INTERNET permission is missing");
					context.dispatchStatusEventAsync("error", "permissionMissing");
					return isInit;
				}
				if (context.getActivity().checkCallingOrSelfPermission(
					"android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_DENIED) {
					if (BuildConfig.DEBUG)	Log.e(AdmobExtension.TAG, "ACCESS_NETWORK_STATE permission is missing");
					context.dispatchStatusEventAsync("error", "permissionMissing");
					return isInit;
				}

				FREObject adsSettings = pArgs[0];

				// Check the publisher ID
				String publisherID = "";
				FREObject tmp = adsSettings.getProperty("publisherID");
				if (tmp != null) {
					publisherID = tmp.getAsString();
				}
				// An absent or empty publisherID returns null without dispatching any event,
				// unlike the permission checks.
				if (publisherID.equalsIgnoreCase("")) {
					if (BuildConfig.DEBUG)	Log.e(AdmobExtension.TAG, "Missing publisherID");
					return null;
				}

				// Check if location can be used
				Boolean allowLocation = false;
				tmp = adsSettings.getProperty("allowLocation");
				if (tmp != null) {
					allowLocation = tmp.getAsBool();

					// The fine-location permission is required only when the settings ask for
					// location.
					if (allowLocation) {
						if (context.getActivity().checkCallingOrSelfPermission(
							"android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_DENIED) {
							if (BuildConfig.DEBUG)	Log.e(AdmobExtension.TAG, "ACCESS_FINE_LOCATION permission is missing");
							context.dispatchStatusEventAsync("error", "permissionMissing");
							return isInit;
						}
					}
				}

				// Check the test mode and the test device ID
				Boolean isTestMode = false;
				tmp = adsSettings.getProperty("testMode");
				if (tmp != null) {
					isTestMode = tmp.getAsBool();
				}

				String testDeviceID = "";
				tmp = adsSettings.getProperty("testDeviceID");
				if (tmp != null) {
					testDeviceID = tmp.getAsString();
				}
				// An explicit testDeviceID wins; the hashed device ID is computed only when none
				// was given and test mode is on.
				if (testDeviceID.equalsIgnoreCase("") && isTestMode) {
					testDeviceID = getDeviceID(context.getActivity().getBaseContext());
					// Empty here means the device ID could not be hashed, because getDeviceID
					// returns "" in that case.
					if (testDeviceID.equalsIgnoreCase("")) {
						if (BuildConfig.DEBUG)	Log.e(AdmobExtension.TAG, "Invalid settings : testDeviceID");
						context.dispatchStatusEventAsync("error", "noTestDeviceID");
						return isInit;
					} else
						if (BuildConfig.DEBUG)	Log.i(AdmobExtension.TAG, "Automatically detect your testDeviceID:" + testDeviceID);
				}

				// Check the align position
				int align = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				// Without an align property the default is bottom centre; once one is given, align
				// is rebuilt from its bits.
				tmp = adsSettings.getProperty("align");
				if (tmp != null) {
					int tmpAlign = tmp.getAsInt();

					// Top beats bottom and left beats right, and a missing axis is centred. For
					// example 0x21 gives TOP|RIGHT, 3 gives TOP|CENTER_HORIZONTAL, and 0 gives
					// CENTER_VERTICAL|CENTER_HORIZONTAL.
					align = 0;

					//vertical: 1 = top, 2 = bottom
					if ((tmpAlign & 1) > 0)
						align |= Gravity.TOP;
					else {
						if ((tmpAlign & 2) > 0)
							align |= Gravity.BOTTOM;
						else
							align |= Gravity.CENTER_VERTICAL;
					}

					//horizontal: 0x10 = left, 0x20 = right
					if ((tmpAlign & 0x10) > 0)
						align |= Gravity.LEFT;
					else {
						if ((tmpAlign & 0x20) > 0)
							align |= Gravity.RIGHT;
						else
							align |= Gravity.CENTER_HORIZONTAL;
					}
				}

				// Manage the location
				Location lastLocation = null;
				// Acquire a reference to the system Location Manager
				LocationManager locationManager = (LocationManager) context.getActivity().getSystemService(Context.LOCATION_SERVICE);
				// The GPS provider is tried first, then the network provider; the result stays
				// null if neither has a known location.
				if (allowLocation && locationManager != null) {
					// GPS first, then the network provider; looked up only when allowLocation is
					// true, since that alone checks the location permission.
					lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					if (lastLocation == null)
						lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}

				// Build the request
				AdRequest adRequest = new AdRequest();

				// The emulator is registered as a test device on every request, in test mode or
				// not.
				adRequest.addTestDevice(AdRequest.TEST_EMULATOR);

				if (isTestMode) {
					adRequest.addTestDevice(testDeviceID);
				}
				if (allowLocation && lastLocation != null) {
					adRequest.setLocation(lastLocation);
				}

				// These fields are written only here, after every check has passed, so a failed
				// call leaves the previous settings in place.
				context.adRequest = adRequest;
				context.adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, align);
				// The publisherID setting is used as the ad unit ID for both banners and
				// interstitials.
				context.adUnitID = publisherID;

				isInit = FREObject.newObject(true);
			} else {
				if (BuildConfig.DEBUG)	Log.e(AdmobExtension.TAG, "Invalid arguments number for requestAd ! Missing the AdsSettings.");
			}

		} catch (FRETypeMismatchException e) {
			if (BuildConfig.DEBUG)	Log.e(AdmobExtension.TAG, "Invalid use of settings : " + e.getMessage());
		} catch (FREInvalidObjectException e) {
			if (BuildConfig.DEBUG)	Log.e(AdmobExtension.TAG, "Invalid settings : " + e.getMessage());
		} catch (FREASErrorException e) {
			if (BuildConfig.DEBUG)	Log.e(AdmobExtension.TAG, "AS Error : " + e.getMessage());
		} catch (FRENoSuchNameException e) {
			if (BuildConfig.DEBUG)	Log.e(AdmobExtension.TAG, "Unknown settings : " + e.getMessage());
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}

		return isInit;
	}

	/*
	 * ****************************** device Id
	 */

	/**
	 * A stable device ID is required for test ads. It is computed once and
	 * kept for the duration of the app instance.
	 */
	private String getDeviceID(Context context) {
		// Computed once per process; if hashing yields null, the field stays null and the next
		// call tries again.
		if (deviceID == null) {
			String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// A null ANDROID_ID is treated as an emulator and hashed from a fixed string.
			if (android_id == null) {
				// Use default ID for emulator
				deviceID = getDeviceIDHash("emulator");
			} else {
				deviceID = getDeviceIDHash(android_id);
			}

			if (deviceID == null) {
				return "";
			}

			// Affects only the substring fallback, since the %X format already produces uppercase.
			deviceID = deviceID.toUpperCase(Locale.US);
		}

		return deviceID;
	}

	private String getDeviceIDHash(String id) {

		String result = null;

		// A null or empty id yields null, which getDeviceID turns into an empty string.
		if ((id != null) && (id.length() > 0)) {
			try {
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				md5.update(id.getBytes(), 0, id.length());
				// Formats the digest as an unsigned number padded to 32 hex digits, so a digest
				// starting with a zero byte still gives 32 characters.
				result = String.format(Locale.US, "%032X", new BigInteger(1, md5.digest()));
			} catch (NoSuchAlgorithmException e) {
				result = id.substring(0, 32);
			}
		}
		return result;
	}
}
