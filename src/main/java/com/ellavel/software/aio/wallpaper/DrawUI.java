/*
 * Draws one frame of a dashboard onto a Canvas: a radial grid, a digital or analog clock with
 * progress rings, CPU and RAM bar gauges, a battery gauge, a date or battery-detail strip, an
 * optional storage line, status icons and a first-run help overlay. Every colour comes from
 * getARGBFromHSV, which keeps the hue in the hsv field and picks saturation and value per element,
 * so the stored wallpaper colour retints everything. drawOnScreen calls the private steps in a
 * fixed order, and later steps paint over earlier ones. Readings come from a HelperClass built for
 * the canvas size, and loadIcons must fill the static icons array before any icon is drawn.
 */
package com.ellavel.software.aio.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.view.SurfaceHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DrawUI {
	
	/**
	 * Target of every draw call. Width and height are read from it only once, in the constructor,
	 * so assigning a different canvas later keeps the old size.
	 */
	public Canvas mCanvas;
	public SurfaceHolder holder;
	private Context mContext;
	private HelperClass helperClass;
	/**
	 * Default shared preferences, read for the display options: colour, clock type and format,
	 * bars, storage option, icon and light toggles.
	 */
	private SharedPreferences mPrefs;
	/**
	 * Private preference file read during drawing for run state: first_run, remove_overlay,
	 * landscapeMode, batteryCharging, refreshRate and stored storage figures.
	 */
	private SharedPreferences appPrefs;
	
	/**
	 * Base colour from the "wallpaperColor" preference. drawClock switches back to it after
	 * tinting with the clock colour.
	 */
	int wallpaperColor;
	/**
	 * The channel fields are kept in step with hsv by the constructor and by setDifferentColor.
	 */
	int alphaValue;
	int redValue;
	int greenValue;
	int blueValue;
	/**
	 * HSV form of the current base colour. getARGBFromHSV keeps only hsv[0], the hue, and many
	 * calls pass hsv[2] back as the value so those elements follow the base colour's brightness.
	 */
	float[] hsv;
	private int width;
	private int height;
	/**
	 * Set from HelperClass at the start of each drawOnScreen, before the bars and the texts read
	 * them.
	 */
	private int currentCPUUsage;
	private int currentRAMUsage;
	
	/**
	 * Shared by all instances and filled by loadIcons, whose ids array fixes the indexes: 1
	 * bluetooth, 2 GPS, 3/4/5 brightness high/low/medium, 6 silent, 7 wifi, 8 battery charging, 9
	 * vibrate, 10 light. Entries stay null until loaded.
	 */
	public static Bitmap[] icons = new Bitmap[11];
	
	/**
	 * Reads the base colour (default 0xFF0377FF), splits it into channels and HSV, and takes the
	 * canvas size. The HelperClass is given that size, so each DrawUI is tied to one canvas
	 * dimension.
	 */
	public DrawUI(SurfaceHolder holder, Canvas canvas, Context context) {
		 this.holder = holder;
		 this.mCanvas = canvas;
		 this.mContext = context;
		 mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		 appPrefs = mContext.getSharedPreferences("AIO_WALLPAPER_PREFERENCES", Context.MODE_PRIVATE);
		 wallpaperColor = mPrefs.getInt("wallpaperColor", 0xFF0377FF);
		 alphaValue = Color.alpha(wallpaperColor);
		 redValue = Color.red(wallpaperColor);
		 greenValue = Color.green(wallpaperColor);
		 blueValue = Color.blue(wallpaperColor);
		 hsv = new float[3];
		 // Only RGB goes into the HSV array, so the stored alpha is dropped. Color.HSVToColor then
		 // yields opaque colours from getARGBFromHSV.
		 Color.RGBToHSV(redValue, greenValue, blueValue, hsv);
	     width = mCanvas.getWidth();
	     height = mCanvas.getHeight();
	     
	     helperClass = new HelperClass(width, height, mContext);
	}
	
	/**
	 * Each step paints over the ones before it. Clearing comes first to erase the last frame, and
	 * the grid goes under the clock disc. The bar panels come before drawBackgroundElements, so
	 * the bottom panel's fill covers their lower ends. The overlay comes after everything except
	 * the light icon, which stays on top of it.
	 */
	public void drawOnScreen(){
		 
		clearTheScreen();
		drawBackgroundGrid();
		drawClock();
		// Read for the bars and for the texts, which show them while a bar is switched off.
		currentCPUUsage = helperClass.getCPUUsage();
		if(mPrefs.getBoolean("cpuBarEnabled", true))
			drawCPUUsageBar();
		currentRAMUsage = helperClass.getRAMUsage();
		if(mPrefs.getBoolean("ramBarEnabled", true))
			drawRAMUsageBar();
		drawBackgroundElements();
		drawCPUUsageText();
		drawRAMUsageText();
		drawBatteryUsage();
		drawDate();
		if(!mPrefs.getString("storageOption", "7").equals("7"))
			drawStorageInfo();
		if(mPrefs.getBoolean("settingsMenuEnabled", true))
			drawIcons();
		// Overlay countdown. remove_overlay starts at 1 and rises by one each frame, so stored
		// values 1 to 5 show 4, 3, 2, 1, 0. When it reaches 6, first_run is cleared and the block
		// is skipped from then on. Each commit writes the preference file synchronously during the
		// frame.
		if(appPrefs.getBoolean("first_run", true)){
			if(appPrefs.getInt("remove_overlay", 1) < 6){
				drawScreenOverlay(5 - appPrefs.getInt("remove_overlay", 1));
				appPrefs.edit().putInt("remove_overlay", appPrefs.getInt("remove_overlay", 1) + 1).commit();
				if(appPrefs.getInt("remove_overlay", 1) == 6)
					appPrefs.edit().putBoolean("first_run", false).commit();
			}
		}
		if(mPrefs.getBoolean("lightOptionEnabled", false))
			drawLightIcon();
		
	}
	
	/**
	 * LightingColorFilter multiplies each pixel by the given colour and adds 1 to the blue
	 * channel, so the bitmap takes the on tint (saturation 0.5, base value) or the off tint (0.75,
	 * 0.4). Needs icons[10] loaded. It sits over the circle that drawBackgroundElements draws
	 * under the same lightOptionEnabled preference.
	 */
	public void drawLightIcon(){
		
		Paint mPaint = new Paint();
       	ColorFilter filterOn = new LightingColorFilter(getARGBFromHSV(0.5f, hsv[2]), 1);
       	ColorFilter filterOff = new LightingColorFilter(getARGBFromHSV(0.75f, 0.4f), 1);
       	if(helperClass.isLightEnabled())
       		mPaint.setColorFilter(filterOn);
       	else
       		mPaint.setColorFilter(filterOff);
       	mCanvas.drawBitmap(icons[10], width/2 + helperClass.getCalculatedPixelValue(81), height/2 + helperClass.getCalculatedPixelValue(76), mPaint);
		
	}
	
	/**
	 * A new Paint is opaque black with fill style, so this blacks out the whole canvas before
	 * anything else is drawn.
	 */
	private void clearTheScreen(){
		
		Paint mPaint = new Paint();
		mCanvas.drawRect(0, 0, width, height, mPaint);
		
	}
	
	/**
	 * Background web of concentric circles every 30 from radius 110, plus 72 spokes at 5° steps
	 * from the centre. Circle limit and spoke length use height when landscapeMode is false and
	 * width otherwise; landscapeMode counts as true when absent. Each spoke is drawn twice, a wide
	 * blurred stroke first and a 0.5 stroke on top, so the thin line sits on its glow.
	 */
	private void drawBackgroundGrid(){
		
		Paint mPaint;
		Path path = new Path();
		// Glow colour for blurPaint, passed as separate channels: the base hue at saturation 0.7
		// and the base value.
		int[] rgb = new int[3]; 
		rgb[0] = Color.red(getARGBFromHSV(0.7f, hsv[2]));
		rgb[1] = Color.green(getARGBFromHSV(0.7f, hsv[2]));
		rgb[2] = Color.blue(getARGBFromHSV(0.7f, hsv[2]));
		
		if(!appPrefs.getBoolean("landscapeMode", true)){
			// Radii run 110, 140, 170, … while below height; the parts of circles beyond the
			// canvas are clipped.
			for(int i=110; i<height; i+=30){
				path.reset();
		        path.addCircle(width / 2, height / 2, i, Direction.CW);
		        mPaint = helperClass.getPaint(getARGBFromHSV(0.80f, 0.3f), Style.STROKE, 0.5f, true, true);
		        mCanvas.drawPath(path, mPaint);
			}
			float x1 = width/2;
			float x2 = x1;
			float y1 = height/2;
			float y2 = height/2;
			// Angle i runs from 5 to 360 with sin for x and cos for y. So i = 90 points right and
			// i = 180 points up, because on screen y shrinks upward.
			for(int i=5; i<=360; i+=5){
				x2 = (float) (width/2 + height*Math.sin(Math.toRadians(i)));
				y2 = (float) (height/2 + height*Math.cos(Math.toRadians(i)));
				
				//Draw with blur
				mPaint = helperClass.getPaint(getARGBFromHSV(1.0f, 0.4f), Style.STROKE, 14, true, false);
				mPaint = helperClass.blurPaint(10, helperClass.getCalculatedPixelValue(20), helperClass.getCalculatedPixelValue(30), mPaint, rgb);
				mCanvas.drawLine(x1, y1, x2, y2, mPaint);
				
				//Draw without blur
				mPaint = helperClass.getPaint(getARGBFromHSV(0.80f, 0.3f), Style.STROKE, 0.5f, true, true);
				mCanvas.drawLine(x1, y1, x2, y2, mPaint);
			}
		}
		else{
			
			for(int i=110; i<width; i+=30){
				path.reset();
		        path.addCircle(width / 2, height / 2, i, Direction.CW);
		        mPaint = helperClass.getPaint(getARGBFromHSV(0.80f, 0.3f), Style.STROKE, 0.5f, true, true);
		        mCanvas.drawPath(path, mPaint);
			}
			float x1 = width/2;
			float x2 = x1;
			float y1 = height/2;
			float y2 = height/2;
			for(int i=5; i<=360; i+=5){
				x2 = (float) (width/2 + width*Math.sin(Math.toRadians(i)));
				y2 = (float) (height/2 + width*Math.cos(Math.toRadians(i)));
				
				//Draw with blur
				mPaint = helperClass.getPaint(getARGBFromHSV(1.0f, 0.4f), Style.STROKE, 14, true, false);
				mPaint = helperClass.blurPaint(10, helperClass.getCalculatedPixelValue(20), helperClass.getCalculatedPixelValue(30), mPaint, rgb);
				mCanvas.drawLine(x1, y1, x2, y2, mPaint);
				
				//Draw without blur
				mPaint = helperClass.getPaint(getARGBFromHSV(0.80f, 0.3f), Style.STROKE, 0.5f, true, true);
				mCanvas.drawLine(x1, y1, x2, y2, mPaint);
			}
		}
	}
	
	/**
	 * Replaces the channel fields and hsv with another colour, so later getARGBFromHSV calls use
	 * its hue. drawClock calls it with the clock colour and later with wallpaperColor; anything
	 * drawn between the two calls uses the clock hue.
	 */
	private void setDifferentColor(int argbValue){
		
		alphaValue = Color.alpha(argbValue);
		redValue = Color.red(argbValue);
		greenValue = Color.green(argbValue);
		blueValue = Color.blue(argbValue);
		
		hsv = new float[3];
		Color.RGBToHSV(redValue, greenValue, blueValue, hsv);
		
	}
	
	/**
	 * Draws the clock on a black disc: digital text, or three analog hands with a ringed centre
	 * cap. Seconds, minutes and hours progress rings follow for both types. With
	 * clockColorEnabled, the clock colour is swapped in after the disc and swapped back at the
	 * end, so the rings use it too.
	 */
	private void drawClock(){
		
		Paint mPaint = null;
		if(!appPrefs.getBoolean("landscapeMode", true)){
			Log.e("NEKI", "To klice1");
			mPaint = helperClass.getPaint(Color.BLACK, Style.FILL, 0, false, false);
			// Disc radius is half the width less an offset in portrait, or half the height less a
			// larger offset in landscape.
			mCanvas.drawCircle(width / 2, height / 2, width / 2 - helperClass.getCalculatedPixelValue(120), mPaint);
		}
		else{
			Log.e("NEKI", "To klice2");
			mPaint = helperClass.getPaint(Color.BLACK, Style.FILL, 0, false, false);
			mCanvas.drawCircle(width / 2, height / 2, height / 2 - helperClass.getCalculatedPixelValue(240), mPaint);
		}
		Time now = new Time();
		now.setToNow();
		
		String timeString;
		// The flag passed to getTimeString follows normalClockFormat. The other format is expected
		// to return two parts joined by ';'.
		if(mPrefs.getBoolean("normalClockFormat", true))
			timeString = helperClass.getTimeString(now.hour, now.minute, true);
		else
			timeString = helperClass.getTimeString(now.hour, now.minute, false);
		if(mPrefs.getBoolean("clockColorEnabled", false)){
			int mColor = mPrefs.getInt("clockColor", 0xFF0377FF);
			setDifferentColor(mColor);
		}
		
		int[] rgb = new int[3];
		rgb[0] = Color.red(getARGBFromHSV(0.7f, hsv[2]));
		rgb[1] = Color.green(getARGBFromHSV(0.7f, hsv[2]));
		rgb[2] = Color.blue(getARGBFromHSV(0.7f, hsv[2]));
		
		if(mPrefs.getString("clockType", "Digital").equals("Digital")){
			
			mPaint = new Paint();
			mPaint.setAntiAlias(true);
			mPaint.setColor(getARGBFromHSV(0.5f, hsv[2]));
			mPaint.setTextSize(helperClass.getCalculatedPixelValue(53));
			mPaint.setTextAlign(Align.CENTER);
			mPaint.setTypeface(Typeface.DEFAULT_BOLD);
			mPaint.setShadowLayer(8, 0, 0, getARGBFromHSV(0.8f, hsv[2]));
			if(mPrefs.getBoolean("normalClockFormat", true))
				mCanvas.drawText(timeString, width / 2, height / 2 + helperClass.getCalculatedPixelValue(17), mPaint);
			else{
				// separated[1] is drawn large on the centre line and separated[0] smaller below
				// it. A string without ';' gives a one-element array, so reading separated[1]
				// would throw ArrayIndexOutOfBoundsException.
				String[] separated = timeString.split(";");
				mCanvas.drawText(separated[1], width / 2, height / 2 + helperClass.getCalculatedPixelValue(17), mPaint);
				mPaint.setTextSize(helperClass.getCalculatedPixelValue(30));
				mCanvas.drawText(separated[0], width / 2, height / 2 + helperClass.getCalculatedPixelValue(58), mPaint);
			}
		}
		else{
			
			float seconds = now.second;
			// With cos for x and sin for y, angle 0 points right, so subtracting 90 makes zero
			// seconds point straight up. Example: 15 s gives 90 - 90 = 0 (right); 45 s gives 180
			// (left).
			float angle = seconds/60*360 - 90;
			float x1 = width / 2;
			float y1 = height / 2;
			float x2 = (float) (width / 2 + helperClass.getCalculatedPixelValue(78) * Math.cos(Math.toRadians(angle)));
			float y2 = (float) (height / 2 + helperClass.getCalculatedPixelValue(78) * Math.sin(Math.toRadians(angle)));
			
			mPaint = helperClass.getPaint(getARGBFromHSV(0.5f, hsv[2]), Style.STROKE, 2, true, false);
			// Each hand is drawn first with a blurred glow paint, then again with a plain paint of
			// the same width on top.
			mPaint = helperClass.blurPaint(80, 20, 10, mPaint, rgb);
			mCanvas.drawLine(x1, y1, x2, y2, mPaint);
			
			mPaint = helperClass.getPaint(getARGBFromHSV(0.5f, hsv[2]), Style.STROKE, 2, true, false);
			mCanvas.drawLine(x1, y1, x2, y2, mPaint);
			
			float minute = now.minute;
			angle = minute/60*360 - 90;
			x1 = width / 2;
			y1 = height / 2;
			x2 = (float) (width / 2 + helperClass.getCalculatedPixelValue(70) * Math.cos(Math.toRadians(angle)));
			y2 = (float) (height / 2 + helperClass.getCalculatedPixelValue(70) * Math.sin(Math.toRadians(angle)));
			mPaint = helperClass.getPaint(getARGBFromHSV(0.5f, hsv[2]), Style.STROKE, 4, true, false);
			mPaint = helperClass.blurPaint(80, 20, 10, mPaint, rgb);
			mCanvas.drawLine(x1, y1, x2, y2, mPaint);
			
			mPaint = helperClass.getPaint(getARGBFromHSV(0.5f, hsv[2]), Style.STROKE, 4, true, false);
			mCanvas.drawLine(x1, y1, x2, y2, mPaint);
			
			float hour = now.hour;
			// now.hour runs 0 to 23, so afternoon angles pass 360 before the -90. Trig repeats
			// every 360, so 15 h gives 450 - 90 = 360, the same direction as 3 h. Only whole hours
			// are used, so the hand moves once an hour, not with the minutes.
			angle = hour/12*360 - 90;
			x1 = width / 2;
			y1 = height / 2;
			x2 = (float) (width / 2 + helperClass.getCalculatedPixelValue(55) * Math.cos(Math.toRadians(angle)));
			y2 = (float) (height / 2 + helperClass.getCalculatedPixelValue(55) * Math.sin(Math.toRadians(angle)));
			mPaint = helperClass.getPaint(getARGBFromHSV(0.5f, hsv[2]), Style.STROKE, 5, true, false);
			mPaint = helperClass.blurPaint(80, 20, 10, mPaint, rgb);
			mCanvas.drawLine(x1, y1, x2, y2, mPaint);
			mPaint = helperClass.getPaint(getARGBFromHSV(0.5f, hsv[2]), Style.STROKE, 5, true, false);
			mCanvas.drawLine(x1, y1, x2, y2, mPaint);
			
			
			// The centre cap is drawn after the hands, so it paints over them. It is a black disc,
			// a glowing ring, a thicker muted ring and a thin ring. Radii are half the width
			// (portrait) or half the height (landscape) less fixed offsets.
			if(!appPrefs.getBoolean("landscapeMode", true)){
				mPaint = helperClass.getPaint(Color.BLACK, Style.FILL, 0, false, false);
				mCanvas.drawCircle(width / 2, height / 2, width / 2 - helperClass.getCalculatedPixelValue(225), mPaint);
				mPaint = helperClass.getPaint(getARGBFromHSV(0.5f, hsv[2]), Style.STROKE, 2, true, false);
				mPaint = helperClass.blurPaint(80, 10, 5, mPaint, rgb);
				mCanvas.drawCircle(width / 2, height / 2, width / 2 - helperClass.getCalculatedPixelValue(220), mPaint);
				mPaint = helperClass.getPaint(getARGBFromHSV(0.5f, hsv[2]), Style.STROKE, 2, true, false);
				mCanvas.drawCircle(width / 2, height / 2, width / 2 - helperClass.getCalculatedPixelValue(220), mPaint);
				mPaint = helperClass.getPaint(getARGBFromHSV(0.75f, 0.4f), Style.STROKE, 6, true, false);
				mCanvas.drawCircle(width / 2, height / 2, width / 2 - helperClass.getCalculatedPixelValue(224), mPaint);
				mPaint = helperClass.getPaint(getARGBFromHSV(0.5f, hsv[2]), Style.STROKE, 2, true, false);
				mCanvas.drawCircle(width / 2, height / 2, width / 2 - helperClass.getCalculatedPixelValue(226), mPaint);
			}
			else{
				mPaint = helperClass.getPaint(Color.BLACK, Style.FILL, 0, false, false);
				mCanvas.drawCircle(width / 2, height / 2, height / 2 - helperClass.getCalculatedPixelValue(337.5f), mPaint);
				mPaint = helperClass.getPaint(getARGBFromHSV(0.5f, hsv[2]), Style.STROKE, 2, true, false);
				mPaint = helperClass.blurPaint(80, 10, 5, mPaint, rgb);
				mCanvas.drawCircle(width / 2, height / 2, height / 2 - helperClass.getCalculatedPixelValue(332), mPaint);
				mPaint = helperClass.getPaint(getARGBFromHSV(0.5f, hsv[2]), Style.STROKE, 2, true, false);
				mCanvas.drawCircle(width / 2, height / 2, height / 2 - helperClass.getCalculatedPixelValue(332), mPaint);
				mPaint = helperClass.getPaint(getARGBFromHSV(0.75f, 0.4f), Style.STROKE, 6, true, false);
				mCanvas.drawCircle(width / 2, height / 2, height / 2 - helperClass.getCalculatedPixelValue(336), mPaint);
				mPaint = helperClass.getPaint(getARGBFromHSV(0.5f, hsv[2]), Style.STROKE, 2, true, false);
				mCanvas.drawCircle(width / 2, height / 2, height / 2 - helperClass.getCalculatedPixelValue(339), mPaint);
			}
			
		}
		
		// Each ring's arc starts 15° past the current position and sweeps 330°, ending 15° before
		// it. This leaves a 30° gap centred on the current value. Example: 0 s puts the position
		// at -90 (top), with the gap from -105 to -75.
		RectF oval = new RectF();
		
		//Seconds progress ring
		float seconds = now.second;
		float x1 = helperClass.getCalculatedPixelValue(80);
		oval.set(width/2 - x1, height/2 - x1, width/2 + x1, height/2 + x1);
		mCanvas.drawArc(oval, seconds/60*360 - 90 + 15, 330, false, helperClass.getPaint(getARGBFromHSV(0.6f, 0.8f), Style.STROKE, 12, false, false));
		mPaint = helperClass.getPaint(getARGBFromHSV(0.8f, 0.55f), Style.STROKE, 2, false, false);
		mCanvas.drawCircle(width / 2, height / 2, helperClass.getCalculatedPixelValue(88), mPaint);
		
		//Minutes progress ring
		float minute = now.minute;
		oval.set(width/2 - helperClass.getCalculatedPixelValue(96), height/2 - helperClass.getCalculatedPixelValue(96), width/2 + helperClass.getCalculatedPixelValue(96), height/2 + helperClass.getCalculatedPixelValue(96));
		mCanvas.drawArc(oval, minute/60*360 - 90 + 15, 330, false, helperClass.getPaint(getARGBFromHSV(0.75f, 0.4f), Style.STROKE, 12, false, false));
		mPaint = helperClass.getPaint(getARGBFromHSV(0.8f, 0.55f), Style.STROKE, 2, false, false);
		mCanvas.drawCircle(width / 2, height / 2, helperClass.getCalculatedPixelValue(104), mPaint);
		
		//Hours progress ring
		float hour = now.hour;
		// Maps 13–23 to 1–11. Hour 12 stays 12, a full turn, which points the same way as 0.
		if(hour > 12)
			hour = hour - 12;
		oval.set(width/2 - helperClass.getCalculatedPixelValue(112), height/2 - helperClass.getCalculatedPixelValue(112), width/2 + helperClass.getCalculatedPixelValue(112), height/2 + helperClass.getCalculatedPixelValue(112));
		// A blurred full-circle arc goes down first as a glow ring. The hour arc is then drawn
		// over it with the same 30° gap as the other rings.
		mCanvas.drawArc(oval, hour/12*360 - 90 + 15, 360, false, helperClass.blurPaint(80, helperClass.getCalculatedPixelValue(200), helperClass.getCalculatedPixelValue(30), helperClass.getPaint(getARGBFromHSV(1f, 0.4f), Style.STROKE, 14, true, false), rgb));
		mCanvas.drawArc(oval, hour/12*360 - 90 + 15, 330, false, helperClass.getPaint(getARGBFromHSV(0.80f, 0.2f), Style.STROKE, 12, false, false));
		mPaint = helperClass.getPaint(getARGBFromHSV(0.8f, 0.55f), Style.STROKE, 2, false, false);
		mCanvas.drawCircle(width / 2, height / 2, helperClass.getCalculatedPixelValue(119), mPaint);
		
		// Puts the base colour back so the steps after drawClock are not drawn in the clock
		// colour.
		if(mPrefs.getBoolean("clockColorEnabled", false))
			setDifferentColor(wallpaperColor);
		
	}
	
	/**
	 * Fills the strip below the clock. With "date" it shows today's date in the dateFormat
	 * pattern; an invalid pattern makes the SimpleDateFormat constructor throw
	 * IllegalArgumentException. With "batteryInfoC" or "batteryInfoF" it shows voltage,
	 * temperature, technology and health from HelperClass. Any other value draws nothing.
	 */
	private void drawDate(){
		
		String dateBatteryInfo = mPrefs.getString("dateOrBatteryInfo", "date");
		if(dateBatteryInfo.equals("date")){
			
			String dateFormat = mPrefs.getString("dateFormat", "EEE dd MMM");
			Paint mPaint = helperClass.getTextPaint(getARGBFromHSV(0.5f, hsv[2]), 28, Align.CENTER, getARGBFromHSV(0.7f, hsv[2]));
			Calendar now = Calendar.getInstance();
			SimpleDateFormat allDate = new SimpleDateFormat(dateFormat);
			String dateText = allDate.format(now.getTime());
			mCanvas.drawText(dateText, width/2, height/2 + helperClass.getCalculatedPixelValue(160), mPaint);
			
		}
		else if(dateBatteryInfo.equals("batteryInfoC") || dateBatteryInfo.equals("batteryInfoF")){

			// Voltage is right-aligned at +90 and temperature left-aligned at -90, so both extend
			// inward from the strip's ends toward the centred technology text.
			mCanvas.drawText(helperClass.getBatteryVoltage(), width/2 + helperClass.getCalculatedPixelValue(90), height/2 +  helperClass.getCalculatedPixelValue(157), helperClass.getTextPaint(getARGBFromHSV(0.5f, hsv[2]), 24, Align.RIGHT, getARGBFromHSV(0.7f, hsv[2])));
			// getBatteryTemp(true) goes with the Celsius suffix and getBatteryTemp(false) with
			// Fahrenheit.
			if(dateBatteryInfo.equals("batteryInfoC"))
				mCanvas.drawText(helperClass.getBatteryTemp(true) + "°" + "C", width/2 - helperClass.getCalculatedPixelValue(90), height/2 +  helperClass.getCalculatedPixelValue(157), helperClass.getTextPaint(getARGBFromHSV(0.5f, hsv[2]), 24, Align.LEFT, getARGBFromHSV(0.7f, hsv[2])));
			else
				mCanvas.drawText(helperClass.getBatteryTemp(false) + "°" + "F", width/2 - helperClass.getCalculatedPixelValue(90), height/2 +  helperClass.getCalculatedPixelValue(157), helperClass.getTextPaint(getARGBFromHSV(0.5f, hsv[2]), 24, Align.LEFT, getARGBFromHSV(0.7f, hsv[2])));
			mCanvas.drawText(helperClass.getBatteryTechnology(), width/2, height/2 + helperClass.getCalculatedPixelValue(155), helperClass.getTextPaint(getARGBFromHSV(0.5f, hsv[2]), 22, Align.CENTER, getARGBFromHSV(0.7f, hsv[2])));
			mCanvas.drawText("Health: " + helperClass.getBatteryHealth(), width/2, height/2 + helperClass.getCalculatedPixelValue(177), helperClass.getTextPaint(getARGBFromHSV(0.5f, hsv[2]), 18, Align.CENTER, getARGBFromHSV(0.7f, hsv[2])));
			
		}
		
	}
	
	/**
	 * Panels behind the dashboard: date box, bottom panel and date strip always; storage box,
	 * settings button, icon row panel and light circle when enabled. Each fill uses the base hue
	 * at saturation 0.8 and value 0.2, with a 0.55-value outline except on the strip. The
	 * preference checks match those in drawOnScreen, so each panel appears exactly when its
	 * content is drawn.
	 */
	private void drawBackgroundElements(){
		
		Paint mPaint;
		RectF rectf = new RectF();
		
		//Date box background
		rectf.set(width/2 - helperClass.getCalculatedPixelValue(100), height/2 + helperClass.getCalculatedPixelValue(130), width/2 + helperClass.getCalculatedPixelValue(100), height/2 + helperClass.getCalculatedPixelValue(190));
		mCanvas.drawRoundRect(rectf, 15, 15, helperClass.getPaint(getARGBFromHSV(0.80f, 0.2f), Style.FILL, 0, false, false));
		mPaint = helperClass.getPaint(getARGBFromHSV(0.8f, 0.55f), Style.STROKE, 2, false, false);
		mCanvas.drawRoundRect(rectf, 15, 15, mPaint);
		
		//Bottom panel background
		rectf.set(width/2 - helperClass.getCalculatedPixelValue(210), height/2 + helperClass.getCalculatedPixelValue(170), width/2 + helperClass.getCalculatedPixelValue(210), height/2 + helperClass.getCalculatedPixelValue(270));
		mCanvas.drawRoundRect(rectf, 10, 10, helperClass.getPaint(getARGBFromHSV(0.80f, 0.2f), Style.FILL, 0, false, false));
		mPaint = helperClass.getPaint(getARGBFromHSV(0.8f, 0.55f), Style.STROKE, 2, false, false);
		mCanvas.drawRoundRect(rectf, 10, 10, mPaint);
		
		//Date strip background
		rectf.set(width/2 - helperClass.getCalculatedPixelValue(99), height/2 + helperClass.getCalculatedPixelValue(160), width/2 + helperClass.getCalculatedPixelValue(99), height/2 + helperClass.getCalculatedPixelValue(180));
		mCanvas.drawRoundRect(rectf, 1, 1, helperClass.getPaint(getARGBFromHSV(0.80f, 0.2f), Style.FILL, 0, false, false));
		
		//Drawing rectangle for storage info
		if(!mPrefs.getString("storageOption", "7").equals("7")){
			rectf.set(width/2 - helperClass.getCalculatedPixelValue(110), height/2 - helperClass.getCalculatedPixelValue(160), width/2 + helperClass.getCalculatedPixelValue(110), height/2 - helperClass.getCalculatedPixelValue(128));
			mCanvas.drawRoundRect(rectf, 10, 10, helperClass.getPaint(getARGBFromHSV(0.80f, 0.2f), Style.FILL, 0, false, false));
			mPaint = helperClass.getPaint(getARGBFromHSV(0.8f, 0.55f), Style.STROKE, 2, false, false);
			mCanvas.drawRoundRect(rectf, 10, 10, mPaint);
		}
		
		//Drawing settings menu background
		if(mPrefs.getBoolean("settingsMenuEnabled", true)){
			rectf.set(width/2 - helperClass.getCalculatedPixelValue(70), height/2 - helperClass.getCalculatedPixelValue(215), width/2 + helperClass.getCalculatedPixelValue(70), height/2 - helperClass.getCalculatedPixelValue(170));
			mCanvas.drawRoundRect(rectf, 15, 15, helperClass.getPaint(getARGBFromHSV(0.80f, 0.2f), Style.FILL, 0, false, false));
			mPaint = helperClass.getPaint(getARGBFromHSV(0.8f, 0.55f), Style.STROKE, 2, false, false);
			mCanvas.drawRoundRect(rectf, 15, 15, mPaint);
			
			//Text on settings menu
			mCanvas.drawText("SETTINGS", width/2, height/2 - helperClass.getCalculatedPixelValue(180), helperClass.getTextPaint(getARGBFromHSV(0.5f, hsv[2]), 15, Align.CENTER, getARGBFromHSV(0.7f, hsv[2])));
			// Panel behind the icon row that drawIcons places at offset -280 above the centre.
			rectf.set(width/2 - helperClass.getCalculatedPixelValue(210), height/2 - helperClass.getCalculatedPixelValue(290), width/2 + helperClass.getCalculatedPixelValue(210), height/2 - helperClass.getCalculatedPixelValue(200));
			mCanvas.drawRoundRect(rectf, 10, 10, helperClass.getPaint(getARGBFromHSV(0.80f, 0.2f), Style.FILL, 0, false, false));
			mPaint = helperClass.getPaint(getARGBFromHSV(0.8f, 0.55f), Style.STROKE, 2, false, false);
			mCanvas.drawRoundRect(rectf, 10, 10, mPaint);
		}
		
		//Drawing circle behind the light icon
		if(mPrefs.getBoolean("lightOptionEnabled", false)){
			mCanvas.drawCircle(width/2 + helperClass.getCalculatedPixelValue(108), height/2 + helperClass.getCalculatedPixelValue(105), helperClass.getCalculatedPixelValue(27), helperClass.getPaint(getARGBFromHSV(0.80f, 0.2f), Style.FILL, 0, false, false));
			mCanvas.drawCircle(width/2 + helperClass.getCalculatedPixelValue(108), height/2 + helperClass.getCalculatedPixelValue(105), helperClass.getCalculatedPixelValue(27), helperClass.getPaint(getARGBFromHSV(0.8f, 0.55f), Style.STROKE, 2, false, false));
		}
		
	}
	
	/**
	 * Left bar gauge. Panel alpha is set to 160 after getPaint, overriding the colour's alpha, so
	 * the grid shows through. Ten segments, 30 apart, are stacked upward from offset +130.
	 */
	private void drawCPUUsageBar(){
		
		RectF rectf = new RectF();
		Paint mPaint = new Paint();
		rectf.set(width/2 - helperClass.getCalculatedPixelValue(210), height/2 - helperClass.getCalculatedPixelValue(180), width/2 - helperClass.getCalculatedPixelValue(140), height/2 + helperClass.getCalculatedPixelValue(215));
    	mPaint = helperClass.getPaint(getARGBFromHSV(0.80f, 0.2f), Style.FILL, 0, false, false);
   		mPaint.setAlpha(160);
   		mCanvas.drawRoundRect(rectf, 10, 10, mPaint);
   		mPaint = helperClass.getPaint(getARGBFromHSV(0.8f, 0.55f), Style.STROKE, 2, false, false);
   		mCanvas.drawRoundRect(rectf, 10, 10, mPaint);
   		
   		// Rounds usage to the nearest tenth: 34 % gives 3.4 + 0.5 = 3.9, truncated to 3; 87 %
   		// gives 9.2, so 9; 96 % gives 10. Values 0–4 % light none. Values over 100 still light
   		// only ten, since the loop stops at 10.
   		int numberOfBars = (int) (currentCPUUsage / 100f * 10 + 0.5f);
   		
   		float x1 = width/2 - helperClass.getCalculatedPixelValue(200);
   		float y1 = height/2 + helperClass.getCalculatedPixelValue(130);
   		float x2 = width/2 - helperClass.getCalculatedPixelValue(150);
   		float y2 = height/2 + helperClass.getCalculatedPixelValue(145);
   		
   		// i = 1 is the lowest segment. Segments up to numberOfBars use the bright colour and the
   		// rest the dim one, so the lit part grows from the bottom.
   		for(int i = 1; i<=10; i++){
   			
   			if(i<=numberOfBars)
   				mPaint = helperClass.getPaint(getARGBFromHSV(0.5f, hsv[2]), Style.FILL, 2, false, false);
   			else
   				mPaint = helperClass.getPaint(getARGBFromHSV(0.75f, 0.4f), Style.FILL, 2, false, false);
   			rectf.set(x1, y1, x2, y2);
   			mCanvas.drawRoundRect(rectf, 5, 5, mPaint);
   			y1 -= helperClass.getCalculatedPixelValue(30);
   			y2 -= helperClass.getCalculatedPixelValue(30);
   			
   		}
   		
	}
	
	/**
	 * Label and percentage under the left gauge, drawn from the value read in drawOnScreen.
	 */
	private void drawCPUUsageText(){
		
		mCanvas.drawText("CPU", width/2 - helperClass.getCalculatedPixelValue(200), height/2 + helperClass.getCalculatedPixelValue(195), helperClass.getTextPaint(getARGBFromHSV(0.5f, hsv[2]), 25, Align.LEFT, getARGBFromHSV(0.7f, hsv[2])));
		mCanvas.drawText(currentCPUUsage + "%", width/2 - helperClass.getCalculatedPixelValue(150), height/2 + helperClass.getCalculatedPixelValue(248), helperClass.getTextPaint(getARGBFromHSV(0.5f, hsv[2]), 45, Align.CENTER, getARGBFromHSV(0.7f, hsv[2])));
		
	}
	
	/**
	 * Mirror of drawCPUUsageBar on the right side, fed by currentRAMUsage, with the same rounding
	 * and segment order.
	 */
	private void drawRAMUsageBar(){
		
		RectF rectf = new RectF();
		Paint mPaint = new Paint();
		rectf.set(width/2 + helperClass.getCalculatedPixelValue(140), height/2 - helperClass.getCalculatedPixelValue(180), width/2 + helperClass.getCalculatedPixelValue(210), height/2 + helperClass.getCalculatedPixelValue(215));
    	mPaint = helperClass.getPaint(getARGBFromHSV(0.80f, 0.2f), Style.FILL, 0, false, false);
   		mPaint.setAlpha(160);
   		mCanvas.drawRoundRect(rectf, 10, 10, mPaint);
   		mPaint = helperClass.getPaint(getARGBFromHSV(0.8f, 0.55f), Style.STROKE, 2, false, false);
   		mCanvas.drawRoundRect(rectf, 10, 10, mPaint);
   		
   		int numberOfBars = (int) (currentRAMUsage / 100f * 10 + 0.5f);
   		
   		float x1 = width/2 + helperClass.getCalculatedPixelValue(150);
   		float y1 = height/2 + helperClass.getCalculatedPixelValue(130);
   		float x2 = width/2 + helperClass.getCalculatedPixelValue(200);
   		float y2 = height/2 + helperClass.getCalculatedPixelValue(145);
   		
   		for(int i = 1; i<=10; i++){
   			
   			if(i<=numberOfBars)
   				mPaint = helperClass.getPaint(getARGBFromHSV(0.5f, hsv[2]), Style.FILL, 2, false, false);
   			else
   				mPaint = helperClass.getPaint(getARGBFromHSV(0.75f, 0.4f), Style.FILL, 2, false, false);
   			rectf.set(x1, y1, x2, y2);
   			mCanvas.drawRoundRect(rectf, 5, 5, mPaint);
   			y1 -= helperClass.getCalculatedPixelValue(30);
   			y2 -= helperClass.getCalculatedPixelValue(30);
   			
   		}
   		
	}
	
	/**
	 * Right-aligned at +200, mirroring the CPU label, which is left-aligned at -200.
	 */
	private void drawRAMUsageText(){
		
		mCanvas.drawText("RAM", width/2 + helperClass.getCalculatedPixelValue(200), height/2 + helperClass.getCalculatedPixelValue(195), helperClass.getTextPaint(getARGBFromHSV(0.5f, hsv[2]), 25, Align.RIGHT, getARGBFromHSV(0.7f, hsv[2])));
		mCanvas.drawText(currentRAMUsage + "%", width/2 + helperClass.getCalculatedPixelValue(150), height/2 + helperClass.getCalculatedPixelValue(248), helperClass.getTextPaint(getARGBFromHSV(0.5f, hsv[2]), 45, Align.CENTER, getARGBFromHSV(0.7f, hsv[2])));
		
	}
	
	/**
	 * Battery gauge: a dim rounded box and a bright fill whose right edge tracks the level. The
	 * percentage sits over it, with a "BATTERY" caption below. A charging bitmap is added when the
	 * batteryCharging flag in the app preferences is set.
	 */
	private void drawBatteryUsage(){
		
		RectF rectf = new RectF();
		Paint mPaint;
		rectf.set(width/2 - helperClass.getCalculatedPixelValue(82), height/2 + helperClass.getCalculatedPixelValue(185), width/2 + helperClass.getCalculatedPixelValue(82), height/2 + helperClass.getCalculatedPixelValue(245));
		mCanvas.drawRoundRect(rectf, 8, 8, helperClass.getPaint(getARGBFromHSV(0.75f, 0.4f), Style.FILL, 0, false, false));
		mCanvas.drawRoundRect(rectf, 8, 8, helperClass.getPaint(getARGBFromHSV(0.5f, hsv[2]), Style.STROKE, 2, false, false));
		
		int batteryLevel = helperClass.getBatteryLevel();
		// With a = getCalculatedPixelValue(82) and b = getCalculatedPixelValue(164), x2 = a -
		// b·level/100. When b is twice a, the first branch gives a right edge at width/2 - a +
		// b·level/100. So 0 % leaves a zero-width fill at the left edge, 50 % ends at the centre,
		// and 100 % reaches width/2 + a.
		float x2 = (helperClass.getCalculatedPixelValue(82) - helperClass.getCalculatedPixelValue(164) * (batteryLevel/100f));
		if(x2 <= helperClass.getCalculatedPixelValue(164)/2)
			x2 = width / 2 - x2;
		else
			x2 = width / 2 + x2;
		rectf.set(width/2 - helperClass.getCalculatedPixelValue(82), height/2 + helperClass.getCalculatedPixelValue(185), x2, height/2 + helperClass.getCalculatedPixelValue(245));
		mCanvas.drawRoundRect(rectf, 6, 6, helperClass.getPaint(getARGBFromHSV(0.5f, hsv[2]), Style.FILL, 0, false, false));
		
		// Adds a radius-1 shadow in the dark panel colour around the percentage digits.
		mPaint = helperClass.getTextPaint(getARGBFromHSV(0.5f, hsv[2]), 45, Align.CENTER, getARGBFromHSV(0.8f, 0.2f));
		mPaint.setShadowLayer(1, 0, 0, getARGBFromHSV(0.8f, 0.2f));
		mCanvas.drawText(batteryLevel + "%", width/2, height/2 + helperClass.getCalculatedPixelValue(230), mPaint);
		mCanvas.drawText("BATTERY", width/2, height/2 + helperClass.getCalculatedPixelValue(263), helperClass.getTextPaint(getARGBFromHSV(0.5f, hsv[2]), 15, Align.CENTER, getARGBFromHSV(0.7f, hsv[2])));
		
		if(appPrefs.getBoolean("batteryCharging", false)){
			// reset() clears the text settings left on this paint, so only the filter and shadow
			// set next apply to the bitmap.
			mPaint.reset();
	       	ColorFilter filterOn = new LightingColorFilter(getARGBFromHSV(0.5f, hsv[2]), 1);
	       	ColorFilter filterOff = new LightingColorFilter(getARGBFromHSV(0.75f, 0.4f), 1);
	       	// Below 91 % the charging icon gets the bright filter; from 91 % up it gets the dim
	       	// one. Drawing needs icons[8] loaded.
	       	if(batteryLevel < 91)
	       		mPaint.setColorFilter(filterOn);
	       	else
	       		mPaint.setColorFilter(filterOff);
	       	mPaint.setShadowLayer(2, 0, 0, getARGBFromHSV(0.8f, 0.2f));
	       	mCanvas.drawBitmap(icons[8], width/2 + helperClass.getCalculatedPixelValue(35), height/2 + helperClass.getCalculatedPixelValue(180), mPaint);
		}
		
	}
	
	/**
	 * Draws one storage figure picked by storageOption. Values 1–3 use the total, busy and free Ex
	 * figures and 4–6 the matching In figures. An unrecognised value leaves the text empty;
	 * drawOnScreen skips the call for "7".
	 */
	private void drawStorageInfo(){
		
		String storageType = mPrefs.getString("storageOption", "7");
		String storageText = "";
		// On frame 120, storage figures are read from the values HelperClass stored in the
		// app's preferences instead of being queried. A missing value shows as 100.
		if(appPrefs.getInt("refreshRate", 1) != 120){
			if(storageType.equals("1"))
				storageText = helperClass.getTotalExSpace() + "MB total";
			else if(storageType.equals("2"))
				storageText = "Using " + helperClass.getBusyExMemory() + "MB";
			else if(storageType.equals("3"))
				storageText = helperClass.getFreeExMemory() + "MB free";
			else if(storageType.equals("4"))
				storageText = helperClass.getTotalInSpace() + "MB total";
			else if(storageType.equals("5"))
				storageText = "Using " + helperClass.getBusyInMemory() + "MB";
			else if(storageType.equals("6"))
				storageText = helperClass.getFreeInMemory() + "MB free";
		}
		else{
			if(storageType.equals("1"))
				storageText = appPrefs.getLong("totalExSpace", 100) + "MB total";
			else if(storageType.equals("2"))
				storageText = "Using " + appPrefs.getLong("busyExSpace", 100) + "MB";
			else if(storageType.equals("3"))
				storageText = appPrefs.getLong("freeExSpace", 100) + "MB free";
			else if(storageType.equals("4"))
				storageText = appPrefs.getLong("totalInSpace", 100) + "MB total";
			else if(storageType.equals("5"))
				storageText = "Using " + appPrefs.getLong("busyInSpace", 100) + "MB";
			else if(storageType.equals("6"))
				storageText = appPrefs.getLong("freeInSpace", 100) + "MB free";	
		}
		
		mCanvas.drawText(storageText, width/2, height/2 - helperClass.getCalculatedPixelValue(137), helperClass.getTextPaint(getARGBFromHSV(0.5f, hsv[2]), 22, Align.CENTER, getARGBFromHSV(0.7f, hsv[2])));
		
	}
	
	/**
	 * Row of status icons: wifi, bluetooth, GPS, brightness, then silent or vibrate, each tinted
	 * with the on or off filter. One Paint is reused, so its filter must be set before every
	 * drawBitmap, or an icon would take the previous icon's tint.
	 */
	private void drawIcons(){
		
		Paint mPaint = new Paint();
       	String screenBrightnessState;
       	ColorFilter filterOn = new LightingColorFilter(getARGBFromHSV(0.5f, hsv[2]), 1);
       	ColorFilter filterOff = new LightingColorFilter(getARGBFromHSV(0.75f, 0.4f), 1);
		
		//Drawing wifi state
		if(helperClass.isWifiEnabled())
       		mPaint.setColorFilter(filterOn);
       	else
       		mPaint.setColorFilter(filterOff);
       	mCanvas.drawBitmap(icons[7], width/2 - helperClass.getCalculatedPixelValue(200), height/2 - helperClass.getCalculatedPixelValue(280), mPaint);
       	
       	//Drawing bluetooth state
       	if(helperClass.isBluetoothEnabled())
       		mPaint.setColorFilter(filterOn);
       	else
       		mPaint.setColorFilter(filterOff);
       	mCanvas.drawBitmap(icons[1], width/2 - helperClass.getCalculatedPixelValue(117.5f), height/2 - helperClass.getCalculatedPixelValue(280), mPaint);
		
       	//Drawing GPS state
       	if(helperClass.isGPSEnabled())
       		mPaint.setColorFilter(filterOn);
       	else
       		mPaint.setColorFilter(filterOff);
       	mCanvas.drawBitmap(icons[2], width/2 - helperClass.getCalculatedPixelValue(35), height/2 - helperClass.getCalculatedPixelValue(280), mPaint);
		
       	//Drawing current brightness mode
       	screenBrightnessState = helperClass.getCurrentScreenBrightness();
       	// Low brightness uses the dim filter, medium and high the bright one. Any other string
       	// draws no brightness icon.
       	if(screenBrightnessState.equals("low")){
       		mPaint.setColorFilter(filterOff);
       		mCanvas.drawBitmap(icons[4], width/2 + helperClass.getCalculatedPixelValue(47.5f), height/2 - helperClass.getCalculatedPixelValue(280), mPaint);
       	}
       	else if(screenBrightnessState.equals("medium")){
       		mPaint.setColorFilter(filterOn);
       		mCanvas.drawBitmap(icons[5], width/2 + helperClass.getCalculatedPixelValue(47.5f), height/2 - helperClass.getCalculatedPixelValue(280), mPaint);
       	}
       	else if(screenBrightnessState.equals("high")){
       		mPaint.setColorFilter(filterOn);
       		mCanvas.drawBitmap(icons[3], width/2 + helperClass.getCalculatedPixelValue(47.5f), height/2 - helperClass.getCalculatedPixelValue(280), mPaint);
       	}
       	
       	// The ringerMode preference chooses which icon is shown; the helper call then decides
       	// whether it is lit.
       	if(mPrefs.getString("ringerMode", "Silent").equals("Silent")){
       		
       		//Drawing silent state
           	if(helperClass.isSilentModeEnabled())
           		mPaint.setColorFilter(filterOn);
           	else
           		mPaint.setColorFilter(filterOff);
           	mCanvas.drawBitmap(icons[6], width/2 + helperClass.getCalculatedPixelValue(130), height/2 - helperClass.getCalculatedPixelValue(280), mPaint);
           	
       	}
       	else{
       		
       		//Drawing vibrate state
       		if(helperClass.isVibrateModeEnabled())
           		mPaint.setColorFilter(filterOn);
           	else
           		mPaint.setColorFilter(filterOff);
           	// The vibrate bitmap is scaled to 110 instead of 70 in loadIcons, which is why its
           	// offsets differ from the silent icon's.
           	mCanvas.drawBitmap(icons[9], width/2 + helperClass.getCalculatedPixelValue(110), height/2 - helperClass.getCalculatedPixelValue(298), mPaint);
           	
		}
		
	}
	
	/**
	 * First-run help: a translucent wash in the base hue (alpha 150), white pointer lines
	 * labelling each dashboard area, and the countdown value passed in by drawOnScreen.
	 */
	private void drawScreenOverlay(int counterStartValue){
		
		Paint mPaint = helperClass.getPaint(getARGBFromHSV(0.5f, hsv[2]), Style.FILL, 0, false, false);
   		mPaint.setAlpha(150);
   		mCanvas.drawRect(0, 0, width, height, mPaint);
		
   		//First rule
   		mCanvas.drawLine(width/2, height/2 - helperClass.getCalculatedPixelValue(50), width/2, height/2 - helperClass.getCalculatedPixelValue(100), helperClass.getPaint(Color.WHITE, Style.STROKE, 5, false, false));
   		mCanvas.drawText("Clock (digital/analog)", width/2, height/2 - helperClass.getCalculatedPixelValue(120), helperClass.getTextPaint(Color.WHITE, 20, Align.CENTER, getARGBFromHSV(0.8f, 0.2f)));
   		
   		//Second rule
   		mCanvas.drawLine(width/2, height/2 + helperClass.getCalculatedPixelValue(100), width/2, height/2 + helperClass.getCalculatedPixelValue(150), helperClass.getPaint(Color.WHITE, Style.STROKE, 5, false, false));
   		mCanvas.drawText("Date (choose format)", width/2, height/2 + helperClass.getCalculatedPixelValue(90), helperClass.getTextPaint(Color.WHITE, 20, Align.CENTER, getARGBFromHSV(0.8f, 0.2f)));
   		mCanvas.drawText("Remaining battery", width/2, height/2 + helperClass.getCalculatedPixelValue(210), helperClass.getTextPaint(Color.WHITE, 20, Align.CENTER, getARGBFromHSV(0.8f, 0.2f)));
   		mCanvas.drawText("percentage", width/2, height/2 + helperClass.getCalculatedPixelValue(235), helperClass.getTextPaint(Color.WHITE, 20, Align.CENTER, getARGBFromHSV(0.8f, 0.2f)));
   		
   		//Third rule
   		mCanvas.drawLine(width/2 - helperClass.getCalculatedPixelValue(150), height/2 + helperClass.getCalculatedPixelValue(30), width/2 - helperClass.getCalculatedPixelValue(100), height/2, helperClass.getPaint(Color.WHITE, Style.STROKE, 5, false, false));
   		mCanvas.drawText("Current CPU usage", width/2 - helperClass.getCalculatedPixelValue(90), height/2 - helperClass.getCalculatedPixelValue(10), helperClass.getTextPaint(Color.WHITE, 20, Align.CENTER, getARGBFromHSV(0.8f, 0.2f)));
   		
   		//Fourth rule
   		mCanvas.drawLine(width/2 + helperClass.getCalculatedPixelValue(100), height/2, width/2 + helperClass.getCalculatedPixelValue(150), height/2 - helperClass.getCalculatedPixelValue(30), helperClass.getPaint(Color.WHITE, Style.STROKE, 5, false, false));
   		mCanvas.drawText("Current RAM usage", width/2 + helperClass.getCalculatedPixelValue(90), height/2 + helperClass.getCalculatedPixelValue(20), helperClass.getTextPaint(Color.WHITE, 20, Align.CENTER, getARGBFromHSV(0.8f, 0.2f)));
   		
   		//Fifth rule
   		mCanvas.drawLine(width/2 - helperClass.getCalculatedPixelValue(150), height/2 - helperClass.getCalculatedPixelValue(200), width/2 - helperClass.getCalculatedPixelValue(110), height/2 - helperClass.getCalculatedPixelValue(180), helperClass.getPaint(Color.WHITE, Style.STROKE, 5, false, false));
   		mCanvas.drawText("Touch to enable/disable", width/2 - helperClass.getCalculatedPixelValue(170), height/2 - helperClass.getCalculatedPixelValue(155), helperClass.getTextPaint(Color.WHITE, 20, Align.LEFT, getARGBFromHSV(0.8f, 0.2f)));
   		
   		//Sixth rule
   		mCanvas.drawLine(width/2, height/2 - helperClass.getCalculatedPixelValue(250), width/2, height/2 - helperClass.getCalculatedPixelValue(200), helperClass.getPaint(Color.WHITE, Style.STROKE, 5, false, false));
   		mCanvas.drawText("Open settings", width/2, height/2 - helperClass.getCalculatedPixelValue(260), helperClass.getTextPaint(Color.WHITE, 20, Align.CENTER, getARGBFromHSV(0.8f, 0.2f)));
   		
   		//Overlay timer
   		mCanvas.drawText("OVERLAY WILL DISAPPEAR IN: " + counterStartValue, width/2, height/2 + helperClass.getCalculatedPixelValue(285), helperClass.getTextPaint(Color.WHITE, 25, Align.CENTER, getARGBFromHSV(0.8f, 0.2f)));
   		
	}
	
	/**
	 * Decodes the eleven drawables into icons. Indexes 0–8 are scaled to
	 * getCalculatedPixelValue(70) square, 9 (vibrate) to 110 and 10 (light) to 55. The ids order
	 * fixes what each index means to the draw methods. Must run before any frame draws an icon;
	 * since icons is static, one call serves every DrawUI.
	 */
	public static void loadIcons(Context mContext, HelperClass helperClass){
		
		int[] ids = {R.drawable.airplane_mode_icon, R.drawable.bluetooth_icon, R.drawable.gps_icon, R.drawable.screen_brightness_high, R.drawable.screen_brightness_low, R.drawable.screen_brightness_medium, R.drawable.silent_icon, R.drawable.wifi_icon, R.drawable.battery_charging, R.drawable.vibrate_icon, R.drawable.light_icon};
		Bitmap bitmap;
		for(int i=0;i<8;i++){
			
			bitmap = BitmapFactory.decodeResource(mContext.getResources(), ids[i]);
			icons[i] = Bitmap.createScaledBitmap(bitmap, (int) helperClass.getCalculatedPixelValue(70), (int) helperClass.getCalculatedPixelValue(70), true);
			
		}
		bitmap = BitmapFactory.decodeResource(mContext.getResources(), ids[8]);
		icons[8] = Bitmap.createScaledBitmap(bitmap, (int) helperClass.getCalculatedPixelValue(70), (int) helperClass.getCalculatedPixelValue(70), true);
		bitmap = BitmapFactory.decodeResource(mContext.getResources(), ids[9]);
		icons[9] = Bitmap.createScaledBitmap(bitmap, (int) helperClass.getCalculatedPixelValue(110), (int) helperClass.getCalculatedPixelValue(110), true);
		bitmap = BitmapFactory.decodeResource(mContext.getResources(), ids[10]);
		icons[10] = Bitmap.createScaledBitmap(bitmap, (int) helperClass.getCalculatedPixelValue(55), (int) helperClass.getCalculatedPixelValue(55), true);
		
	}
	
	/**
	 * Returns an opaque colour with the current base hue and the given saturation and value. For
	 * example, (0.8f, 0.2f) gives the dark panel shade and (0.5f, hsv[2]) the highlight colour at
	 * the base brightness. The local array hides the field, which is read as this.hsv.
	 */
	private int getARGBFromHSV(float saturation, float value){
		
		float[] hsv = {this.hsv[0], saturation, value};
		return(Color.HSVToColor(hsv));
		
	}
	
}
