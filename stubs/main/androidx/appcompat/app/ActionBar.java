// Stand-in for the compat library's action bar, as the app calls it.
package androidx.appcompat.app;

public abstract class ActionBar {
    /** Destroys the bar before another replaces it. */
    public abstract void onDestroy();

    /** Shows or hides the up arrow. */
    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);
}
