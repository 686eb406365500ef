/*
 * Stand-in for the ad service's SDK, which no registry here serves: only the members that
 * WallpaperPreferences uses. No ad is ever had.
 */
package com.google.ads;

/** A request for an ad. */
public class AdRequest {

	/** Why no ad came. */
	public enum ErrorCode {
		/**
		 * Unlike the SDK, only one code.
		 */
		NO_FILL
	}
}
