/*
 * Looks up attributes in a context's theme. It offers a raw TypedValue or null, a boolean that
 * falls back to a default for missing or non-boolean values, and a required value that throws with
 * a setup hint when the attribute is absent.
 */
package app.text;

import android.content.Context;
import android.util.TypedValue;

public abstract class ThemeAttributes {
    public static TypedValue resolveThemeValue(int attr, Context context) {
        TypedValue value = new TypedValue();
        // resolveRefs is true, so references are followed and the value holds the final resource
        // data.
        if(context.getTheme().resolveAttribute(attr, value, true)) {
        } else {
            // Each call builds a new TypedValue, so callers may keep the one they get.
            value = null;
        }

        return value;
    }

    public static boolean resolveThemeBoolean(Context context, int attr, boolean defaultValue) {
        boolean result;
        label29: {
            boolean flag = true;
            TypedValue value = resolveThemeValue(attr, context);
            // Any type other than boolean, e.g. an integer, falls back to defaultValue rather than
            // reading data.
            if(value != null) {
                int type = value.type;
                // 18 is TypedValue.TYPE_INT_BOOLEAN
                if(type != 18) {
                    result = defaultValue;
                    break label29;
                }
            } else {
                result = defaultValue;
                break label29;
            }

            // A boolean counts as true for any non-zero data.
            if(value.data != 0) {
            } else {
                flag = false;
            }

            result = flag;
        }

        return result;
    }

    public static TypedValue requireThemeValue(int attr, String componentName, Context context) {
        TypedValue value = resolveThemeValue(attr, context);
        // getResourceName supplies the full "package:type/entry" name for the message; an id with
        // no resource name throws Resources.NotFoundException here instead.
        if(value == null) {
            String message = "%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).";
            Object[] args = new Object[]{componentName, context.getResources().getResourceName(attr)};
            throw new IllegalArgumentException(String.format(message, args));
        } else {
            return value;
        }
    }
}
