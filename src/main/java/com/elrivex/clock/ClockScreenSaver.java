/*
 * Runs a full-screen clock as an Android daydream. onAttachedToWindow inflates the layout and
 * finds the time, date and am/pm views. onDreamingStarted loads the user's preferences into
 * fields, sizes the time text to fill the window and starts a self-rescheduling updateTime loop on
 * the main looper. Each tick formats the time with a fixed pattern or the system time format, and
 * redraws the date only on the first draw or when the 12-hour field returns to 0. isRunning gates
 * all drawing and ends the loop once dreaming stops, and initViews re-finds any nulled handler or
 * view, after which preferences are reloaded.
 */
package com.elrivex.clock;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.dreams.DreamService;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.text.FieldPosition;
import java.util.Calendar;

public class ClockScreenSaver extends DreamService {
    /**
     * True only between onDreamingStarted and onDreamingStopped; updateTime and drawTimeAndDate
     * return early while it is false, which ends the rescheduling chain.
     */
    public boolean isRunning = false;
    /**
     * Posts the next updateTime tick on the main looper; it is nulled on detach and recreated by
     * initViews.
     */
    public Handler mainHandler;
    public boolean showSeconds = false;
    public boolean showDate = false;
    public boolean showAmPm = false;
    /**
     * Null means timeFormat (the system format) is used; otherwise it holds a fixed pattern for
     * DateFormat.format chosen in loadPreferences.
     */
    public String timePattern = null;
    /**
     * Null means dateFormat is used; otherwise it holds the raw date_style value used as a custom
     * pattern.
     */
    public String datePattern = null;
    public TextView timeView;
    public TextView dateView;
    public TextView amPmView;
    public java.text.DateFormat timeFormat;
    public java.text.DateFormat dateFormat;
    /**
     * A value of -1 forces the next drawTimeAndDate to draw the date; otherwise it holds the
     * Calendar.HOUR value (0–11) from the last draw made with showDate on.
     */
    public int lastDrawnHour = -1;

    public static void logDebug(String text) {
        Log.d("[GRB-CLK]", text);
    }

    public static void logError(String text) {
        Log.e("[GRB-CLK]", text);
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs for both axes, so the result is the view's natural
     * size for its current text and text size, unconstrained by its parent. It returns {width,
     * height}, or {0, 0} for a null view.
     */
    public static int[] measureView(TextView textView) {
        int width = 0;
        int height = 0;
        if (textView != null) {
            textView.measure(0, 0);
            height = textView.getMeasuredHeight();
            width = textView.getMeasuredWidth();
        }
        return new int[]{width, height};
    }

    @Override
    public final void onDreamingStopped() {
        super.onDreamingStopped();
        logDebug("onDreamingStopped");
        // Clearing isRunning makes an already-posted updateTime return without posting another;
        // the nulled views are found again by initViews on the next start.
        isRunning = false;
        timeView = null;
        dateView = null;
    }

    @Override
    public final void onDreamingStarted() {
        super.onDreamingStarted();
        // Order matters: views must exist before loadPreferences applies fonts and colours,
        // preferences must be loaded before resizeText reads showSeconds, showDate and showAmPm,
        // and isRunning must be set before updateTime, which otherwise returns at once.
        initViews("onDreamingStarted");
        loadPreferences();
        resizeText();
        // Resetting to -1 makes the first tick draw the date.
        lastDrawnHour = -1;
        isRunning = true;
        updateTime();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        logDebug("onConfigurationChanged - orientation: " + newConfig.orientation);
        // Preferences are reloaded only if initViews had to re-find something; the text is then
        // refitted to the possibly rotated window and redrawn at once instead of at the next tick,
        // though drawing still does nothing unless isRunning.
        if (initViews("onConfigurationChanged")) {
            loadPreferences();
        }
        resizeText();
        lastDrawnHour = -1;
        drawTimeAndDate(Calendar.getInstance());
    }

    public final void loadPreferences() {
        logDebug("updateViewConfiguration");
        // Reads the app's default shared preferences file (package name plus "_preferences");
        // every view is null-checked because this can run before all views are found.
        SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);

        // re-align configuration
        showSeconds = preferences.getBoolean("show_seconds", false);
        showDate = preferences.getBoolean("show_date", false);
        if (dateView != null) {
            dateView.setVisibility(showDate ? View.VISIBLE : View.GONE);
        }

        // set lcd font
        Typeface selectedFont;
        // lcd_font is stored as a string and parsed to an int. Values 1 to 4 pick a bundled font,
        // and anything else, including the default "0", picks alarm_clock.
        switch (Integer.parseInt(preferences.getString("lcd_font", "0"))) {
            case 1:
                selectedFont = ResourcesCompat.getFont(this, R.font.e1234_p7per);
                break;
            case 2:
                selectedFont = ResourcesCompat.getFont(this, R.font.digiral_display);
                break;
            case 3:
                selectedFont = ResourcesCompat.getFont(this, R.font.lcd_atnt_phone);
                break;
            case 4:
                selectedFont = ResourcesCompat.getFont(this, R.font.azeret_mono_med);
                break;
            default:
                selectedFont = ResourcesCompat.getFont(this, R.font.alarm_clock);
                break;
        }
        if (timeView != null) {
            timeView.setTypeface(selectedFont);
        }

        String dateFontName = preferences.getString("date_font", "sans-serif");
        int dateFontStyle = Typeface.NORMAL;
        // This one option stores family and weight together, so it is split into the smallcaps
        // family with BOLD style; every other value goes to Typeface.create with NORMAL.
        if ("sans-serif-smallcaps-bold".equals(dateFontName)) {
            dateFontName = "sans-serif-smallcaps";
            dateFontStyle = Typeface.BOLD;
        }
        Typeface dateFont = Typeface.create(dateFontName, dateFontStyle);
        if (dateView != null) {
            dateView.setTypeface(dateFont);
        }
        if (amPmView != null) {
            amPmView.setTypeface(dateFont);
        }

        // update time & date format
        String timeStyle = preferences.getString("time_style", "system");
        // showAmPm and timeFormat are reset on each load, so switching away from a 12-hour style
        // hides the am/pm view and drops a stale system format.
        showAmPm = false;
        timePattern = timeStyle;
        timeFormat = null;
        // Example: "12h-0" with seconds gives "hh:mm:ss", so 9:05:07 PM shows "09:05:07" with "pm"
        // in the separate am/pm view. Any other value, including the default "system", uses the
        // locale's time format, whose full text goes into timeView with showAmPm left false.
        switch (timeStyle) {
            case "12h" -> {
                timePattern = showSeconds ? "h:mm:ss" : "h:mm";
                showAmPm = true;
            }
            case "24h" ->
                    timePattern = showSeconds ? "H:mm:ss" : "H:mm";
            case "12h-0" -> {
                timePattern = showSeconds ? "hh:mm:ss" : "hh:mm";
                showAmPm = true;
            }
            case "24h-0" ->
                    timePattern = showSeconds ? "HH:mm:ss" : "HH:mm";
            default -> {
                timeFormat = DateFormat.getTimeFormat(this);
                timePattern = null;
            }
        }

        // The summary string is built only for the debug log.
        String dateStyleSummary = timePattern == null ? "system time" : timePattern;
        dateStyleSummary = "time style: " + dateStyleSummary + ", " + "date style: ";

        // "short" and "long" map to the system date formats and clear datePattern; any other
        // stored string is kept as a custom pattern.
        datePattern = preferences.getString("date_style", "short");
        if ("short".equals(datePattern)) {
            dateFormat = DateFormat.getDateFormat(this);
            datePattern = null;
            dateStyleSummary = dateStyleSummary + "short";
        } else if ("long".equals(datePattern)) {
            dateFormat = DateFormat.getLongDateFormat(this);
            datePattern = null;
            dateStyleSummary = dateStyleSummary + "long";
        } else {
            dateStyleSummary = dateStyleSummary + datePattern;
        }
        logDebug("onDreamingStarted - " + dateStyleSummary);

        // set bright status
        boolean bright = preferences.getBoolean("bright", false);
        // Passed to DreamService.setScreenBright; false lets the dream run with the screen dimmed.
        setScreenBright(bright);

        // set color
        int color = preferences.getInt("color", -11751600);
        if (timeView != null) {
            timeView.setTextColor(color);
        }
        if (dateView != null) {
            dateView.setTextColor(color);
        }
        if (amPmView != null) {
            amPmView.setTextColor(color);
            // The am/pm view is visible only for the two fixed 12-hour styles.
            amPmView.setVisibility(showAmPm ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Re-creates the handler and re-finds each null view, returning true if any field was
     * reassigned; callers treat true as the signal to reload preferences. place only labels the
     * log, and null suppresses it. Lookup exceptions are swallowed, and updated is set even when a
     * lookup yields null.
     */
    public final boolean initViews(String place) {
        boolean updated = false;
        if (mainHandler == null) {
            if (place != null) {
                logError("initViews - " + place + " - re-initialize main handler");
            }
            mainHandler = new Handler(Looper.getMainLooper());
            updated = true;
        }
        if (timeView == null) {
            if (place != null) {
                logError("initViews - " + place + " - re-initialize _tvTime view ");
            }
            try {
                timeView = findViewById(R.id.tvTime);
                updated = true;
            } catch (Throwable ignored) {
            }
        }
        if (dateView == null) {
            if (place != null) {
                logError("initViews - " + place + " - re-initialize _tvDate view");
            }
            try {
                dateView = findViewById(R.id.tvDate);
                updated = true;
            } catch (Throwable ignored) {
            }
        }
        if (amPmView == null) {
            if (place != null) {
                logError("initViews - " + place + " - re-initialize _tvAmPm view");
            }
            try {
                amPmView = findViewById(R.id.tvAmPm);
                updated = true;
            } catch (Throwable ignored) {
            }
        }
        return updated;
    }

    public final void resizeText() {
        // measure views
        String sampleTime = showSeconds ? "88:88:88" : "88:88";
        CharSequence timeText = null;
        CharSequence amPmText = null;

        if (timeView != null) {
            timeText = timeView.getText();
            timeView.setText(sampleTime);
        }
        if (showAmPm && amPmView != null) {
            amPmText = amPmView.getText();
            amPmView.setText(R.string.measure_ampm_max);
        }

        // calculate available size
        WindowManager wm = getWindowManager();
        if(wm == null) {
            // Falls back to the system window service when the dream has no window manager.
            wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }
        if (wm != null) {
            Point size = new Point();
            // API 30 and above read the current window bounds; older versions read the default
            // display size.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Rect bounds = wm.getCurrentWindowMetrics().getBounds();
                size.x = bounds.width();
                size.y = bounds.height();
            } else {
                wm.getDefaultDisplay().getSize(size);
            }

            // remove space for margin
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // A 24 dp margin comes off each side. Example: at density 2.0 that is 48 px, so a
            // 1920x1080 window leaves 1824x984.
            int marginSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, displayMetrics));
            size.x -= marginSize * 2;
            size.y -= marginSize * 2;

            // remove space for date
            if (showDate && dateView != null) {
                int[] dateMeasureSize = ClockScreenSaver.measureView(dateView);
                int verticalDateSpace = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, displayMetrics));
                // The date's natural height plus a 24 dp gap is taken from the height left for the
                // time.
                size.y -= (dateMeasureSize[1] + verticalDateSpace);
            }

            // remove space for ampm
            if (showAmPm && amPmView != null) {
                int[] ampmMeasureSize = ClockScreenSaver.measureView(amPmView);
                int horizontalAmPmSpace = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics));
                // The am/pm view's natural width, measured with the R.string.measure_ampm_max
                // sample, plus a 16 dp gap is taken from the width.
                size.x -= (ampmMeasureSize[0] + horizontalAmPmSpace);
            }

            // calculate best time text size
            if (timeView != null) {
                logDebug("resizeText - calculate size: " + size.x + "x" + size.y + ", to fit text: " + timeView.getText());
                // The search starts with a pixel size equal to the available height and can only
                // shrink from there.
                float textSize = size.y;
                timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                timeView.setLineSpacing(0, 1);

                int[] timeMeasureSize = ClockScreenSaver.measureView(timeView);
                logDebug("resizeText - start with size: " + textSize + " -> size: " + timeMeasureSize[0] + "x" + timeMeasureSize[1]);

                // scale down the font size to fit all screen
                while (timeMeasureSize[0] > size.x || timeMeasureSize[1] > size.y) {
                    textSize -= 2;
                    timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    timeMeasureSize = measureView(timeView);
                }
                logDebug("resizeText - set text size: " + textSize);
                timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                timeView.setLineSpacing(0, 1);
            }
        }

        // restore views values
        if (timeView != null && timeText != null) {
            // Restores the text shown before sampling, so the clock does not keep the 88:88
            // sample.
            timeView.setText(timeText);
        }
        if (showAmPm && amPmView != null) {
            amPmView.setText(timeText == null ? "" : amPmText);
        }
    }

    /**
     * One tick draws the current time, then schedules the next tick at the next whole second, or
     * the next whole minute when seconds are hidden.
     */
    public final void updateTime() {
        if(!isRunning) {
            logDebug("updateTime - not running, exit");
            return;
        }
        if (initViews("updateTime")) {
            loadPreferences();
        }

        // draw time and date
        Calendar beforeTime = Calendar.getInstance();
        drawTimeAndDate(beforeTime);
        // afterTime is read after drawing and rounded up to the next boundary, while the delay is
        // measured from beforeTime. Example without seconds: beforeTime 10:41:37.250 and afterTime
        // 10:41:37.260 give 10:42:00.000, a delay of 22750 ms. With seconds the same readings give
        // 10:41:38.000, a delay of 750 ms.
        Calendar afterTime = Calendar.getInstance();

        // get next update
        if (showSeconds) {
            afterTime.add(Calendar.SECOND, 1);
        } else {
            afterTime.add(Calendar.MINUTE, 1);
            afterTime.set(Calendar.SECOND, 0);
        }
        afterTime.set(Calendar.MILLISECOND, 0);

        // force redraw to next time value
        long delay = afterTime.getTimeInMillis() - beforeTime.getTimeInMillis();
        if (mainHandler != null) {
            // The lambda re-enters updateTime, which checks isRunning first; with no handler, no
            // further tick is posted.
            mainHandler.postDelayed(() -> updateTime(), delay);
        }
    }

    public final void drawTimeAndDate(Calendar date) {
        if(!isRunning) {
            logError("drawTimeAndDate - not running, return");
            return;
        }
        CharSequence timeText;
        // Calendar.HOUR is the 12-hour field (0–11), so it reads 0 at both midnight and noon; the
        // date check below relies on it.
        int hour = date.get(Calendar.HOUR);
        if (this.timePattern == null) {
            if (timeFormat == null) {
                logError("drawTimeAndDate - re-initialize time format");
                timeFormat = DateFormat.getTimeFormat(this);
            }
            // The FieldPosition receives the end index of the minutes field in the formatted text,
            // which is where the seconds are inserted.
            FieldPosition minutes = new FieldPosition(java.text.DateFormat.MINUTE_FIELD);
            StringBuffer systemTime = timeFormat.format(date.getTime(), new StringBuffer(), minutes);
            // System time formats carry no seconds, so they are inserted zero-padded after the
            // minutes, e.g. 7 → "9:05:07 PM".
            if (showSeconds) {
                int second = date.get(Calendar.SECOND);
                systemTime.insert(minutes.getEndIndex(), (second < 10 ? ":0" : ":") + second);
            }
            timeText = systemTime;
        } else {
            // Fixed patterns go through Android's DateFormat.format; the am/pm label comes from
            // Calendar.AM_PM as lowercase text.
            timeText = DateFormat.format(timePattern, date);
            if (showAmPm && amPmView != null) {
                amPmView.setText(date.get(Calendar.AM_PM) == Calendar.AM ? "am" : "pm");
            }
        }
        if(timeView != null) {
            timeView.setText(timeText);
        }
        if (showDate) {
            // The date is redrawn after a reset to -1, or when hour becomes 0 from a different
            // hour. Example: a tick with hour 11 followed by one with hour 0 redraws it, and later
            // ticks with hour 0 do not.
            if (lastDrawnHour == -1 || (hour == 0 && lastDrawnHour != hour)) {
                CharSequence dateText;
                if (datePattern == null) {
                    if (dateFormat == null) {
                        logError("drawTimeAndDate - re-initialize date format");
                        // Falls back to the short system date format when the format was cleared,
                        // for example by a detach.
                        dateFormat = DateFormat.getDateFormat(this);
                    }
                    dateText = dateFormat.format(date.getTime());
                    if(dateView != null) {
                        dateView.setText(dateText);
                    }
                } else {
                    dateText = DateFormat.format(datePattern, date);
                    if(dateView != null) {
                        dateView.setText(dateText);
                    }
                }
            }
            // track the hour so the date is redrawn each time the hour wraps to 0
            lastDrawnHour = hour;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        logDebug("onDetachedFromWindow");
        // References tied to the window are dropped; the formats are rebuilt later by
        // loadPreferences or lazily in drawTimeAndDate.
        mainHandler = null;
        timeView = null;
        dateView = null;
        timeFormat = null;
        dateFormat = null;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        logDebug("onAttachedToWindow");

        // init fullscreen behavior
        setInteractive(false);
        setFullscreen(true);
        setContentView(R.layout.elrivex_clock);

        // The three lookups must succeed, because their results are dereferenced directly. The
        // views are blanked so nothing shows before the first tick.
        initViews(null);
        timeView.setText("");
        dateView.setText("");
        amPmView.setText("");

        // hide system bars
        setFullscreen(true);
        // The flags hide the status and navigation bars and lay content out behind them;
        // IMMERSIVE_STICKY is added only on API 19 and above, where it exists.
        int uiOptions = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }
}
