/*
 * Turns a confirmed single tap into the owner's onClick, but only when the tap lies within
 * touchSlop of the owner's recorded down point on both axes.
 */
package app.widget.doodle;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;

public final class TapListener extends GestureDetector.SimpleOnGestureListener {
    public final MarkupBaseView owner;

    public TapListener(MarkupBaseView owner) {
        this.owner = owner;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        MarkupBaseView markupView = this.owner;
        // Uses <= so this is the exact complement of exceedsTouchSlop. Taps out of range go to the
        // superclass; taps in range are consumed even when clicks are disabled.
        boolean service = Math.abs(markupView.getDownX() - ev.getX()) <= ((float) markupView.getTouchSlop()) && Math.abs(markupView.getDownY() - ev.getY()) <= ((float) markupView.getTouchSlop());
        if (!service) {
            return super.onSingleTapConfirmed(ev);
        }
        if (markupView.getEnableClick()) {
            markupView.getOnClick().invoke();
        }
        return true;
    }
}
