/*
 * Robolectric tests of what the wallpaper draws and does. Each test starts the engine through
 * Host.start and reads back ShadowSurfaceHolder's last frame, its drawn texts and its frame count,
 * moving time with Host.seconds. Settings go in through Host.prefs and the app's own state through
 * Host.appPrefs, before start or between seconds, so the next frame picks them up. Pixel checks
 * sample fixed points of the 480x800 layout. Taps go through Host.tap, and their effects are read
 * from the system shadows or the next started activity. Most tests call Host.noOverlay first so
 * the first-run hint does not cover the frame.
 */
package com.ellavel.software.aio.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.text.format.Time;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** The wallpaper's jobs, through the engine as the host starts it, on a 480x800 surface. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSurfaceHolder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

	@Before
	public void device() {
		// A sticky battery broadcast before each test, so every start finds level 42 and health
		// OVERHEAT.
		Host.battery(42, 0, BatteryManager.BATTERY_HEALTH_OVERHEAT);
	}

	private static int pixel(int x, int y) {
		return ShadowSurfaceHolder.frame.getPixel(x, y);
	}

	private static boolean drawn(String text) {
		return ShadowSurfaceHolder.texts.contains(text);
	}

	@Test
	public void drawsAFullFrameAtTheSurfaceSizeInPortraitAndLandscape() {
		// The engine stores "landscapeMode" when the surface is wider than it is high. Opaque
		// corners show the background fills the whole frame.
		for (int[] size : new int[][] { { 480, 800 }, { 800, 480 } }) {
			Host.start(size[0], size[1]);
			assertEquals(size[0], ShadowSurfaceHolder.frame.getWidth());
			assertEquals(size[1], ShadowSurfaceHolder.frame.getHeight());
			assertEquals(size[0] > size[1], Host.appPrefs().getBoolean("landscapeMode", false));
			assertEquals(255, Color.alpha(pixel(0, 0)));
			assertEquals(255, Color.alpha(pixel(size[0] - 1, size[1] - 1)));
			// Four of these are labels; "42%" is the battery level set in device().
			assertTrue(ShadowSurfaceHolder.texts.containsAll(Arrays.asList("CPU", "RAM", "42%", "BATTERY", "SETTINGS")));
		}
	}

	@Test
	public void redrawsEachSecondWhileVisibleCountingFramesUpTo120() {
		WallpaperService.Engine engine = Host.start(480, 800);
		int frames = ShadowSurfaceHolder.frames;
		// refreshRate counts frames, one per second while the wallpaper is visible.
		int counter = Host.appPrefs().getInt("refreshRate", 0);
		Host.seconds(3);
		assertEquals(frames + 3, ShadowSurfaceHolder.frames);
		assertEquals(counter + 3, Host.appPrefs().getInt("refreshRate", 0));
		// From 119, one frame takes it to 120 and the next wraps it to 0.
		Host.appPrefs().edit().putInt("refreshRate", 119).commit();
		Host.seconds(1);
		assertEquals(120, Host.appPrefs().getInt("refreshRate", 0));
		Host.seconds(1);
		assertEquals(0, Host.appPrefs().getInt("refreshRate", -1));

		// While hidden, no frames are drawn.
		engine.onVisibilityChanged(false);
		frames = ShadowSurfaceHolder.frames;
		Host.seconds(3);
		assertEquals(frames, ShadowSurfaceHolder.frames);
		// Turning visible draws one frame. Destroying the surface straight after stops the loop,
		// so three seconds add only that frame; onDestroy below does the same.
		engine.onVisibilityChanged(true);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		Host.seconds(3);
		assertEquals(frames + 1, ShadowSurfaceHolder.frames);
		engine.onVisibilityChanged(true);
		engine.onDestroy();
		Host.seconds(3);
		assertEquals(frames + 2, ShadowSurfaceHolder.frames);
	}

	@Test
	public void firstRunOverlayCountsDownOverFiveFramesAndNeverShowsAgain() {
		Host.start(480, 800);
		// The first run shows the countdown 3, 2, 1, 0 on successive frames. The frame after has
		// neither the countdown nor the "Open settings" hint, and a fresh start does not bring
		// them back.
		for (int count = 3; count >= 0; count--) {
			assertTrue(drawn("OVERLAY WILL DISAPPEAR IN: " + count));
			Host.seconds(1);
		}
		assertFalse(drawn("OVERLAY WILL DISAPPEAR IN: 0"));
		assertFalse(drawn("Open settings"));
		Host.start(480, 800);
		assertFalse(drawn("Open settings"));
	}

	@Test
	public void clockIsDigital24Or12HourOrAnalogInItsOwnColourWhileEnabled() {
		Host.noOverlay();
		Host.start(480, 800);
		Time now = new Time();
		now.setToNow();
		// Digital 24-hour by default, with zero-padded hours and minutes.
		assertTrue(drawn(String.format("%02d:%02d", now.hour, now.minute)));
		Host.prefs().edit().putBoolean("normalClockFormat", false).commit();
		Host.seconds(1);
		// The 12-hour hour is hour % 12 with 0 shown as 12: 0:05 becomes 12:05 with AM, and 13:00
		// becomes 1:00 with PM.
		assertTrue(drawn(String.format("%d:%02d", now.hour % 12 == 0 ? 12 : now.hour % 12, now.minute)));
		assertTrue(drawn(now.hour < 12 ? "AM" : "PM"));
		Host.prefs().edit().putString("clockType", "Analog").commit();
		Host.seconds(1);
		// The analog clock draws no time or AM/PM text.
		for (String text : ShadowSurfaceHolder.texts)
			assertFalse(text, text.matches("\\d+:\\d\\d|AM|PM"));

		// The outer clock ring takes the clock colour; the date box keeps the wallpaper colour.
		Host.prefs().edit().putInt("clockColor", Color.RED).commit();
		Host.seconds(1);
		// A stored clock colour changes nothing while clockColorEnabled is off, so this ring point
		// is still more blue than red.
		assertTrue(Color.blue(pixel(240, 518)) > Color.red(pixel(240, 518)));
		Host.prefs().edit().putBoolean("clockColorEnabled", true).commit();
		Host.seconds(1);
		assertTrue(Color.red(pixel(240, 518)) > Color.blue(pixel(240, 518)));
		assertTrue(Color.blue(pixel(150, 540)) > Color.red(pixel(150, 540)));
	}

	@Test
	public void dateLineShowsTheDateOrTheBatteryInfo() {
		Host.noOverlay();
		Host.prefs().edit().putString("dateFormat", "yyyy-MM-dd").commit();
		Host.start(480, 800);
		// The dateFormat value is a SimpleDateFormat pattern.
		assertTrue(drawn(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		Host.prefs().edit().putString("dateOrBatteryInfo", "batteryInfoC").commit();
		Host.seconds(1);
		// Voltage, temperature, technology and health come from Host.battery's extras: 4215 reads
		// as 4.2V, 315 as 31°C, and OVERHEAT comes from device().
		assertTrue(ShadowSurfaceHolder.texts.containsAll(Arrays.asList("4.2V", "31°C", "Li-ion", "Health: OVERHEAT")));
		Host.prefs().edit().putString("dateOrBatteryInfo", "batteryInfoF").commit();
		Host.seconds(1);
		// The same reading in the F variant gives 87°F.
		assertTrue(drawn("87°F"));
	}

	@Test
	public void readingsShowCpuRamAndBatteryAndBarsCanBeSwitchedOff() {
		Host.noOverlay();
		Host.battery(42, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_HEALTH_GOOD);
		// Marks total RAM as already recorded at 1024 MB, so 256 MB available makes the RAM figure
		// 25%.
		Host.appPrefs().edit().putBoolean("totalRAMCalculated", true).putLong("totalRAM", 1024).commit();
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 256L * 1048576;
		shadowOf(Host.app().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
		Host.start(480, 800);
		assertTrue(drawn("42%"));
		assertTrue(drawn("25%"));
		// Exactly three percentages: CPU, RAM and battery.
		assertEquals(3, ShadowSurfaceHolder.texts.stream().filter(t -> t.matches("\\d+%")).count());
		// Pixels at the charging mark and the two bars, compared again once unplugged with both
		// bars off. The RAM text stays drawn.
		int charging = pixel(310, 615), cpuBar = pixel(65, 267), ramBar = pixel(415, 267);

		Host.battery(42, 0, BatteryManager.BATTERY_HEALTH_GOOD);
		Host.prefs().edit().putBoolean("cpuBarEnabled", false).putBoolean("ramBarEnabled", false).commit();
		Host.seconds(1);
		assertNotEquals(charging, pixel(310, 615));
		assertNotEquals(cpuBar, pixel(65, 267));
		assertNotEquals(ramBar, pixel(415, 267));
		assertTrue(drawn("25%"));
	}

	@Test
	public void storageLineShowsTheChosenFigureAndOnFrame120TheStoredOne() {
		Host.noOverlay();
		String external = Environment.getExternalStorageDirectory().getAbsolutePath();
		// ShadowStatFs counts 4096-byte blocks. 256000 blocks is 1000 MB in total, and 64000 free
		// is 250 MB free and 750 MB used. The data directory's 512000 and 128000 give 2000, 500
		// and 1500 MB.
		ShadowStatFs.registerStats(external, 256000, 64000, 64000);
		ShadowStatFs.registerStats(Environment.getDataDirectory().getPath(), 512000, 128000, 128000);
		WallpaperService.Engine engine = Host.start(480, 800);
		String[] lines = { "1000MB total", "Using 750MB", "250MB free", "2000MB total", "Using 1500MB", "500MB free" };
		// Options 1 to 6 each draw only their own line, external then internal; option 7 draws
		// none of them.
		for (int option = 1; option <= 7; option++) {
			Host.prefs().edit().putString("storageOption", "" + option).commit();
			Host.seconds(1);
			for (int line = 0; line < lines.length; line++)
				assertEquals(line + 1 == option, drawn(lines[line]));
		}
		Host.prefs().edit().putString("storageOption", "3").commit();
		Host.seconds(1);
		// The free space doubles, but the frame that takes the counter to 120 still draws the
		// stored 250 MB. The frame after it draws 500 MB.
		ShadowStatFs.registerStats(external, 256000, 128000, 128000);
		Host.appPrefs().edit().putInt("refreshRate", 119).commit();
		Host.seconds(1);
		assertTrue(drawn("250MB free"));
		Host.seconds(1);
		assertTrue(drawn("500MB free"));
	}

	@Test
	public void tapsOnTheIconRowToggleOrOpenTheirSettings() {
		Host.noOverlay();
		WifiManager wifi = Host.app().getSystemService(WifiManager.class);
		wifi.setWifiEnabled(true);
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bluetooth).setEnabled(true);
		AudioManager audio = Host.app().getSystemService(AudioManager.class);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// The icon row runs along y 155: Wi-Fi at x 75, Bluetooth at 150, location at 230, display
		// at 300 and ringer at 380. The settings box is centred at (245, 230).
		WallpaperService.Engine engine = Host.start(480, 800);
		// An enabled icon draws bright blue. After Wi-Fi is turned off, its icon drops below 128
		// blue at the next frame.
		assertTrue(Color.blue(pixel(75, 155)) > 200);

		Host.tap(engine, 75, 155);
		assertFalse(wifi.isWifiEnabled());
		Host.seconds(1);
		assertTrue(Color.blue(pixel(75, 155)) < 128);
		Host.tap(engine, 75, 155);
		assertTrue(wifi.isWifiEnabled());

		// Bluetooth is switched off directly, but switching it on goes through the system's enable
		// request.
		Host.tap(engine, 150, 155);
		assertFalse(bluetooth.isEnabled());
		Host.tap(engine, 150, 155);
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, next());
		Host.tap(engine, 230, 155);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next());
		Host.tap(engine, 300, 155);
		assertEquals(Settings.ACTION_DISPLAY_SETTINGS, next());
		Host.tap(engine, 380, 155);
		// With ringerMode unset, the tap takes the ringer from normal to silent; once ringerMode
		// says Vibrate, it goes to vibrate.
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		Host.prefs().edit().putString("ringerMode", "Vibrate").commit();
		Host.tap(engine, 380, 155);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		Host.tap(engine, 245, 230);
		assertEquals(Settings.ACTION_SETTINGS, next());

		// With touch settings off, taps change nothing and start nothing.
		Host.prefs().edit().putBoolean("settingsTouchEnabled", false).commit();
		Host.tap(engine, 75, 155);
		Host.tap(engine, 245, 230);
		assertTrue(wifi.isWifiEnabled());
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
	}

	@Test
	public void edgesOfTheTapAreasCountAsOutside() {
		Host.noOverlay();
		WifiManager wifi = Host.app().getSystemService(WifiManager.class);
		wifi.setWifiEnabled(true);
		WallpaperService.Engine engine = Host.start(480, 800);
		// Edges that fall on whole pixels: Wi-Fi's right and top, all four of the settings box.
		Host.tap(engine, 113, 155);
		Host.tap(engine, 75, 125);
		assertTrue(wifi.isWifiEnabled());
		for (int[] edge : new int[][] { { 195, 230 }, { 295, 230 }, { 245, 205 }, { 245, 255 } })
			Host.tap(engine, edge[0], edge[1]);
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
		Host.tap(engine, 112, 126);
		assertFalse(wifi.isWifiEnabled());
		Host.tap(engine, 196, 206);
		assertEquals(Settings.ACTION_SETTINGS, next());
	}

	@Test
	public void batteryClockAndDateTapsOpenTheirShortcutsWhileEnabled() {
		Host.noOverlay();
		WallpaperService.Engine engine = Host.start(480, 800);
		// The battery (y 620), clock (y 400) and date (y 550) shortcuts are off by default.
		Host.tap(engine, 240, 620);
		Host.tap(engine, 240, 400);
		Host.tap(engine, 240, 550);
		assertNull(shadowOf(Host.app()).getNextStartedActivity());

		Host.prefs().edit().putBoolean("settingsBatteryEnabled", true).putBoolean("settingsAlarmEnabled", true)
				.putBoolean("settingsCalendarEnabled", true).commit();
		Host.tap(engine, 240, 620);
		assertEquals("android.intent.action.POWER_USAGE_SUMMARY", next());
		Host.tap(engine, 240, 400);
		assertEquals(AlarmClock.ACTION_SET_ALARM, next());
		Host.tap(engine, 240, 550);
		assertEquals("com.android.calendar.AgendaActivity",
				shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
		// Once activities must resolve, the calendar start fails and a toast says so.
		shadowOf(Host.app()).checkActivities(true);
		Host.tap(engine, 240, 550);
		assertEquals("Error opening calendar", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lightIconTapTurnsTheTorchOnAndOff() {
		Host.noOverlay();
		Host.prefs().edit().putBoolean("lightOptionEnabled", true).commit();
		WallpaperService.Engine engine = Host.start(480, 800);
		// The light icon draws dark while the torch is off and bright blue while it is on.
		assertTrue(Color.blue(pixel(348, 504)) < 128);
		Host.tap(engine, 348, 510);
		// mCamera is the service's static camera.
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, AIOWallpaperService.mCamera.getParameters().getFlashMode());
		Host.seconds(1);
		assertTrue(Color.blue(pixel(348, 504)) > 200);
		Host.tap(engine, 348, 510);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, AIOWallpaperService.mCamera.getParameters().getFlashMode());
		Host.seconds(1);
		assertTrue(Color.blue(pixel(348, 504)) < 128);

		// A torch left on is released with the engine, for other apps to use.
		Host.tap(engine, 348, 510);
		// With the torch left on, destroying the engine releases the camera and stores
		// cameraEnabled as false.
		Camera camera = AIOWallpaperService.mCamera;
		engine.onDestroy();
		assertTrue(shadowOf(camera).isReleased());
		assertFalse(Host.appPrefs().getBoolean("cameraEnabled", true));
	}

	/**
	 * Only the action is compared in this class.
	 */
	private static String next() {
		return shadowOf(Host.app()).getNextStartedActivity().getAction();
	}
}
