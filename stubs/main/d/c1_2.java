// Stand-in for the compat library's window-decor action bar: hands on to the framework's ActionBar.
package d;

import android.app.ActionBar;

import h2.b_2;

public class c1_2 extends b_2 {
    public final ActionBar a;

    public c1_2(ActionBar actionBar) {
        a = actionBar;
    }

    @Override
    public void Z0() {
        a.onDestroy();
    }

    @Override
    public void P1(boolean showHomeAsUp) {
        a.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
