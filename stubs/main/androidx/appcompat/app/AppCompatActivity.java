// Stand-in for the compat library's activity, base of both activities: hands on to android.app.Activity.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.MenuInflater;

import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentHostCallback;

public class AppCompatActivity extends Activity {
    public final FragmentController mFragments = new FragmentController(new FragmentHostCallback(this));
    private final AppCompatDelegateImpl delegate = new AppCompatDelegateImpl(this);

    public AppCompatDelegateImpl getDelegate() {
        return delegate;
    }

    /** The action bar; the delegate creates the window decor's first. */
    public ActionBar getSupportActionBar() {
        delegate.initWindowDecorActionBar();
        return delegate.mActionBar;
    }

    @Override
    public MenuInflater getMenuInflater() {
        if (delegate.mMenuInflater == null) {
            delegate.mMenuInflater = new MenuInflater(this);
        }
        return delegate.mMenuInflater;
    }
}
