/*
 * Stand-in for the ad service's SDK, which no registry here serves: only the members that
 * WallpaperPreferences uses. No ad is ever had.
 */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad that is never received: every request tells the listener so, later, on the main thread. */
public class InterstitialAd implements Ad {

	private AdListener adListener;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	/**
	 * Never fetches: always reports NO_FILL, where the SDK requests an ad.
	 */
	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (adListener != null)
					adListener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.NO_FILL);
			}
		});
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public boolean isReady() {
		return false;
	}

	/**
	 * Shows nothing, unlike the SDK.
	 */
	public void show() {
	}
}
