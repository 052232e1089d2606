// Stand-in for androidx.preference's Preference: a value stored under its key in the manager's
// shared preferences, shown as a row of the preference fragment.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class Preference {
    private static final int[] ATTRS = {android.R.attr.title, android.R.attr.key, android.R.attr.defaultValue};
    public final CharSequence title;
    public final String mKey;
    public final Object defaultValue;
    public PreferenceManager manager;

    public Preference(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        title = a.getText(0);
        mKey = a.getString(1);
        defaultValue = a.hasValue(2) ? defaultValue(a, 2) : null;
        a.recycle();
    }

    /** The XML's default value, of the type this kind stores. */
    protected Object defaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    /** Attaches to the manager and stores the default value where none is stored. */
    public void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        manager = preferenceManager;
        if (mKey != null && defaultValue != null && !manager.preferences.contains(mKey)) {
            store(defaultValue);
        }
    }

    /** Detaches from the manager. */
    public void onDetached() {
        manager = null;
    }

    public Object value() {
        Object value = manager.preferences.getAll().get(mKey);
        return value == null ? defaultValue : value;
    }

    public void store(Object value) {
        SharedPreferences.Editor editor = manager.editor();
        if (value instanceof Boolean) {
            editor.putBoolean(mKey, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(mKey, (Integer) value);
        } else {
            editor.putString(mKey, (String) value);
        }
        if (!manager.mNoCommit) {
            editor.apply();
        }
    }

    public CharSequence summary() {
        return String.valueOf(value());
    }

    /** A tap: this kind asks the fragment to show its dialog. */
    public void click(PreferenceFragmentCompat fragment) {
        fragment.onDisplayPreferenceDialog(this);
    }
}
