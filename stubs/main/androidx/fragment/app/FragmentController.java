// Stand-in for androidx's FragmentController: holds the activity's fragment host.
package androidx.fragment.app;

public class FragmentController {
    public final x_2 b;

    public FragmentController(x_2 host) {
        b = host;
    }
}
