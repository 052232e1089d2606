/*
 * Robolectric tests of the launcher activity. launch() starts whatever class the package's launch
 * intent names, so each test also checks the manifest. Tests cover the toolbar acting as the
 * action bar and the settings button and menu item opening the system's dream settings. They also
 * cover a tap no activity can take and, with SDK_INT forced to 32, the start button and menu item
 * that launch the screen saver directly.
 */
package com.elrivex.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Starts the activity that the manifest's launcher intent names, as the launcher does. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent's class is loaded and checked to be an Activity; setup() brings it to
        // resumed with the intent attached.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    @Test
    public void launcherIntentStartsMainActivityWithItsLayout() throws Exception {
        Activity activity = launch();
        assertEquals(MainActivity.class, activity.getClass());
        assertNotNull(activity.findViewById(R.id.toolbar));
        assertNotNull(activity.findViewById(R.id.btnScreensaverSettings));
    }

    @Test
    public void toolbarIsTheActionBarWithTitleAndMenu() throws Exception {
        Activity activity = launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The title is the app name followed by the version suffix " 1.6".
        assertEquals(activity.getString(R.string.app_name) + " 1.6", toolbar.getTitle().toString());
        Menu menu = toolbar.getMenu();
        assertFalse(menu.findItem(R.id.action_start).isVisible());
        // performIdentifierAction returns true only when the item was handled.
        assertTrue(menu.performIdentifierAction(R.id.action_settings, 0));
        assertEquals("android.settings.DREAM_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void settingsButtonOpensDreamSettingsAndStartButtonIsHiddenFromApi33() throws Exception {
        Activity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.btnScreensaverStart).getVisibility());
        activity.findViewById(R.id.btnScreensaverSettings).performClick();
        assertEquals("android.settings.DREAM_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void tapIsSwallowedWhenNoActivityTakesTheIntent() throws Exception {
        // With activity checks on, starting an intent that no activity resolves throws
        // ActivityNotFoundException; the tap must not let it escape.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = launch();
        activity.findViewById(R.id.btnScreensaverSettings).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Nothing is recorded as started and the activity keeps running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void belowApi33ButtonAndMenuItemStartTheScreenSaver() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // Forced through reflection; the finally block restores the real value so later tests see
        // it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            Activity activity = launch();
            View button = activity.findViewById(R.id.btnScreensaverStart);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
            assertTrue(menu.findItem(R.id.action_start).isVisible());
            menu.performIdentifierAction(R.id.action_start, 0);
            // Two starts are queued, the button's then the menu item's, and each must be the same
            // intent.
            for (int i = 0; i < 2; i++) {
                Intent started = shadowOf(activity).getNextStartedActivity();
                assertEquals("com.android.systemui.Somnambulator", started.getComponent().getClassName());
                // The flags must be exactly single top, with no others set.
                assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, started.getFlags());
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
