// Stand-in for androidx.preference's PreferenceInflater: builds preferences from XML, a class a tag.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayDeque;

/**
 * Builds a preference tree from XML, nesting each tag's preference in the enclosing group.
 */
public class PreferenceInflater {
    private final Context context;

    /**
     * The manager argument is ignored in this stub, unlike androidx.preference, which attaches
     * inflated preferences to it.
     */
    public PreferenceInflater(Context context, PreferenceManager manager) {
        this.context = context;
    }

    /** Returns the XML's root group; a tag without a package names a class of androidx.preference. */
    public PreferenceGroup inflate(XmlPullParser parser) {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        ArrayDeque<Preference> open = new ArrayDeque<>();
        Preference closed = null;
        try {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    Preference preference = (Preference) Class.forName(name.contains(".") ? name : "androidx.preference." + name)
                            .getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
                    if (!open.isEmpty()) {
                        ((PreferenceGroup) open.peek()).preferences.add(preference);
                    }
                    open.push(preference);
                } else if (type == XmlPullParser.END_TAG) {
                    closed = open.pop();
                }
            }
        } catch (Exception e) {
            throw new InflateException(e);
        }
        return (PreferenceGroup) closed;
    }
}
