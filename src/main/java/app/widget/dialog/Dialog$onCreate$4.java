/*
 * Scrolling container for a dialog's content that draws a top and a bottom shadow strip over its
 * children at the edges of the visible area. The constructor hides the scrollbar, tints the
 * overscroll glow through `NestedScrollView`'s private edge-effect fields and adds the content at
 * full width. `drawChild` then paints each shadow after the child, pinned to the current scroll
 * offset. It paints a shadow only while that shadow's alpha is non-zero. The alpha is owned
 * outside this class: `Dialog.animateEdgeShadow` fades it between 0 and 255 to show or hide each
 * edge.
 */
package app.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.util.TypedValueCompat;
import androidx.core.widget.NestedScrollView;

import app.system.DisplayInfoProvider;
import app.system.Log2;

import java.lang.reflect.Field;

public final class Dialog$onCreate$4 extends NestedScrollView {

    public final GradientDrawable topShadow;

    public final GradientDrawable bottomShadow;

    public Dialog$onCreate$4(LinearLayout content, GradientDrawable topShadow, GradientDrawable bottomShadow, Context context) {
        super(context);
        this.topShadow = topShadow;
        this.bottomShadow = bottomShadow;
        setVerticalScrollBarEnabled(false);
        // Tint the overscroll glow through NestedScrollView's private edge effect fields.
        try {
            // If either field is missing or inaccessible, the exception skips the rest of the
            // tinting and is logged. The content is still added below, so the view works with the
            // default glow.
            Field field = NestedScrollView.class.getDeclaredField("mEdgeGlowTop");
            field.setAccessible(true);
            Object edgeEffect = field.get(this);
            EdgeEffect edgeEffect2 = edgeEffect instanceof EdgeEffect ? (EdgeEffect) edgeEffect : null;
            if (edgeEffect2 != null) {
                edgeEffect2.setColor(-657673);
            }
            Field field2 = NestedScrollView.class.getDeclaredField("mEdgeGlowBottom");
            field2.setAccessible(true);
            Object edgeEffect3 = field2.get(this);
            EdgeEffect edgeEffect4 = edgeEffect3 instanceof EdgeEffect ? (EdgeEffect) edgeEffect3 : null;
            if (edgeEffect4 != null) {
                edgeEffect4.setColor(-657673);
            }
        } catch (Exception e) {
            Log2.logError(null, null, e, false, 11);
        }
        // -1 and -2 are `MATCH_PARENT` width and `WRAP_CONTENT` height, so the content fills the
        // width and scrolls once it grows taller than this view.
        addView(content, new FrameLayout.LayoutParams(-1, -2));
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Shadows are drawn after the child so they overlap its content. The canvas is in scrolled
        // content coordinates, so bounds add `getScrollY()`. Example: scrollY 200, height 400 and
        // 3 dp = 6 px put the top strip at 200–206 and the bottom strip at 594–600.
        boolean more = super.drawChild(canvas, child, drawingTime);
        GradientDrawable gradientDrawable = this.topShadow;
        // A fully transparent shadow is skipped, so a hidden edge costs no drawing.
        if (gradientDrawable.getAlpha() != 0) {
            gradientDrawable.setBounds(0, getScrollY(), getMeasuredWidth(), getScrollY() + ((int) TypedValueCompat.dpToPx(3, DisplayInfoProvider.displayInfo.metrics())));
            gradientDrawable.draw(canvas);
        }
        GradientDrawable gradientDrawable2 = this.bottomShadow;
        if (gradientDrawable2.getAlpha() != 0) {
            gradientDrawable2.setBounds(0, (getScrollY() + getMeasuredHeight()) - ((int) TypedValueCompat.dpToPx(3, DisplayInfoProvider.displayInfo.metrics())), getMeasuredWidth(), getScrollY() + getMeasuredHeight());
            gradientDrawable2.draw(canvas);
        }
        return more;
    }
}
