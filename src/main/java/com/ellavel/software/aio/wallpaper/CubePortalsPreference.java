/*
 * A preference entry with no behavior of its own: its three constructors only pass the context,
 * attributes and style to Preference, so it can be declared in preference XML.
 */
package com.ellavel.software.aio.wallpaper;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class CubePortalsPreference extends Preference
{

	public CubePortalsPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
	}

	public CubePortalsPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
	}

	public CubePortalsPreference(Context context)
	{
		super(context);
		
	}
	
}
