// Stand-in for the compat library's font loading: hands on to Resources.getFont.
package z;

import android.content.Context;
import android.graphics.Typeface;

public class r_2 {
    public static Typeface c(Context context, int fontRes) {
        return context.getResources().getFont(fontRes);
    }
}
