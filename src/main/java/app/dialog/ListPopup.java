/*
 * Popup menu of text rows, built with addItem and displayed with showAt so that its right edge
 * sits at the anchor's screen position plus offsets. Rows go into a vertical PopupContainer
 * wrapped in a padded frame that carries a shadowed, stroked rounded background. The window starts
 * at size 0; showAt measures the content while either dimension is still 0, and update()
 * remeasures it later. Clicking a row notifies the item listener and dismisses the popup; showAt,
 * update and dismiss log and swallow exceptions.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.util.TypedValueCompat;

import app.kotlin.PushUtils;
import app.system.DisplayInfo;
import app.system.DisplayInfoProvider;
import app.system.Log2;
import app.ui.common.PaddedDrawableFrameLayout;
import kotlin.jvm.internal.Intrinsics;

import com.norvetor.scanner.R;

public final class ListPopup extends PopupWindow {
    /**
     * Screen coordinates from the last showAt: the anchor's location plus the given offsets.
     */
    public int anchorX;
    public int anchorY;
    public final Context context;
    public final PaddedDrawableFrameLayout contentLayout;
    public final PopupContainer container;
    /**
     * Selects the tighter row padding and the PopupAnim style instead of the drop-down one.
     */
    public final boolean dense;
    /**
     * 20dp, reserved on each side of the screen when capping row width.
     */
    public final int edgePadding;
    /**
     * Screen width in pixels, read once at construction.
     */
    public final int screenWidth;

    public ListPopup(Context context, boolean dense) {
        this.context = context;
        this.dense = dense;
        PopupContainer cont = new PopupContainer(context);
        this.container = cont;
        PaddedDrawableFrameLayout paddedDrawableFrameLayout = new PaddedDrawableFrameLayout(context);
        DisplayInfo display = DisplayInfoProvider.current;
        // 12dp corner radius shared by both background layers.
        int dp = (int) TypedValueCompat.dpToPx(12, display.getDisplayMetrics());
        float dpToPx = TypedValueCompat.dpToPx(0.5f, display.getDisplayMetrics());
        float dpToPx2 = TypedValueCompat.dpToPx(4.0f, display.getDisplayMetrics());
        float dpToPx3 = TypedValueCompat.dpToPx(16.0f, display.getDisplayMetrics());
        float f = dp;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-1);
        gradientDrawable.setCornerRadius(f);
        gradientDrawable.setStroke((int) dpToPx, (int) 4293125867L);
        // The bottom layer is a rounded shape whose paint casts a 16dp-blur shadow offset 4dp
        // down; the stroked gradient layer is drawn over it.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{f, f, f, f, f, f, f, f}, null, null));
        Paint paint = shapeDrawable.getPaint();
        paint.setColor(-1);
        paint.setShadowLayer(dpToPx3, 0.0f, dpToPx2, 335544320);
        Drawable[] drawableArr = {shapeDrawable, gradientDrawable};
        paddedDrawableFrameLayout.placeholder = new LayerDrawable(drawableArr);
        // ViewGroups skip their own drawing by default; clearing the flag lets this frame draw.
        paddedDrawableFrameLayout.setWillNotDraw(false);
        paddedDrawableFrameLayout.addView(cont);
        this.contentLayout = paddedDrawableFrameLayout;
        this.edgePadding = (int) TypedValueCompat.dpToPx(20, display.getDisplayMetrics());
        this.screenWidth = display.getScreenSize().x;
        setOutsideTouchable(true);
        setTouchable(true);
        setAnimationStyle(dense ? R.style.PopupAnim : R.style.PopupMenuAnimDropDown);
        setContentView(paddedDrawableFrameLayout);
        // A size of 0 marks the popup as unmeasured until showAt.
        setWidth(0);
        setHeight(0);
        setFocusable(true);
    }

    /**
     * Appends a full-width row with the given title and optional icon, and returns its TextView so
     * callers can adjust it. Rows added after the first showAt change the window size only once
     * update() runs.
     */
    public final TextView addItem(int id, CharSequence title, int iconRes, PopupItemListener popupItemListener) {
        TextView textView = new TextView(this.context);
        textView.setTextColor(PushUtils.getColorCompat(R.color.black));
        DisplayInfo display = DisplayInfoProvider.current;
        if (this.dense) {
            textView.setPadding((int) TypedValueCompat.dpToPx(18, display.getDisplayMetrics()), (int) TypedValueCompat.dpToPx(14, display.getDisplayMetrics()), (int) TypedValueCompat.dpToPx(22, display.getDisplayMetrics()), (int) TypedValueCompat.dpToPx(14, display.getDisplayMetrics()));
        } else {
            textView.setPadding((int) TypedValueCompat.dpToPx(24, display.getDisplayMetrics()), (int) TypedValueCompat.dpToPx(14, display.getDisplayMetrics()), (int) TypedValueCompat.dpToPx(24, display.getDisplayMetrics()), (int) TypedValueCompat.dpToPx(14, display.getDisplayMetrics()));
        }
        textView.setTextSize(14.0f);
        textView.setText(title);
        textView.setBackground(PushUtils.getDrawableCompat(R.drawable.ripple_rect));
        // Widest a row may be: screen width minus edgePadding on both sides and the container's
        // side padding. For example, 1080px at 3x density gives 1080 - 120 - 0 = 960.
        int i3 = (this.screenWidth - (this.edgePadding * 2)) - (this.container.getPaddingLeft() + this.container.getPaddingRight());
        textView.setMaxWidth(i3);
        textView.setMinWidth((int) TypedValueCompat.dpToPx(160, display.getDisplayMetrics()));
        textView.setOnClickListener(new PopupItemClickListener(popupItemListener, this, textView, id));
        // An iconRes of 0 means no icon.
        if (iconRes != 0) {
            Drawable drawableCompat = PushUtils.getDrawableCompat(iconRes);
            // setCompoundDrawables draws at the drawable's bounds, so the bounds are set here to a
            // 20dp square.
            drawableCompat.setBounds(0, 0, (int) TypedValueCompat.dpToPx(20, display.getDisplayMetrics()), (int) TypedValueCompat.dpToPx(20, display.getDisplayMetrics()));
            textView.setCompoundDrawables(drawableCompat, null, null, null);
            textView.setCompoundDrawablePadding((int) TypedValueCompat.dpToPx(10, display.getDisplayMetrics()));
        }
        this.container.addView(textView, new LinearLayout.LayoutParams(-1, -2));
        return textView;
    }

    public final void showAt(View anchor, int xOffset, int yOffset) {
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        // With no rows, the popup is not shown at all.
        if (container.getChildCount() == 0) {
            return;
        }
        int[] iArr = new int[2];
        anchor.getLocationOnScreen(iArr);
        this.anchorX = iArr[0] + xOffset;
        this.anchorY = iArr[1] + yOffset;
        try {
            // Measures only while either size is 0; after that, the last measured size of
            // contentLayout is reused.
            if (getWidth() == 0 || getHeight() == 0) {
                // Mode 0 is UNSPECIFIED, so the content takes its natural size without limits.
                int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                contentLayout.measure(makeMeasureSpec, makeMeasureSpec);
            }
            // For example, an anchor at x 900 with offset 0 and a 480px-wide popup puts the
            // popup's left edge at 420.
            setWidth(contentLayout.getMeasuredWidth());
            setHeight(contentLayout.getMeasuredHeight());
            // popup is placed to the left of the anchor point
            showAtLocation(anchor, 0, this.anchorX - getWidth(), this.anchorY);
        } catch (Exception e) {
            Log2.logError(null, null, e, false, 11);
        }
    }

    @Override // android.widget.PopupWindow
    public final void dismiss() {
        // An exception from the superclass dismiss is logged instead of propagated;
        // PopupItemClickListener calls this after every row click.
        try {
            super.dismiss();
        } catch (Exception e) {
            Log2.logError(null, null, e, false, 11);
        }
    }

    @Override // android.widget.PopupWindow
    public void update() {
        // With no rows, the current size is kept.
        if (container.getChildCount() == 0) {
            return;
        }
        try {
            int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
            contentLayout.measure(makeMeasureSpec, makeMeasureSpec);
            // Resizes the popup to the content's freshly measured natural size.
            update(contentLayout.getMeasuredWidth(), contentLayout.getMeasuredHeight());
        } catch (Exception e) {
            Log2.logError(null, null, e, false, 11);
        }
    }
}
