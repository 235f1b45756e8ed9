/*
 * Vertical container for popup rows, with a 136dp minimum width, 6dp top and bottom padding and no
 * side padding; children are clipped to its outline.
 */
package app.dialog;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.core.util.TypedValueCompat;

import app.system.DisplayInfo;
import app.system.DisplayInfoProvider;

public final class PopupContainer extends LinearLayout {
    public PopupContainer(Context context) {
        super(context);
        // Orientation 1 stacks the rows vertically.
        setOrientation(1);
        setClipToOutline(true);
        DisplayInfo display = DisplayInfoProvider.current;
        setMinimumWidth((int) TypedValueCompat.dpToPx(136, display.getDisplayMetrics()));
        setPadding(0, (int) TypedValueCompat.dpToPx(6, display.getDisplayMetrics()), 0, (int) TypedValueCompat.dpToPx(6, display.getDisplayMetrics()));
    }

    @Override // android.widget.LinearLayout, android.view.View
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
    }
}
