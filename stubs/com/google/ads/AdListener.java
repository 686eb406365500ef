/*
 * Stand-in for the ad service's SDK, which no registry here serves: only the members that
 * WallpaperPreferences uses. No ad is ever had.
 */
package com.google.ads;

/** Hears what becomes of an ad. */
public interface AdListener {

	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
