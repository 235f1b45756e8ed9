/*
 * Holds shared static state and two helpers: one hands a file-list fragment to a registered
 * FragmentTransitionManager, the other wraps a Context in a theme overlay taken from view
 * attributes. The overlay helper reads materialThemeOverlay first and wraps the context only when
 * needed. It then reapplies any android:theme or app:theme on top, so a view-level theme wins over
 * the overlay.
 */
package app.messaging;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import app.ui.file.FileListFragment;

import com.norvetor.scanner.R;

import app.export.FragmentTransitionManager;





public abstract class StatsReporter {

    public static final int defaultFlag = 0;

    public static FragmentTransitionManager listener;
    public static long lastTick;
    // placeholder key
    public static final byte[] keyBytes = {0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Index order matters: index 0 is read as the android theme and index 1 as the app theme.
     */
    public static final int[] themeAttrs = new int[]{
            android.R.attr.theme,
            R.attr.theme
    };

    public static final int[] overlayAttrs = new int[]{
            R.attr.materialThemeOverlay
    };

    /**
     * Does nothing until listener is set; otherwise passes the fragment with the value 2 and an
     * empty list.
     */
    public static final void reportFileListView(final FileListFragment fragment)
    {
        FragmentTransitionManager callback = listener;
        if(callback == null)
            return;

        callback.showWithSharedElements(fragment, 2, kotlin.collections.ArraysKt.toList(new String[0]));
    }

    public static Context resolveThemeWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();

        // Skips wrapping when the context already uses this exact overlay theme, so the same
        // overlay is not wrapped twice.
        boolean isContextThemeWrapper = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == resourceId;
        if (resourceId == 0 || isContextThemeWrapper) {
            return context;
        }

        Context contextThemeWrapper = new ContextThemeWrapper(context, resourceId);

        // Reads from the original context, so these theme attributes are resolved without the new
        // overlay.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, themeAttrs);
        int outerResource = typedArray.getResourceId(0, 0);
        int innerTheme = typedArray.getResourceId(1, 0);
        typedArray.recycle();

        // android:theme takes precedence over app:theme
        int composed = outerResource != 0 ? outerResource : innerTheme;
        if (composed != 0) {
            // Forcing the style lets the view's own theme replace values set by the overlay.
            contextThemeWrapper.getTheme().applyStyle(composed, true);
        }

        return contextThemeWrapper;
    }
}
