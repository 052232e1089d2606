// Stand-in for the compat library's toolbar action bar: the activity's options menu in a framework Toolbar.
package d;

import android.view.Menu;
import android.view.Window;
import android.widget.Toolbar;

import com.android.internal.view.menu.ActionMenuItem;

import h2.b_2;

public class x0_2 extends b_2 {
    public final Toolbar a;
    public final k0_2.Callback c;
    /** Fills the toolbar's menu from the activity's onCreateOptionsMenu. */
    public final Runnable A;

    public x0_2(Toolbar toolbar, CharSequence windowTitle, k0_2.Callback callback) {
        a = toolbar;
        c = callback;
        if (toolbar.getTitle() == null) {
            toolbar.setTitle(windowTitle);
        }
        A = () -> {
            Menu menu = toolbar.getMenu();
            menu.clear();
            callback.a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        };
        toolbar.setOnMenuItemClickListener(item -> callback.a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item));
    }

    @Override
    public void Z0() {
        a.setOnMenuItemClickListener(null);
        a.getMenu().clear();
    }

    @Override
    public void P1(boolean showHomeAsUp) {
        a.setNavigationIcon(showHomeAsUp ? a.getContext().getDrawable(android.R.drawable.ic_menu_revert) : null);
        a.setNavigationOnClickListener(view -> c.a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL,
                new ActionMenuItem(a.getContext(), 0, android.R.id.home, 0, 0, null)));
    }
}
