// Stand-in for the compat library's window-decor action bar: hands on to the framework's ActionBar.
package androidx.appcompat.app;

public class WindowDecorActionBar extends ActionBar {
    public final android.app.ActionBar actionBar;

    public WindowDecorActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onDestroy() {
        actionBar.onDestroy();
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
