package app.widget.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Property;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.activity.ComponentDialog;

import app.dialog.SheetAnimatorListener;
import app.dialog.SheetContainer;
import app.dialog.SheetInsetsListener;
import app.system.Log2;

import com.norvetor.scanner.R;

/**
 * Dialog that slides its contentView up from the bottom of a full-window dim layer and slides it
 * back down before it goes. Set contentView and the flags before show.
 */
public class BottomSheet extends ComponentDialog {
    public static final Companion Companion = new Companion();

    /** Alpha of the dim layer, which the open and close animations drive. */
    public static final Property<ColorDrawable, Integer> DIM_ALPHA = new Property<ColorDrawable, Integer>(Integer.class, "alpha") {
        @Override
        public Integer get(ColorDrawable drawable) {
            return drawable.getAlpha();
        }

        @Override
        public void set(ColorDrawable drawable, Integer value) {
            drawable.setAlpha(value);
        }
    };

    public View contentView;
    public Drawable background;
    public boolean padTop;
    public boolean padBottom;
    public boolean useHardwareLayer;
    public boolean dimBackground = true;
    /** Back press cancels the sheet. */
    public boolean backCancelable = true;
    /** A touch on the dim layer above the sheet cancels it. */
    public boolean outsideCancelable = true;
    public boolean draggable = true;
    public boolean dismissed;
    public final ColorDrawable dimLayer = new ColorDrawable(0xff000000);
    public final Interpolator openInterpolator = new DecelerateInterpolator(1.5f);
    public SheetRootView rootView;
    public SheetContainer containerView;
    public WindowInsets windowInsets;
    public Runnable showRunnable;
    public AnimatorSet currentAnimator;

    public BottomSheet(Context context, boolean useHardwareLayer) {
        super(context, R.style.Dialog_Transparent);
        this.useHardwareLayer = useHardwareLayer;
        this.dimLayer.setAlpha(0);
    }

    @Override
    public void setCancelable(boolean flag) {
        this.backCancelable = flag;
        super.setCancelable(flag);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.outsideCancelable = cancel;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(-1, -1);
            window.setDimAmount(0f);
        }
        SheetRootView root = new SheetRootView(getContext());
        root.setBackground(this.dimLayer);
        root.setOnApplyWindowInsetsListener(new SheetInsetsListener(this));
        SheetContainer container = new SheetContainer(this, getContext());
        View view = this.contentView;
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            container.addView(view, new FrameLayout.LayoutParams(-1, -2));
        }
        // Hidden until the open step has measured it and placed it one height down.
        container.setVisibility(View.INVISIBLE);
        // Touches on the sheet stay there and never reach the root's outside-touch handling.
        container.setClickable(true);
        root.addView(container, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        this.rootView = root;
        this.containerView = container;
        setContentView(root);
    }

    @Override
    public void show() {
        super.setCancelable(this.backCancelable);
        this.dismissed = false;
        super.show();
        Runnable open = new Runnable() {
            @Override
            public void run() {
                open(this);
            }
        };
        this.showRunnable = open;
        this.containerView.post(open);
    }

    // The open step: only the runnable still stored as showRunnable opens the sheet.
    private void open(Runnable step) {
        if (this.showRunnable != step || this.dismissed) {
            return;
        }
        this.showRunnable = null;
        SheetContainer container = this.containerView;
        container.setVisibility(View.VISIBLE);
        if (this.useHardwareLayer) {
            container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        container.setTranslationY((float) container.getMeasuredHeight());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(container, View.TRANSLATION_Y, 0f),
                ObjectAnimator.ofInt(this.dimLayer, DIM_ALPHA, this.dimBackground ? 51 : 0));
        animatorSet.setDuration(400L);
        animatorSet.setStartDelay(20L);
        animatorSet.setInterpolator(this.openInterpolator);
        animatorSet.addListener(new SheetAnimatorListener(this, 1));
        this.currentAnimator = animatorSet;
        animatorSet.start();
    }

    /** Slides the sheet down and fades the dim layer, then removes the window. */
    @Override
    public void dismiss() {
        if (this.dismissed) {
            return;
        }
        this.dismissed = true;
        this.showRunnable = null;
        SheetContainer container = this.containerView;
        if (container == null || !isShowing()) {
            dismissNow();
            return;
        }
        AnimatorSet running = this.currentAnimator;
        if (running != null) {
            running.cancel();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(container, View.TRANSLATION_Y, (float) container.getMeasuredHeight()),
                ObjectAnimator.ofInt(this.dimLayer, DIM_ALPHA, 0));
        animatorSet.setDuration(250L);
        animatorSet.addListener(new SheetAnimatorListener(this, 0));
        this.currentAnimator = animatorSet;
        animatorSet.start();
    }

    /** Removes the window at once; the end of the close animation calls it. */
    public void dismissNow() {
        try {
            super.dismiss();
        } catch (Exception e) {
            Log2.logError(null, null, e, false, 11);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /** The full-window root: the dim layer with the sheet container at its bottom. */
    public final class SheetRootView extends FrameLayout {
        public AnimatorSet animatorSet;

        public SheetRootView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            WindowInsets insets = BottomSheet.this.windowInsets;
            // The sheet keeps clear of the navigation bar the stored insets name.
            setPadding(0, 0, 0, insets != null ? insets.getSystemWindowInsetBottom() : 0);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touches that reach the root fell outside the sheet.
            if (event.getAction() == MotionEvent.ACTION_UP && BottomSheet.this.outsideCancelable) {
                cancel();
            }
            return true;
        }
    }
}
