/*
 * Frames its children with fixed dp padding and draws a replaceable placeholder drawable inside
 * the padded area, starting with EmptyDrawable.EMPTY so nothing shows until another drawable is
 * assigned.
 */
package app.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.core.util.TypedValueCompat;

import kotlin.jvm.internal.Intrinsics;
import app.system.DisplayInfo;
import app.system.DisplayInfoProvider;

public final class PaddedDrawableFrameLayout extends FrameLayout {
    public Drawable placeholder;

    public PaddedDrawableFrameLayout(Context context) {
        super(context, null, 0);
        this.placeholder = EmptyDrawable.EMPTY;
        float horizontalDp = 20;
        DisplayInfo displayInfo = DisplayInfoProvider.displayInfo;
        // Left and right 20, top 10, bottom 30 dp; at density 3.0 that is 60, 30, 60 and 90 px.
        setPadding((int) TypedValueCompat.dpToPx(horizontalDp, displayInfo.getDisplayMetrics()), (int) TypedValueCompat.dpToPx(10, displayInfo.getDisplayMetrics()), (int) TypedValueCompat.dpToPx(horizontalDp, displayInfo.getDisplayMetrics()), (int) TypedValueCompat.dpToPx(30, displayInfo.getDisplayMetrics()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Recomputed on each draw from the measured size: 1080 px wide with 60 px side padding
        // gives 60 to 1020.
        this.placeholder.setBounds(getPaddingLeft(), getPaddingTop(), getMeasuredWidth() - getPaddingRight(), getMeasuredHeight() - getPaddingBottom());
        this.placeholder.draw(canvas);
    }
}
