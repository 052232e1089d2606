// Stand-in for the compat library's font loading: hands on to Resources.getFont.
package androidx.core.content.res;

import android.content.Context;
import android.graphics.Typeface;

public class ResourcesCompat {
    public static Typeface getFont(Context context, int fontRes) {
        return context.getResources().getFont(fontRes);
    }
}
