package com.google.ads;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the old AdMob SDK: what an ad is asked for with. The getters let the host see what
 * the extension put in.
 */
public class AdRequest {

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}

	private final List<String> testDevices = new ArrayList<String>();
	private Location location;

	public AdRequest addTestDevice(String testDevice) {
		testDevices.add(testDevice);
		return this;
	}

	public AdRequest setLocation(Location location) {
		this.location = location;
		return this;
	}

	public List<String> getTestDevices() {
		return testDevices;
	}

	public Location getLocation() {
		return location;
	}
}
