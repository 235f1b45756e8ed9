/*
 * Edits markup on top of an image. In mode 1 touches draw freehand PathSteps; in mode 2 they draw
 * new RectSteps or select, move, resize and delete selectable steps. Touch positions are stored in
 * view coordinates but pass through getCoord().viewToImage before any hit test or geometry change,
 * so steps hold image coordinates. ACTION_DOWN picks the touched step and active op, and
 * ACTION_MOVE applies that op or grows a pending step. ACTION_UP or ACTION_CANCEL commits the
 * pending step, applies taps and deletes, then resets the op. exportSteps packages the result with
 * the image size.
 */
package app.widget.doodle;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;

import androidx.core.util.TypedValueCompat;

import app.system.DisplayInfoProvider;
import app.util3.ClickableKt2;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class EditDoodleView extends MarkupImageView {
    /** The view's modes, as the manual eraser names them: 1 pen strokes, 2 boxes. */
    public static final class BrushMode {
        public static final int ERASE = 1;
        public static final int RECT = 2;
    }

    public int mode;
    public float penSize;
    public int penColor;
    
    public EditDoodleView(Context context) {
        super(context, null);
        // Defaults to mode 1, so touches draw strokes until setMode_lFpgSiU switches to 2.
        mode = 1;
        penSize = TypedValueCompat.dpToPx(10, DisplayInfoProvider.INSTANCE.getDisplayMetrics());
        penColor = Color.WHITE;
    }
    
    public final int getMode_hc_PuVE() {
        return mode;
    }
    
    public final void setMode_lFpgSiU(int value) {
        mode = value;
    }
    
    public final float getPenSize() {
        return penSize;
    }
    
    public final void setPenSize(float value) {
        penSize = value;
    }
    
    public final int getPenColor() {
        return penColor;
    }
    
    public final void setPenColor(int value) {
        penColor = value;
    }
    
    /** The strokes so far, at the size of the image they were drawn on. */
    public final DoodleSteps exportSteps() {
        // The list is copied into a new ArrayList so the export has its own list, but the step
        // objects in it are not copied here.
        return new DoodleSteps(getImageView().getSWidth(), getImageView().getSHeight(), new ArrayList<>(copySteps().getSteps()));
    }

    // Mode 1 draws pen strokes, mode 2 draws and edits boxes.
    // Step ops: 0 none, 1 move, 2 resize, 3 delete.
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        var handled = getGestureDetector().onTouchEvent(ev);
        if (handled) return true;
        
        handled = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger parks the non-null DoodleStep.Companion as pending and clears
                // any move or resize, so no box or stroke starts until release.
                setPendingStep(DoodleStep.Companion);
                setActiveStepOp(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Beyond the touch slop the gesture was a drag, so the pending step is kept and
                // committed below.
                handled = exceedsTouchSlop(ev);
                
                if (!handled) {
                    // a tap selects only the touched step
                    setPendingStep(null);
                    DoodleSteps.deactivateAll(getSteps());
                    
                    final var action = getTouchedStep();
                    if (action != null) {
                        action.selected = true;
                    }
                }
                getSteps().addStep(getPendingStep());
                setPendingStep(null);
                
                // Deleting waits for release and happens only when ACTION_DOWN landed on the close
                // handle of a selected RectStep; a second finger in between cancels it.
                if (getActiveStepOp() == 3) {
                    final var value = getTouchedStep();
                    if (value != null) delete(value);
                }
                // Resetting here means every gesture must earn its op again at ACTION_DOWN.
                setActiveStepOp(0);
                invalidateMask();
                break;
            case MotionEvent.ACTION_DOWN:
                setDownX(ev.getX());
                setDownY(ev.getY());
                
                setTouchX(ev.getX());
                setTouchY(ev.getY());
                
                setPendingStep(null);
                // handle the click
                {
                    // Hit tests run in image coordinates, the same space the step geometry is
                    // written in.
                    final var pt =
                        getCoord().viewToImage(getTouchX(), getTouchY());
                    final var cx = ClickableKt2.xOf(pt);
                    final var cy = pt.y;
                    
                    // Only mode 2 re-picks the touched step; in mode 1 the earlier pick stays.
                    if (mode == 2) {
                        // find step on top of canvas
                        final List steps = getSteps();
                        
                        Object _result = null;
                        // Walking from the end means that, of overlapping steps, the one added
                        // last wins.
                        final ListIterator iterator = steps.listIterator(steps.size());
                        
                        for (; iterator.hasPrevious(); ) {
                            final var element = iterator.previous();
                            var cur = (DoodleStep) element;
                            if (cur instanceof SelectableStep && ((SelectableStep) cur).hitTest(cx, cy)) {
                                _result = element;
                                break;
                            }
                        }
                        
                        setTouchedStep(_result instanceof SelectableStep ? (SelectableStep) _result : null);
                    }
                    
                    final var op = getTouchedStep();
                    
                    // Handles are live only on a step that is already selected, so a first tap
                    // selects the step and a later press can act on it.
                    if (op != null && op.selected) {
                        if (op instanceof RectStep step) {
                            // The close handle is checked first, so where it overlaps the zoom
                            // handle the press deletes rather than resizes.
                            if (step.hitsCloseHandle(cx, cy)) {
                                setActiveStepOp(3);
                            } else if (step.hitsZoomHandle(cx, cy)) {
                                setActiveStepOp(2);
                            } else {
                                setActiveStepOp(0);
                            }
                        }
                        
                        // A press anywhere else on the step's body starts a move; a press outside
                        // it leaves op 0.
                        if (getActiveStepOp() == 0) {
                            if (op.hitTest(cx, cy)) setActiveStepOp(1);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final var prevPt =
                    getCoord().viewToImage(getTouchX(), getTouchY());
                
                final var prevX = ClickableKt2.xOf(prevPt);
                final var prevY = prevPt.y;
                
                final var dst = getCoord().viewToImage(ev.getX(), ev.getY());
                
                final var curX = ClickableKt2.xOf(dst);
                final var curY = dst.y;
                
                setTouchX(ev.getX());
                setTouchY(ev.getY());
                
                float dx = curX - prevX, dy = curY - prevY;
                
                // Resize moves only right and bottom, so the top-left corner stays fixed: with dx
                // 10 and dy 5, a box with right 200 and bottom 150 becomes 210 and 155.
                if (getTouchedStep() != null && getTouchedStep().selected && getActiveStepOp() == 2) {
                    final var rect = getTouchedStep() instanceof RectStep t ? t : null;
                    if (rect != null) {
                        rect.right += dx;
                        rect.bottom += dy;
                    }
                } else if (getTouchedStep() != null && getTouchedStep().selected && getActiveStepOp() == 1) {
                    final var rect = getTouchedStep() instanceof RectStep t ? t : null;
                    if (rect != null) {
                        rect.left += dx;
                        rect.top += dy;
                        rect.right += dx;
                        rect.bottom += dy;
                    }
                } else {
                    if (mode == 2) {
                        // A new box starts only once the finger leaves the touch slop and nothing
                        // is pending, which also rules out a box after a second finger.
                        if (getPendingStep() == null) {
                            if (exceedsTouchSlop(ev)) {
                                // deselect all steps
                                DoodleSteps.deactivateAll(getSteps());
                                
                                // The box spans the previous and current points and is marked
                                // selected with op 2, so later moves of the same drag stretch its
                                // bottom-right corner through the resize branch.
                                final var step = new RectStep(penColor, 0f, 0f, 0f, 0f);
                                step.selected = true;
                                step.left = prevX;
                                step.top = prevY;
                                step.right = curX;
                                step.bottom = curY;
                                step.scaleProvider = new ImageScaleReference(this, 0);
                                
                                setTouchedStep(step);
                                setActiveStepOp(2);
                                
                                // As the pending step, it is handed to addStep only on release.
                                setPendingStep(getTouchedStep());
                            }
                        }
                    } else if (mode == 1) {
                        if (getPendingStep() == null) {
                            // Pen size and color are read once, at the first move of the stroke.
                            final var step = new PathStep(penSize, penColor);
                            step.moveTo(prevX, prevY);
                            setPendingStep(step);
                        }
                        
                        if (getPendingStep() instanceof PathStep step) {
                            // The control point is the previous point and the end is the midpoint
                            // to the current one, which smooths the stroke in image coordinates.
                            step.quadTo(
                                prevX,
                                prevY,
                                (curX + prevX) / 2,
                                (curY + prevY) / 2);
                        }
                    }
                }
                
                invalidateMask();
                break;
        }
        
        // Single-finger moves stop here and never reach the parent dispatch.
        if (ev.getPointerCount() == 1 && ev.getAction() == MotionEvent.ACTION_MOVE)
            return true;
        
        if (handled || super.dispatchTouchEvent(ev))
            return true;
        
        return false;
    }
}
