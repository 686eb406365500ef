/*
 * A Robolectric shadow for the engine's surface holder that lets the engine draw into plain
 * bitmaps. The statics are shared by every test: width and height are set through Host.start, and
 * frame, texts and frames are read after redraws.
 */
package com.ellavel.software.aio.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host's part: the surface that the system hands a wallpaper engine. Each lockCanvas
 * gives a Canvas over a Bitmap of the surface's size; unlockCanvasAndPost takes the frame and the
 * texts drawn on it.
 */
@Implements(className = "com.android.internal.view.BaseSurfaceHolder", isInAndroidSdk = false)
public class ShadowSurfaceHolder {

	static int width, height, frames;
	static Bitmap frame;
	static List<String> texts = new ArrayList<>();

	private static Bitmap locked;
	private static final List<String> drawing = new ArrayList<>();

	@Implementation
	protected Canvas lockCanvas() {
		// A new bitmap for each lock leaves the last posted frame untouched while the next one
		// draws.
		locked = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawing.clear();
		return new Canvas(locked) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawing.add(text);
				super.drawText(text, x, y, paint);
			}
		};
	}

	@Implementation
	protected void unlockCanvasAndPost(Canvas canvas) {
		// Texts are copied only on post, so tests never see the list of a half-drawn frame.
		frame = locked;
		texts = new ArrayList<>(drawing);
		frames++;
	}
}
