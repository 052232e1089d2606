// Stand-in for com.rarepebble.colorpicker's ColorPreference: an int colour; a tap asks the fragment
// for its picker (ColorPreferenceFragment).
package com.rarepebble.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class ColorPreference extends Preference {
    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object defaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    public CharSequence summary() {
        return String.format("#%08X", value());
    }
}
