// Stand-in for androidx.preference's SwitchPreference: a boolean that a tap toggles.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class SwitchPreference extends Preference {
    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object defaultValue(TypedArray a, int index) {
        return a.getBoolean(index, false);
    }

    @Override
    public CharSequence summary() {
        // A fixed On or Off summary, unlike androidx, which uses summaryOn/summaryOff.
        return (Boolean) value() ? "On" : "Off";
    }

    @Override
    public void click(PreferenceFragmentCompat fragment) {
        store(!(Boolean) value());
    }
}
