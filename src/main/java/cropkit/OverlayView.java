/*
 * A child view over the crop image that paints the mask and handles and turns touches into
 * crop-area edits, all on state held by the CropImageView: cropArea, cropPath, its paints, coord
 * for mapping between view and source coordinates, and touchedPoint for the current drag.
 * ACTION_DOWN picks a handle, ACTION_MOVE moves corners by the finger's step in source
 * coordinates, and ACTION_UP or ACTION_CANCEL ends the drag and reports the area.
 */
package cropkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import app.crop.model.CropAction;
import app.scan.MidPointF;
import app.scan.PointF2;
import app.scan.Quad;
import app.widget.crop.CropImageView;

import kotlin.jvm.functions.Function1;

/**
 * The crop view's top layer: outside the crop area the image is dimmed by the view's mask alpha,
 * the area gets its tint, border and a handle on each corner and edge. A drag on a corner moves
 * that corner (kept so the area stays convex), a drag on an edge's handle moves both its corners;
 * at the end the view's crop-change callback gets the area.
 */
public final class OverlayView extends View {
    public final CropImageView cropView;
    /**
     * The previous touch in source coordinates, updated after every handled event, so each move's
     * step is measured from the event before it.
     */
    public float lastX;
    public float lastY;

    public OverlayView(CropImageView cropView, Context context) {
        super(context);
        this.cropView = cropView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CropImageView v = this.cropView;
        Quad area = v.cropArea;
        if (area == null) {
            return;
        }
        // The path is rebuilt from the current area before anything is drawn.
        v.updateCropPath();
        // The dim and the cut-out share one offscreen layer, so the clearing xfermode erases only
        // the dim and leaves a hole over the image inside the path.
        int layer = canvas.saveLayer(null, null);
        canvas.drawARGB(v.getMaskAlpha(), 0, 0, 0);
        v.clearPaint.setXfermode(v.clearXfermode);
        canvas.drawPath(v.cropPath, v.clearPaint);
        // Reset so that later draws with this paint no longer clear.
        v.clearPaint.setXfermode(null);
        canvas.restoreToCount(layer);
        // Drawn after the layer is restored, straight over the image: first the area's tint, then
        // its border.
        canvas.drawPath(v.cropPath, v.maskPaint);
        canvas.drawPath(v.cropPath, v.borderPaint);
        for (PointF2 p : area.points) {
            drawHandle(canvas, p);
        }
        for (MidPointF p : area.getEdges()) {
            drawHandle(canvas, p);
        }
    }

    private void drawHandle(Canvas canvas, PointF2 p) {
        CropImageView v = this.cropView;
        // Handles are kept in source coordinates and mapped to the view for drawing; each is a
        // filled circle outlined with the border paint.
        PointF point = v.coord.toViewPoint(p.getX(), p.getY());
        canvas.drawCircle(point.x, point.y, v.handleRadius, v.handlePaint);
        canvas.drawCircle(point.x, point.y, v.handleRadius, v.borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CropImageView v = this.cropView;
        Quad area = v.cropArea;
        if (area == null) {
            return false;
        }
        // Steps are measured in source coordinates, the space the area's points live in.
        PointF source = v.coord.viewToSource(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                PointF2 touched = null;
                // Corners are tested before edge handles, so where both are hit the corner wins,
                // and within each group the first hit is taken.
                for (PointF2 p : area.points) {
                    if (v.isTouchingPoint(event, p)) {
                        touched = p;
                        break;
                    }
                }
                if (touched == null) {
                    for (MidPointF p : area.getEdges()) {
                        if (v.isTouchingPoint(event, p)) {
                            touched = p;
                            break;
                        }
                    }
                }
                if (touched == null) {
                    // Returning false on a down that misses every handle means this view gets no
                    // more events of that gesture.
                    return false;
                }
                v.touchedPoint = touched;
                // Stops parent views from taking the drag over.
                v.requestDisallowInterceptTouchEvent(true);
                v.setCropState_xHtBPks(1);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                PointF2 touched = v.touchedPoint;
                if (touched == null) {
                    return false;
                }
                // Because lastX and lastY are set on the down, the first move shifts by the
                // finger's travel since the touch.
                float dx = source.x - this.lastX;
                float dy = source.y - this.lastY;
                if (touched instanceof MidPointF) {
                    MidPointF mid = (MidPointF) touched;
                    // An edge handle moves both corners of its edge by the same step, which shifts
                    // the whole edge.
                    v.moveCorner(area.points[mid.startIndex], dx, dy);
                    v.moveCorner(area.points[mid.endIndex], dx, dy);
                } else {
                    // The corner's index lets containsPoint test the moved position against the
                    // other corners; a rejected step leaves the corner in place while lastX and
                    // lastY still advance, so that step is lost.
                    int index = java.util.Arrays.asList(area.points).indexOf(touched);
                    if (v.containsPoint(touched.getX() + dx, touched.getY() + dy, index)) {
                        v.moveCorner(touched, dx, dy);
                    }
                }
                v.updateCropPath();
                v.invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // An up or cancel without a drag returns false and reports nothing.
                if (v.touchedPoint == null) {
                    return false;
                }
                v.touchedPoint = null;
                // The crop state is 1 during a drag and 0 after it.
                v.setCropState_xHtBPks(0);
                Function1 onCropChange = v.onCropChange;
                // The callback fires once per drag, at its end, and not on each move.
                if (onCropChange != null) {
                    onCropChange.invoke(new CropAction(area));
                }
                break;
            }
            default:
                break;
        }
        this.lastX = source.x;
        this.lastY = source.y;
        return true;
    }
}
