package com.dorvorio.extensions.ads4air.admob;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does the AIR runtime's part, which can't be had here, and no more: it starts the extension in a
 * Robolectric Activity, makes the calls given in -Dcalls and prints each result and status event.
 * Calls are separated by ';'; in a call, key=value words make one settings object and a lone word
 * is a String argument, e.g.
 * mvn -q test -Dtest=AirHostExample -Dcalls="initBanner publisherID=ca-app-pub-1 align=18; showBanner"
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {

	/** The runtime's start, with the permissions that the app's manifest would grant. */
	static FREContext start(Activity activity) {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET,
			Manifest.permission.ACCESS_NETWORK_STATE);
		AdmobExtension extension = new AdmobExtension();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(activity);
		return context;
	}

	@Test
	public void run() throws FREWrongThreadException {
		FREContext context = start(Robolectric.setupActivity(Activity.class));
		List<String> events = context.getEvents();
		int printed = 0;
		for (String call : System.getProperty("calls", "isSupported").split(";")) {
			FREObject result = call(context, call.trim());
			System.out.println(call.trim() + " -> " + result);
			for (; printed < events.size(); printed++) {
				System.out.println("  event " + events.get(printed));
			}
		}
	}

	/** Makes one call, given as "name key=value word", then lets the main looper run. */
	static FREObject call(FREContext context, String call) throws FREWrongThreadException {
		String[] words = call.split("\\s+");
		List<FREObject> args = new ArrayList<FREObject>();
		Map<String, FREObject> settings = null;
		for (int i = 1; i < words.length; i++) {
			int equals = words[i].indexOf('=');
			if (equals < 0) {
				args.add(FREObject.newObject(words[i]));
				continue;
			}
			if (settings == null) {
				settings = new HashMap<String, FREObject>();
				args.add(FREObject.newObject(settings));
			}
			settings.put(words[i].substring(0, equals), value(words[i].substring(equals + 1)));
		}
		FREObject result = context.getFunctions().get(words[0]).call(context, args.toArray(new FREObject[0]));
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	private static FREObject value(String text) throws FREWrongThreadException {
		if (text.equals("true") || text.equals("false")) {
			return FREObject.newObject(Boolean.parseBoolean(text));
		}
		if (text.matches("-?\\d+")) {
			return FREObject.newObject(Integer.parseInt(text));
		}
		return FREObject.newObject(text);
	}
}
