// Stand-in for androidx.preference's PreferenceManager: the app's default shared preferences.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    /** `<package>_preferences`, the file that ClockScreenSaver reads. */
    public final SharedPreferences preferences;
    /** The editor whose edits wait while mNoCommit is true. */
    public SharedPreferences.Editor mEditor;
    /** True while XML is turned into preferences. */
    public boolean mNoCommit;
    /** The root screen. */
    public PreferenceScreen mPreferenceScreen;

    public PreferenceManager(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** While mNoCommit is true, the pending editor mEditor; else a new one. */
    public SharedPreferences.Editor editor() {
        if (!mNoCommit) {
            return preferences.edit();
        }
        if (mEditor == null) {
            mEditor = preferences.edit();
        }
        return mEditor;
    }
}
