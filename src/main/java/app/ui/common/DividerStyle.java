/*
 * Holds reusable divider drawing state: an anti-aliased paint of fixed colour, a scratch Rect and
 * a stroke width.
 */
package app.ui.common;

import android.graphics.Paint;
import android.graphics.Rect;

import androidx.core.util.TypedValueCompat;

import app.system.DisplayInfoProvider;

public final class DividerStyle {
    public final Rect bounds;
    public final Paint paint;
    public final int strokePx;

    public DividerStyle() {
        Paint paint = new Paint(1);
        paint.setColor(-1446160);
        this.paint = paint;
        // Computed once here; truncation gives 3 px at density 3.0 and 1 px at 1.5.
        this.strokePx = (int) TypedValueCompat.dpToPx(1, DisplayInfoProvider.displayInfo.getDisplayMetrics());
        this.bounds = new Rect();
    }
}
