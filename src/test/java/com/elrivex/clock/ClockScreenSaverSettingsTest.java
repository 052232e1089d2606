/*
 * Robolectric tests for the dream's settings activity. start checks that the dream's metadata
 * points at this activity, brings it to the resumed state and opens the default shared preferences
 * file. Tests can then compare each row's text with what is stored. They tap rows through
 * row(index), answer the list dialog and the colour picker, press the up arrow and call the
 * fragment's onCreatePreferences directly.
 */
package com.elrivex.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.service.dreams.DreamService;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClockScreenSaverSettingsTest {
    private ActivityController<ClockScreenSaverSettings> controller;
    private SharedPreferences stored;

    /** Starts the settings activity that the dream's metadata names, as the system's dream settings do. */
    @Before
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName settings = DreamService.getDreamMetadata(context, context.getPackageManager().getServiceInfo(
                new ComponentName(context, ClockScreenSaver.class), PackageManager.GET_META_DATA)).settingsActivity;
        // Fails when the manifest's dream metadata names any other settings activity.
        assertEquals(ClockScreenSaverSettings.class.getName(), settings.getClassName());
        // setup() runs create, start and resume, so the fragment's rows already exist when a test
        // reads them.
        controller = Robolectric.buildActivity(ClockScreenSaverSettings.class).setup();
        // Mode 0 is private; the name is the default preferences file that the settings rows
        // write.
        stored = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
    }

    /** The row of the preference at this place in root_preferences.xml. */
    private TextView row(int index) {
        ViewGroup settings = controller.get().findViewById(R.id.settings);
        // The container's first child is the fragment's scroll view, whose only child is the list
        // with one TextView per preference.
        return (TextView) ((ViewGroup) ((ViewGroup) settings.getChildAt(0)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void showsStoresAndChoosesPreferences() {
        assertEquals(8, ((ViewGroup) row(0).getParent()).getChildCount());
        assertEquals("Show seconds\nOff", row(0).getText().toString());
        assertEquals("Clock font\nAlarm clock", row(3).getText().toString());
        // Each fallback differs from the expected value, so each check passes only if the defaults
        // were really stored on attach; -11751600 is 0xFF4CAF50 as a signed int.
        assertFalse(stored.getBoolean("show_seconds", true));
        assertEquals("sans-serif", stored.getString("date_font", null));
        assertEquals(-11751600, stored.getInt("color", 0));

        row(0).performClick();
        // Reading with the fallback false shows the tap stored true.
        assertTrue(stored.getBoolean("show_seconds", false));
        row(5).performClick();
        // Picks the fourth entry of the time style list, whose value is "12h-0"; the row then
        // shows that entry's label.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("12h-0", stored.getString("time_style", null));
        assertEquals("Time style\n12 hours, leading zero", row(5).getText().toString());

        controller.recreate();
        // One child means the recreated activity shows a single fragment, not a second one added
        // beside the restored one.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.settings)).getChildCount());
        // The setting survives because it lives in shared preferences, not in the destroyed
        // activity.
        assertEquals("Show seconds\nOn", row(0).getText().toString());
    }

    /** Taps the colour row, sets red in the picker and presses the button. */
    private void pickRed(int red, int button) {
        row(7).performClick();
        // Lets posted work run so the picker dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup sliders = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((SeekBar) sliders.getChildAt(0)).setProgress(red);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void colourPickerStoresTheColourOnOkOnly() {
        pickRed(0, AlertDialog.BUTTON_NEGATIVE);
        // Cancel leaves the stored default even though the slider moved.
        assertEquals(0xFF4CAF50, stored.getInt("color", 0));
        pickRed(0x12, AlertDialog.BUTTON_POSITIVE);
        // Only the red byte changes: 0xFF4CAF50 with red 0x4C set to 0x12 gives 0xFF12AF50.
        assertEquals(0xFF12AF50, stored.getInt("color", 0));
        assertEquals("Colour\n#FF12AF50", row(7).getText().toString());
    }

    @Test
    public void upArrowFinishes() {
        ClockScreenSaverSettings activity = controller.get();
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rootKeyMustNameAPreferenceScreenAndTheManagerMustBeReady() {
        ClockScreenSaverSettings.SettingsFragment fragment =
                (ClockScreenSaverSettings.SettingsFragment) controller.get().getFragmentManager().findFragmentById(R.id.settings);
        // A root key naming a single preference rather than a screen must be rejected.
        assertThrows(IllegalArgumentException.class, () -> fragment.onCreatePreferences("show_seconds"));
        // A fragment that never ran onCreate has no preference manager, so the call must throw.
        assertThrows(RuntimeException.class, () -> new ClockScreenSaverSettings.SettingsFragment().onCreatePreferences(null));
    }
}
