/*
 * Robolectric tests of the settings activity, opened through Host.settings as the picker opens it,
 * with the wallpaper running where a check needs a frame. Rows are clicked through the list's
 * adapter. Dialogs are found by title among those still showing, and their buttons are pressed
 * with a looper idle so the listener runs. Started activities are read back as a data string or an
 * action. The tests cover the preference types, the colour pickers and their checkbox, the link
 * rows with and without an app to take them, the ad log, and the buy and rate prompts that each
 * open of the screen counts.
 */
package com.ellavel.software.aio.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import yuku.ambilwarna.widget.AmbilWarnaPreference;

/** The settings screen, opened as the wallpaper picker's Settings button opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSurfaceHolder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	/** Clicks the preference's row in the screen's list, as a finger would. */
	private static void click(WallpaperPreferences screen, String key) {
		// Matches the row by identity with the preference found under the key. An unknown key
		// clicks nothing at all.
		ListView list = screen.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) == screen.findPreference(key))
				list.performItemClick(null, i, adapter.getItemId(i));
	}

	private static AlertDialog dialog(String title) {
		// Looks only at dialogs still showing, so a prompt dismissed on an earlier open is
		// skipped; null means none has that title. Every shown dialog is cast to AlertDialog.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && title.equals(shadowOf((AlertDialog) dialog).getTitle().toString()))
				return (AlertDialog) dialog;
		return null;
	}

	/** Presses a dialog's button; the dialog hands the click on through the main looper. */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger down on the view at (x, y), as the library's dialog hears it. */
	private static void touch(View view, float x, float y) {
		// Idling first lets the dialog lay out its views. The assert stops the test if the view
		// still has no width to touch.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(view.getWidth() > 0);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private static String next() {
		Intent intent = shadowOf(Host.app()).getNextStartedActivity();
		// Links that carry a URI are compared by their data string, the rest by their action.
		return intent.getData() == null ? intent.getAction() : intent.getDataString();
	}

	@Test
	public void opensWithEveryPreferenceAndAChangeReachesTheNextFrame() throws Exception {
		Host.battery(42, 0, 2);
		Host.noOverlay();
		Host.start(480, 800);
		// The default clock is digital, so a two-digit HH:MM text is among the frame's texts.
		assertTrue(ShadowSurfaceHolder.texts.stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d")));

		WallpaperPreferences screen = Host.settings().get();
		for (String key : new String[] { "clockColorEnabled", "normalClockFormat", "cpuBarEnabled", "ramBarEnabled",
				"settingsMenuEnabled", "settingsTouchEnabled", "settingsBatteryEnabled", "settingsAlarmEnabled",
				"settingsCalendarEnabled", "lightOptionEnabled" })
			assertTrue(key, screen.findPreference(key) instanceof CheckBoxPreference);
		for (String key : new String[] { "clockType", "dateFormat", "dateOrBatteryInfo", "storageOption", "ringerMode" })
			assertTrue(key, screen.findPreference(key) instanceof ListPreference);
		assertTrue(screen.findPreference("wallpaperColor") instanceof AmbilWarnaPreference);
		assertTrue(screen.findPreference("clockColor") instanceof AmbilWarnaPreference);
		// The first date format offered in the list.
		assertEquals("EEE dd MMM", ((ListPreference) screen.findPreference("dateFormat")).getEntryValues()[0]);

		((ListPreference) screen.findPreference("clockType")).setValue("Analog");
		// setValue writes to the default preferences the engine reads, so the frame drawn a second
		// later has no digital time.
		Host.seconds(1);
		assertFalse(ShadowSurfaceHolder.texts.stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d")));
	}

	@Test
	public void colourPickersStoreThePickedColourAndTheClockOneFollowsItsCheckbox() throws Exception {
		Host.battery(42, 0, 2);
		Host.noOverlay();
		Host.start(480, 800);
		WallpaperPreferences screen = Host.settings().get();
		click(screen, "wallpaperColor");
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		// The top of the hue strip and the right end of the square's top row pick full-saturation,
		// full-brightness red, which the positive button stores.
		touch(picker.findViewById(R.id.ambilwarna_viewHue), 0, 0);
		View square = picker.findViewById(R.id.ambilwarna_viewSatBri);
		touch(square, square.getWidth(), 0);
		press(picker, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.RED, Host.prefs().getInt("wallpaperColor", 0));
		Host.seconds(1);
		// (150, 540) lies in the date box, which takes the wallpaper colour, so after the next
		// frame its red outweighs its blue.
		int dateBox = ShadowSurfaceHolder.frame.getPixel(150, 540);
		assertTrue(Color.red(dateBox) > Color.blue(dateBox));
		click(screen, "wallpaperColor");
		picker = (AlertDialog) ShadowDialog.getLatestDialog();
		// The bottom-left corner of the square is black, and cancelling must leave red stored.
		touch(square = picker.findViewById(R.id.ambilwarna_viewSatBri), 0, square.getHeight());
		press(picker, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Color.RED, Host.prefs().getInt("wallpaperColor", 0));

		Preference clockColor = screen.findPreference("clockColor");
		// The clock colour picker is enabled only while its checkbox is checked. Each click flips
		// both the picker and the stored value, and a newly opened screen takes its state from the
		// stored preference.
		assertFalse(clockColor.isEnabled());
		click(screen, "clockColorEnabled");
		assertTrue(clockColor.isEnabled());
		assertTrue(Host.prefs().getBoolean("clockColorEnabled", false));
		click(screen, "clockColorEnabled");
		assertFalse(clockColor.isEnabled());
		assertFalse(Host.prefs().getBoolean("clockColorEnabled", true));
		Host.prefs().edit().putBoolean("clockColorEnabled", true).commit();
		assertTrue(Host.settings().get().findPreference("clockColor").isEnabled());
	}

	@Test
	public void linksStartTheirPagesOrToastWhereNoAppTakesThem() throws Exception {
		WallpaperPreferences screen = Host.settings().get();
		// Keys, pages and toasts line up by index. The first pass expects each page to start; the
		// second expects each toast.
		String[] keys = { "like", "website", "image", "image2", "buy", "buyPP" };
		String[] pages = { "market://details?id=com.ellavel.software.aio.wallpaper", "http://wallpaper-studio.example/",
				"market://details?id=com.ellavel.software.cubeportals", "market://details?id=com.software.dola.click.it",
				"http://slideme.org/application/aio-wallpaper-pro",
				"http://wallpaper-studio.example/portfolio/personal/aio-wallpaper/" };
		String[] toasts = { "Couldn't launch the market", "Couldn't open website", "Couldn't launch the market",
				"Couldn't launch the market", "Couldn't open website", "Couldn't open website" };
		click(screen, "contact");
		Intent chooser = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		for (int i = 0; i < keys.length; i++) {
			click(screen, keys[i]);
			assertEquals(pages[i], next());
		}

		// From here startActivity throws when no activity resolves the intent, so every row takes
		// its failure path.
		shadowOf(Host.app()).checkActivities(true);
		click(screen, "contact");
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < keys.length; i++) {
			ShadowToast.reset();
			click(screen, keys[i]);
			assertEquals(keys[i], toasts[i], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void adIsRequestedAndItsFailureHeardAndBackLeavesWithNoAdReady() throws Exception {
		WallpaperPreferences screen = Host.settings().get();
		// The ad request made on opening fails and logs under AIO_WALLPAPER once the looper runs.
		// Clicking the website row adds exactly one more line, and back then finishes the
		// activity.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("failed to receive ad (NO_FILL)", ShadowLog.getLogsForTag("AIO_WALLPAPER").get(0).msg);
		click(screen, "website");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowLog.getLogsForTag("AIO_WALLPAPER").size());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void proPromptShowsFromTheSecondLaunchAndItsButtonsOpenThePurchasePages() throws Exception {
		// The first open shows no buy prompt, and each open from the second on does. Its positive
		// button opens one purchase page and its negative button another.
		Host.settings();
		assertNull(dialog("Buy AIO WallpaperPRO"));
		Host.settings();
		AlertDialog prompt = dialog("Buy AIO WallpaperPRO");
		press(prompt, AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://slideme.org/application/aio-wallpaper-pro", next());
		Host.settings();
		press(dialog("Buy AIO WallpaperPRO"), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("http://software-vendor.example/portfolio/personal/aio-wallpaper/", next());
	}

	@Test
	public void ratePromptShowsOnceLaunchesAndDaysHavePassedUntilStopped() throws Exception {
		// Seeds 5 launches and a first launch 4 days back, past the 3-day minimum. The first open
		// still shows no rate prompt; the second one does.
		Host.app().getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putLong("launch_count", 5)
				.putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
		Host.settings();
		assertNull(dialog("Rate AIO Wallpaper"));
		Host.settings();
		// Rating does not stop the prompt, so the next open shows it again.
		press(dialog("Rate AIO Wallpaper"), AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.ellavel.software.aio.wallpaper", next());
		Host.settings();
		// No, thanks stores dontshowagain, so the open after it shows nothing.
		press(dialog("Rate AIO Wallpaper"), AlertDialog.BUTTON_NEGATIVE);
		Host.settings();
		assertNull(dialog("Rate AIO Wallpaper"));
		// The buy prompt counts in its own "buydialog" file, which saw all four opens.
		assertEquals(4, Host.app().getSharedPreferences("buydialog", Context.MODE_PRIVATE).getLong("launch_count", 0));
	}
}
