package com.dorreno.dancergirl;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A ListPreference whose entry values are integers and are saved as ints, since the wallpaper
 * reads speed, ccolor and scolor with getInt.
 */
public class IntListPreference extends ListPreference {

	public IntListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean persistString(String value) {
		return persistInt(Integer.parseInt(value));
	}

	@Override
	protected String getPersistedString(String defaultReturnValue) {
		// Only called to restore a value that is already saved.
		return Integer.toString(getPersistedInt(0));
	}
}
