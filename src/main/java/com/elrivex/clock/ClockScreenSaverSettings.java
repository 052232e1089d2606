/*
 * Hosts the screensaver's settings screen. On first creation the activity adds a SettingsFragment
 * to the R.id.settings container, and the fragment inflates R.xml.root_preferences into the
 * preference hierarchy that writes the shared preferences the screensaver reads. Colour
 * preferences open a colour picker dialog fragment instead of the default dialog, and the action
 * bar's up button finishes the activity.
 */
package com.elrivex.clock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceInflater;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.rarepebble.colorpicker.ColorPreference;
import com.rarepebble.colorpicker.ColorPreferenceFragment;

public class ClockScreenSaverSettings extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = mFragments.mHost.mFragmentManager;
            BackStackRecord transaction = new BackStackRecord(fragmentManager);
            transaction.doAddOp(R.id.settings, new SettingsFragment(), null, 2);
            transaction.commitInternal(false);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes the activity, and the event is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public final void onCreatePreferences(String rootKey) {
            // Inflates the XML while commits are held off, attaches the hierarchy to the manager
            // and flushes pending edits in one apply. It then optionally narrows to the sub-screen
            // named by rootKey before installing the result as the manager's screen.
            PreferenceManager manager = this.mPreferenceManager;
            if (manager != null) {
                Context context = this.requireContext();
                // manager.mNoCommit is true only while the XML is turned into preferences. Pending
                // manager.mEditor edits are applied before it is cleared.
                manager.mNoCommit = true;
                PreferenceInflater inflater = new PreferenceInflater(context, manager);
                XmlResourceParser xml = context.getResources().getXml(R.xml.root_preferences);
                PreferenceGroup inflatedGroup;
                try {
                    inflatedGroup = inflater.inflate(xml);
                } finally {
                    xml.close();
                }
                PreferenceScreen preferenceScreen = (PreferenceScreen)inflatedGroup;
                Preference preference = preferenceScreen;
                preference.onAttachedToHierarchy(manager);

                SharedPreferences.Editor editor = manager.mEditor;
                if (editor != null) {
                    editor.apply();
                }

                manager.mNoCommit = false;
                // rootKey selects a nested PreferenceScreen as the root; a key that finds nothing
                // or a non-screen preference throws IllegalArgumentException.
                if (rootKey != null) {
                    preference = preferenceScreen.findPreference(rootKey);
                    if (!(preference instanceof PreferenceScreen)) {
                        throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
                    }
                }

                // With rootKey null, preference still refers to the whole inflated screen.
                PreferenceScreen rootScreen = (PreferenceScreen)preference;
                PreferenceManager currentManager = this.mPreferenceManager;
                PreferenceGroup currentRoot = currentManager.mPreferenceScreen;
                // The root is swapped only if it changed, and the old root's onDetached() runs first.
                // Message 1 is sent only when none is pending, so repeated calls queue just one.
                if (rootScreen != currentRoot) {
                    if (currentRoot != null) {
                        currentRoot.onDetached();
                    }

                    currentManager.mPreferenceScreen = rootScreen;
                    if (rootScreen != null) {
                        this.mHavePrefs = true;
                        // Nothing is posted here until the fragment's initialisation has finished.
                        if (this.mInitDone) {
                            Handler handler = this.mHandler;
                            if (!handler.hasMessages(1)) {
                                handler.obtainMessage(1).sendToTarget();
                            }
                        }
                    }
                }
            } else {
                // Reached when the fragment has no preference manager yet.
                throw new RuntimeException("This should be called after super.onCreate.");
            }
        }

        @Override
        public final void onDisplayPreferenceDialog(Preference preference) {
            // Shows the colour picker tagged with the preference key, which also goes in its "key"
            // argument. Nothing is shown when the fragment manager is null.
            if (preference instanceof ColorPreference) {
                ColorPreference colorPreference = (ColorPreference)preference;
                ColorPreferenceFragment fragment = new ColorPreferenceFragment();
                Bundle bundle = new Bundle(1);
                String key = colorPreference.mKey;
                bundle.putString("key", key);
                fragment.setArguments(bundle);
                // Lets the picker reach this fragment through getTargetFragment, with request code
                // 0.
                fragment.setTargetFragment(this, 0);
                FragmentManager fm = this.mFragmentManager;
                if (fm != null) {
                    fragment.mDismissed = false;
                    fragment.mShownByMe = true;
                    BackStackRecord transaction = new BackStackRecord(fm);
                    transaction.mReorderingAllowed = true;
                    // Container id 0 adds the picker without placing it in any view container, as
                    // a dialog fragment shown in its own window.
                    transaction.doAddOp(0, fragment, key, 1);
                    transaction.commitInternal(false);
                    Activity activity = getActivity();
                    if (activity != null) {
                        Window window = activity.getWindow();
                        if (window != null) {
                            // Keeps the keyboard hidden while the dialog opens.
                            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        }
                    }
                }
            } else {
                super.onDisplayPreferenceDialog(preference);
            }
        }
    }
}
