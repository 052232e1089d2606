// Stand-in for androidx's fragment manager: hands on to android.app.FragmentManager.
package androidx.fragment.app;

public class FragmentManager {
    public final android.app.FragmentManager frameworkManager;

    public FragmentManager(android.app.FragmentManager fragmentManager) {
        frameworkManager = fragmentManager;
    }
}
