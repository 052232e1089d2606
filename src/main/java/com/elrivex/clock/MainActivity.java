/*
 * Launcher screen that titles its toolbar with the app name plus a fixed suffix and installs that
 * toolbar as the action bar. Buttons and menu items offer two actions: opening the system
 * screensaver settings and starting the screensaver directly. Direct start is hidden on API 33 and
 * above, both as a button and as a menu item, and any failure to launch either action is silently
 * ignored.
 */
package com.elrivex.clock;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.app.ToolbarActionBar;
import androidx.appcompat.app.WindowDecorActionBar;

import com.google.android.material.appbar.MaterialToolbar;

public class MainActivity extends AppCompatActivity {
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init view
        setContentView(R.layout.activity_main);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        Resources res = getResources();
        if (res != null) {
            String name = res.getString(R.string.app_name);
            if (name != null) {
                name += " 1.6";
                toolbar.setTitle(name);
            }
        }
        // The toolbar becomes the action bar. The theme must not supply one from the window decor,
        // or this throws IllegalStateException. The previous bar's onDestroy() runs before it is
        // replaced.
        AppCompatDelegateImpl delegate = this.getDelegate();
        Object host = delegate.mHost;
        if (host instanceof Activity) {
            delegate.initWindowDecorActionBar();
            ActionBar actionBar = delegate.mActionBar;
            if (actionBar instanceof WindowDecorActionBar) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }

            delegate.mMenuInflater = null;
            if (actionBar != null) {
                actionBar.onDestroy();
            }

            delegate.mActionBar = null;
            if (toolbar != null) {
                Object titleHost = delegate.mHost;
                // The bar's first title is the activity title when the host is an Activity,
                // otherwise the delegate's stored title; its menu callback is wired into the
                // window callback so menu events reach the toolbar.
                ToolbarActionBar wrapper = new ToolbarActionBar(toolbar, titleHost instanceof Activity ? ((Activity)titleHost).getTitle() : delegate.mTitle, delegate.mAppCompatWindowCallback);
                delegate.mActionBar = wrapper;
                delegate.mAppCompatWindowCallback.mActionBarCallback = wrapper.mMenuCallback;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                delegate.mAppCompatWindowCallback.mActionBarCallback = null;
            }

            // Rebuilds the options menu so onCreateOptionsMenu inflates into the new toolbar bar.
            delegate.invalidateOptionsMenu();
        }

        Button btnDream = this.findViewById(R.id.btnScreensaverSettings);
        btnDream.setOnClickListener(view -> this.openDreamSettings());
        // The same variable is reused for the second button.
        btnDream = this.findViewById(R.id.btnScreensaverStart);
        // On API 33 and above the direct-start button is removed from the layout with GONE; below
        // that it starts the screensaver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            btnDream.setVisibility(View.GONE);
        } else {
            btnDream.setOnClickListener(view -> this.startScreensaver());
        }
    }

    public final void openDreamSettings() {
        try {
            // API 18 and above open the screensaver settings, and older versions fall back to
            // display settings. Catching Throwable swallows any failure, such as no activity
            // handling the intent.
            this.startActivity(new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? "android.settings.DREAM_SETTINGS" : "android.settings.DISPLAY_SETTINGS"));
        } catch (Throwable ignored) {
        }
    }

    public final void startScreensaver() {
        try {
            // Launches an explicit component in the com.android.systemui package with the MAIN
            // action; SINGLE_TOP avoids a second instance if it is already on top, and failures
            // are swallowed.
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setClassName("com.android.systemui", "com.android.systemui.Somnambulator");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.toolbar, menu);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Hides the start item on API 33 and above, matching the hidden button.
            menu.findItem(R.id.action_start).setVisible(false);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The menu items mirror the two buttons and return true when handled; any other item, such
        // as home, goes to the superclass.
        int itemId = item.getItemId();
        if (itemId == R.id.action_settings) {
            this.openDreamSettings();
            return true;

        } else if (itemId == R.id.action_start) {
            this.startScreensaver();
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
