// Stand-in for the compat library's activity, base of both activities: hands on to android.app.Activity.
package d;

import android.app.Activity;
import android.view.MenuInflater;

import androidx.fragment.app.FragmentController;
import androidx.fragment.app.x_2;

import h2.b_2;

public class p_2 extends Activity {
    public final FragmentController r = new FragmentController(new x_2(this));
    private final k0_2 delegate = new k0_2(this);

    public k0_2 r() {
        return delegate;
    }

    /** The action bar; the delegate creates the window decor's first. */
    public b_2 s() {
        k0_2 k0 = r();
        k0.B();
        return k0.o;
    }

    @Override
    public MenuInflater getMenuInflater() {
        k0_2 k0 = r();
        if (k0.p == null) {
            k0.p = new MenuInflater(this);
        }
        return k0.p;
    }
}
