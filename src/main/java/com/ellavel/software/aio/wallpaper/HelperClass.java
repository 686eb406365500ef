/*
 * Collects the helpers a wallpaper service uses to draw, read device status and open system
 * screens, all tied to one canvas size and one private SharedPreferences file. Sizes are given on
 * a 480-unit design scale that getCalculatedPixelValue converts to canvas pixels, and getPaint and
 * getTextPaint hand out one shared Paint that each call resets. The preferences file also works as
 * a cache: getBatteryLevel, the storage getters and getMissedCalls write values there, while
 * getters such as getBatteryTemp and getBatteryHealth only read them back, so the writers must run
 * first for the readers to be current. CPU load is sampled from /proc/stat either inline or by the
 * GetCurrentCPUUsage task, whose result reaches callers through the same preferences.
 * getTouchValues turns fixed layout offsets around the canvas center into TouchValues hit boxes.
 */
package com.ellavel.software.aio.wallpaper;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.AlarmClock;
import android.provider.CallLog;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;

/**
 * AIO Wallpaper
 * <p>
 * Helper class for drawing and managing other usful methods for the service.
 * These methods are generally used in more than one place throughout the service,
 * so using a class for essential methods is really convenient.
 **/
public class HelperClass {

    // Essential variables
    private final Context mContext;
    /**
     * Shared by every method: battery, storage and missed-call values are cached here, and the
     * totalRAMCalculated, totalRAM, cpuUsageRead and cpu keys carry state between calls and across
     * the CPU task.
     */
    private final SharedPreferences mPrefs;
    /**
     * The one Paint returned by getPaint and getTextPaint; each call resets it, so a reference
     * obtained earlier changes under the caller and must be used before the next request.
     */
    private final Paint paint;
    /**
     * Fixed at construction; all scaling in getCalculatedPixelValue and every hit box in
     * getTouchValues derive from these two values.
     */
    private final int canvasWidth, canvasHeight;
    private WifiManager wifi;
    private AudioManager am;
    private BluetoothAdapter btAdapter;
    /**
     * Each StatFs is queried once when the constructor creates it and is never restat here, so the
     * storage getters report the figures from the time this object was built.
     */
    private StatFs statFsIn, statFsEx;

    public HelperClass(int canvasWidth, int canvasHeight, Context context) {
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.mContext = context;
        mPrefs = mContext.getSharedPreferences("AIO_WALLPAPER_PREFERENCES", Context.MODE_PRIVATE);
        paint = new Paint();

        // Gets some essential stuff
        try {
            // All five lookups share one try block, so an exception at any step leaves that field
            // and every field after it null, and is only logged.
            wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            // getDefaultAdapter returns null on devices without Bluetooth, which is why the
            // Bluetooth methods check btAdapter before use.
            btAdapter = BluetoothAdapter.getDefaultAdapter();
            statFsIn = new StatFs(Environment.getDataDirectory().getPath());
            statFsEx = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        } catch (Exception ex) {
            Log.e("Error", "Error initializing HelperClass: " + ex);
        }
    }

    /** Methods for drawing on the canvas **/

    // Gets a paint object with specified parameters
    public Paint getPaint(int AARGB, Paint.Style style, float strokeWidth, boolean roundJoin, boolean roundCap) {
        // Reset is needed because the shared paint keeps settings from the previous call; a shadow
        // layer set by getTextPaint, for instance, would otherwise still apply to shapes.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(AARGB);
        paint.setStyle(style);
        // A zero width is left at the reset default; any other width is read as design units and
        // scaled to the canvas.
        if (strokeWidth != 0)
            paint.setStrokeWidth(getCalculatedPixelValue(strokeWidth));
        if (roundJoin)
            paint.setStrokeJoin(Paint.Join.ROUND);
        if (roundCap)
            paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    // Makes a paint object blurry
    public Paint blurPaint(int alpha, float strokeWidth, float radius, Paint paintObject, int[] rgb) {
        // Works on a new copy, so neither paintObject nor the shared paint is altered; stroke
        // width and blur radius are used as given without scaling, rgb needs at least three
        // entries, and alpha replaces the copied color's alpha.
        Paint blurPaint = new Paint();
        blurPaint.set(paintObject);
        blurPaint.setColor(Color.argb(alpha, rgb[0], rgb[1], rgb[2]));
        blurPaint.setStrokeWidth(strokeWidth);
        blurPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        return blurPaint;
    }

    // Gets a text paint object with specified parametres
    public Paint getTextPaint(int AARGB, float textSize, Paint.Align alignment, int glowColor) {
        // Reuses the same object as getPaint, so a text paint and a shape paint cannot be held at
        // the same time.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(AARGB);
        paint.setTextSize(getCalculatedPixelValue(textSize));  // Scaled to the canvas size
        paint.setTextAlign(alignment);
        paint.setTypeface(Typeface.DEFAULT);
        // A glowColor of 0 means no glow; any other value draws an unscaled radius-8 shadow with
        // zero offset, which shows as a halo around the text.
        if (glowColor != 0)
            paint.setShadowLayer(8, 0, 0, glowColor);
        return paint;
    }

    // Pixel value calculation
    public float getCalculatedPixelValue(float pixelValue) {
        // Scales from a 480-wide reference: with canvasWidth 1080 and pixelValue 20 the result is
        // 1080 / 24 = 45; in landscape mode the height is used and divided by 1.5, so canvasHeight
        // 1080 gives 45 / 1.5 = 30. A pixelValue of 0 yields 0.
        float returnValue = (canvasWidth / (480f / pixelValue));

        // If in landscape mode
        if (mPrefs.getBoolean("landscapeMode", false))
            returnValue = (canvasHeight / (480f / pixelValue)) / 1.5f;

        return returnValue;
    }

    /** SYSTEM STATUS MONITORING **/

    // Gets the percentage of available RAM
    public int getRAMUsage() {
        // Two-phase: while totalRAMCalculated is unset the call only reads and stores total RAM
        // and returns 0; later calls return available memory as a percentage of that stored total.
        int percentAvail = 0;

        if (mPrefs.getBoolean("totalRAMCalculated", false)) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            // availMem is in bytes; 1048576 converts it to whole megabytes, truncating.
            long availableMegs = mi.availMem / 1048576L;
            long totalMegs = mPrefs.getLong("totalRAM", 512);
            // Adding .5 before the int cast rounds to the nearest percent: 1536 MB free of 3840 MB
            // gives 40.0 + .5, cast to 40.
            percentAvail = (int) ((double) availableMegs / (double) totalMegs * 100.0 + .5);
        } else {
            // If total RAM is not calculated, get it, write to prefs and resample
            long results = 0;
            try {
                // The first line of /proc/meminfo is the MemTotal line in kB; for "MemTotal:
                // 3932160 kB" toks[1] is 3932160, times 1024 gives bytes, and the division below
                // gives 3840 MB.
                FileReader fstream = new FileReader("/proc/meminfo");
                BufferedReader in = new BufferedReader(fstream, 8192);
                String load = in.readLine();

                String[] toks = load.split("\\s+");
                results = Long.valueOf(toks[1]) * 1024;
                in.close();

                // Writes this to shared prefs
                mPrefs.edit().putBoolean("totalRAMCalculated", true).commit();
                // The flag is committed before totalRAM, so a read in between would use the 512 MB
                // default.
                results = results / (1024 * 1024);
                mPrefs.edit().putLong("totalRAM", results).commit();
            } catch (IOException ex) {
                // Nothing is stored on failure, so the next call tries the read again; this call
                // still returns 0.
                Log.e("ERROR", "Error getting total RAM: " + ex);
            }
        }

        return percentAvail;
    }

    // Gets the current CPU usage
    public int getCPUUsage() {
        // Stays 0 if any read or parse fails, so errors show as 0% usage.
        float f = 0.0f;

        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            // The aggregate line reads "cpu  user nice system idle iowait irq softirq ...";
            // splitting on single spaces leaves an empty toks[1] after the double space, so user
            // is toks[2] and idle toks[5]. Busy time is user, nice, system, iowait, irq and
            // softirq.
            String[] toks = reader.readLine().split(" ");
            long idle1 = Long.parseLong(toks[5]);
            long cpu1 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
            try {
                // Blocks the calling thread for about 360 ms between the two samples;
                // GetCurrentCPUUsage does the same on a background thread with a 1000 ms window.
                Thread.sleep(360);
            } catch (Exception e) {
                Log.e("CPU Thread", "Error: " + e);
            }

            // Rewinding and reading again gives fresh counters from the same open file.
            reader.seek(0);
            String load = reader.readLine();
            reader.close();

            toks = load.split(" ");
            long idle2 = Long.parseLong(toks[5]);
            long cpu2 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
            // Busy delta over total delta: if busy rises by 30 ticks and idle by 70, the result is
            // 30 / 100 * 100 = 30. With no ticks elapsed the float division is 0/0 = NaN, and the
            // int cast turns that into 0.
            f = (float) (cpu2 - cpu1) / ((cpu2 + idle2) - (cpu1 + idle1)) * 100;


        } catch (Exception ex) {
            Log.e("ERROR", "Error getting CPU usage: " + ex);
        }

        return (int) f;
    }

    // Logs the last stored CPU usage and starts a new reading if the previous one has finished
    public void logAndReadCPUUsage() {
        // Both branches log the stored value (50 before any reading), so the logged figure is
        // always from an earlier measurement; a new task starts only when the previous one has
        // finished, and cpuUsageRead defaults to true so the first call starts one.
        if (!mPrefs.getBoolean("cpuUsageRead", true)) {
            Log.e("CPU", "CPU usage: " + mPrefs.getFloat("cpu", 50.0f));
        } else {
            Log.e("CPU", "CPU usage: " + mPrefs.getFloat("cpu", 50.0f));
            new GetCurrentCPUUsage().execute();
        }
    }

    // AsyncTask for CPU usage
    public class GetCurrentCPUUsage extends AsyncTask<Void, Void, Void> {

        /**
         * Carries the result from doInBackground on the worker thread to onPostExecute on the main
         * thread; remains 0 if reading fails.
         */
        float usage = 0;

        @Override
        protected void onPreExecute() {
            // onPreExecute runs inside execute() on the calling thread. The flag is therefore
            // already false before logAndReadCPUUsage() can run again.
            mPrefs.edit().putBoolean("cpuUsageRead", false).commit();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Same parsing and busy/idle arithmetic as getCPUUsage, but over a 1000 ms window
                // and off the main thread.
                RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
                String[] toks = reader.readLine().split(" ");
                long idle1 = Long.parseLong(toks[5]);
                long cpu1 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                        + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    Log.e("CPU Thread", "Error: " + e);
                }

                reader.seek(0);
                String load = reader.readLine();
                reader.close();

                toks = load.split(" ");
                long idle2 = Long.parseLong(toks[5]);
                long cpu2 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                        + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
                float load2 = (float) (cpu2 - cpu1) / ((cpu2 + idle2) - (cpu1 + idle1));
                usage = 100 * load2;
            } catch (Exception ex) {
                Log.e("ERROR", "Error getting CPU usage: " + ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after the work ends; the flag is reset even after a failed
            // read, with 0 stored, so the next logAndReadCPUUsage can start another task.
            mPrefs.edit().putBoolean("cpuUsageRead", true).commit();
            mPrefs.edit().putFloat("cpu", usage).commit();
            Log.e("CPU", "AT Usage: " + usage);

            super.onPostExecute(result);
        }
    }

    // Gets the current battery level
    public int getBatteryLevel() {
        // Registering a null receiver registers nothing and just returns the last sticky battery
        // intent, or null if there is none.
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = mContext.getApplicationContext().registerReceiver(null, ifilter);
        // The level is 99, and nothing else is read, when no sticky battery intent is returned.
        int level = 99;
        // On the null path every stored battery value (charging, temperature, voltage, health,
        // technology) keeps its previous content, so getBatteryTemp and the other readers keep
        // returning old or default values.
        if (batteryStatus == null)
            return level;
        // The raw EXTRA_LEVEL value is returned as-is, without dividing by EXTRA_SCALE; 0 if the
        // extra is absent.
        level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

        // Gets if battery is in charge
        int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // Only AC, USB or wireless plug types count as charging; unplugged (0) or a missing extra
        // (-1) stores false.
        if (chargePlug == BatteryManager.BATTERY_PLUGGED_AC || chargePlug == BatteryManager.BATTERY_PLUGGED_USB || chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS)
            mPrefs.edit().putBoolean("batteryCharging", true).commit();
        else
            mPrefs.edit().putBoolean("batteryCharging", false).commit();

        // Gets temperature
        int temp = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        if (temp != -1) {
            // The extra is in tenths of a degree Celsius; integer division turns 287 into 28. A
            // missing extra (-1) keeps the previously stored temperature.
            temp = temp / 10;
            mPrefs.edit().putInt("batteryTemp", temp).commit();
        }

        // Gets voltage
        float volt = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
        if (volt != -1) {
            // The extra is in millivolts: 4123 becomes 4.123 and is formatted to one decimal as
            // "4.1", using the default locale's decimal separator.
            volt = volt / 1000;
            String batteryVoltage = String.format("%.1f", volt);
            mPrefs.edit().putString("batteryVoltage", batteryVoltage).commit();
        }

        // Gets battery health
        int health = batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        // Codes not listed below, including good and unspecified failure, are reported as "GOOD".
        String batteryHealth = "GOOD";
        if (health == BatteryManager.BATTERY_HEALTH_COLD)
            batteryHealth = "COLD";
        else if (health == BatteryManager.BATTERY_HEALTH_DEAD)
            batteryHealth = "DEAD";
        else if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE)
            batteryHealth = "OVER VOLTAGE";
        else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT)
            batteryHealth = "OVERHEAT";
        else if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN)
            batteryHealth = "UNKNOWN";
        mPrefs.edit().putString("batteryHealth", batteryHealth).commit();

        // Gets battery technology
        String batteryTech = batteryStatus.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        // SharedPreferences treats putString with a null value as a removal, so an absent
        // technology extra makes getBatteryTechnology fall back to "Li-ion".
        mPrefs.edit().putString("batteryTechnology", batteryTech).commit();

        return level;
    }

    // Gets battery temperature in Celsius or Fahrenheit
    public int getBatteryTemp(boolean celsius) {
        // 20 °C until getBatteryLevel has stored a value; Fahrenheit is truncated, so 28 gives 28
        // * 1.8 + 32 = 82.4, returned as 82.
        int temp = mPrefs.getInt("batteryTemp", 20);
        if (!celsius)
            temp = (int) (temp * 1.8 + 32);

        return temp;
    }

    // Gets current internal and external storage space and usage
    public long getTotalInSpace() {
        // Total space
        long totalInSpace = ((long) statFsIn.getBlockCount() * (long) statFsIn.getBlockSize()) / 1048576;

        // Write to prefs
        mPrefs.edit().putLong("totalInSpace", totalInSpace).commit();
        return totalInSpace;
    }

    public long getFreeInMemory() {
        // Both factors are cast to long before multiplying because the byte count can exceed int
        // range: 1,000,000 available blocks of 4096 bytes is 4,096,000,000 bytes, which divides to
        // 3906 MB.
        long freeInSpace = ((long) statFsIn.getAvailableBlocks() * (long) statFsIn.getBlockSize()) / 1048576;

        // Write to prefs
        mPrefs.edit().putLong("freeInSpace", freeInSpace).commit();
        return freeInSpace;
    }

    public long getBusyInMemory() {
        // Gets free and total memory again - this is absolutely redundant :D
        long totalInSpace = ((long) statFsIn.getBlockCount() * (long) statFsIn.getBlockSize()) / 1048576;
        long freeInSpace = ((long) statFsIn.getAvailableBlocks() * (long) statFsIn.getBlockSize()) / 1048576;
        // Both terms are truncated to whole megabytes first, so the difference can be one megabyte
        // off the exact used space.
        long busyInSpace = totalInSpace - freeInSpace;

        // Write to prefs
        mPrefs.edit().putLong("busyInSpace", busyInSpace).commit();
        return busyInSpace;
    }

    public long getTotalExSpace() {
        // Same arithmetic as the internal figures, applied to the external storage root captured
        // in the constructor.
        long totalExSpace = ((long) statFsEx.getBlockCount() * (long) statFsEx.getBlockSize()) / 1048576;

        // Write to prefs
        mPrefs.edit().putLong("totalExSpace", totalExSpace).commit();
        return totalExSpace;
    }

    public long getFreeExMemory() {
        long freeExSpace = ((long) statFsEx.getAvailableBlocks() * (long) statFsEx.getBlockSize()) / 1048576;

        // Write to prefs
        mPrefs.edit().putLong("freeExSpace", freeExSpace).commit();
        return freeExSpace;
    }

    public long getBusyExMemory() {
        long totalExSpace = ((long) statFsEx.getBlockCount() * (long) statFsEx.getBlockSize()) / 1048576;
        long freeExSpace = ((long) statFsEx.getAvailableBlocks() * (long) statFsEx.getBlockSize()) / 1048576;
        long busyExSpace = totalExSpace - freeExSpace;

        // Write to prefs
        mPrefs.edit().putLong("busyExSpace", busyExSpace).commit();
        return busyExSpace;
    }

    // Gets the battery voltage
    public String getBatteryVoltage() {
        // Appends the unit to the stored string, giving "3.5V" before getBatteryLevel has stored a
        // voltage.
        return mPrefs.getString("batteryVoltage", "3.5")+"V";
    }

    // Gets the battery health
    public String getBatteryHealth() {
        return mPrefs.getString("batteryHealth", "GOOD");
    }

    // Gets the battery technology
    public String getBatteryTechnology() {
        return mPrefs.getString("batteryTechnology", "Li-ion");
    }

    // Gets true if wifi is enabled
    public boolean isWifiEnabled() {
        return wifi.isWifiEnabled();
    }

    // Enables or disables wifi
    public void enableOrDisableWiFi() {
        // Reads the current state and requests the opposite; the boolean returned by
        // setWifiEnabled is not checked.
        if (isWifiEnabled())
            wifi.setWifiEnabled(false);
        else
            wifi.setWifiEnabled(true);

    }

    // Gets true if bluetooth is enabled
    public boolean isBluetoothEnabled() {
        // A null adapter, meaning no Bluetooth hardware, reports disabled.
        if (btAdapter == null)
            return false;
        else if (btAdapter.isEnabled())
            return true;
        else
            return false;
    }

    // Enables or disables bluetooth
    public void enableOrDisableBluetooth() {
        if (btAdapter != null) {
            if (btAdapter.isEnabled()) {
                // Disabling is done directly, but enabling goes through the system request screen
                // so the user confirms it; FLAG_ACTIVITY_NEW_TASK is needed to start an activity
                // from a non-Activity context such as a service.
                btAdapter.disable();
            } else {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

    // Gets true if GPS is enabled
    public boolean isGPSEnabled() {
        // The setting holds the list of allowed location providers; any non-empty list counts as
        // enabled, even one that names only a network provider.
        String provider = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // A missing or empty provider list means no location provider is allowed.
        if (provider == null || provider.equals(""))
            return false;
        else
            return true;
    }

    // Opens location settings
    public void enableOrDisableGPS() {
        // No state is changed here; the user toggles location in the settings screen this opens.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    // Gets current screen brightness status
    public String getCurrentScreenBrightness() {
        String currentBrightness = "low";
        try {
            // SCREEN_BRIGHTNESS ranges 0 to 255 and is split roughly into thirds: 0–84 low, 85–169
            // medium, 170 and up high, so 100 reports "medium". A missing setting leaves "low".
            int brightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

            if (brightness < 85)
                currentBrightness = "low";
            else if (brightness >= 85 && brightness < 170)
                currentBrightness = "medium";
            else if (brightness >= 170)
                currentBrightness = "high";
        } catch (Settings.SettingNotFoundException ex) {
            Log.e("SCREEN_BRIGHTNESS", "Error: " + ex);
        }

        return currentBrightness;
    }

    // Opens display settings
    public void setScreenBrightness() {
        // Opens display settings instead of changing brightness itself.
        Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    // Gets true if silent mode is enabled
    public boolean isSilentModeEnabled() {
        boolean silentEnabled = false;
        // Only RINGER_MODE_SILENT counts, so vibrate mode reports false here.
        if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
            silentEnabled = true;

        return silentEnabled;
    }

    // Enables or disables silent mode
    public void enableOrDisableSilentMode() {
        // From vibrate mode this switches to silent, not normal, because isSilentModeEnabled is
        // false in that case.
        if (isSilentModeEnabled())
            am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        else
            am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    // Gets true if vibrate mode is enabled
    public boolean isVibrateModeEnabled() {
        boolean vibrateEnabled = false;
        if (am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)
            vibrateEnabled = true;

        return vibrateEnabled;
    }

    // Enables or disables vibrate mode
    public void enableOrDisableVibrateMode() {
        // Likewise, from silent mode this switches to vibrate rather than normal.
        if (isVibrateModeEnabled())
            am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        else
            am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    /** Opens applications on the phone **/

    // Opens settings window
    public void openSettingsWindow() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    // Opens an alarm
    public void openAlarmSettings() {
        try {
            // If no app handles ACTION_SET_ALARM, startActivity throws and the catch shows a toast
            // instead.
            Intent i = new Intent(
                    AlarmClock.ACTION_SET_ALARM);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(mContext, "Error opening alarm",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    // Opens battery stats
    public void openBatteryStats() {
        try {
            // Opens the system battery usage screen; a missing handler is caught and reported by
            // toast.
            final Intent i = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(mContext, "Error opening battery settings",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    // Opens the calendar agenda
    public void openCalendar() {
        try {
            Calendar beginTime = Calendar.getInstance();
            // Sets the year, month index and day fields to 1, 2 and 7 while keeping the current
            // time of day; the resulting milliseconds go into the beginTime extra.
            beginTime.set(1, 2, 7);
            Intent intent = new Intent();
            intent.putExtra("beginTime", beginTime.getTimeInMillis());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // An explicit component: if that calendar app is not installed, startActivity throws
            // and the toast is shown.
            intent.setClassName("com.android.calendar",
                    "com.android.calendar.AgendaActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(mContext, "Error opening calendar",
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    // Gets missed calls
    public int getMissedCalls() {
        int missedCalls = 0;
        String strOrder = CallLog.Calls.DATE + " DESC";
        Cursor cursor = null;

        try {
            // Needs call-log read access; a SecurityException or a null cursor is caught, 0 or the
            // count reached so far is returned, and the stored missedCalls value is left
            // unchanged.
            cursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, strOrder);

            while (cursor.moveToNext()) {
                cursor.getString(cursor.getColumnIndex(CallLog.Calls._ID));
                String callType = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));
                String isNewCall = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NEW));
                // Counts rows that are both of missed type and still flagged new; TYPE and NEW are
                // read as strings and parsed. The date ordering does not affect the count.
                if (Integer.parseInt(callType) == CallLog.Calls.MISSED_TYPE && Integer.parseInt(isNewCall) > 0)
                    missedCalls++;
            }

            // Write to prefs
            mPrefs.edit().putInt("missedCalls", missedCalls).commit();
        } catch (Exception ex) {
            Log.e("ERROR:", "Error: " + ex.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return missedCalls;
    }

    public boolean isLightEnabled() {
        // Returns the stored cameraEnabled flag, false if it has never been written.
        return mPrefs.getBoolean("cameraEnabled", false);
    }

    // Gets time string
    public String getTimeString(int hours, int minutes, boolean standard) {
        // Standard mode gives zero-padded 24-hour "HH:MM", e.g. 9 and 5 give "09:05".
        String timeString = "";
        if (standard) {
            if (hours < 10)
                timeString += "0" + hours;
            else
                timeString += "" + hours;

            if (minutes < 10)
                timeString += ":0" + minutes;
            else
                timeString += ":" + minutes;
        } else {
            String minString = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
            // 12-hour mode puts "AM;" or "PM;" before the time, with the hour unpadded and minutes
            // padded: 13:05 gives "PM;1:05", 0:30 gives "AM;12:30", 12:00 gives "PM;12:00".
            if (hours > 12)
                timeString = "PM;" + (hours - 12) + ":" + minString;
            else if (hours == 0)
                timeString = "AM;12:" + minString;
            else if (hours == 24)
                timeString = "PM;12:" + minString;
            else if (hours == 12)
                timeString = "PM;12:" + minString;
            else
                timeString = "AM;" + hours + ":" + minString;
        }

        return timeString;
    }

    // Gets touch values
    public TouchValues[] getTouchValues() {
        // Layout: slots 0–4 are the bars, then 5 is the settings box, 6 the clock, 7 battery, 8
        // date and 9 the light icon. Offsets are measured from the canvas center and scaled like
        // everything else. canvasWidth / 2 is integer division.
        TouchValues[] tV = new TouchValues[10];

        // The first bar spans -200 to -127 design units horizontally and -275 to -215 vertically;
        // on a 480×800 portrait canvas (scale 1, center 240,400) that is x 40–113, y 125–185. In
        // landscape the offsets scale from the height but stay centered on canvasWidth / 2.
        float leftX = (canvasWidth / 2) - getCalculatedPixelValue(200);
        float rightX = (canvasWidth / 2) - getCalculatedPixelValue(127);
        float topY = (canvasHeight / 2) - getCalculatedPixelValue(275);
        float bottomY = (canvasHeight / 2) - getCalculatedPixelValue(215);

        // Calculates coordinates for bars touches
        for (int count = 0; count < tV.length - 5; ++count) {
            tV[count] = new TouchValues(leftX, rightX, topY, bottomY);

            // Each later bar starts one unit right of the previous right edge and ends 74 units
            // past it: bar 1 spans -126..-53, bar 2 -52..21, bar 3 22..95, bar 4 96..169, all
            // sharing one vertical band.
            leftX = rightX + getCalculatedPixelValue(1);
            rightX = rightX + getCalculatedPixelValue(74);
        }

        // Settings box TV
        leftX = (canvasWidth / 2) - getCalculatedPixelValue(45);
        rightX = (canvasWidth / 2) + getCalculatedPixelValue(55);
        topY = (canvasHeight / 2) - getCalculatedPixelValue(195);
        bottomY = (canvasHeight / 2) - getCalculatedPixelValue(145);
        tV[5] = new TouchValues(leftX, rightX, topY, bottomY);

        // Clock touch TV
        leftX = (canvasWidth / 2) - getCalculatedPixelValue(100);
        rightX = (canvasWidth / 2) + getCalculatedPixelValue(100);
        topY = (canvasHeight / 2) - getCalculatedPixelValue(95);
        bottomY = (canvasHeight / 2) + getCalculatedPixelValue(95);
        tV[6] = new TouchValues(leftX, rightX, topY, bottomY);

        // Battery touch TV
        leftX = (canvasWidth / 2) - getCalculatedPixelValue(82);
        rightX = (canvasWidth / 2) + getCalculatedPixelValue(82);
        topY = (canvasHeight / 2) + getCalculatedPixelValue(185);
        bottomY = (canvasHeight / 2) + getCalculatedPixelValue(250);
        tV[7] = new TouchValues(leftX, rightX, topY, bottomY);

        // date touch TV
        leftX = (canvasWidth / 2) - getCalculatedPixelValue(77);
        rightX = (canvasWidth / 2) + getCalculatedPixelValue(77);
        topY = (canvasHeight / 2) + getCalculatedPixelValue(135);
        bottomY = (canvasHeight / 2) + getCalculatedPixelValue(167);
        tV[8] = new TouchValues(leftX, rightX, topY, bottomY);

        // Light icon touch TV
        leftX = (canvasWidth / 2) + getCalculatedPixelValue(77);
        rightX = (canvasWidth / 2) + getCalculatedPixelValue(140);
        topY = (canvasHeight / 2) + getCalculatedPixelValue(87);
        bottomY = (canvasHeight / 2) + getCalculatedPixelValue(136);
        tV[9] = new TouchValues(leftX, rightX, topY, bottomY);

        return tV;
    }

    // Bounds of a touch area
    public class TouchValues {
        /**
         * Canvas-pixel bounds; every box built by getTouchValues has min below max on both axes.
         * The fields are package-private and read directly by callers.
         */
        float minX, maxX, minY, maxY;

        public TouchValues(float minX, float maxX, float minY, float maxY) {
            this.minX = minX;
            this.maxX = maxX;
            this.minY = minY;
            this.maxY = maxY;
        }
    }

}
