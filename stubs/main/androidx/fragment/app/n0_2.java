// Stand-in for androidx's fragment manager: hands on to android.app.FragmentManager.
package androidx.fragment.app;

import android.app.FragmentManager;

public class n0_2 {
    public final FragmentManager a;

    public n0_2(FragmentManager fragmentManager) {
        a = fragmentManager;
    }
}
