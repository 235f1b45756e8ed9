/*
 * Base view that holds an undo list and a redo list of doodle steps and draws them over its
 * children. Steps move between the two lists: undo and delete push onto redoSteps, and redo pops
 * back onto steps; each such change calls invalidate. Drawing records every listed step, plus an
 * optional pending step not yet in the list, into one reused Picture. The down point and touch
 * slop are shared with TapListener, which fires onClick for a tap that stays within the slop.
 */
package app.widget.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class MarkupBaseView extends FrameLayout {
    public int activeStepOp;

    /**
     * A step that drawSteps skips while it is set here.
     */
    public TextStep editingTextStep;
    /**
     * When false, TapListener still consumes a tap but does not invoke onClick.
     */
    public boolean enableClick;

    public final GestureDetector gestureDetector;
    /**
     * Down point compared against touchSlop by exceedsTouchSlop and TapListener; it changes only
     * through setDownX/setDownY.
     */
    public float downX;
    public float downY;
    public final int touchSlop;
    public float touchX;
    public float touchY;

    /**
     * Drawn after the listed steps unless it is already among them; getHasSteps counts it as well.
     */
    public DoodleStep pendingStep;

    public Function0 onClick;

    /**
     * Reused by every drawSteps call, and beginRecording starts a fresh recording each time.
     */
    public final Picture picture;

    /**
     * Cleared when that step is deleted and on restoreSteps.
     */
    public SelectableStep touchedStep;

    public DoodleSteps redoSteps;

    public DoodleSteps steps;

    public MarkupBaseView(Context context, AttributeSet attr) {
        super(context, attr);
        this.enableClick = true;
        this.onClick = ValueProvider.INSTANCE.getCONFIG();
        this.picture = new Picture();
        this.steps = new DoodleSteps();
        this.redoSteps = new DoodleSteps();
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.gestureDetector = new GestureDetector(context, new TapListener(this));
    }

    public final TextStep getEditingTextStep() {
        return this.editingTextStep;
    }

    public final boolean getEnableClick() {
        return this.enableClick;
    }

    public final GestureDetector getGestureDetector() {
        return this.gestureDetector;
    }

    public final float getTouchX() {
        return this.touchX;
    }

    public final float getTouchY() {
        return this.touchY;
    }

    public final boolean getHasSteps() {
        return this.pendingStep != null || !this.steps.isEmpty();
    }

    public final DoodleStep getPendingStep() {
        return this.pendingStep;
    }

    public final DoodleSteps getRedoSteps() {
        return this.redoSteps;
    }

    public final DoodleSteps getSteps() {
        return this.steps;
    }

    public final float getDownX() {
        return this.downX;
    }

    public final float getDownY() {
        return this.downY;
    }

    public final int getTouchSlop() {
        return this.touchSlop;
    }

    public final SelectableStep getTouchedStep() {
        return this.touchedStep;
    }

    public final void setEditingTextStep(TextStep textStep) {
        this.editingTextStep = textStep;
    }

    public final Function0 getOnClick() {
        return this.onClick;
    }

    public final void setEnableClick(boolean z) {
        this.enableClick = z;
    }

    public final void setOnClick(Function0 a) {
        Intrinsics.checkNotNullParameter(a, "<set-?>");
        this.onClick = a;
    }

    public final void setPendingStep(DoodleStep doodleStep) {
        this.pendingStep = doodleStep;
    }

    public final void setRedoSteps(DoodleSteps doodleSteps) {
        Intrinsics.checkNotNullParameter(doodleSteps, "<set-?>");
        this.redoSteps = doodleSteps;
    }

    public final void setSteps(DoodleSteps doodleSteps) {
        Intrinsics.checkNotNullParameter(doodleSteps, "<set-?>");
        this.steps = doodleSteps;
    }

    public final void setDownX(float f) {
        this.downX = f;
    }

    public final void setDownY(float f) {
        this.downY = f;
    }

    public final void setTouchX(float f) {
        this.touchX = f;
    }

    public final void setTouchedStep(SelectableStep selectableStep) {
        this.touchedStep = selectableStep;
    }

    public final void setTouchY(float f) {
        this.touchY = f;
    }

    public boolean getDrawMaskCustom() {
        return false;
    }

    /**
     * Children draw first, so steps appear above them. Subclasses that return true from
     * getDrawMaskCustom draw the steps elsewhere instead.
     */
    @Override // android.view.View
    public final void dispatchDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.dispatchDraw(canvas);
        if (getDrawMaskCustom()) {
            return;
        }
        drawSteps(canvas, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Passing the DoodleStep.Companion sentinel skips the removal and onChanged, but the sentinel
     * is still pushed onto redoSteps. For a real step, onChanged fires even if the step was not in
     * the list, because the result of remove is not checked.
     */
    public final void delete(DoodleStep step) {
        Intrinsics.checkNotNullParameter(step, "<this>");
        DoodleSteps steps2 = this.steps;
        if (!Intrinsics.areEqual(step, DoodleStep.Companion)) {
            steps2.getSteps().remove(step);
            Function0 onChanged = steps2.getOnChanged();
            if (onChanged != null) {
                onChanged.invoke();
            }
        }
        if (Intrinsics.areEqual(this.touchedStep, step)) {
            this.touchedStep = null;
        }
        this.redoSteps.addStep(step);
        invalidate();
    }

    public final int getActiveStepOp() {
        return this.activeStepOp;
    }

    public final void setActiveStepOp(int op) {
        this.activeStepOp = op;
    }

    /**
     * Steps are drawn in list order, so later ones paint over earlier ones. The pending step is
     * matched by identity: if it is also in the list, it is drawn in its list position and not
     * again. Example: with steps [A, B], a pending C is drawn last; a pending B is drawn once, in
     * B's place.
     */
    public final void drawSteps(Canvas canvas, int width, int height) {
        Intrinsics.checkNotNullParameter(canvas, "<this>");
        Picture picture2 = this.picture;
        Canvas picCanvas = picture2.beginRecording(width, height);
        boolean pendingNotDrawn = true;
        try {
            for (DoodleStep step : this.steps) {
                if (step != this.editingTextStep) {
                    step.draw(picCanvas);
                }
                if (step == this.pendingStep) {
                    pendingNotDrawn = false;
                }
            }
            if (pendingNotDrawn) {
                DoodleStep pending = this.pendingStep;
                if (pending != null) {
                    pending.draw(picCanvas);
                }
            }
        } finally {
            // Ending the recording in finally keeps the Picture from being left in recording state
            // if a step's draw throws, so the next call can begin again.
            picture2.endRecording();
        }
        canvas.drawPicture(picture2);
    }

    /**
     * True when the event has moved strictly more than touchSlop from the down point on either
     * axis. Example: slop 8, down (100, 100), event (105, 109): dy is 9, which is more than 8, so
     * the result is true.
     */
    public final boolean exceedsTouchSlop(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "<this>");
        return ((float) Math.abs(this.downX - motionEvent.getX())) > ((float) this.touchSlop) || ((float) Math.abs(this.downY - motionEvent.getY())) > ((float) this.touchSlop);
    }

    /**
     * The copy keeps the origin and the onChanged listener, and deactivateAll runs on the copy.
     */
    public final DoodleSteps copySteps() {
        DoodleSteps copied = this.steps.copy(this.steps.getOriginX(), this.steps.getOriginY(), this.steps.getOnChanged());
        DoodleSteps.deactivateAll(copied);
        return copied;
    }

    /**
     * A null steps argument keeps the current list; a null or empty redo clears redoSteps. The
     * selection is always dropped and the view redrawn.
     */
    public final void restoreSteps(DoodleSteps steps, DoodleSteps redo) {
        if (steps != null) {
            this.steps.replaceAll(steps);
        }
        boolean redoEmpty = redo == null || redo.isEmpty();
        if (redoEmpty) {
            this.redoSteps.clear();
        } else {
            this.redoSteps.replaceAll(redo);
        }
        this.touchedStep = null;
        invalidate();
    }

    /**
     * Moves at most one step from steps to redoSteps: after the empty check, N = min(1, size) is
     * 1, so the loop runs once. The popped step is deselected before it is pushed, and the
     * onChanged of steps fires only when a step was actually removed.
     */
    public final void undo() {
        MarkupBaseView view = this;
        if (view.steps.isEmpty()) {
            return;
        }
        int count = view.steps.size();
        int N = Math.min(1, count);
        while (true) {
            if (N <= 0) {
                break;
            }
            N--;
            DoodleSteps steps2 = view.steps;
            DoodleStep last = (DoodleStep) CollectionsKt.removeLastOrNull(steps2.getSteps());
            // A null pop becomes the Companion sentinel, which ends the method without touching
            // redoSteps.
            if (last == null) {
                last = DoodleStep.Companion;
            } else {
                Function0 onChanged = steps2.getOnChanged();
                if (onChanged != null) {
                    onChanged.invoke();
                }
            }
            if (!Intrinsics.areEqual(last, DoodleStep.Companion)) {
                DoodleStep step = last;
                SelectableStep selStep = step instanceof SelectableStep ? (SelectableStep) step : null;
                if (selStep != null) {
                    selStep.selected = false;
                }
                view.invalidate();
                view.redoSteps.addStep(step);
            } else {
                return;
            }
        }
    }

    /**
     * Mirror of undo for one step, except that the onChanged that fires belongs to redoSteps, the
     * list popped from; steps.addStep then receives the deselected step.
     */
    public final void redo() {
        if (this.redoSteps.isEmpty()) {
            return;
        }
        DoodleSteps steps2 = this.redoSteps;
        DoodleStep last = (DoodleStep) CollectionsKt.removeLastOrNull(steps2.getSteps());
        if (last == null) {
            last = DoodleStep.Companion;
        } else {
            Function0 onChanged = steps2.getOnChanged();
            if (onChanged != null) {
                onChanged.invoke();
            }
        }
        if (!Intrinsics.areEqual(last, DoodleStep.Companion)) {
            DoodleStep step = last;
            SelectableStep selStep = step instanceof SelectableStep ? (SelectableStep) step : null;
            if (selStep != null) {
                selStep.selected = false;
            }
            invalidate();
            this.steps.addStep(step);
        }
    }
}
