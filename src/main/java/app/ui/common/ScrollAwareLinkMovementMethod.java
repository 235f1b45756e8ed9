/*
 * Extends link tapping in a TextView with two behaviours: the link selection is cleared when a
 * touch ends, and, when vertical scrolling is enabled, the parent is told whether it may take over
 * the gesture, depending on whether the text itself can still scroll in the drag direction.
 */
package app.ui.common;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import app.system.Log2;

public final class ScrollAwareLinkMovementMethod extends LinkMovementMethod {
    public float lastTouchY;
    public final boolean verticalScroll;

    public ScrollAwareLinkMovementMethod(boolean z) {
        this.verticalScroll = z;
    }

    @Override
    public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(textView, "v");
        Intrinsics.checkNotNullParameter(spannable, "buffer");
        Intrinsics.checkNotNullParameter(motionEvent, "ev");
        try {
            boolean handled = super.onTouchEvent(textView, spannable, motionEvent);
            // Actions 1 and 3 are UP and CANCEL; removing the selection there stops the tapped
            // link from staying highlighted.
            if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                Selection.removeSelection(spannable);
            }
            if (this.verticalScroll) {
                boolean canScrollUp = textView.canScrollVertically(-1);
                boolean canScrollDown = textView.canScrollVertically(1);
                if (motionEvent.getAction() == 0) {
                    this.lastTouchY = motionEvent.getY();
                    textView.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (motionEvent.getAction() == 2) {
                    // lastTouchY is set only on DOWN, so direction is measured from the first
                    // touch: down at 300 and now at 250 gives 50, an upward drag, which asks
                    // whether the text can scroll down.
                    if (((double) (this.lastTouchY - motionEvent.getY())) > 0.0d) {
                        textView.getParent().requestDisallowInterceptTouchEvent(canScrollDown);
                    } else {
                        textView.getParent().requestDisallowInterceptTouchEvent(canScrollUp);
                    }
                } else if (motionEvent.getAction() == 1) {
                    textView.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return handled;
        } catch (Exception e) {
            Log2.log(null, null, e, false, 11);
            return false;
        }
    }
}
