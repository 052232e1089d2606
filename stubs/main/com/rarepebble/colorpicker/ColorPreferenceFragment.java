// Stand-in for the colour picker's dialog fragment: red, green and blue sliders for the target
// fragment's ColorPreference named by the "key" argument; OK stores the colour, Cancel nothing.
package com.rarepebble.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

public class ColorPreferenceFragment extends DialogFragment {
    /** Whether the dialog was dismissed. */
    public boolean mDismissed;
    /** Whether this fragment showed the dialog. */
    public boolean mShownByMe;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PreferenceFragmentCompat target = (PreferenceFragmentCompat) getTargetFragment();
        Preference preference = target.mPreferenceManager.mPreferenceScreen.findPreference(getArguments().getString("key"));
        int color = (Integer) preference.value();
        LinearLayout sliders = new LinearLayout(getActivity());
        sliders.setOrientation(LinearLayout.VERTICAL);
        SeekBar[] rgb = new SeekBar[3];
        for (int i = 0; i < 3; i++) {
            rgb[i] = new SeekBar(getActivity());
            rgb[i].setMax(255);
            rgb[i].setProgress(color >> (16 - 8 * i) & 0xFF);
            sliders.addView(rgb[i]);
        }
        return new AlertDialog.Builder(getActivity()).setTitle(preference.title).setView(sliders)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    preference.store(Color.rgb(rgb[0].getProgress(), rgb[1].getProgress(), rgb[2].getProgress()));
                    target.bind();
                })
                .setNegativeButton(android.R.string.cancel, null).create();
    }
}
