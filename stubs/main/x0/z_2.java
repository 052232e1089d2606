// Stand-in for androidx.preference's PreferenceManager: the app's default shared preferences.
package x0;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceScreen;

public class z_2 {
    /** `<package>_preferences`, the file that ClockScreenSaver reads. */
    public final SharedPreferences preferences;
    /** The editor whose edits wait while e is true. */
    public SharedPreferences.Editor d;
    /** True while XML is turned into preferences. */
    public boolean e;
    /** The root screen. */
    public PreferenceScreen g;

    public z_2(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** While e is true, the pending editor d; else a new one. */
    public SharedPreferences.Editor editor() {
        if (!e) {
            return preferences.edit();
        }
        if (d == null) {
            d = preferences.edit();
        }
        return d;
    }
}
