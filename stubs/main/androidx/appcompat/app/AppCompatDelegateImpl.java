// Stand-in for the compat library's activity delegate: keeps the activity's action bar and menu state.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.MenuInflater;

public class AppCompatDelegateImpl {
    public final Activity mHost;
    /** The current action bar. */
    public ActionBar mActionBar;
    /** The cached menu inflater. */
    public MenuInflater mMenuInflater;
    /** The title where the host is no Activity. */
    public CharSequence mTitle;
    public final AppCompatWindowCallback mAppCompatWindowCallback;

    public AppCompatDelegateImpl(Activity host) {
        mHost = host;
        mAppCompatWindowCallback = new AppCompatWindowCallback(host);
    }

    /** Puts the window decor's action bar into mActionBar, where the window has one. */
    public void initWindowDecorActionBar() {
        android.app.ActionBar actionBar = mHost.getActionBar();
        if (mActionBar == null && actionBar != null) {
            mActionBar = new WindowDecorActionBar(actionBar);
        }
    }

    /** Invalidates the options menu, so that it is built again. */
    public void invalidateOptionsMenu() {
        if (mAppCompatWindowCallback.mActionBarCallback != null) {
            mAppCompatWindowCallback.mActionBarCallback.run();
        } else {
            mHost.invalidateOptionsMenu();
        }
    }

    /** The window callback (the activity) and the menu callback of a toolbar bar. */
    public static final class AppCompatWindowCallback {
        public final Activity activity;
        public Runnable mActionBarCallback;

        AppCompatWindowCallback(Activity activity) {
            this.activity = activity;
        }
    }
}
