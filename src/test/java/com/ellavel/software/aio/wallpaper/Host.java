/*
 * Static helpers the tests share to drive the app as the system would: the application and its two
 * preference files, the sticky battery broadcast, starting the wallpaper engine, taps, opening the
 * settings activity, and moving the main looper's clock. appPrefs holds the app's own state, while
 * prefs holds what the settings screen edits. Tests send battery before start so the first frame
 * already has a reading. start fills ShadowSurfaceHolder's size before any frame locks a canvas.
 */
package com.ellavel.software.aio.wallpaper;

import android.app.Application;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Plays the Android system for the wallpaper: the battery broadcast, the service and its surface. */
class Host {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The default preferences, which the settings screen edits. */
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	/** The app's own preferences. */
	static SharedPreferences appPrefs() {
		return app().getSharedPreferences("AIO_WALLPAPER_PREFERENCES", Context.MODE_PRIVATE);
	}

	/** Marks the first run as past, so no frame draws the hint overlay. */
	static void noOverlay() {
		appPrefs().edit().putBoolean("first_run", false).commit();
	}

	/** The sticky battery broadcast that a device always has. */
	static void battery(int level, int plugged, int health) {
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
		// A scale of 100 makes the level a percentage. WallpaperTest reads the 315 and 4215 below
		// back as 31°C, 87°F and 4.2V.
		battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
		battery.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
		battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, 315);
		battery.putExtra(BatteryManager.EXTRA_VOLTAGE, 4215);
		battery.putExtra(BatteryManager.EXTRA_HEALTH, health);
		battery.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
		// Sticky, so a later registration for this action still receives it; each call replaces
		// the previous intent.
		app().sendStickyBroadcast(battery);
	}

	/** Starts the wallpaper as the system does: a service, its engine, a surface, then visible. */
	static WallpaperService.Engine start(int width, int height) {
		// lockCanvas sizes its bitmap from these statics, so they must be set before the engine
		// draws.
		ShadowSurfaceHolder.width = width;
		ShadowSurfaceHolder.height = height;
		// A static on the service that outlives one engine, so each start resets it.
		AIOWallpaperService.cameraCreated = false;
		WallpaperService.Engine engine = Robolectric.setupService(AIOWallpaperService.class).onCreateEngine();
		// Surface size first, then visible. Becoming visible draws the first frame, which tests
		// read straight after start.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** A tap on the wallpaper, as the launcher hands it on. */
	static void tap(WallpaperService.Engine engine, int x, int y) {
		engine.onCommand(WallpaperManager.COMMAND_TAP, x, y, 0, null, false);
	}

	/** Opens the settings as the wallpaper picker's Settings button does. */
	static ActivityController<WallpaperPreferences> settings() throws Exception {
		// Finds the settings activity from the service's wallpaper meta-data, as the picker does;
		// get(0) takes the first wallpaper service found. setup() runs the activity through
		// create, start and resume.
		WallpaperInfo info = new WallpaperInfo(app(), app().getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
		return Robolectric.buildActivity(WallpaperPreferences.class,
				new Intent().setClassName(info.getPackageName(), info.getSettingsActivity())).setup();
	}

	/** Lets the main looper run for the given seconds of redraws. */
	static void seconds(int seconds) {
		// Runs every main-looper task due within the span. With one redraw a second, n seconds
		// give n frames.
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
	}
}
