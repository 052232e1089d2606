// Stand-in for Material's MaterialToolbar: the framework's Toolbar.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toolbar;

public class MaterialToolbar extends Toolbar {
    /** Whether a back press may collapse an expanded action view; the app's menu has none to expand. */
    public boolean backInvokedCallbackEnabled;

    public MaterialToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackInvokedCallbackEnabled(boolean enabled) {
        backInvokedCallbackEnabled = enabled;
    }
}
