package com.google.ads;

/**
 * Stand-in for the old AdMob SDK: a banner size.
 */
public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
