// Stand-in for androidx.preference's PreferenceFragmentCompat: a framework Fragment that lists the
// manager's root screen, a row a preference.
package androidx.preference;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

public abstract class PreferenceFragmentCompat extends Fragment {
    public PreferenceManager mPreferenceManager;
    /** True once there are preferences to show. */
    public boolean mHavePrefs;
    /** True once the view is ready. */
    public boolean mInitDone;
    /** Message 1 shows the root screen's preferences in the list. */
    public final Handler mHandler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 1) {
            bind();
        }
        return true;
    });
    public FragmentManager mFragmentManager;
    private LinearLayout list;

    public abstract void onCreatePreferences(String rootKey);

    public Context requireContext() {
        return getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = new FragmentManager(getFragmentManager());
        mPreferenceManager = new PreferenceManager(requireContext());
        onCreatePreferences(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mHavePrefs) {
            bind();
        }
        mInitDone = true;
    }

    /** Shows each preference's title over its current value; a tap hands it the click. */
    public void bind() {
        list.removeAllViews();
        for (Preference preference : mPreferenceManager.mPreferenceScreen.preferences) {
            TextView row = new TextView(requireContext());
            row.setText(preference.title + "\n" + preference.summary());
            row.setPadding(48, 24, 48, 24);
            row.setOnClickListener(view -> {
                preference.click(this);
                bind();
            });
            list.addView(row);
        }
    }

    /** Shows a dialog preference's dialog: the list's chooser, which stores the choice. */
    public void onDisplayPreferenceDialog(Preference preference) {
        ListPreference listPreference = (ListPreference) preference;
        new AlertDialog.Builder(requireContext()).setTitle(listPreference.title)
                .setSingleChoiceItems(listPreference.entries, listPreference.index(), (dialog, which) -> {
                    listPreference.store(listPreference.entryValues[which].toString());
                    dialog.dismiss();
                    bind();
                }).show();
    }
}
