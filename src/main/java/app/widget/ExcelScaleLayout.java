/*
 * Lets two fingers zoom and pan the child content: dispatchTouchEvent turns pinch movement into a
 * scale capped at maxScale plus a translation, and drawChild applies both to the canvas. Each
 * handled MOVE rebases baseScale, baseDistance, lastMidpoint and lastTranslation, so the next MOVE
 * is computed relative to the previous one. clampTranslation keeps the scaled content over the
 * view. A scale at or below minScale prepares a ZoomAnimator that is posted when a finger lifts or
 * the gesture is cancelled. Events that are not pinch steps go to the children unchanged.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.runtime.internal.StabilityInferred;

import app.ui.view.ZoomAnimator;

@StabilityInferred(parameters = 0)
public final class ExcelScaleLayout extends FrameLayout {
    /**
     * baseDistance, baseScale, lastMidpoint and lastTranslation hold the finger spacing, scale,
     * pinch midpoint and translation at the last reference point, which is either the pinch start
     * or the previous handled MOVE.
     */
    public float baseDistance;
    public float baseScale;
    public boolean enableZoom;
    public final PointF lastMidpoint;
    public final PointF lastTranslation;
    public final float maxScale;
    public final float minScale;
    /**
     * pinching and zooming are both set on the first handled MOVE and cleared on cancel or when
     * the last finger lifts; pinching keeps later MOVEs handled without the 5 px threshold.
     */
    public boolean pinching;
    public float scale;
    public final PointF translation;
    /**
     * Non-null only while the last computed scale is at or below minScale; posted as a Runnable on
     * up or cancel.
     */
    public ZoomAnimator zoomAnimation;
    public boolean zooming;

    public ExcelScaleLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.maxScale = 20.0f;
        this.minScale = 1.0f;
        this.enableZoom = true;
        this.translation = new PointF();
        this.lastTranslation = new PointF();
        this.lastMidpoint = new PointF();
        this.scale = 1.0f;
    }

    /**
     * Bounds each axis to [size - size*scale, max(0, (size - size*scale)/2)]. For width 100 at
     * scale 2 that is [-100, 0], so no gap shows at either edge; at scale 1 it forces 0; at scale
     * 0.5 the max lifts it to at least 50 and the min then lowers it to 25, centring the content.
     */
    public final void clampTranslation() {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        translation.x = Math.max(translation.x, measuredWidth - (measuredWidth * scale));
        translation.y = Math.max(translation.y, measuredHeight - (measuredHeight * scale));
        translation.x = Math.min(translation.x, Math.max(0.0f, (measuredWidth - (measuredWidth * scale)) / 2));
        translation.y = Math.min(translation.y, Math.max(0.0f, (measuredHeight - (measuredHeight * scale)) / 2));
        invalidate();
    }

    @Override // android.view.ViewGroup
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        int pointerCount = ev.getPointerCount();
        // Set to 0 when a MOVE is not a pinch step, so that event falls through to the children.
        int handled = 1;
        float x0 = ev.getX(0);
        float y0 = ev.getY(0);
        // The cases are MotionEvent action codes: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL, 4 OUTSIDE, 5
        // POINTER_DOWN, 6 POINTER_UP.
        switch (ev.getActionMasked()) {
            case 0:
            case 5:
                // Remember the state at the start of a pinch
                if (pointerCount >= 2) {
                    // Spacing and midpoint use only pointers 0 and 1; any further fingers are
                    // ignored.
                    float x1 = ev.getX(1);
                    float y1 = ev.getY(1);
                    if (this.enableZoom) {
                        this.baseScale = this.scale;
                        this.baseDistance = (float) Math.sqrt(((float) Math.pow(x0 - x1, 2)) + ((float) Math.pow(y0 - y1, 2)));
                        this.lastTranslation.set(this.translation);
                        this.lastMidpoint.set((x1 + x0) / 2, (y0 + y1) / 2);
                    }
                }
                // The pinch start is only recorded, never consumed, so children still receive the
                // down events.
                return super.dispatchTouchEvent(ev);
            case 3:
                // A cancelled gesture still posts any pending ZoomAnimator and ends the pinch.
                ZoomAnimator zoomAnimator = this.zoomAnimation;
                if (zoomAnimator != null) {
                    post(zoomAnimator);
                }
                this.zooming = false;
                this.pinching = false;
                return super.dispatchTouchEvent(ev);
            case 2:
                if (pointerCount >= 2) {
                    float x1 = ev.getX(1);
                    float y1 = ev.getY(1);
                    float distance = (float) Math.sqrt(((float) Math.pow(x0 - x1, 2)) + ((float) Math.pow(y0 - y1, 2)));
                    float midX = (x0 + x1) / 2;
                    float midY = (y0 + y1) / 2;
                    // A MOVE counts as a pinch step when the midpoint has moved more than 5 px or
                    // the spacing has changed more than 5 px since the reference, or a pinch is
                    // already running; none of it applies while enableZoom is false.
                    if (this.enableZoom && ((float) Math.sqrt(((float) Math.pow(this.lastMidpoint.x - midX, 2)) + ((float) Math.pow(this.lastMidpoint.y - midY, 2))) > 5.0f || Math.abs(distance - this.baseDistance) > 5.0f || this.pinching)) {
                        this.zooming = true;
                        this.pinching = true;
                        // The reference scale is multiplied by the spacing ratio and capped at
                        // maxScale but not floored: spacing 100 to 150 at baseScale 2 gives 3, and
                        // a ratio that would give 25 yields 20.
                        float scale = (distance / this.baseDistance) * this.baseScale;
                        float min = Math.min(this.maxScale, scale);
                        this.scale = min;
                        if (min <= this.minScale) {
                            this.zoomAnimation = new ZoomAnimator(this, min, this.minScale);
                        } else {
                            this.zoomAnimation = null;
                        }
                        // Keep the content under the pinch midpoint in place while scaling
                        float offsetX = this.lastMidpoint.x - this.lastTranslation.x;
                        float offsetY = this.lastMidpoint.y - this.lastTranslation.y;
                        // Example: reference midpoint (50,50), translation (0,0), scale 2 to 3 so
                        // ratio 1.5; a new midpoint (60,60) gives translation 60 - 50*1.5 = -15,
                        // placing the content point that sat under the old midpoint under the new
                        // one.
                        float ratio = this.scale / this.baseScale;
                        this.translation.x = midX - (offsetX * ratio);
                        this.translation.y = midY - (ratio * offsetY);
                        // Rebasing here makes every MOVE incremental, so scale and position
                        // accumulate across the gesture instead of being measured from the first
                        // touch.
                        this.lastMidpoint.set(midX, midY);
                        this.lastTranslation.set(this.translation);
                        this.baseScale = this.scale;
                        this.baseDistance = distance;
                        clampTranslation();
                    } else {
                        handled = 0;
                    }
                } else {
                    handled = 0;
                }
                if (handled == 0) {
                    return super.dispatchTouchEvent(ev);
                }
                // Consumed pinch steps are not passed to the children.
                invalidate();
                return true;
            case 4:
            default:
                return super.dispatchTouchEvent(ev);
            case 1:
            case 6:
                // Both a non-final pointer lifting and the last finger lifting post any pending
                // ZoomAnimator.
                ZoomAnimator pendingAnimator = this.zoomAnimation;
                if (pendingAnimator != null) {
                    post(pendingAnimator);
                }
                if (!this.zooming && !this.pinching) {
                    return super.dispatchTouchEvent(ev);
                }
                // When one of two fingers lifts mid-zoom, the remaining finger's position becomes
                // the reference midpoint: if pointer 1 is leaving, pointer 0 stays, otherwise
                // pointer 1.
                if (this.zooming && pointerCount == 2) {
                    float x1 = ev.getX(1);
                    float y1 = ev.getY(1);
                    this.pinching = true;
                    this.lastTranslation.set(this.translation);
                    if (ev.getActionIndex() == 1) {
                        this.lastMidpoint.set(x0, y0);
                    } else {
                        this.lastMidpoint.set(x1, y1);
                    }
                }
                // Only ACTION_UP arrives with a single pointer, so this clears the flags when the
                // last finger leaves; the event is consumed either way.
                if (pointerCount < 2) {
                    this.zooming = false;
                    this.pinching = false;
                }
                return true;
        }
    }

    @Override // android.view.ViewGroup
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // At scale 1 or below the canvas is not transformed; horizontal padding of (1 - scale) *
        // width / 2 per side narrows the child instead, e.g. 100 px each side for width 400 at
        // scale 0.5.
        if (scale <= 1.0f) {
            int measuredWidth = (int) (((1 - scale) * getMeasuredWidth()) / 2);
            setPadding(measuredWidth, getPaddingTop(), measuredWidth, getPaddingBottom());
            return super.drawChild(canvas, child, drawingTime);
        }
        // Translating before scaling keeps translation in view pixels while the child is scaled
        // about its own origin.
        canvas.save();
        canvas.translate(translation.x, translation.y);
        canvas.scale(scale, scale);
        boolean drawChild = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return drawChild;
    }

    public final boolean getEnableZoom() {
        return this.enableZoom;
    }

    public final float getMaxScale() {
        return this.maxScale;
    }

    public final float getMinScale() {
        return this.minScale;
    }

    public final void setEnableZoom(boolean enableZoom) {
        this.enableZoom = enableZoom;
    }
}
