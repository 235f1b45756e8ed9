/*
 * Dialog with a rounded white background whose views are assembled in `onCreate` from fields the
 * caller sets beforehand: title, message, custom view, button texts and `dialogType`. Changes to
 * those fields after `onCreate` are not picked up by this code. Type 0 builds a scrolling message
 * area with fading edge shadows, and type 1 builds a 72 dp square loading spinner. Either adds a
 * button row when a positive or negative text exists. `onCreate` then sizes the window and applies
 * the dim. The dialog acts as `Drawable.Callback` for the shadow drawables, routing their redraws
 * and scheduled frames to the scroll view that paints them.
 */
package app.widget.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentDialog;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.util.TypedValueCompat;

import app.dialog.DialogActionListener;
import app.dialog.DialogAnimatorListener;
import app.dialog.DialogButtonRow;
import app.dialog.DialogLayout;
import loading.LoadingDrawable;
import loading.LoadingView;
import app.system.DisplayInfo;
import app.system.DisplayInfoProvider;
import app.system.InternalDisplay;
import app.system.Log2;
import app.ui.common.ScrollAwareLinkMovementMethod;

import com.norvetor.scanner.R;

@StabilityInferred(parameters = 0)
public class Dialog extends ComponentDialog implements Drawable.Callback {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Vertical content inside the scroll view; created only for type 0.
     */
    public LinearLayout contentLayout;
    public CharSequence message;
    public TextView messageView;
    public CharSequence negativeText;
    public CharSequence positiveText;
    public CharSequence title;
    public DialogActionListener positiveListener;
    public DialogActionListener negativeListener;
    public DialogButtonRow buttonContainer;
    public View customView;
    public FrameLayout loadingLayout;
    /**
     * Created only for type 0; stays null otherwise, which the drawable callbacks check.
     */
    public Dialog$onCreate$4 scrollView;
    public ViewTreeObserver.OnScrollChangedListener scrollListener;
    public TextView titleView;
    /**
     * Set in `onCreate` when a title view is added.
     */
    public boolean hasTitle;
    /**
     * Set in `onCreate` when the button row is added.
     */
    public boolean hasButtons;
    public boolean animateEnabled;
    /**
     * 0 builds the scrolling text layout and 1 the loading spinner; any other value adds neither.
     */
    public int dialogType = 0;
    public int pendingWidth = -1;
    /**
     * 40 dp subtracted from the computed window width in `onCreate`.
     */
    public int horizontalMargin;
    public final GradientDrawable backgroundDrawable = new GradientDrawable();
    /**
     * Filled from the background drawable in the constructor and added back to the window width in
     * `onCreate`.
     */
    public final Rect backgroundPadding = new Rect();
    /**
     * Copied into the window attributes during `onCreate`, so it must be set before the dialog is
     * created.
     */
    public float dimAmount = 0.4f;
    public int screenWidth;
    /**
     * Index 0 is the top shadow and index 1 the bottom; the two arrays below use the same
     * indexing.
     */
    public final GradientDrawable[] edgeShadows = new GradientDrawable[2];
    public final boolean[] edgeShadowVisible = new boolean[2];
    public final AnimatorSet[] edgeAnimators = new AnimatorSet[2];
    public final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    public boolean dismissOnTouch = true;
    // Read by DialogLayout when it measures; nothing in the dialog sets them yet.
    public View footerView;
    public int horizontalInset;

    public Dialog(Context context) {
        super(context, R.style.Dialog_Transparent);
        DisplayInfo display = DisplayInfoProvider.displayInfo;
        // -1 is opaque white.
        this.backgroundDrawable.setColor(-1);
        this.backgroundDrawable.setCornerRadius(TypedValueCompat.dpToPx(20.0f, display.metrics()));
        this.backgroundDrawable.getPadding(this.backgroundPadding);
        this.horizontalMargin = (int) TypedValueCompat.dpToPx(40, display.metrics());
        TypedValueCompat.dpToPx(24, display.metrics());
    }

    // Fades the top (0) or bottom (1) scroll shadow in or out.
    public static final void animateEdgeShadow(Dialog dialog, int index, boolean show) {
        boolean[] visible = dialog.edgeShadowVisible;
        // Acts only when the requested state differs from the recorded one, so repeated calls with
        // the same state never restart the fade.
        if (show && !visible[index] || !show && visible[index]) {
            visible[index] = show;
            AnimatorSet[] animators = dialog.edgeAnimators;
            // Cancelling the previous fade keeps two animators from fighting over the same alpha.
            AnimatorSet running = animators[index];
            if (running != null) {
                running.cancel();
            }
            AnimatorSet animatorSet = new AnimatorSet();
            GradientDrawable shadow = dialog.edgeShadows[index];
            // The shadow is null before `onCreate` or for type 1; the empty set still runs and
            // notifies its listener.
            if (shadow != null) {
                animatorSet.playTogether(ObjectAnimator.ofInt(shadow, "alpha", new int[]{show ? 255 : 0}));
            }
            animatorSet.setDuration(150L);
            animatorSet.addListener(new DialogAnimatorListener(index, dialog));
            try {
                animatorSet.start();
            } catch (Exception e) {
                Log2.logError(null, null, e, false, 11);
            }
            // Stored even if `start` threw, so the next call cancels it.
            animators[index] = animatorSet;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the dialog layout's own drawing visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        Context context = getContext();
        DialogLayout dialogLayout = new DialogLayout(context, this);
        setContentView(dialogLayout);
        if (this.title != null) {
            Context context2 = getContext();
            TextView textView = new TextView(context2);
            textView.setText(this.title);
            textView.setTextColor(-14606047);
            textView.setTextSize(1, 20.0f);
            this.titleView = textView;
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
            DisplayInfo display = DisplayInfoProvider.displayInfo;
            int marginHor = (int) TypedValueCompat.dpToPx(24, display.metrics());
            int marginVer = (int) TypedValueCompat.dpToPx(18, display.metrics());
            int marginHor2 = (int) TypedValueCompat.dpToPx(24, display.metrics());
            // 24 dp on both sides and 18 dp above, with nothing below; the content that follows
            // supplies its own spacing.
            titleParams.setMargins(marginHor, marginVer, marginHor2, 0);
            dialogLayout.addView(textView, titleParams);
            this.hasTitle = true;
        }
        Context context3 = getContext();
        TextView message = new TextView(context3);
        message.setTextColor(-14606047);
        message.setTextSize(1, 16.0f);
        // Makes links in the message clickable; their colour is set next.
        message.setMovementMethod(new ScrollAwareLinkMovementMethod(false));
        message.setLinkTextColor(-14255946);
        // 51 is `TOP|LEFT` (48|3).
        message.setGravity(51);
        CharSequence charSequence = this.message;
        // A null or empty message leaves the view `GONE` (8) so it takes no space.
        if (charSequence == null || charSequence.length() == 0) {
            message.setVisibility(8);
        } else {
            message.setVisibility(0);
            message.setText(this.message);
        }
        // Kept even for type 1, where it is never added to the layout.
        this.messageView = message;
        int i3 = this.dialogType;
        if (i3 == 0) {
            GradientDrawable topShadow = new GradientDrawable();
            topShadow.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            // Fades from the first colour to fully transparent (0), 3 dp tall; the bottom shadow
            // mirrors it with `BOTTOM_TOP`.
            topShadow.setColors(new int[]{285212672, 0});
            DisplayInfo display2 = DisplayInfoProvider.displayInfo;
            topShadow.setSize((int) TypedValueCompat.dpToPx(1, display2.metrics()), (int) TypedValueCompat.dpToPx(3, display2.metrics()));
            // Shadows start hidden; `animateEdgeShadow` fades them in.
            topShadow.setAlpha(0);
            // With the dialog as callback, alpha changes during the fade reach
            // `invalidateDrawable`, which redraws the scroll view.
            topShadow.setCallback(this);
            GradientDrawable bottomShadow = new GradientDrawable();
            bottomShadow.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
            bottomShadow.setColors(new int[]{285212672, 0});
            bottomShadow.setSize((int) TypedValueCompat.dpToPx(1, display2.metrics()), (int) TypedValueCompat.dpToPx(3, display2.metrics()));
            bottomShadow.setAlpha(0);
            bottomShadow.setCallback(this);
            this.edgeShadows[0] = topShadow;
            this.edgeShadows[1] = bottomShadow;
            Context context4 = getContext();
            LinearLayout scrollContent = new LinearLayout(context4);
            this.contentLayout = scrollContent;
            scrollContent.setOrientation(1);
            Context context5 = getContext();
            this.scrollView = new Dialog$onCreate$4(scrollContent, topShadow, bottomShadow, context5);
            dialogLayout.addView(this.scrollView, new LinearLayout.LayoutParams(-1, -2));
            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(-2, -2);
            messageParams.setMargins((int) TypedValueCompat.dpToPx(24, display2.metrics()), 0, (int) TypedValueCompat.dpToPx(24, display2.metrics()), 0);
            scrollContent.addView(this.messageView, messageParams);
            View view = this.customView;
            if (view != null) {
                // A view can have only one parent, and `addView` throws `IllegalStateException`
                // otherwise. Detaching first lets the same custom view be reused.
                ViewParent parent = view.getParent();
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    viewGroup.removeView(view);
                }
                scrollContent.addView(view, new LinearLayout.LayoutParams(-1, -2));
            }
        } else if (i3 == 1) {
            Context context6 = getContext();
            LoadingView loadingView = new LoadingView(context6);
            loadingView.setLoadingColor(-1118482);
            loadingView.setLoadingDrawable(new LoadingDrawable());
            Context context7 = getContext();
            FrameLayout loadingFrame = new FrameLayout(context7);
            DisplayInfo display3 = DisplayInfoProvider.displayInfo;
            int padding = (int) TypedValueCompat.dpToPx(18, display3.metrics());
            loadingFrame.setPadding(padding, padding, padding, padding);
            loadingFrame.addView(loadingView, new FrameLayout.LayoutParams(-1, -1));
            this.loadingLayout = loadingFrame;
            dialogLayout.addView(loadingFrame, new LinearLayout.LayoutParams((int) TypedValueCompat.dpToPx(72, display3.metrics()), (int) TypedValueCompat.dpToPx(72, display3.metrics())));
        }
        // Either text alone is enough to add the 92 dp button row.
        if (this.positiveText != null || this.negativeText != null) {
            Context context8 = getContext();
            DialogButtonRow dialogButtonRow = new DialogButtonRow(context8, this);
            this.buttonContainer = dialogButtonRow;
            dialogLayout.addView(dialogButtonRow, new LinearLayout.LayoutParams(-1, (int) TypedValueCompat.dpToPx(92, DisplayInfoProvider.displayInfo.metrics())));
            this.hasButtons = true;
        }
        DisplayInfo display = DisplayInfoProvider.displayInfo;
        this.screenWidth = display.screenSize().x;
        Window window2 = getWindow();
        if (window2 != null) {
            // Starts from the window's current attributes so settings not touched here are kept.
            this.windowParams.copyFrom(window2.getAttributes());
            if (this.dialogType == 1) {
                this.windowParams.width = (int) TypedValueCompat.dpToPx(72, display.metrics());
            } else {
                // Orientation comes from `InternalDisplay` while the cap uses the `DisplayInfo`
                // width.
                Point screenSize = InternalDisplay.screenSize;
                // Portrait screens get a narrower dialog.
                int preferredWidth = (int) TypedValueCompat.dpToPx(screenSize.y > screenSize.x ? 360 : 410, display.metrics());
                // Example at density 2 in portrait: 360 dp is 720 px, the cap with a 1080 px
                // screen is 720, minus the 80 px margin gives 640, plus background padding. On a
                // 600 px screen the result is 520.
                int maxWidth = Math.min(preferredWidth, this.screenWidth);
                int effectiveWidth = maxWidth - this.horizontalMargin;
                this.windowParams.width = effectiveWidth + this.backgroundPadding.left + this.backgroundPadding.right;
            }
            if (this.dialogType != 1) {
                // 2 is `FLAG_DIM_BEHIND`; the loading dialog gets no dim, so `dimAmount` has no
                // visible effect there.
                this.windowParams.flags |= 2;
            }
            this.windowParams.dimAmount = this.dimAmount;
            try {
                // On failure the window keeps its previous size and dim, and the error is logged.
                window2.setAttributes(this.windowParams);
            } catch (Exception e) {
                Log2.logError(null, null, e, false, 11);
            }
        }
    }

    @Override
    public final void dismiss() {
        try {
            // Callers can dismiss at any time without guarding against an exception here.
            super.dismiss();
        } catch (Exception error) {
            // Failures while dismissing are ignored.
        }
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        // Both shadows are painted by the scroll view's `drawChild`, so redrawing it shows their
        // new alpha. Each view is null until type 0 creation.
        if (this.scrollView != null) {
            View view = this.scrollView;
            view.invalidate();
        }
        if (this.contentLayout != null) {
            LinearLayout layout = this.contentLayout;
            layout.invalidate();
        }
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        if (this.scrollView != null) {
            View view = this.scrollView;
            // The drawable gives an absolute uptime, while `postDelayed` needs a delay, hence the
            // subtraction.
            view.postDelayed(runnable, when - SystemClock.uptimeMillis());
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        // Drops a frame queued by `scheduleDrawable`; with no scroll view nothing was posted.
        if (this.scrollView != null) {
            View view = this.scrollView;
            view.removeCallbacks(runnable);
        }
    }
}
