/*
 * Shows a purchase prompt once the app has been launched often enough. app_launched reads the
 * "buydialog" preferences and returns early when "dontshowagain" is set. It then lets launched
 * count this launch and record the first launch time into one editor, and shows the dialog when
 * launched returns true. The editor is committed only at the end. Each dialog button opens a web
 * page and shows a toast if no activity can handle it.
 */
package com.ellavel.software.aio.wallpaper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

public class BuyDialog {

	private final static String APP_TITLE = "AIO Wallpaper";// App Name
	private final static String APP_PNAME = "com.ellavel.software.aio.wallpaper"; // Package
																				// Name

	private final static int DAYS_UNTIL_PROMPT = 0;// Min number of days
	/**
	 * Together with a delay of 0, the prompt first appears on the second launch: the first call
	 * counts 1 and returns false, and the second counts 2 and returns true.
	 */
	private final static int LAUNCHES_UNTIL_PROMPT = 2;// Min number of
														// launches

	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("buydialog",
				Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Show the dialog once enough launches and time have passed
		if (launched(prefs, editor, LAUNCHES_UNTIL_PROMPT, DAYS_UNTIL_PROMPT)) {
			showBuyDialog(mContext, editor);
		}

		// This single commit writes both the counter and the first-launch time; without it, the
		// count would never advance.
		editor.commit();
	}

	/**
	 * Counts a launch and the time of the first one into editor; true once the launches reach
	 * launchesUntilPrompt and delay milliseconds have passed since the first.
	 */
	static boolean launched(SharedPreferences prefs, SharedPreferences.Editor editor,
			int launchesUntilPrompt, long delay) {
		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		// The new count is only staged in the editor. prefs keeps returning the old value until
		// the caller commits, so two calls before a commit count as one launch.
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no first launch has been recorded, so the delay is measured from the first
		// call.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// For example, with 2 launches and a delay of 0, a third call gives a count of 3 and a
		// time check that always holds, so it returns true.
		return launch_count >= launchesUntilPrompt
				&& System.currentTimeMillis() >= date_firstLaunch + delay;
	}

	public static void showBuyDialog(final Context mContext,
			final SharedPreferences.Editor editor) {
		final AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setTitle("Buy AIO WallpaperPRO");
		alert.setMessage("Please consider buying the PRO version to unlock all the features. Thanks for your support!");
		alert.setPositiveButton("Buy on SlideMe",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://slideme.org/application/aio-wallpaper-pro"));
						// Catching the failure turns a device without a handling activity into a
						// toast instead of a crash.
						try {
							mContext.startActivity(i);
						} catch (Exception e) {
							Toast.makeText(mContext,
									"Couldn't open website", Toast.LENGTH_LONG)
									.show();
						}

					}
				});
		alert.setNegativeButton("Buy with PayPal",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://software-vendor.example/portfolio/personal/aio-wallpaper/"));
						try {
							mContext.startActivity(i);
						} catch (Exception e) {
							Toast.makeText(mContext,
									"Couldn't open website", Toast.LENGTH_LONG)
									.show();
						}

					}
				});

		// Dismissing the dialog records nothing, so the prompt returns on the next qualifying
		// launch.
		alert.setCancelable(true);
		alert.show();

	}
}
