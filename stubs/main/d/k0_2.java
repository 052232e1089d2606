// Stand-in for the compat library's activity delegate: keeps the activity's action bar and menu state.
package d;

import android.app.ActionBar;
import android.app.Activity;
import android.view.MenuInflater;

import h2.b_2;

public class k0_2 {
    public final Activity j_3;
    /** The current action bar. */
    public b_2 o;
    /** The cached menu inflater. */
    public MenuInflater p;
    /** The title where the host is no Activity. */
    public CharSequence q;
    public final Callback m;

    public k0_2(Activity host) {
        j_3 = host;
        m = new Callback(host);
    }

    /** Puts the window decor's action bar into o, where the window has one. */
    public void B() {
        ActionBar actionBar = j_3.getActionBar();
        if (o == null && actionBar != null) {
            o = new c1_2(actionBar);
        }
    }

    /** Invalidates the options menu, so that it is built again. */
    public void b() {
        if (m.b != null) {
            m.b.run();
        } else {
            j_3.invalidateOptionsMenu();
        }
    }

    /** The window callback (the activity) and the menu callback of a toolbar bar. */
    public static final class Callback {
        public final Activity a;
        public Runnable b;

        Callback(Activity activity) {
            a = activity;
        }
    }
}
