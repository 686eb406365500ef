/*
 * Stand-in for the ad service's SDK, which no registry here serves: only the members that
 * WallpaperPreferences uses. No ad is ever had.
 */
package com.google.ads;

/** An ad of the ad service; InterstitialAd is the only one. */
public interface Ad {
}
