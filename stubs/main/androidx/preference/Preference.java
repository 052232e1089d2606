// Stand-in for androidx.preference's Preference: a value stored under its key in the manager's
// shared preferences, shown as a row of the preference fragment.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import x0.r_2;
import x0.z_2;

public class Preference {
    private static final int[] ATTRS = {android.R.attr.title, android.R.attr.key, android.R.attr.defaultValue};
    public final CharSequence title;
    public final String k;
    public final Object defaultValue;
    public z_2 manager;

    public Preference(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        title = a.getText(0);
        k = a.getString(1);
        defaultValue = a.hasValue(2) ? defaultValue(a, 2) : null;
        a.recycle();
    }

    /** The XML's default value, of the type this kind stores. */
    protected Object defaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    /** Attaches to the manager and stores the default value where none is stored. */
    public void l(z_2 preferenceManager) {
        manager = preferenceManager;
        if (k != null && defaultValue != null && !manager.preferences.contains(k)) {
            store(defaultValue);
        }
    }

    /** Detaches from the manager. */
    public void o() {
        manager = null;
    }

    public Object value() {
        Object value = manager.preferences.getAll().get(k);
        return value == null ? defaultValue : value;
    }

    public void store(Object value) {
        SharedPreferences.Editor editor = manager.editor();
        if (value instanceof Boolean) {
            editor.putBoolean(k, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(k, (Integer) value);
        } else {
            editor.putString(k, (String) value);
        }
        if (!manager.e) {
            editor.apply();
        }
    }

    public CharSequence summary() {
        return String.valueOf(value());
    }

    /** A tap: this kind asks the fragment to show its dialog. */
    public void click(r_2 fragment) {
        fragment.b(this);
    }
}
