// Stand-in for androidx's fragment host: holds the activity's fragment manager.
package androidx.fragment.app;

import android.app.Activity;

public class x_2 {
    public final n0_2 B;

    public x_2(Activity activity) {
        B = new n0_2(activity.getFragmentManager());
    }
}
