// Stand-in for androidx.preference's ListPreference: one string of entryValues, chosen by its entry.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ListPreference extends Preference {
    public final CharSequence[] entries;
    public final CharSequence[] entryValues;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries, android.R.attr.entryValues});
        entries = a.getTextArray(0);
        entryValues = a.getTextArray(1);
        a.recycle();
    }

    /** The index of the stored value, or -1. */
    public int index() {
        Object value = value();
        for (int i = 0; i < entryValues.length; i++) {
            if (entryValues[i].toString().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public CharSequence summary() {
        int index = index();
        // Here the chosen entry is always the summary; androidx shows it only through a summary
        // provider.
        return index < 0 ? super.summary() : entries[index];
    }
}
