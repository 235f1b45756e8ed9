/*
 * Lets the user draw freehand strokes on top of a base markup view. ACTION_DOWN starts each touch
 * sequence. ACTION_MOVE grows one PathStep, whose pen size and color are read when the stroke
 * begins, and ACTION_UP or ACTION_CANCEL hands that step to the shared steps list. A second finger
 * replaces the pending step with DoodleStep.Companion, which blocks further drawing until release.
 * onSizeChanged copies the view size into the steps while either stored origin value is still 0.
 */
package app.widget.doodle;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;

import androidx.core.util.TypedValueCompat;

import app.system.DisplayInfoProvider;

public final class DrawDoodleView extends MarkupBaseView {
    
    public float penSize;
    public int penColor;
    
    /**
     * Invoked once per stroke, when the stroke's first move creates its PathStep.
     */
    public kotlin.jvm.functions.Function0 onStrokeStart;
    
    public DrawDoodleView(Context ctx) {
        super(ctx, null);
        penSize = TypedValueCompat.dpToPx(10, DisplayInfoProvider.INSTANCE.getDisplayMetrics());
        penColor = Color.WHITE;
        onStrokeStart = ValueProvider.INSTANCE.getCONFIG();
    }
    
    public final float getPenSize() {
        return
            penSize;
    }
    
    public final void setPenSize(float _val) {
        penSize = _val;
    }
    
    public final int getPenColor() {
        return
            penColor;
    }
    
    public final void setPenColor(int _val) {
        penColor = _val;
    }
    
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        // Example: a first layout at 1080 by 1920 with both origins at 0 stores 1080 and 1920.
        // Later size changes leave them alone because both are now nonzero.
        if (getSteps().getOriginX() == 0 || getSteps().getOriginY() == 0) {
            setSteps(getSteps().copy(w, h, getSteps().getOnChanged()));
        }
    }
    
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        {
            var handled = getGestureDetector().onTouchEvent(ev);
            if (handled) return true;
        }
        
        var handled = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handled = exceedsTouchSlop(ev);
                // A release within the touch slop counts as a tap and drops the pending stroke
                // before it is added.
                if (!handled) setPendingStep(null);
                getSteps().addStep(getPendingStep());
                setPendingStep(null);
                
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                setDownX(ev.getX());
                setDownY(ev.getY());
                
                setTouchX(ev.getX());
                setTouchY(ev.getY());
                
                setPendingStep(null);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                setPendingStep(DoodleStep.Companion);
                setActiveStepOp(0);
                break;
            case MotionEvent.ACTION_MOVE:
                var penX = getTouchX();
                var penY = getTouchY();
                
                var curX = ev.getX();
                var curY = ev.getY();
                
                setTouchX(curX);
                setTouchY(curY);
                
                if (getPendingStep() == null) {
                    var step = new PathStep(penSize, penColor);
                    step.moveTo(penX, penY);
                    setPendingStep(step);
                    
                    onStrokeStart.invoke();
                }
                
                // Smooths the line: the previous touch point is the control point and the midpoint
                // to the new point is the end, so a move from (10, 10) to (20, 30) ends the curve
                // at (15, 20).
                if (getPendingStep() instanceof PathStep step) {
                    step.quadTo(
                        penX,
                        penY,
                        (curX + penX) / 2,
                        (curY + penY) / 2);
                }
                
                invalidate();
                break;
        }
        
        // Single-finger moves are consumed here and never reach the parent dispatch.
        if (ev.getPointerCount() == 1 && ev.getAction() == MotionEvent.ACTION_MOVE)
            return true;
        
        if (handled || super.dispatchTouchEvent(ev))
            return true;
        
        return false;
    }
}
