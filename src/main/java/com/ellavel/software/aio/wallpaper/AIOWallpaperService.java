/*
 * Runs a live wallpaper whose engine redraws a panel of controls about once a second and turns
 * taps on it into settings actions and a flashlight toggle. onSurfaceChanged builds a HelperClass
 * for the new size, takes its tap rectangles, loads icons through DrawUI and draws. draw then
 * reposts itself through the Handler while the wallpaper is visible. onCommand tests each tap
 * against the rectangles and forwards it to HelperClass or lightOnOff. The Camera and its
 * cameraCreated flag are static, so every engine of the service shares one camera, and the
 * "cameraEnabled" preference records whether the torch is on.
 */
package com.ellavel.software.aio.wallpaper;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

public class AIOWallpaperService extends WallpaperService {

	/**
	 * Opened in onSurfaceChanged or lightOnOff, and released in onDestroy or when lightOnOff turns
	 * the torch off.
	 */
	public static Camera mCamera;
	/**
	 * True only between a successful open and a release, so the camera is not opened twice or
	 * released when it was never opened.
	 */
	public static boolean cameraCreated = false;

	@Override
	public Engine onCreateEngine() {
		return new AIOWallpaperEngine();
	}

	private class AIOWallpaperEngine extends Engine {

		int width;
		int height;
		private Camera camera;
		private boolean mVisible = false;
		/**
		 * Built with the engine, so it is bound to the looper of the thread that constructs the
		 * engine, and the delayed redraws run there.
		 */
		private final Handler mHandler = new Handler();

		private boolean landscapeMode = false;

		// Preferences of the application itself and the default preferences
		// edited by the user.
		private SharedPreferences appPrefs = getSharedPreferences(
				"AIO_WALLPAPER_PREFERENCES", MODE_PRIVATE);
		private SharedPreferences mPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		private HelperClass helperClass; // All the code for doing with the
											// settings is included in this
											// object.
		private DrawUI drawUI; // Object to draw all buttons and other works.
		/**
		 * draw posts this with a 1000 ms delay, and each run calls draw again, so the redraw loop
		 * continues until the callback is removed.
		 */
		private final Runnable mUpdateDisplay = new Runnable() {
			public void run() {
				draw();
			}
		};

		/**
		 * Tap rectangles from HelperClass, indexed as onCommand uses them: 0 to 5 for the menu
		 * buttons, 6 alarm, 7 battery, 8 calendar, 9 torch. Null until the first onSurfaceChanged.
		 */
		private HelperClass.TouchValues[] touchValues;

		// Things that happen when the visibility changed
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			// Drawing right away restarts the loop; removing the pending callback when hidden
			// stops it.
			if (visible) {
				draw();
			} else {
				mHandler.removeCallbacks(mUpdateDisplay);
			}
		}

		// Stores the orientation and rebuilds the helper and icons for the
		// new surface size.
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			// Both branches store the same size; they differ only in the landscapeMode flag. For
			// example, 1280×720 stores true, and 720×1280 stores false.
			if (width > height) {
				this.width = width;
				this.height = height;
				appPrefs.edit().putBoolean("landscapeMode", true).commit();
			} else {
				this.width = width;
				this.height = height;
				appPrefs.edit().putBoolean("landscapeMode", false).commit();
			}

			// Create the helperclass
			this.helperClass = new HelperClass(this.width, this.height,
					getApplicationContext());
			// The helper is rebuilt on every surface change, so the rectangles must be refetched
			// with it or taps would be tested against the old layout.
			this.touchValues = helperClass.getTouchValues();

			DrawUI.loadIcons(getApplicationContext(), this.helperClass);
			draw();

			// With the torch option on, the camera is opened ahead of time. If opening fails, the
			// error is only logged, and lightOnOff tries again on the next tap.
			if (mPrefs.getBoolean("lightOptionEnabled", false)) {
				if (!cameraCreated) {
					// Create the Camera object
					try {
						mCamera = android.hardware.Camera.open();
						cameraCreated = true;
					} catch (Exception ex) {
						Log.e("ERROR", "Camera error: " + ex);
					}
				}
			}

			super.onSurfaceChanged(holder, format, width, height);
		}

		public void onSurfaceDestroyed(SurfaceHolder holder) {

			super.onSurfaceDestroyed(holder);
			this.mVisible = false;
			// With no surface, there is nothing to draw, so the pending redraw is dropped.
			mHandler.removeCallbacks(mUpdateDisplay);
		}

		private boolean cameraDestroyed = false;

		public void onDestroy() {
			cameraDestroyed = true;
			// Releases the camera opened for the torch, so other apps can use it; the torch is off.
			if (cameraCreated) {
				mCamera.release();
				cameraCreated = false;
				// Resetting the flag makes the next lightOnOff turn the torch on, rather than take
				// the off path on a freshly opened camera.
				appPrefs.edit().putBoolean("cameraEnabled", false).commit();
			}
			super.onDestroy();
			this.mVisible = false;
			mHandler.removeCallbacks(mUpdateDisplay);
		}

		// Draw the app on the screen.
		private void draw() {
			try {
				final SurfaceHolder holder = getSurfaceHolder();
				Canvas mCanvas = null;

				try {
					mCanvas = holder.lockCanvas();
					if (mCanvas != null) {
						// A counter read on each draw (default 1) and written back incremented,
						// wrapping after 120. For example, 119 becomes 120 and 120 becomes 0.
						int frameCounter = appPrefs.getInt("refreshRate", 1);

						drawUI = new DrawUI(holder, mCanvas,
								getApplicationContext());
						if (frameCounter != 120) {
							appPrefs.edit().putInt("refreshRate", frameCounter+1)
									.commit();
						} else {
							appPrefs.edit().putInt("refreshRate", 0).commit();
						}
						drawUI.drawOnScreen();
					}
				} finally {
					// Unlocking in finally keeps the surface from staying locked if drawing
					// throws. The exception then goes to the outer catch, which skips the
					// rescheduling below.
					if (mCanvas != null)
						holder.unlockCanvasAndPost(mCanvas);
				}
				// Removing before posting leaves at most one pending redraw, even when draw is
				// called from the visibility change, the surface change and the timer.
				mHandler.removeCallbacks(mUpdateDisplay);
				if (mVisible) {
					mHandler.postDelayed(mUpdateDisplay, 1000);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// When an gesture or something else happens and the system needs this
		// app to run something.
		public Bundle onCommand(String action, int x, int y, int z,
				Bundle extras, boolean resultRequested) {
			// Touch interaction
			if (action.equals(WallpaperManager.COMMAND_TAP)) {
				// Bounds are strict, so a tap exactly on an edge misses. Menu buttons form one
				// exclusive chain, but the widget checks that follow run independently, so a tap
				// inside overlapping rectangles can fire more than one action.
				if (mPrefs.getBoolean("settingsTouchEnabled", true)) {
					if (mPrefs.getBoolean("settingsMenuEnabled", true)) {
						// WiFi
						if (x > this.touchValues[0].minX
								&& x < this.touchValues[0].maxX
								&& y > this.touchValues[0].minY
								&& y < this.touchValues[0].maxY) {
							helperClass.enableOrDisableWiFi();
							// Bluetooth
						} else if (x > this.touchValues[1].minX
								&& x < this.touchValues[1].maxX
								&& y > this.touchValues[1].minY
								&& y < this.touchValues[1].maxY) {
							helperClass.enableOrDisableBluetooth();
							// GPS
						} else if (x > this.touchValues[2].minX
								&& x < this.touchValues[2].maxX
								&& y > this.touchValues[2].minY
								&& y < this.touchValues[2].maxY) {
							helperClass.enableOrDisableGPS();
							// Brightness
						} else if (x > this.touchValues[3].minX
								&& x < this.touchValues[3].maxX
								&& y > this.touchValues[3].minY
								&& y < this.touchValues[3].maxY) {
							helperClass.setScreenBrightness();
							// Ringer mode
						} else if (x > this.touchValues[4].minX
								&& x < this.touchValues[4].maxX
								&& y > this.touchValues[4].minY
								&& y < this.touchValues[4].maxY) {
							// The default is "Silent"; any other stored value goes to the vibrate
							// toggle.
							if (mPrefs.getString("ringerMode", "Silent")
									.equals("Silent")) {
								helperClass.enableOrDisableSilentMode();
							} else {
								helperClass.enableOrDisableVibrateMode();
							}
							// Settings menu
						} else if (x > this.touchValues[5].minX
								&& x < this.touchValues[5].maxX
								&& y > this.touchValues[5].minY
								&& y < this.touchValues[5].maxY) {
							helperClass.openSettingsWindow();
						}
					}
					if (mPrefs.getBoolean("settingsBatteryEnabled", false)) {
						if (x > this.touchValues[7].minX
								&& x < this.touchValues[7].maxX) {
							if (y > this.touchValues[7].minY
									&& y < this.touchValues[7].maxY) {
								helperClass.openBatteryStats();
							}
						}
					}
					if (mPrefs.getBoolean("settingsAlarmEnabled", false)) {
						if (x > this.touchValues[6].minX
								&& x < this.touchValues[6].maxX) {
							if (y > this.touchValues[6].minY
									&& y < this.touchValues[6].maxY) {
								helperClass.openAlarmSettings();
							}
						}
					}

					if (mPrefs.getBoolean("settingsCalendarEnabled", false)) {
						if (x > this.touchValues[8].minX
								&& x < this.touchValues[8].maxX) {
							if (y > this.touchValues[8].minY
									&& y < this.touchValues[8].maxY) {
								helperClass.openCalendar();
							}
						}
					}
					
					if (mPrefs.getBoolean("lightOptionEnabled", false)) {
						if (x > this.touchValues[9].minX
								&& x < this.touchValues[9].maxX) {
							if (y > this.touchValues[9].minY
									&& y < this.touchValues[9].maxY) {
								lightOnOff();
							}
						}
					}

				}
			}
			// No result bundle is returned, even when resultRequested is true.
			return null;
		}

		/**
		 * Opens the shared camera if needed and uses the "cameraEnabled" preference as the torch
		 * state. Turning it off also releases the camera. Any exception is only logged; for
		 * example, if opening fails, the preference stays as it was.
		 */
		public void lightOnOff() {
			try {
				if (!cameraCreated) {
					mCamera = android.hardware.Camera.open();
					cameraCreated = true;
				}
				Camera.Parameters p = mCamera.getParameters();
				if (appPrefs.getBoolean("cameraEnabled", false)) {
					p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					mCamera.setParameters(p);
					mCamera.stopPreview();
					mCamera.release();
					cameraCreated = false;
					appPrefs.edit().putBoolean("cameraEnabled", false).commit();
				} else {
					p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					mCamera.setParameters(p);
					mCamera.startPreview();
					appPrefs.edit().putBoolean("cameraEnabled", true).commit();
				}
			} catch (Exception ex) {
				Log.e("ERROR_LIGHT", "Camera error: " + ex);
			}
		}
	}
}
