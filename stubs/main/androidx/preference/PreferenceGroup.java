// Stand-in for androidx.preference's PreferenceGroup: a preference that holds others.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import x0.z_2;

public class PreferenceGroup extends Preference {
    public final List<Preference> preferences = new ArrayList<>();

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Finds a preference by key, in nested groups too. */
    public Preference A(String key) {
        for (Preference preference : preferences) {
            if (key.equals(preference.k)) {
                return preference;
            }
            if (preference instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) preference).A(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void l(z_2 preferenceManager) {
        super.l(preferenceManager);
        for (Preference preference : preferences) {
            preference.l(preferenceManager);
        }
    }

    @Override
    public void o() {
        super.o();
        for (Preference preference : preferences) {
            preference.o();
        }
    }
}
