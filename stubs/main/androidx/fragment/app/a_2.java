// Stand-in for androidx's fragment transaction: hands on to android.app.FragmentTransaction.
package androidx.fragment.app;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class a_2 {
    /** Whether reordering is allowed. */
    public boolean p;
    private final FragmentTransaction transaction;

    public a_2(n0_2 fragmentManager) {
        transaction = fragmentManager.a.beginTransaction();
    }

    /** Op 1 adds the fragment, 2 replaces the container's. */
    public void e(int containerId, Fragment fragment, String tag, int op) {
        if (op == 2) {
            transaction.replace(containerId, fragment, tag);
        } else {
            transaction.add(containerId, fragment, tag);
        }
    }

    public int d(boolean allowStateLoss) {
        transaction.setReorderingAllowed(p);
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
