/*
 * An empty preference type whose constructors all defer to Preference, with the attribute
 * constructors letting preference XML inflate it.
 */
package com.ellavel.software.aio.wallpaper;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class DodgingAstronautPreference extends Preference
{

	public DodgingAstronautPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
	}

	public DodgingAstronautPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
	}

	public DodgingAstronautPreference(Context context)
	{
		super(context);
		
	}
	
}
