/*
 * Stand-in for the colour-picker preference of the AmbilWarna library, which no registry here
 * serves; written from its callers. Its views are built in code, so it needs no resources.
 */
package yuku.ambilwarna.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A click opens a dialog that picks a colour by hue, saturation and value; OK stores it as an
 * int under the preference's key once the change listener agrees, Cancel keeps the old one.
 */
public class AmbilWarnaPreference extends Preference {

	private int color;

	public AmbilWarnaPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInteger(index, Color.BLACK);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		color = restorePersistedValue ? getPersistedInt(color) : (Integer) defaultValue;
	}

	@Override
	protected void onClick() {
		final float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		final View preview = new View(getContext());
		preview.setMinimumHeight(96);
		preview.setBackgroundColor(color);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(preview);
		// Hue in degrees, saturation and value in percent.
		for (int i = 0; i < 3; i++) {
			final int component = i;
			SeekBar bar = new SeekBar(getContext());
			bar.setMax(component == 0 ? 360 : 100);
			bar.setProgress(Math.round(component == 0 ? hsv[0] : hsv[component] * 100));
			bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					hsv[component] = component == 0 ? progress : progress / 100f;
					preview.setBackgroundColor(Color.HSVToColor(hsv));
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			layout.addView(bar);
		}
		new AlertDialog.Builder(getContext()).setTitle(getTitle()).setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						int picked = Color.HSVToColor(hsv);
						if (callChangeListener(picked)) {
							color = picked;
							persistInt(picked);
						}
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}
}
