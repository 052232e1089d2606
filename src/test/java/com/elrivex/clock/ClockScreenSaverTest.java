/*
 * Robolectric tests for the clock dream. settings() writes the default preferences file that the
 * dream reads. dream() creates the service, binds it through IDreamService and attaches it as the
 * dream manager would, then idles the main looper so the attach work has run. Tests read the
 * dream's package-visible views and fields, call drawTimeAndDate with fixed calendars and
 * loadPreferences after changing settings. They also drive the looper to check the per-second tick
 * and its end on detach.
 */
package com.elrivex.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.Bundle;
import android.os.IRemoteCallback;
import android.os.Looper;
import android.os.SystemClock;
import android.service.dreams.DreamService;
import android.service.dreams.IDreamService;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ClockScreenSaverTest {
    /**
     * Kept from dream() so a test can detach the dream later.
     */
    private IDreamService binder;

    /** Stores settings as the settings screen does, in the file that the dream reads. */
    private static SharedPreferences.Editor settings() {
        Context context = RuntimeEnvironment.getApplication();
        // Callers use commit(), which writes synchronously, so the values are present before the
        // dream loads them.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit();
    }

    /** Binds and attaches the dream as Android's dream manager does, then runs the main looper. */
    private ClockScreenSaver dream() throws Exception {
        DreamManagerStub.register();
        ClockScreenSaver service = Robolectric.buildService(ClockScreenSaver.class).create().get();
        // onBind with the dream service action gives the dream's binder, wrapped so the test can
        // call attach and detach as the system does.
        binder = IDreamService.Stub.asInterface(service.onBind(new Intent(DreamService.SERVICE_INTERFACE)));
        // A fresh Binder serves as the window token; the callback ignores the result.
        binder.attach(new Binder(), false, false, new IRemoteCallback.Stub() {
            @Override
            public void sendResult(Bundle data) {
            }
        });
        // The attach work is posted to the main looper; without idling, the window and views would
        // not exist yet.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void attachesFullscreenAndNotInteractiveWithSystemBarsHidden() throws Exception {
        ClockScreenSaver service = dream();
        assertTrue(service.isFullscreen());
        assertFalse(service.isInteractive());
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masks the three flags so other visibility bits don't fail the check.
        assertEquals(hidden, service.getWindow().getDecorView().getSystemUiVisibility() & hidden);
        assertEquals(service.timeView, service.findViewById(R.id.tvTime));
        assertFalse(service.timeView.getText().toString().isEmpty());
        // With default settings the date and am/pm views stay empty and hidden.
        assertEquals("", service.dateView.getText().toString());
        assertEquals("", service.amPmView.getText().toString());
        assertEquals(View.GONE, service.dateView.getVisibility());
        assertEquals(View.GONE, service.amPmView.getVisibility());
    }

    @Test
    public void drawsTimePerStyleFontColourAndBrightness() throws Exception {
        settings().putString("time_style", "12h-0").putBoolean("show_seconds", true).putString("lcd_font", "2")
                .putString("date_font", "sans-serif-smallcaps-bold").putInt("color", 0xFF112233).putBoolean("bright", true).commit();
        ClockScreenSaver service = dream();
        // Months count from 0, so this is 31 January 2024, 21:05:07.
        service.drawTimeAndDate(new GregorianCalendar(2024, 0, 31, 21, 5, 7));
        // The 12-hour style with a leading zero turns hour 21 into "09"; the suffix goes to its
        // own view in lower case.
        assertEquals("09:05:07", service.timeView.getText().toString());
        assertEquals("pm", service.amPmView.getText().toString());
        assertEquals(View.VISIBLE, service.amPmView.getVisibility());
        // lcd_font "2" selects the digiral_display font, and "7" later selects alarm_clock.
        assertEquals(service.getResources().getFont(R.font.digiral_display), service.timeView.getTypeface());
        assertEquals(Typeface.BOLD, service.dateView.getTypeface().getStyle());
        assertEquals(0xFF112233, service.timeView.getCurrentTextColor());
        assertTrue(service.isScreenBright());

        settings().putString("time_style", "24h").putBoolean("show_seconds", false).putString("lcd_font", "7").commit();
        // Re-reads the settings on the running dream without rebuilding it.
        service.loadPreferences();
        service.drawTimeAndDate(new GregorianCalendar(2024, 0, 31, 21, 5, 7));
        assertEquals("21:05", service.timeView.getText().toString());
        assertEquals(View.GONE, service.amPmView.getVisibility());
        assertEquals(service.getResources().getFont(R.font.alarm_clock), service.timeView.getTypeface());

        settings().putString("time_style", "system").putBoolean("show_seconds", true).commit();
        service.loadPreferences();
        service.drawTimeAndDate(new GregorianCalendar(2024, 0, 31, 21, 5, 7));
        // The pattern accepts the suffix with or without a space before it.
        assertTrue(service.timeView.getText().toString().matches("9:05:07\\s?PM"));
    }

    @Test
    public void showsTheDatePerStyleAndRewritesItOnlyWhenTheHourWrapsToZero() throws Exception {
        settings().putBoolean("show_date", true).putString("date_style", "yyyy-MM-dd").commit();
        ClockScreenSaver service = dream();
        assertEquals(View.VISIBLE, service.dateView.getVisibility());
        // -1 matches no hour, so the next draw writes the date.
        service.lastDrawnHour = -1;
        service.drawTimeAndDate(new GregorianCalendar(2024, 0, 31, 22, 59));
        assertEquals("2024-01-31", service.dateView.getText().toString());
        // Hour 11 is not 0, so the date stays at 31 January although the calendar says 1 February.
        service.drawTimeAndDate(new GregorianCalendar(2024, 1, 1, 11, 59));
        assertEquals("2024-01-31", service.dateView.getText().toString());
        // Hour 0 following hour 11 rewrites the date.
        service.drawTimeAndDate(new GregorianCalendar(2024, 1, 2, 0, 0));
        assertEquals("2024-02-02", service.dateView.getText().toString());
        // The last drawn hour is already 0, so 3 February is not written.
        service.drawTimeAndDate(new GregorianCalendar(2024, 1, 3, 0, 1));
        assertEquals("2024-02-02", service.dateView.getText().toString());
    }

    @Test
    public void fitsTheTimeToTheWindowLessMarginsAndDateAndAgainOnAConfigurationChange() throws Exception {
        settings().putBoolean("show_date", true).commit();
        ClockScreenSaver service = dream();
        // Three margins of 24 plus the date's measured height, index 1 of measureView's result.
        int dateAndMargins = 3 * 24 + ClockScreenSaver.measureView(service.dateView)[1];
        // The time's text size must equal the remaining height exactly, as the delta is 0.
        assertEquals(470 - dateAndMargins, service.timeView.getTextSize(), 0);
        RuntimeEnvironment.setQualifiers("+land");
        // Called by hand after the qualifier change so the dream refits to the landscape height.
        service.onConfigurationChanged(service.getResources().getConfiguration());
        assertEquals(320 - dateAndMargins, service.timeView.getTextSize(), 0);
    }

    @Test
    public void ticksAtTheNextWholeSecondUntilDreamingStops() throws Exception {
        settings().putBoolean("show_seconds", true).commit();
        ClockScreenSaver service = dream();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long next = looper.getNextScheduledTaskTime().toMillis();
        // The first tick is due within a second, at the next whole second.
        assertTrue(next - SystemClock.uptimeMillis() <= 1000);
        looper.idleFor(Duration.ofSeconds(1));
        // After a second a later tick is queued, so each tick schedules the next.
        assertTrue(looper.getNextScheduledTaskTime().toMillis() > next);

        TextView time = service.timeView;
        binder.detach();
        // Runs the detach so the dream stops.
        looper.idle();
        assertFalse(service.isRunning);
        // Marks the view so any later redraw would show.
        time.setText("stopped");
        looper.idleFor(Duration.ofSeconds(2));
        // Duration.ZERO means no task is queued; together with the unchanged text this shows the
        // ticking ended.
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
        assertEquals("stopped", time.getText().toString());
    }
}
