/*
 * Decides on each call to app_launched whether to show the rate dialog, keeping its state in the
 * private "apprater" preferences. Once "dontshowagain" is set, nothing is counted or shown.
 * Otherwise BuyDialog.launched gets the file, one editor and the 7-launch and 3-day thresholds.
 * The same editor goes to the dialog, so its "No, thanks" button can write the flag and commit it
 * later.
 */
package com.ellavel.software.aio.wallpaper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

/**
 * Counts launches in the "apprater" preferences and asks the user to rate the app until
 * "dontshowagain" is true.
 */
public class AppRater {

	private final static String APP_TITLE = "AIO Wallpaper";// App Name
	private final static String APP_PNAME = "com.ellavel.software.aio.wallpaper"; // Package
																				// Name

	private final static int DAYS_UNTIL_PROMPT = 3;// Min number of days
	private final static int LAUNCHES_UNTIL_PROMPT = 7;// Min number of
														// launches

	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Wait at least n days and n launches before opening
		if (BuyDialog.launched(prefs, editor, LAUNCHES_UNTIL_PROMPT,
				DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L)) {
			// The time threshold above is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms. show() returns
			// at once, so the commit below always runs before any button is pressed.
			showRateDialog(mContext, editor);
		}

		editor.commit();
	}

	public static void showRateDialog(final Context mContext,
			final SharedPreferences.Editor editor) {
		final AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setTitle("Rate " + APP_TITLE);
		alert.setMessage("If you enjoy using " + APP_TITLE
				+ ", please take a moment to rate it. Thanks for your support!");
		alert.setPositiveButton("Rate " + APP_TITLE,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + APP_PNAME));
						try {
							// Any exception from startActivity, such as no app taking the store
							// URI, becomes a long toast instead of ending the app.
							mContext.startActivity(i);
						} catch (Exception e) {
							Toast.makeText(mContext,
									"Couldn't launch the market", Toast.LENGTH_LONG)
									.show();
						}
					}
				});
		alert.setNegativeButton("No, thanks",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only this button sets the flag. Rating leaves it unset, so the dialog
						// comes back on later qualifying launches.
						editor.putBoolean("dontshowagain", true);
						editor.commit();
					}
				});

		// Cancelling stores nothing, so a later launch asks again.
		alert.setCancelable(true);
		alert.show();
	}
}
