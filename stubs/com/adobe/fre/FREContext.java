package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AIR runtime's Java API. The host hands the context its Activity with
 * setActivity, and reads the status events, kept in order as "code/level", from getEvents.
 */
public abstract class FREContext {

	private Activity activity;
	private final List<String> events = new ArrayList<String>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		events.add(code + "/" + level);
	}

	public List<String> getEvents() {
		return events;
	}
}
