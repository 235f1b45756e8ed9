/*
 * Stacks a zoomable tiled image view under a marker overlay of the same size and sends each touch
 * to the overlay first. The overlay owns the marker list. This class exposes that list, the
 * editable flag, the count type and the add and remove callbacks, which the overlay and its tap
 * listener read back through the getters. Setting records copies them into the overlay's list and
 * redraws it.
 */
package app.widget.count;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import app.ui.view.LayoutSlot;

import kotlin.jvm.functions.Function1;

import java.util.Collection;
import java.util.List;

public final class CountContainerView extends FrameLayout {
    /**
     * When false, the overlay stops feeding its gesture detector, so taps neither add nor remove
     * markers, and user markers are drawn in the same color as the rest.
     */
    public boolean editable;
    public final SubsamplingScaleImageView imageView;
    /**
     * Called by the tap listener with a newly added record; the remove callback gets a record only
     * after its removal from the list succeeded, and either may be null.
     */
    public Function1 onAddRec;
    public Function1 onRemoveRec;
    public final CountOverlayView overlay;
    public int countType = 0;

    public CountContainerView(Context context) {
        super(context, null);
        SubsamplingScaleImageView tileImageView = new SubsamplingScaleImageView(context);
        tileImageView.setMaxScale(8.0f);
        tileImageView.setMinScale(0.0f);
        this.imageView = tileImageView;
        this.overlay = new CountOverlayView(this, context);
        // Children are drawn in the order attached, so the overlay, attached second, paints above
        // the image.
        attachViewToParent(this.imageView, -1, new FrameLayout.LayoutParams(-1, -1));
        attachViewToParent(this.overlay, -1, new FrameLayout.LayoutParams(-1, -1));
        this.imageView.setOnStateChangedListener(new LayoutSlot(this, 1));
        this.imageView.setOnImageEventListener(new LayoutSlot(this, 1));
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The overlay gets the event first; the image view only sees what it does not consume.
        if (!this.overlay.dispatchTouchEvent(ev)) {
            this.imageView.dispatchTouchEvent(ev);
        }
        // Always reports the event handled, so the container keeps getting the rest of a gesture
        // even when neither child consumed it.
        return true;
    }

    public final List<CountRec> getCountRecs() {
        // Returns the overlay's live list, not a copy.
        return this.overlay.countRecs;
    }

    public final int getCountType__I7ONms() {
        return this.countType;
    }

    public final boolean getEditable() {
        return this.editable;
    }

    public final SubsamplingScaleImageView getImageView() {
        return this.imageView;
    }

    public final Function1 getOnAddRec() {
        return this.onAddRec;
    }

    public final Function1 getOnRemoveRec() {
        return this.onRemoveRec;
    }

    public final void setCountRecs(List<CountRec> list) {
        CountOverlayView countOverlayView = this.overlay;
        // Skips the copy when given the overlay's own list, because clearing it first would also
        // empty the source.
        if (countOverlayView.countRecs != list) {
            countOverlayView.countRecs.clear();
            countOverlayView.countRecs.addAll((Collection) list);
        }
        countOverlayView.invalidate();
    }

    public final void setCountType_uY_9cH4(int i) {
        this.countType = i;
    }

    public final void setEditable(boolean z) {
        this.editable = z;
    }

    public final void setImage(ImageSource bitmapWrapper) {
        this.imageView.setImage(bitmapWrapper);
    }

    public final void setOnAddRec(Function1 composeFunction1) {
        this.onAddRec = composeFunction1;
    }

    public final void setOnRemoveRec(Function1 composeFunction1) {
        this.onRemoveRec = composeFunction1;
    }
}
