/*
 * Robolectric tests that build HelperClass straight from the application context and check each
 * reading it gives: new missed calls from a registered call-log provider, the CPU reading, time
 * strings, scaled pixel sizes, the RAM percentage, location, and battery level and health. Results
 * are checked both as return values and as the values HelperClass writes to the app's own
 * preferences, read through Host.appPrefs. The CPU figure arrives from another thread, so that
 * test polls for it.
 */
package com.ellavel.software.aio.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.FileReader;

/** HelperClass's own rules, and the two calls that no screen uses yet. */
@RunWith(RobolectricTestRunner.class)
public class HelperClassTest {

	/** Plays the phone's call log. */
	public static class CallLogProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor calls = new MatrixCursor(
					new String[] { CallLog.Calls._ID, CallLog.Calls.TYPE, CallLog.Calls.NEW, CallLog.Calls.DATE });
			// Four rows, whatever the query asks for. Rows 1 and 4 are missed and new, row 2 is
			// missed but already seen, and row 3 is new but incoming, so exactly 2 count.
			calls.addRow(new Object[] { 1, CallLog.Calls.MISSED_TYPE, 1, 400 });
			calls.addRow(new Object[] { 2, CallLog.Calls.MISSED_TYPE, 0, 300 });
			calls.addRow(new Object[] { 3, CallLog.Calls.INCOMING_TYPE, 1, 200 });
			calls.addRow(new Object[] { 4, CallLog.Calls.MISSED_TYPE, 1, 100 });
			return calls;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Every test builds a fresh helper on the Robolectric application. Width and height only
	 * change the result in the scaling test.
	 */
	private static HelperClass helper(int width, int height) {
		return new HelperClass(width, height, Host.app());
	}

	@Test
	public void getMissedCallsCountsOnlyNewMissedCalls() {
		// Registered under the "call_log" authority, the one CallLog.Calls.CONTENT_URI uses, so
		// HelperClass's query lands on this provider.
		Robolectric.setupContentProvider(CallLogProvider.class, "call_log");
		assertEquals(2, helper(480, 800).getMissedCalls());
		assertEquals(2, Host.appPrefs().getInt("missedCalls", 0));
	}

	@Test
	public void logAndReadCPUUsageStartsABackgroundReadingThatStoresCpu() throws Exception {
		// The log line is written before the call returns. The stored "cpu" figure comes later
		// from a background thread, hence the loop below.
		helper(480, 800).logAndReadCPUUsage();
		assertEquals("CPU usage: 50.0", ShadowLog.getLogsForTag("CPU").get(0).msg);
		// Polls for up to 50 × 100 ms = 5 s, idling the main looper each time in case the result
		// is handed back through it.
		for (int wait = 0; wait < 50 && !Host.appPrefs().contains("cpu"); wait++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		float cpu = Host.appPrefs().getFloat("cpu", -1);
		assertTrue("cpu " + cpu, cpu >= 0 && cpu <= 100);
		assertTrue(Host.appPrefs().getBoolean("cpuUsageRead", false));
	}

	@Test
	public void getTimeStringIn24And12HourForms() {
		HelperClass helper = helper(480, 800);
		// Midnight, a leading-zero time, noon and an afternoon hour. The 12-hour form puts "AM;"
		// or "PM;" first, drops the hour's leading zero and shows both 0 and 12 as 12.
		int[][] times = { { 0, 0 }, { 9, 5 }, { 12, 0 }, { 13, 0 } };
		String[] standard = { "00:00", "09:05", "12:00", "13:00" };
		String[] twelve = { "AM;12:00", "AM;9:05", "PM;12:00", "PM;1:00" };
		for (int i = 0; i < times.length; i++) {
			assertEquals(standard[i], helper.getTimeString(times[i][0], times[i][1], true));
			assertEquals(twelve[i], helper.getTimeString(times[i][0], times[i][1], false));
		}
	}

	@Test
	public void getCalculatedPixelValueScalesByWidthOrInLandscapeByHeight() {
		// 45 is 20 × 1080 / 480. With "landscapeMode" set in the app's preferences, the 1920 ×
		// 1080 surface gives 30 instead.
		assertEquals(45f, helper(1080, 1920).getCalculatedPixelValue(20), 0.001f);
		Host.appPrefs().edit().putBoolean("landscapeMode", true).commit();
		assertEquals(30f, helper(1920, 1080).getCalculatedPixelValue(20), 0.001f);
	}

	@Test
	public void getRAMUsageRecordsTotalRamFirstThenGivesThePercentAvailable() throws Exception {
		HelperClass helper = helper(480, 800);
		// The first call gives 0 and stores the total. The first line of /proc/meminfo holds the
		// total in kB, so dividing by 1024 gives the MB figure expected in "totalRAM".
		assertEquals(0, helper.getRAMUsage());
		long total;
		try (BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"))) {
			total = Long.parseLong(meminfo.readLine().split("\\s+")[1]) / 1024;
		}
		assertEquals(total, Host.appPrefs().getLong("totalRAM", 0));
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// Available memory of a quarter of the total, in bytes (MB × 1048576 / 4), must read as
		// 25.
		memory.availMem = total * 1048576 / 4;
		shadowOf(Host.app().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
		assertEquals(25, helper.getRAMUsage());
	}

	@Test
	public void locationIsOffWhileNoProviderIsAllowed() {
		HelperClass helper = helper(480, 800);
		// True under Robolectric's default settings; clearing LOCATION_PROVIDERS_ALLOWED to null
		// turns it off.
		assertTrue(helper.isGPSEnabled());
		Settings.Secure.putString(Host.app().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, null);
		assertFalse(helper.isGPSEnabled());
	}

	@Test
	public void batteryLevelIs99WithoutABroadcastAndHealthCodesBecomeWords() {
		int[] codes = { BatteryManager.BATTERY_HEALTH_COLD, BatteryManager.BATTERY_HEALTH_DEAD,
				BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE, BatteryManager.BATTERY_HEALTH_OVERHEAT,
				BatteryManager.BATTERY_HEALTH_UNKNOWN, BatteryManager.BATTERY_HEALTH_GOOD,
				BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE };
		// Both GOOD and UNSPECIFIED_FAILURE come out as "GOOD".
		String[] words = { "COLD", "DEAD", "OVER VOLTAGE", "OVERHEAT", "UNKNOWN", "GOOD", "GOOD" };
		HelperClass helper = helper(480, 800);
		// No battery broadcast has been sent yet, so the level falls back to 99. Each Host.battery
		// call then replaces the sticky intent with level 42 on a scale of 100.
		assertEquals(99, helper.getBatteryLevel());
		for (int i = 0; i < codes.length; i++) {
			Host.battery(42, 0, codes[i]);
			assertEquals(42, helper.getBatteryLevel());
			assertEquals(words[i], helper.getBatteryHealth());
		}
	}
}
