/*
 * Runs the wallpaper for a few seconds on a device set up with a USB-charging battery, the host's
 * clock and the host's available memory, then writes the last frame to a PNG. It then opens the
 * settings activity and writes a picture of its window. It asserts nothing; its output is the two
 * files and the "Saved" lines.
 */
package com.ellavel.software.aio.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: runs the wallpaper in Robolectric as the Android system would, saves its last frame
 * as target/wallpaper.png, then opens the settings as the picker's Settings button does and saves
 * target/settings.png. Run with mvn test -Dtest=WallpaperStart [-Dsize=WIDTHxHEIGHT] [-Dseconds=N].
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSurfaceHolder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStart {

	@Test
	public void start() throws Exception {
		// The size property is WIDTHxHEIGHT, split on "x". A value without two numbers makes
		// parseInt throw below.
		String[] size = System.getProperty("size", "480x800").split("x");
		Host.battery(76, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_HEALTH_GOOD);
		// A device's clock tells the time, and its activity manager reports the memory available.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// MemAvailable is given in kB, hence × 1024 for bytes. Without that line availMem stays 0.
		for (String line : Files.readAllLines(Paths.get("/proc/meminfo")))
			if (line.startsWith("MemAvailable:"))
				memory.availMem = Long.parseLong(line.split("\\s+")[1]) * 1024;
		shadowOf((ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		Host.start(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
		// Three seconds of redraws by default before the frame is saved.
		Host.seconds(Integer.parseInt(System.getProperty("seconds", "3")));
		save(ShadowSurfaceHolder.frame, "target/wallpaper.png");

		Activity settings = Host.settings().get();
		View screen = settings.getWindow().getDecorView();
		// The decor view already has its size because Host.settings ran the activity through
		// setup.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		save(shot, "target/settings.png");
	}

	private static void save(Bitmap bitmap, String path) throws Exception {
		try (OutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality of 100 has no effect. The path is relative to the
			// working directory, where Maven's target folder exists.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + path);
	}
}
