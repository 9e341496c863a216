package com.dorvorio.extensions.ads4air.admob;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
