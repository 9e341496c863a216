package com.google.ads;

/**
 * Stand-in for the old AdMob SDK (com.google.ads), which no registry serves: an ad that reports to
 * an AdListener. No ad service is reached.
 */
public interface Ad {
}
