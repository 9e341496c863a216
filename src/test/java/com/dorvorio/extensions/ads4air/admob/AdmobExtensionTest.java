/*
 * Drives each extension function through AirHostExample.call, as the runtime would, on a
 * Robolectric Activity, then checks the returned value, the context's adUnitID, adRequest,
 * adParams and adView fields, and the ordered status events. Each test gets a fresh context from
 * start(), with INTERNET and ACCESS_NETWORK_STATE granted. AirHostExample.call idles the main
 * looper after every call, so any ad load posted there has finished before the assertions run.
 * Results are compared as text: "true", "null" for a null result, or a quoted string.
 */
package com.dorvorio.extensions.ads4air.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.fre.FREObject;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** Each job of shared/JOBS.md, called as the AIR runtime calls it, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdmobExtensionTest {

	private Activity activity;
	private AdmobContext context;

	@Before
	public void start() {
		// Admob_initFunction.deviceID is static, so it is cleared first; otherwise a test device
		// ID left by an earlier test would carry into this one.
		Admob_initFunction.deviceID = null;
		activity = Robolectric.setupActivity(Activity.class);
		context = (AdmobContext) AirHostExample.start(activity);
	}

	/**
	 * String.valueOf turns a null result into "null". It renders a String result through
	 * FREObject.toString with quotes, so an empty string comes back as "\"\"".
	 */
	private String call(String call) throws Exception {
		return String.valueOf(AirHostExample.call(context, call));
	}

	/**
	 * The banner is taken to be the last child of the Activity's content view; the cast fails if
	 * that child is not an AdView.
	 */
	private AdView banner() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (AdView) content.getChildAt(content.getChildCount() - 1);
	}

	/**
	 * Runs initBanner with the given align bits and returns the gravity it left in adParams.
	 */
	private int gravity(int align) throws Exception {
		assertEquals("true", call("initBanner publisherID=unit align=" + align));
		return context.adParams.gravity;
	}

	@Test
	public void startHandsBackOneContextWithTheSevenFunctions() {
		AdmobExtension extension = new AdmobExtension();
		// Two different ids give back the same context object.
		assertSame(extension.createContext("a"), extension.createContext("b"));
		assertEquals(new HashSet<String>(Arrays.asList("initialize", "isSupported", "initBanner", "showBanner",
			"hideBanner", "showInterstitial", "getStatus")), context.getFunctions().keySet());
	}

	@Test
	public void isSupportedIsTrue() throws Exception {
		assertEquals("true", call("isSupported"));
	}

	@Test
	public void initializeAndInitBannerStoreRequestLayoutAndAdUnit() throws Exception {
		for (String name : new String[] {"initialize", "initBanner"}) {
			// adRequest is reset before each call, so a request read afterwards must have been
			// built by that call.
			context.adRequest = null;
			assertEquals("true", call(name + " publisherID=unit-" + name));
			assertEquals("unit-" + name, context.adUnitID);
			// Without testMode, the emulator is the only test device, and with no align the banner
			// sits bottom centre.
			assertEquals(Arrays.asList(AdRequest.TEST_EMULATOR), context.adRequest.getTestDevices());
			assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, context.adParams.gravity);
		}
		assertTrue(context.getEvents().isEmpty());
	}

	@Test
	public void showBannerAddsOneLoadedBanner() throws Exception {
		call("initBanner publisherID=unit");
		assertEquals("true", call("showBanner"));
		AdView banner = banner();
		assertSame(context.adView, banner);
		assertSame(context.adParams, banner.getLayoutParams());
		assertEquals(1, banner.getChildCount());
		// The load already ran during the looper idle, so the banner holds exactly one child, the
		// "Ad" box, and adReceived is the only event.
		assertEquals(Arrays.asList("status/adReceived"), context.getEvents());

		// A second showBanner keeps the same view and adds no second banner.
		assertEquals("true", call("showBanner"));
		assertSame(banner, context.adView);
		assertSame(banner, banner());
	}

	@Test
	public void hideBannerDestroysTheBannerSoTheNextOneIsNew() throws Exception {
		call("initBanner publisherID=unit");
		call("showBanner");
		AdView first = banner();
		assertEquals("true", call("hideBanner"));
		assertNull(context.adView);
		// hideBanner destroys the banner, which empties it, and clears adView; the next showBanner
		// builds a new AdView.
		assertEquals(0, first.getChildCount());
		call("showBanner");
		assertNotSame(first, context.adView);

		call("hideBanner");
		// While adView holds an interstitial, hideBanner still returns true and leaves that ad in
		// place.
		call("showInterstitial publisherID=unit");
		Object interstitial = context.adView;
		assertEquals("true", call("hideBanner"));
		assertSame(interstitial, context.adView);
	}

	@Test
	public void showInterstitialShowsTheAdOnceLoaded() throws Exception {
		assertEquals("true", call("showInterstitial publisherID=unit"));
		assertTrue(context.adView instanceof InterstitialAd);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.dismiss();
		// The dialog's dismiss listener runs once the looper is idled; only then does
		// interstitialClose follow adReceived.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("status/adReceived", "status/interstitialClose"), context.getEvents());

		// With no publisherID, the settings check fails and the call returns null.
		assertEquals("null", call("showInterstitial testMode=true"));

		call("initBanner publisherID=unit");
		call("showBanner");
		AdView banner = banner();
		assertEquals(1, banner.getChildCount());
		// Showing an interstitial over a shown banner works, and a later hideBanner still empties
		// that banner.
		assertEquals("true", call("showInterstitial publisherID=unit"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		call("hideBanner");
		assertEquals(0, banner.getChildCount());
	}

	@Test
	public void listenersReportAdEvents() throws Exception {
		call("initBanner publisherID=unit");
		call("showBanner");
		// A click on the "Ad" box calls onLeaveApplication, which is reported as adClicked.
		banner().getChildAt(0).performClick();
		AdmobListener bannerListener = new AdmobListener(context);
		AdmobFullListener fullListener = new AdmobFullListener(context);
		// The listeners are called directly with null ads. Banner onDismissScreen and full
		// onLeaveApplication give adClicked, and NO_FILL gives noAd from either listener.
		// NETWORK_ERROR and INTERNAL_ERROR give error events carrying their text, and full
		// onDismissScreen gives interstitialClose.
		bannerListener.onDismissScreen(null);
		bannerListener.onFailedToReceiveAd(null, AdRequest.ErrorCode.NO_FILL);
		fullListener.onFailedToReceiveAd(null, AdRequest.ErrorCode.NO_FILL);
		fullListener.onLeaveApplication(null);
		bannerListener.onFailedToReceiveAd(null, AdRequest.ErrorCode.NETWORK_ERROR);
		fullListener.onFailedToReceiveAd(null, AdRequest.ErrorCode.INTERNAL_ERROR);
		fullListener.onDismissScreen(null);
		assertEquals(Arrays.asList("status/adReceived", "status/adClicked", "status/adClicked", "status/noAd",
			"status/noAd", "status/adClicked", "error/The ad request was unsuccessful due to network connectivity.",
			"error/An error occurred while fetching the ad.", "status/interstitialClose"), context.getEvents());
	}

	@Test
	public void getStatusGivesTheLastErrorText() throws Exception {
		// Before any error, getStatus("error") gives an empty string.
		assertEquals("\"\"", call("getStatus error"));
		// With no initBanner there is no request or ad unit, so the load fails with
		// INVALID_REQUEST. That failure becomes an error event carrying its text, which getStatus
		// then returns.
		call("showBanner");
		assertEquals(Arrays.asList("error/The ad request is invalid."), context.getEvents());
		// The id is matched regardless of case. Other ids give "", and no id at all gives null.
		assertEquals("\"The ad request is invalid.\"", call("getStatus ERROR"));
		for (String id : new String[] {"adType", "adLink", "other"}) {
			assertEquals("\"\"", call("getStatus " + id));
		}
		assertEquals("null", call("getStatus"));
	}

	@Test
	public void disposeStopsAndClearsTheHeldAd() throws Exception {
		call("initBanner publisherID=unit");
		call("showBanner");
		AdView banner = banner();
		// dispose destroys the shown banner and clears adView.
		context.dispose();
		assertNull(context.adView);
		assertEquals(0, banner.getChildCount());

		FREObject settings = FREObject.newObject(Collections.singletonMap("publisherID", FREObject.newObject("unit")));
		// The function is called without idling, so the interstitial's load is still pending at
		// dispose. After the idle no second adReceived appears; the one listed came from the
		// banner earlier.
		context.getFunctions().get("showInterstitial").call(context, new FREObject[] {settings});
		context.dispose();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(context.adView);
		assertEquals(Arrays.asList("status/adReceived"), context.getEvents());
	}

	@Test
	public void settingsCheckNeedsPermissionsAndPublisherID() throws Exception {
		assertEquals("null", call("initBanner testMode=false"));
		// publisherID=7 is parsed as an int, so it fails the check like a missing one. Neither
		// failure dispatches an event.
		assertEquals("null", call("initBanner publisherID=7"));
		assertTrue(context.getEvents().isEmpty());
		// allowLocation=true without a location permission fails with permissionMissing.
		assertEquals("null", call("initBanner publisherID=unit allowLocation=true"));
		// Each of the two network permissions, denied in turn, also fails with permissionMissing,
		// giving three events in all.
		for (String permission : new String[] {Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET}) {
			shadowOf(activity.getApplication()).denyPermissions(permission);
			assertEquals("null", call("initBanner publisherID=unit"));
		}
		assertEquals(Arrays.asList("error/permissionMissing", "error/permissionMissing", "error/permissionMissing"),
			context.getEvents());
	}

	/** Refuses the last known location without a location permission, as a device does. */
	@Implements(LocationManager.class)
	public static class DeviceLocationManager extends ShadowLocationManager {
		@Implementation
		@Override
		protected Location getLastKnownLocation(String provider) {
			// A missing ACCESS_FINE_LOCATION makes the lookup throw, so the test covers the
			// extension's handling of a refused location.
			if (RuntimeEnvironment.getApplication().checkCallingOrSelfPermission(
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				throw new SecurityException("no location permission");
			}
			return super.getLastKnownLocation(provider);
		}
	}

	@Test
	@Config(shadows = DeviceLocationManager.class)
	public void allowLocationAttachesTheLastKnownLocation() throws Exception {
		// With allowLocation=false, initBanner succeeds even without a location permission.
		assertEquals("true", call("initBanner publisherID=unit allowLocation=false"));
		// The permission is granted and a GPS fix at latitude 48.85 is set, yet without
		// allowLocation the request gets no location.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(48.85);
		shadowOf((LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE))
			.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		call("initBanner publisherID=unit");
		assertNull(context.adRequest.getLocation());
		call("initBanner publisherID=unit allowLocation=true");
		assertEquals(48.85, context.adRequest.getLocation().getLatitude(), 0);
	}

	@Test
	public void testModeAddsTheGivenOrDerivedDeviceID() throws Exception {
		// With ANDROID_ID null, the test device ID comes from "emulator". It is second in the
		// list, after TEST_EMULATOR.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		call("initBanner publisherID=unit testMode=true");
		// MD5 of "emulator"
		assertEquals("B3EEABB8EE11C2BE770B684D95219ECB", context.adRequest.getTestDevices().get(1));
		// A given testDeviceID replaces the derived one, leaving exactly two test devices.
		call("initBanner publisherID=unit testMode=true testDeviceID=mine");
		assertEquals(Arrays.asList(AdRequest.TEST_EMULATOR, "mine"), context.adRequest.getTestDevices());

		// deviceID is cleared so the next call derives it afresh from the new ANDROID_ID.
		Admob_initFunction.deviceID = null;
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device");
		call("initBanner publisherID=unit testMode=true");
		// MD5 of "device"
		assertEquals("919F4F9A90630224F6C4BD42C2FED407", context.adRequest.getTestDevices().get(1));

		Admob_initFunction.deviceID = null;
		// An empty ANDROID_ID leaves no test device ID, so the call returns null with a
		// noTestDeviceID error.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "");
		assertEquals("null", call("initBanner publisherID=x testMode=true"));
		assertEquals(Arrays.asList("error/noTestDeviceID"), context.getEvents());
	}

	@Test
	public void alignBitsGiveTheGravity() throws Exception {
		// The cases fit 0x01 for top, 0x02 for bottom, 0x10 for left and 0x20 for right. With both
		// vertical bits set, as in 3, top is used. An axis with no bit set is centred, as 0 shows.
		assertEquals(Gravity.BOTTOM | Gravity.LEFT, gravity(0x12));
		assertEquals(Gravity.TOP | Gravity.RIGHT, gravity(0x21));
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravity(3));
		assertEquals(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, gravity(0));
		call("showBanner");
		// The shown banner's layout params carry that gravity; CENTER equals CENTER_VERTICAL |
		// CENTER_HORIZONTAL.
		assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) banner().getLayoutParams()).gravity);
	}
}
