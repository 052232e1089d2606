// Stand-in for the compat library's action bar, as the app calls it.
package h2;

public abstract class b_2 {
    /** Destroys the bar before another replaces it. */
    public abstract void Z0();

    /** Shows or hides the up arrow. */
    public abstract void P1(boolean showHomeAsUp);
}
