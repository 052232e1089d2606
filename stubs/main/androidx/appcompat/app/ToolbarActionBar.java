// Stand-in for the compat library's toolbar action bar: the activity's options menu in a framework Toolbar.
package androidx.appcompat.app;

import android.view.Menu;
import android.view.Window;
import android.widget.Toolbar;

import com.android.internal.view.menu.ActionMenuItem;

public class ToolbarActionBar extends ActionBar {
    public final Toolbar toolbar;
    public final AppCompatDelegateImpl.AppCompatWindowCallback callback;
    /** Fills the toolbar's menu from the activity's onCreateOptionsMenu. */
    public final Runnable mMenuCallback;

    public ToolbarActionBar(Toolbar toolbar, CharSequence windowTitle, AppCompatDelegateImpl.AppCompatWindowCallback callback) {
        this.toolbar = toolbar;
        this.callback = callback;
        if (toolbar.getTitle() == null) {
            toolbar.setTitle(windowTitle);
        }
        mMenuCallback = () -> {
            Menu menu = toolbar.getMenu();
            menu.clear();
            callback.activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        };
        toolbar.setOnMenuItemClickListener(item -> callback.activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item));
    }

    @Override
    public void onDestroy() {
        toolbar.setOnMenuItemClickListener(null);
        toolbar.getMenu().clear();
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        // Unlike the compat library, which shows the theme's up indicator, this stub shows the
        // framework's revert drawable.
        toolbar.setNavigationIcon(showHomeAsUp ? toolbar.getContext().getDrawable(android.R.drawable.ic_menu_revert) : null);
        toolbar.setNavigationOnClickListener(view -> callback.activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL,
                new ActionMenuItem(toolbar.getContext(), 0, android.R.id.home, 0, 0, null)));
    }
}
